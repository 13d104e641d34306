/*
 * Wraps either a platform system font or a bitmap font behind one measuring interface, with height
 * and baseline fixed when the object is built. Bitmap fonts are built only through createAndCache,
 * which stores each one in a static table under its display name so that findCached can return it
 * later. getDefaultFont builds one plain medium system font on first use and returns that same
 * object afterwards. stringWidth sends each measurement to whichever backing font is present, and
 * isBitmap reports which one that is.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

public final class CachedFont {

    protected Font systemFont;
    private final int size;
    private final int face;
    private final int style;
    BitmapFont bitmapFont;
    private final int height;
    private final int baseline;

    private static CachedFont defaultInstance;
    /**
     * Maps display names to bitmap fonts; it is filled only by createAndCache.
     */
    private static Hashtable cache = new Hashtable();

    /**
     * Returns null for an unknown name, because Hashtable.get does; a null name makes Hashtable
     * throw, and that case falls back to the default font.
     */
    public static CachedFont findCached(String name) {
        try {
            return (CachedFont)cache.get(name);
        }
        catch (Exception exception) {
            return getDefaultFont();
        }
    }
    public static CachedFont getDefaultFont() {
        // If construction throws, defaultInstance stays null, this call returns null, and the next
        // call tries again.
        if (null == defaultInstance) {
            try {
                defaultInstance = new CachedFont(
                        Font.FACE_SYSTEM, 
                        Font.STYLE_PLAIN, 
                        Font.SIZE_MEDIUM);
            }
            catch (Exception unknown) {
            }
        }
        return defaultInstance;
    }
    /**
     * The arguments are ignored; the result is always a plain medium system font.
     */
    public static CachedFont createSystemFont(int face, int style, int size) 
        {
        return new CachedFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }
 

    /**
     * Builds a bitmap-backed font and registers it; a second call with the same displayName
     * replaces the earlier entry in the cache.
     */
    public static CachedFont createAndCache(
            String displayName, 
            Picture bitmapImage, 
            int[] bitmapOffsets, 
            int[] bitmapAdvances, 
            String charSet, 
            int bitmapBaseline, 
            boolean isBold, 
            boolean isItalic,
            int size
            ) 
    {
        CachedFont font = new CachedFont(
                bitmapImage, 
                bitmapOffsets, 
                bitmapAdvances, 
                charSet, 
                bitmapBaseline, 
                isBold, 
                isItalic,
                size
                );
        cache.put(displayName, font);
        return font;
    }


    private CachedFont(Picture bitmapImage, int[] bitmapOffsets, int[] bitmapWidths, String charSet, int bitmapBaseline, boolean isBold, boolean isItalic, int s) {

        // Both flags set gives STYLE_BOLD | STYLE_ITALIC; neither set gives 0, which is the plain
        // style.
        style = (isBold?Font.STYLE_BOLD:0) | (isItalic?Font.STYLE_ITALIC:0);
        size = s;
        // bitmap fonts have no system face
        face = -1;
        bitmapFont = new BitmapFont(bitmapImage, bitmapOffsets, bitmapWidths, charSet, bitmapBaseline);
        systemFont = null;
        if (bitmapFont == null) {
            height = 12;
            baseline = height - 2;
        }
        else {
            // Height and baseline come from the bitmap font so that callers can lay out text
            // without knowing which kind of font backs it.
            height = bitmapFont.getHeight();
            baseline = bitmapFont.baseline;
        }
    }

    private CachedFont(int mobileFace, int mobileStyle, int mobileSize) 
        {
        style = mobileStyle;
        face = mobileFace;
        size = mobileSize;
        systemFont = Font.getFont(face, style, size);
        // When the platform gives no font, fixed metrics are used: height 12 and baseline 10.
        if (systemFont == null) {
            height = 12;
            baseline = height - 2;
        }
        else {
            height = systemFont.getHeight();
            baseline = systemFont.getBaselinePosition();
        }
        // Leaving this null makes isBitmap false, so stringWidth measures with systemFont.
        bitmapFont = null;
    }

    public final int getHeight() {
        return height;
    }
    /**
     * Null text gives -1 and empty text gives 0, and neither case touches the backing font.
     */
    public final int stringWidth(String string) {
        if (string == null) {
            return -1;
        }
        else if (string.length() == 0) {
            return 0;
        }
        else if (isBitmap()) {
            return bitmapFont.getTextWidth(string);
        }
        else {
            return systemFont.stringWidth(string);
        }
    }
    protected final boolean isBitmap() {
        return bitmapFont != null;
    }
    public final String toString() {
        return getClass().getName() + "[" +
                "isBitmap=" + isBitmap() +
                "]";
    }

    /**
     * Mixes the same fields that equals compares, so two equal fonts always produce the same hash.
     */
    public final int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.systemFont != null ? this.systemFont.hashCode() : 0);
        hash = 97 * hash + (this.bitmapFont != null ? this.bitmapFont.hashCode() : 0);
        hash = 97 * hash + this.style;
        hash = 97 * hash + this.size;
        hash = 97 * hash + this.face;
        hash = 97 * hash + this.height;
        hash = 97 * hash + this.baseline;
        return hash;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CachedFont other = (CachedFont) obj;
        // Backing fonts match when both are null, when they are the same object, or when equals
        // reports them equal.
        if (this.systemFont != other.systemFont && (this.systemFont == null || !this.systemFont.equals(other.systemFont))) {
            return false;
        }
        if (this.bitmapFont != other.bitmapFont && (this.bitmapFont == null || !this.bitmapFont.equals(other.bitmapFont))) {
            return false;
        }
        if (this.style != other.style) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        if (this.face != other.face) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.baseline != other.baseline) {
            return false;
        }
        return true;
    }

}
