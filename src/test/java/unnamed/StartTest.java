package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import arcade.asterock.Main;

public class StartTest extends PhoneTestCase {

    @Test
    public void startMenuAndExit() throws Exception {
        // first start: the sound question, yes at the stored volume of 50
        assertTrue(PrefsStore.getInstance().getVector("NAME").size() == 10);
        // LEFT_SOFT answers yes to the sound question.
        ShipMenu menu = toMainMenu(LEFT_SOFT);
        assertTrue(SoundManager.isEnabled());
        assertEquals(50, PrefsStore.getInstance().getInt("VOLUME", 0));
        assertNotNull(AssetLoader.boxArrowSprite);
        assertEquals(10, menu().getCount());

        // up and down wrap at the ends
        assertEquals(0, menu().getSelectedIndex());
        // UP from row 0 wraps to row 9, the last of ten items.
        pressAction(Canvas.UP);
        assertEquals(9, menu().getSelectedIndex());
        // Two DOWNs go 9, 0, 1.
        pressAction(Canvas.DOWN);
        pressAction(Canvas.DOWN);
        assertEquals(1, menu().getSelectedIndex());

        // select opens the language sub-menu, the right soft key backs out of it
        pressAction(Canvas.DOWN);
        pressAction(Canvas.DOWN);
        press(SELECT);
        assertEquals("language", menu().getId());
        press(RIGHT_SOFT);
        assertEquals(null, menu().getId());
        // Backing out keeps the selection on the item that opened the page.
        assertEquals(3, menu().getSelectedIndex());

        // Exit ends the MIDlet
        pressAction(Canvas.UP);
        pressAction(Canvas.UP);
        pressAction(Canvas.UP);
        pressAction(Canvas.UP);
        assertEquals(9, menu().getSelectedIndex());
        press(SELECT);
        Thread.sleep(500);
        // After Exit the bridge no longer reports this MIDlet as current.
        assertNotSame(Main.instance, MIDletBridge.getCurrentMIDlet());
    }
}
