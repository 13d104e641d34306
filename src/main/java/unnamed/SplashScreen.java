/*
 * Drives the start-up sequence: a sound on/off prompt, then a logo, then a splash image, then a
 * hand-over to the ship menu. state advances from 0 to 3, and keyPressed moves it past the prompt.
 * For the image stages, paint draws the image and sets ready, and the next animate call blocks for
 * 1.5 seconds before advancing. Each image is therefore painted before its pause begins.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen implements GameScreen {
    private static SplashScreen instance = null;

    public static SplashScreen getInstance() {
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }

    private byte state; // 0: sound option, 1: logo, 2: splash, 3: done
    private Picture logo;
    private Picture splash;
    /**
     * Set by paint and consumed by animate, so a pause cannot begin before its image has been
     * drawn.
     */
    private boolean ready;

    public final void onEnter() {
        state = 0;
        ready = false;
        // If the logo load throws, the splash load is skipped too, and both fields keep their
        // earlier values.
        try {
            logo = Picture.loadResource("/mrdlogo.png");
            splash = Picture.loadResource("/gamesplash.png");
        } catch (Exception e) {
            // ignore
        }
        Viewport.setSize(Display2.getWidth(), Display2.getHeight());
    }

    public final boolean tick() {
        return false;
    }

    public final void onResume() {
    }

    public final void animate() {
        if (state == 1) {
            if (ready) {
                // Cleared before advancing so that state 2 waits for its own paint rather than the
                // flag left over from state 1.
                ready = false;
                try {
                    // Sleeps on the thread calling animate, blocking that thread for the whole
                    // pause.
                    Thread.sleep(1500);
                } catch (Exception e) {
                    // ignore
                }
                state = 2;
            }
        } else if (state == 2) {
            if (ready) {
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                    // ignore
                }
                state = 3;
            }
        } else if (state == 3) {
            ShipMenu.getInstance().mode = 1;
            Display2.getCanvas().setScreen(ShipMenu.getInstance());
        }
    }

    public final void paint(Painter g) {
        // State 3 has no case, so nothing is drawn once the sequence is done.
        switch (state) {
            case 0:
                g.setColor(0x000000);
                g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                g.setFont(GameHud.largeFont);
                g.setColor(0xffffff);
                g.drawRect(0, 0, Display2.getWidth() - 1, Display2.getHeight() - 1);

                g.drawString(LocaleManager.getString("ID_ENABLE_SOUND"), Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.BASELINE);
                g.drawString(LocaleManager.getString("ID_YES"), 1, Display2.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
                g.drawString(LocaleManager.getString("ID_NO"), Display2.getWidth() - 1, Display2.getHeight() - 1, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            case 1:
                g.setColor(0xffffff);
                g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                g.drawImage(logo, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                ready = true;
                break;
            case 2:
                g.setColor(0x000000);
                g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                g.drawImage(splash, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                ready = true;
                break;
        }
    }

    public final void layout(int width, int height) {
        Viewport.setSize(width, height);
    }

    public final void keyPressed(int keyCode) {
        if (state == 0) {
            if (keyCode == -6 || keyCode == -5) { // yes.
                // Yes keeps a stored non-zero volume and replaces a zero volume with 50, the same
                // default used when no volume is stored.
                if (PrefsStore.getInstance().getInt("VOLUME", 50) == 0) {
                    PrefsStore.getInstance().putInt(50, "VOLUME");
                    PrefsStore.getInstance().save();
                } else {
                    PrefsStore.getInstance().putInt(
                            PrefsStore.getInstance().getInt("VOLUME", 50), "VOLUME");
                    PrefsStore.getInstance().save();
                }
                SoundManager.setEnabled(true);

                state = 1;
            } else if (keyCode == -7) { // no.
                PrefsStore.getInstance().putInt(0, "VOLUME");
                PrefsStore.getInstance().save();
                SoundManager.setEnabled(false);
                state = 1;
            }
        }
    }

    public final void onHide() {
    }

    public final void keyReleased(int eventCode) {
    }

    public final void onPause() {
    }

    /**
     * Drops the image references; onEnter loads them again.
     */
    public final void release() {
        logo = null;
        splash = null;
    }
}
