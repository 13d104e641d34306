/*
 * Starts the game: on first start it shows the single canvas, waits for it to be displayed,
 * switches to full screen, loads the fonts, seeds default high scores when preferences are fresh,
 * and gives the canvas the splash screen. Later starts only show the canvas again. The menu
 * document is parsed lazily from /menu.xml and kept in a static field.
 */
package arcade.asterock;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import jo.mrd.microedition.midlet.MIDlet;
import unnamed.Display2;
import unnamed.DisplayManager;
import unnamed.PrefsStore;
import unnamed.RandomSource;
import unnamed.ResourceLoader;
import unnamed.ResourceLoader2;
import unnamed.SplashScreen;
import unnamed.XmlNode;
import unnamed.XmlParser;

public final class Main extends MIDlet {
    public static RandomSource random = new RandomSource();
    public static Main instance;
    private static XmlNode document;

    // The parsed menu document
    public static XmlNode getDocument() {
        // Parsed at most once; later calls return the cached tree.
        if (document == null) {
            byte[] data = ResourceLoader2.getInstance().readBytes("/menu.xml");
            document = new XmlParser().parse(new DataInputStream(new ByteArrayInputStream(data)), false);
        }
        return document;
    }

    protected void startApp() {
        if (instance == null) {
            instance = this;
            DisplayManager.getInstance(this).showScreen(Display2.getCanvas());
            // full screen once shown and the emulator has sized its display
            for (int i = 0; i < 50 && (i < 10 || !Display2.getCanvas().isShown()); i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                }
            }
            Display2.getCanvas().setFullScreenMode(true);
            try {
                ResourceLoader.loadResource("/fonts.bin");
            } catch (IOException e) {
                e.printStackTrace();
            }
            PrefsStore prefs = PrefsStore.getInstance();
            if (prefs.isFresh()) {
                Vector names = new Vector();
                Vector scores = new Vector();
                // Ten default entries, with scores from 100 down to 10: i=0 gives 100, and i=9
                // gives 100-90=10.
                for (int i = 0; i < 10; i++) {
                    names.addElement("ASTEROCK");
                    scores.addElement("" + (100 - i * 10));
                }
                prefs.putVector(names, "NAME");
                prefs.putVector(scores, "SCORE");
                prefs.save();
            }
            Display2.getCanvas().setScreen(SplashScreen.getInstance());
        } else {
            DisplayManager.getCurrent().showScreen(Display2.getCanvas());
        }
    }

    protected void pauseApp() {
        Display2.getCanvas().onPause();
    }

    protected void destroyApp(boolean unconditional) {
    }
}
