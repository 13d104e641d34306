/*
 * Plays one session in the headless phone: ship lock, intro layout, a pause key during loading,
 * flying and firing, splitting, pause and resume, then two hits handled in one check. The steps
 * share one running game and its pools, so their order matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest extends PhoneTestCase {

    @Test
    public void chooseShipPlayPauseAndResume() throws Exception {
        ShipMenu menu = toMainMenu(SELECT);

        // a locked ship does not start
        press(SELECT);
        // SELECT on the main menu opens the ship choice (mode 3); ship 1 is still locked, so
        // SELECT leaves the menu on screen.
        assertEquals(3, menu.mode);
        pressAction(Canvas.RIGHT);
        assertEquals(1, menu.selectedShip);
        press(SELECT);
        Thread.sleep(300);
        assertSame(menu, screen());
        pressAction(Canvas.LEFT);
        assertEquals(0, menu.selectedShip);
        press(RIGHT_SOFT);
        assertEquals(2, menu.mode);

        // the intro: the hero's wrapped lines stand one under another
        press(SELECT);
        press(SELECT);
        IntroScene intro = (IntroScene) waitFor(IntroScene.class);
        // Waits up to 400 × 50 ms for the intro to reach state 3.
        for (int i = 0; i < 400 && ((Number) field(intro, "state")).intValue() != 3; i++) {
            Thread.sleep(50);
        }
        assertTrue(((Vector) field(intro, "heroLines")).size() > 1);
        int lineHeight = GameHud.messageFont.getHeight();
        // The band starts one line height below the first hero line and spans the full 240 px
        // width; a black pixel there shows the second line was drawn.
        int secondLine = ((Integer) field(intro, "heroTextY")).intValue() + lineHeight;
        paint(0, 0);
        int[] band = new int[240 * lineHeight];
        screenImage.getRGB(band, 0, 240, 0, secondLine, 240, lineHeight);
        boolean inked = false;
        for (int i = 0; i < band.length; i++) {
            inked |= (band[i] & 0xFFFFFF) == 0;
        }
        assertTrue("the second hero line is drawn below the first", inked);
        press(RIGHT_SOFT);

        // the pause key while the level loads leaves the new game to start
        for (int i = 0; i < 400 && !(screen() instanceof GameController); i++) {
            Thread.sleep(10);
        }
        synchronized (Display2.getCanvas()) {
            assertTrue(((Boolean) field(Display2.getCanvas(), "loading")).booleanValue());
            // RIGHT_SOFT is pressed while loading is still true; GameController ignores the pause
            // key until state is 3, so the game still starts.
            press(RIGHT_SOFT);
        }

        // the game: two asteroids, full health, the ship turns and fires
        GameController game = (GameController) waitFor(GameController.class);
        // LEFT_SOFT closes the level message and play begins; level 0 has 2 asteroids.
        press(LEFT_SOFT);
        assertEquals(3, GameController.state);
        assertEquals(2, Shot.pool.size);
        assertEquals(100, GameHud.health);
        Actor ship = Actor.getInstance();
        int angle = ship.angle;
        // Holding RIGHT for 300 ms lets animate apply the turn over several frames.
        Display2.getCanvas().keyPressed(Display2.getCanvas().getKeyCode(Canvas.RIGHT));
        Thread.sleep(300);
        Display2.getCanvas().keyReleased(Display2.getCanvas().getKeyCode(Canvas.RIGHT));
        assertTrue(ship.angle != angle);
        Display2.getCanvas().keyPressed(SELECT);
        Thread.sleep(150);
        Display2.getCanvas().keyReleased(SELECT);
        assertTrue(Spark.POOL.size > 0);

        // a shot on a large asteroid splits it in two and scores
        synchronized (Display2.getCanvas()) {
            // One asteroid at rest with one spark on it. After 200 ms the spark is gone, the rock
            // has split in two and 6 points are scored.
            Shot.pool.size = 1;
            Shot rock = (Shot) Shot.pool.items[0];
            rock.setTile(60, 220);
            rock.setVelocity(0, 0);
            Spark.POOL.size = 1;
            ((Spark) Spark.POOL.items[0]).place(rock.tileX, rock.tileY, 0, -4000, 0);
        }
        Thread.sleep(200);
        assertEquals(2, Shot.pool.size);
        assertEquals(0, Spark.POOL.size);
        assertEquals(6, GameHud.points);

        // pause, then resume where it stopped
        press(RIGHT_SOFT);
        waitFor(ShipMenu.class);
        assertEquals(2, GameController.state);
        assertEquals("Resume", menu().getItem(0).getLabel());
        press(SELECT);
        // Resuming returns the same instance in state 3, with the points kept.
        assertSame(game, waitFor(GameController.class));
        assertEquals(3, GameController.state);
        assertEquals(6, GameHud.points);

        // two projectiles on two asteroids, then on two mines: one check takes both hits
        synchronized (Display2.getCanvas()) {
            // The hit flag is cleared by reflection so that both rocks can be hit again.
            Field hit = Shot.class.getDeclaredField("hit");
            hit.setAccessible(true);
            Spark.POOL.size = 0;
            Shot.pool.size = 2;
            for (int i = 0; i < 2; i++) {
                Shot rock = (Shot) Shot.pool.items[i];
                rock.setTile(40 + 160 * i, 240);
                rock.setVelocity(0, 0);
                hit.setBoolean(rock, false);
                ((Spark) Spark.POOL.next()).place(rock.tileX, rock.tileY, 0, 0, 0);
            }
            // Called directly under the canvas lock, with no frame in between: both sparks are
            // used up in one call and 2 rocks become 4.
            Shot.update();
            assertEquals(0, Spark.POOL.size);
            assertEquals(4, Shot.pool.size);
            Ghost.pool.size = 0;
            for (int i = 0; i < 2; i++) {
                Ghost mine = (Ghost) Ghost.pool.next();
                Ghost.placeRandomly(mine);
                mine.setTile(40 + 160 * i, 60);
                ((Spark) Spark.POOL.next()).place(mine.tileX, mine.tileY, 0, 0, 0);
            }
            // Each spark placed on a mine removes it, so one call empties both pools.
            Ghost.updateCollisions();
            assertEquals(0, Spark.POOL.size);
            assertEquals(0, Ghost.pool.size);
        }
    }
}
