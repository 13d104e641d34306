package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class GameOverTest extends PhoneTestCase {

    @Test
    public void gameOverNameEntryAndTable() throws Exception {
        toMainMenu(SELECT);
        GameController game = playGame();

        // health at 0 ends the game; 95 points rank second in the default table
        synchronized (Display2.getCanvas()) {
            GameHud.points = 95;
            GameHud.health = 0;
        }
        // Gives the game time to end and load the game-over sprite.
        Thread.sleep(300);
        assertTrue(AssetLoader.gameOverSprite != null);
        HighScoreScreen entry = (HighScoreScreen) waitFor(HighScoreScreen.class);

        // an empty name is refused
        press(SELECT);
        assertTrue(((Boolean) field(entry, "nameInvalid")).booleanValue());
        assertSame(entry, screen());

        // multi-tap: 2 2 is b, 3 is d; # switches case; the right soft key deletes
        press('2');
        press('2');
        // The pause lets the letter settle, so the next key starts a new letter.
        Thread.sleep(800);
        press('#');
        press('3');
        Thread.sleep(800);
        // Adds a letter only for the right soft key to delete it.
        press('4');
        press(RIGHT_SOFT);
        assertEquals("bD", entry.getText());

        // saved at its rank, ten rows kept and stored, then the table
        press(LEFT_SOFT);
        waitFor(ScoreScreen.class);
        Vector names = PrefsStore.getInstance().getVector("NAME");
        Vector scores = PrefsStore.getInstance().getVector("SCORE");
        assertEquals(10, names.size());
        assertEquals("bD", names.elementAt(1));
        assertEquals("95", scores.elementAt(1));
        // 95 takes row 1 of the default table and pushes everything below down one row. The old
        // last row (10) drops out, leaving 20 at row 9.
        assertEquals("20", scores.elementAt(9));

        // back to the main menu, where a new game starts
        press(RIGHT_SOFT);
        ShipMenu menu = (ShipMenu) waitFor(ShipMenu.class);
        assertEquals(2, menu.mode);
        // The same controller instance plays again, with health and points reset.
        assertSame(game, playGame());
        assertEquals(100, GameHud.health);
        assertEquals(0, GameHud.points);
    }
}
