/*
 * Runs the game on its own thread, which the constructor starts: about every 50 ms it swaps in any
 * screen queued by setScreen, steps the current screen and repaints. Key, visibility, pause and
 * resize events go to the current screen under the same lock as the frame step, so they never run
 * in the middle of one.
 */
package unnamed;

/** The canvas and the game loop: it runs the current screen. */
public final class Device extends ScreenCanvas implements Runnable {
    private GameScreen screen;
    private GameScreen next;
    private boolean loading;

    Device() {
        super();
        new Thread(this).start();
    }

    // Leaves the current screen for the next one, at the start of the next frame
    public final synchronized void setScreen(GameScreen next) {
        this.next = next;
    }

    public final synchronized void onPause() {
        if (screen != null) {
            screen.onPause();
        }
    }

    public final void run() {
        while (true) {
            synchronized (this) {
                if (next != null) {
                    // The old screen is released before the new one's onEnter runs.
                    if (screen != null) {
                        screen.release();
                    }
                    screen = next;
                    next = null;
                    // A newly entered screen gets tick each frame until tick returns false, and
                    // animate from then on.
                    loading = true;
                    screen.onEnter();
                }
                if (screen != null) {
                    if (loading) {
                        loading = screen.tick();
                    } else {
                        screen.animate();
                    }
                }
            }
            // Painting happens outside the lock, because paintContent takes the same lock and
            // serviceRepaints waits for the paint to finish.
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final synchronized void paintContent(Painter graphics) {
        if (screen != null) {
            screen.paint(graphics);
        }
    }

    protected final synchronized void keyPressed(int keyCode) {
        if (screen != null) {
            screen.keyPressed(keyCode);
        }
    }

    protected final synchronized void keyReleased(int keyCode) {
        if (screen != null) {
            screen.keyReleased(keyCode);
        }
    }

    protected final synchronized void showNotify() {
        super.showNotify();
        if (screen != null) {
            screen.onResume();
        }
    }

    protected final synchronized void hideNotify() {
        if (screen != null) {
            screen.onHide();
        }
    }

    protected final synchronized void sizeChanged(int w, int h) {
        super.sizeChanged(w, h);
        if (screen != null) {
            screen.layout(width, height);
        }
    }
}
