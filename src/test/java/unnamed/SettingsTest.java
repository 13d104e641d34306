package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsTest extends PhoneTestCase {

    /**
     * DOWN wraps at the end, so any existing index is reached. An index past the last item never
     * matches and the loop does not end.
     */
    static void openItem(int index) throws Exception {
        while (menu().getSelectedIndex() != index) {
            pressAction(Canvas.DOWN);
        }
        press(SELECT);
    }

    @Test
    public void settingsPagesScoresAndRestart() throws Exception {
        ShipMenu menu = toMainMenu(SELECT);

        // Language: opens on English; Arabic turns the menus right-to-left in the Arabic font
        openItem(3);
        // Item 3 of the main menu is the language page.
        assertEquals("language", menu().getId());
        assertEquals(0, menu().getSelectedIndex());
        pressAction(Canvas.DOWN);
        press(SELECT);
        assertTrue(LocaleManager.isRightToLeft());
        assertSame(GameHud.arabicFont, field(menu, "font"));
        assertTrue(ArabicTextUtil.containsArabicForms(menu().getItem(0).getLabel()));
        // yeh with hamza joins on both sides: the jeem after it in "High scores" takes its final form
        assertTrue(menu().getItem(1).getLabel().indexOf('\uFE9E') >= 0);
        // Reopens on index 1, the stored Arabic choice. UP goes back to English.
        openItem(3);
        assertEquals(1, menu().getSelectedIndex());
        pressAction(Canvas.UP);
        press(SELECT);
        assertFalse(LocaleManager.isRightToLeft());
        assertEquals("New game", menu().getItem(0).getLabel());

        // Introduction and Fire mode open on the stored choice, store the new one and go back
        openItem(4);
        assertEquals(0, menu().getSelectedIndex());
        pressAction(Canvas.DOWN);
        press(SELECT);
        // Choosing returns to the main menu, which has no id.
        assertEquals(null, menu().getId());
        // The default passed in is the opposite of the expected value, so only a stored value
        // passes. The same holds for FIREMODE and VOLUME below.
        assertFalse(PrefsStore.getInstance().getBoolean("INTRODUCTION", true));
        openItem(5);
        assertEquals(1, menu().getSelectedIndex());
        pressAction(Canvas.UP);
        press(SELECT);
        assertTrue(PrefsStore.getInstance().getBoolean("FIREMODE", false));

        // Sound: the volume page; the level read back is stored, left at 0 turns the music off
        // (MicroEmulator's MIDI volume control keeps no level: it reads 0)
        openItem(2);
        assertEquals(10, menu.mode);
        assertEquals(0, ShipMenu.volumeControl.getLevel());
        pressAction(Canvas.LEFT);
        assertEquals(0, PrefsStore.getInstance().getInt("VOLUME", 50));
        assertFalse(SoundManager.isEnabled());
        pressAction(Canvas.RIGHT);
        assertTrue(SoundManager.isEnabled());
        // right turns the music back on: the menu music is the one playing again
        Field playing = SoundManager.class.getDeclaredField("current");
        playing.setAccessible(true);
        assertSame(Viewport.menuMusic, playing.get(null));
        press(RIGHT_SOFT);
        assertEquals(2, menu.mode);

        // About splits at '|', Overview is wrapped in upper case; back returns
        openItem(6);
        assertEquals(6, menu.mode);
        assertTrue(((String[]) field(menu, "aboutLines")).length > 2);
        press(RIGHT_SOFT);
        openItem(7);
        assertEquals(8, menu.mode);
        Vector lines = (Vector) field(menu, "overviewLines");
        assertTrue(lines.size() > 2);
        assertEquals(((String) lines.elementAt(0)).toUpperCase(), lines.elementAt(0));
        press(RIGHT_SOFT);
        assertEquals(2, menu.mode);
        openItem(8);
        assertEquals(9, menu.mode);
        press(RIGHT_SOFT);

        // High scores: ten rows in the stored order; back returns to the main menu
        openItem(1);
        waitFor(ScoreScreen.class);
        // The default table runs from 100 in row 0 down to 10 in row 9.
        String[] names = (String[]) field(ScoreScreen.getInstance(), "scores");
        assertEquals(10, names.length);
        assertEquals("100", names[0]);
        assertEquals("10", names[9]);
        press(RIGHT_SOFT);
        waitFor(ShipMenu.class);
        assertEquals(2, menu.mode);

        // A restart reads the settings and scores back from RMS
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(PrefsStore.getInstance().getBoolean("INTRODUCTION", true));
        assertTrue(PrefsStore.getInstance().getBoolean("FIREMODE", false));
        assertEquals(10, PrefsStore.getInstance().getVector("SCORE").size());
    }
}
