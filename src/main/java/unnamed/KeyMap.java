/*
 * Identifies the handset family once by probing for vendor-specific classes in a fixed order,
 * adopting the first match's soft-key, fire and clear codes and caching a numeric platform id.
 * Keys a probe does not set keep their defaults, and if no class is found the id is 32768 and all
 * defaults stand. isPlatform and isNotKwis compare against that cached id.
 */
package unnamed;

public final class KeyMap {

    /**
     * -1 means not probed yet; every other value is a platform id, so detection runs only on the
     * first call.
     */
    private static int platform = -1;

    /**
     * Default key codes, kept unless a matching probe overrides them.
     */
    static int keyLeftSoft = -6;
    static int keyRightSoft = -7;
    static int keyRightSoftAlt = -7;
    static int keyUnused = Integer.MIN_VALUE;
    static int keyClear = -8;
    static int keyFire = -5;

    public static int detectPlatform() {
        if (platform == -1) {
            String jvmName = System.getProperty("microedition.platform");
            if (null != jvmName) {
                // Lower-cased so the later startsWith test matches whatever case the property
                // uses.
                jvmName = jvmName.toLowerCase();
            }
            // Each later probe runs only while proceed is still true, so the first class found
            // decides the platform even if several exist.
            boolean proceed = true;
            try {//motorola
                Class.forName("com.motorola.funlight.FunLight");
                keyLeftSoft = -21;
                keyRightSoft = -22;
                keyFire = -20;
                proceed = false;
                platform = 2;
            } catch (ClassNotFoundException acceptPlatform) {
            }
            try {//siemens
                if (proceed) {
                    Class.forName("com.siemens.mp.game.Light");
                    keyLeftSoft = -1;
                    keyRightSoft = -4;
                    proceed = false;
                    platform = 128;
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }
            try {//kwis
                if (proceed) {
                    Class.forName("org.kwis.msp.lcdui.Jlet");
                    keyLeftSoft = -202;
                    keyRightSoft = -203;
                    keyClear = -204;
                    proceed = false; 
                    platform = 64;
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }
            try {//samsung
                if (proceed) {
                    Class.forName("com.samsung.util.LCDLight");
                    keyLeftSoft = -6;
                    keyRightSoft = -7;
                    proceed = false;
                    platform = 16;
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }
            try {//nokia
                if (proceed) {
                    Class.forName("com.nokia.mid.ui.FullCanvas");
                    keyLeftSoft = -6;
                    keyRightSoft = -7;
                    proceed = false;
                    // The same probed class yields id 32 or 1, depending on whether the platform
                    // property begins with that prefix.
                    if (jvmName != null && jvmName.startsWith("sonyericsson")) {
                        platform = 32;
                    } else {
                        platform = 1;
                    }
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }
            try {//rim
                if (proceed) {
                    Class.forName("net.rim.device.api.system.Application");
                    keyLeftSoft = 113;
                    keyRightSoft = 112;
                    keyRightSoftAlt = 111;
                    proceed = false;
                    platform = 16384;
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }
            // Presence of Swing's JFrame marks a desktop JVM with id 512; this probe sets no key
            // codes.
            try {//desktop
                if (proceed) {
                    Class.forName("javax.swing.JFrame");
                    proceed = false;
                    platform = 512;
                }
            } catch (ClassNotFoundException acceptPlatform) {
            }

            // no known platform class was found
            if (proceed) {
                platform = 32768;
            }
        }

        return platform;
    }

    public static boolean isPlatform(int platformId) {
        if (detectPlatform() == platformId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The argument is ignored; the result is true for every platform id except 64.
     */
    public static boolean isNotKwis(int platformId) {
        if (detectPlatform() != 64) {
            return true;
        } else {
            return false;
        }
    }
}
