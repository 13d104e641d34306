/*
 * Looks up display strings by id for the current locale, loading /strings.txt into a table on
 * first use.
 */
package unnamed;

import java.util.Hashtable;

/** The strings of /strings.txt: one a line, id, English and Arabic, split by tabs. */
public final class LocaleManager {
    private static Hashtable strings;
    /**
     * Read from preferences once, when the class is initialized.
     */
    private static int locale = PrefsStore.getInstance().getBoolean("ARABIC", false) ? 1 : 0;

    public static String getString(String id) {
        if (id == null) {
            return null;
        }
        // Built for the locale current at load time; setLocale drops the table so that the next
        // lookup rebuilds it.
        if (strings == null) {
            strings = new Hashtable();
            byte[] data = ResourceLoader2.getInstance().readBytes("/strings.txt");
            String[] lines = ArabicTextUtil.split('\n', ArabicTextUtil.decodeUtf8(data, 0, data.length));
            for (int i = 0; i < lines.length; i++) {
                String[] fields = lines[i] == null ? null : ArabicTextUtil.split('\t', lines[i]);
                // Lines with fewer than three tab fields are skipped.
                if (fields != null && fields.length > 2) {
                    // Arabic is drawn in its presentation forms
                    strings.put(fields[0], locale == 1 ? ArabicTextUtil.shapeArabic(fields[2]) : fields[1]);
                }
            }
        }
        String text = (String) strings.get(id);
        // An unknown id is returned unchanged as its own text.
        return text == null ? id : text;
    }

    public static boolean isRightToLeft() {
        return locale == 1;
    }

    // 0 English, 1 Arabic; kept in RMS
    public static void setLocale(int newLocale) {
        locale = newLocale;
        strings = null;
        PrefsStore.getInstance().putBoolean(locale == 1, "ARABIC");
        PrefsStore.getInstance().save();
    }
}
