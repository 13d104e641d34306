/*
 * Loads a pak file of bitmap fonts. loadResource reads an entry count, then for each entry a
 * skipped byte, a UTF name and a font record. readEntry decodes that record field by field and
 * passes it to CachedFont.createAndCache. The loader's two tables track each name during the load
 * and are emptied again before returning.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class ResourceLoader {

    private final Hashtable cacheKeys = new Hashtable();
    private final Hashtable cache = new Hashtable();
    private DataInputStream stream;

    ResourceLoader() {
    }

    public static void loadResource(String filename) 
        throws IOException {
        int size;

        ResourceLoader2.getInstance();

        PakReader pak = PakReader.open(filename);

        final ResourceLoader loader = new ResourceLoader();
        loader.clearCache();
        loader.stream = new DataInputStream(pak);
        // readShort is signed, so a negative count loads no entries.
        size = loader.stream.readShort();
        for (int safe = 0; safe < size; ++safe) {
            loader.stream.readByte();
            String displayName = loader.stream.readUTF();
            CachedFont font = loader.readEntry(displayName);
            // A null result removes the name from both tables; otherwise the font and a marker
            // byte are stored under it.
            if (font == null) {
                loader.cache.remove(displayName);
                loader.cacheKeys.remove(displayName);
            }
            else {
                loader.cache.put(displayName, font);
                loader.cacheKeys.put(displayName, new Byte((byte) -10));
            }
        }
        loader.clearCache();
        pak.close();
    }

    private void clearCache() {
        cacheKeys.clear();
        cache.clear();
        stream = null;
    }

    private CachedFont readEntry(String displayName)
        throws IOException {
        Picture bitmapImage;
        int size;
        byte[] bitmapData;
        int[] bitmapOffsets;
        int[] bitmapAdvances;
        String charSet;
        int bitmapBaseline;
        boolean isBold;
        boolean isItalic;

        // Fields must be read in the file's order: image length and bytes, then a short glyph
        // count with a signed short offset and signed byte advance per glyph, then the character
        // set, int baseline, bold and italic flags, and an int size.
        bitmapData = new byte[this.stream.readInt()];
        this.stream.readFully(bitmapData);
        bitmapImage = Picture.fromBytes(bitmapData, 0, bitmapData.length);

        size = this.stream.readShort();
        bitmapOffsets = new int[size];
        bitmapAdvances = new int[size];
        for (int safe = 0; safe < size; ++safe) {
            bitmapOffsets[safe] = this.stream.readShort();
            bitmapAdvances[safe] = this.stream.readByte();
        }
        charSet = this.stream.readUTF();
        bitmapBaseline = this.stream.readInt();
        isBold = this.stream.readBoolean();
        isItalic = this.stream.readBoolean();
        size = this.stream.readInt();

        return CachedFont.createAndCache(
                displayName, 
                bitmapImage, 
                bitmapOffsets, 
                bitmapAdvances, 
                charSet, 
                bitmapBaseline, 
                isBold, 
                isItalic,
                size
                );
    }
}
