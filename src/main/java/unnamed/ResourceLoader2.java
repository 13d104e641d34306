/*
 * Reads a named resource whole through PakReader and can turn it into an Image; a missing or
 * unreadable resource yields null rather than an exception.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ResourceLoader2 {
    private static ResourceLoader2 instance;

    public static ResourceLoader2 getInstance() {
        if (instance == null) {
            instance = new ResourceLoader2();
        }
        return instance;
    }

    // The bytes of a resource, or null when it is missing
    public final byte[] readBytes(String name) {
        PakReader reader = PakReader.open(name);
        if (reader == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Reads at most 1024 bytes at a time and stops on a count of zero or less, so a
            // 2500-byte resource takes at least three reads.
            while ((count = reader.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is closed on every path, and a failing close is ignored so the bytes or
            // null still come back.
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    public final Image loadImage(String name) {
        byte[] data = readBytes(name);
        if (data == null) {
            return null;
        }
        // A null from readBytes stops here, so Image.createImage always receives real data.
        return Image.createImage(data, 0, data.length);
    }
}
