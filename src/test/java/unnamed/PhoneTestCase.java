package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/** Starts the game in MicroEmulator's headless phone, as README's command does, and drives its canvas. */
public abstract class PhoneTestCase {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int SELECT = -5;
    static Image screenImage;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The phone is 240 × 320, the same size as screenImage. The MIDlet's classes come from the
        // system class loader, so these tests share its static fields.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
            "arcade.asterock.Main"});
        waitFor(SplashScreen.class);
        screenImage = Image.createImage(240, 320);
    }

    /**
     * Looks only at fields declared in the owner's own class. An inherited field throws
     * NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static GameScreen screen() throws Exception {
        return (GameScreen) field(Display2.getCanvas(), "screen");
    }

    // Waits until a screen of that type shows and has done loading
    static GameScreen waitFor(Class type) throws Exception {
        // Waits up to 20 s (400 × 50 ms), then fails naming the screen that is shown.
        for (int i = 0; i < 400; i++) {
            if (type.isInstance(screen()) && !((Boolean) field(Display2.getCanvas(), "loading")).booleanValue()) {
                return screen();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " but " + screen());
    }

    static void press(int keyCode) throws Exception {
        Display2.getCanvas().keyPressed(keyCode);
        Display2.getCanvas().keyReleased(keyCode);
        // Every press waits 100 ms before returning; the assertions after a press rely on that
        // pause.
        Thread.sleep(100);
    }

    static void pressAction(int gameAction) throws Exception {
        press(Display2.getCanvas().getKeyCode(gameAction));
    }

    // Paints the current screen as the canvas does; returns the pixel at x, y
    static int paint(int x, int y) throws Exception {
        Display2.getCanvas().paintContent(Painter.getInstance(screenImage.getGraphics()));
        int[] pixel = new int[1];
        screenImage.getRGB(pixel, 0, 1, x, y, 1, 1);
        // Alpha is masked off so callers compare plain 0xRRGGBB values.
        return pixel[0] & 0xFFFFFF;
    }

    // Answers the sound question and waits for the main menu to slide in
    static ShipMenu toMainMenu(int soundKey) throws Exception {
        press(soundKey);
        ShipMenu menu = (ShipMenu) waitFor(ShipMenu.class);
        // Waits up to 10 s (200 × 50 ms) for mode 2.
        for (int i = 0; i < 200 && menu.mode != 2; i++) {
            Thread.sleep(50);
        }
        assertTrue("the menu slid in", menu.mode == 2);
        return menu;
    }

    // From the main menu: New game, the first ship, the intro skipped, the good-luck message closed
    static GameController playGame() throws Exception {
        press(SELECT);
        // The first SELECT picks New game and shows the ship choice (mode 3). The second takes the
        // first ship.
        assertTrue(ShipMenu.getInstance().mode == 3);
        press(SELECT);
        waitFor(IntroScene.class);
        press(RIGHT_SOFT);
        GameController game = (GameController) waitFor(GameController.class);
        press(LEFT_SOFT);
        return game;
    }

    static MenuNode menu() throws Exception {
        return ((MenuNode) field(ShipMenu.getInstance(), "mainMenu")).getRoot();
    }
}
