/*
 * Holds lazily created singletons: the object carrying the loading percentage, and the one Device
 * canvas, whose construction starts the game loop thread; sizes come from GameCanvas.
 */
package unnamed;

/** The game's one canvas, its size, and the loading progress. */
public final class Display2 {
    private static Display2 instance;
    private static Device canvas;
    int progress;

    public static Display2 getInstance() {
        if (instance == null) {
            instance = new Display2();
        }
        return instance;
    }

    public final void setProgress(int percent) {
        progress = percent;
    }

    public static int getWidth() {
        return GameCanvas.getScreenWidth();
    }

    public static int getHeight() {
        return GameCanvas.getScreenHeight();
    }

    public static Device getCanvas() {
        // The first call starts the game loop.
        if (canvas == null) {
            canvas = new Device();
        }
        return canvas;
    }

    public static void repaint() {
        getCanvas().repaint();
    }
}
