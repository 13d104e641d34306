/*
 * Keeps one DisplayManager per MIDlet in a shared table, each holding that MIDlet's Display, and
 * remembers the most recently fetched one so other code can reach it through getCurrent without a
 * MIDlet reference.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;

import jo.mrd.microedition.midlet.MIDlet;

public final class DisplayManager {
    private Display display;
    private static Object lock = new Object();
    private static Hashtable instances = new Hashtable();
    private static DisplayManager current;

    private DisplayManager(MIDlet midlet) {
        KeyMap.detectPlatform();
    }

    public static DisplayManager getInstance(MIDlet midlet) {
        // Lookup and creation run under the shared lock so two threads asking for the same MIDlet
        // cannot build two managers; every call, new or cached, also resets current.
        synchronized(lock) {
            DisplayManager manager;
            if((manager = (DisplayManager)instances.get(midlet)) == null) {
                (manager = new DisplayManager(midlet)).display = Display.getDisplay(midlet);
                instances.put(midlet, manager);
            }

            current = manager;
            return manager;
        }
    }

    public static DisplayManager getCurrent() {
        return current;
    }

    public final void showScreen(GameCanvas canvas) {
        this.display.setCurrent(canvas);
    }

    public final boolean isShown() {
        return false;
    }
}
