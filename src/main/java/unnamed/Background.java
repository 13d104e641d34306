package unnamed;

/** The loading screen: a bar of the progress that Display2 records. */
public final class Background {
    private static Background instance;
    private boolean showing;

    /**
     * Created on first use and shared.
     */
    public static Background getInstance() {
        if (instance == null) {
            instance = new Background();
        }
        return instance;
    }

    public final void show() {
        showing = true;
    }

    // Paints the loading bar; true while it shows
    public final boolean draw(Painter g) {
        if (!showing) {
            return false;
        }
        // Worked example: on a 240-pixel-wide screen the bar is 180 wide and starts at x 30,
        // centred.
        int width = Display2.getWidth() * 3 / 4;
        int x = (Display2.getWidth() - width) >> 1;
        int y = Display2.getHeight() >> 1;
        g.setColor(0);
        g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
        g.setColor(0xFFFFFF);
        g.drawRect(x, y, width, 8);
        // progress runs 0 to 100, so at 50 the fill is 90 of the 180 pixels.
        g.fillRect(x, y, width * Display2.getInstance().progress / 100, 8);
        return true;
    }

    // One step is loaded: show it
    public final void repaint() {
        Display2.repaint();
    }

    public final void hide() {
        showing = false;
    }
}
