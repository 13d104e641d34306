/*
 * Reads named resources either from packed archives or straight from the application's resources.
 * loadIndex parses an archive's header and 64-byte directory records into the shared static
 * entries list. open looks a name up there and, on a hit, returns a stream positioned at that
 * entry's offset inside the archive. If the name is not indexed or that stream cannot be opened,
 * it falls back to a plain resource lookup. loadIndex must run before open for archived names to
 * be found.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PakReader extends DataInputStream {

	/**
	 * Shared by all readers; each loadIndex call appends to it and nothing removes entries.
	 */
	private static Vector entries = new Vector(0, 1);
	private PakEntry entry = null;

	private PakReader(InputStream stream) {
		super(stream);
		entry = null;
	}

	public static PakReader open(String filename) {
		PakReader reader = null;
		InputStream stream = null;
		PakEntry thisEntry = null;
		String entryName = filename;
		String temp;

		// Only the last path segment is matched, so "/a/b.png" and "b.png" find the same entry;
		// with duplicate names the one indexed first wins.
		String[] sArray = ArabicTextUtil.split('/', filename);

		if (sArray != null) {
			if (sArray.length > 0) {
				entryName = sArray[sArray.length - 1];
			}
		}

		for (int i = 0; i < entries.size(); i++) {
			temp = ((PakEntry) entries.elementAt(i)).name;
			if (temp.compareTo(entryName) == 0) {
				thisEntry = (PakEntry) entries.elementAt(i);
				break;
			}
		}

		if (thisEntry != null) {
			try {
				stream = (cachedResourceClass == null ? (cachedResourceClass = loadClass("r")): cachedResourceClass).getResourceAsStream(thisEntry.path);
				stream.skip(thisEntry.offset);
			} catch(Exception e) {e.printStackTrace();}
		}

		if (stream == null) {
			try {
				if (filename.charAt(0) == '/') {
					stream = (cachedMidletClass == null ? (cachedMidletClass = loadClass("jo.mrd.microedition.midlet.MIDlet")) : cachedMidletClass).getResourceAsStream(filename);
				} else {
					stream = (cachedMidletClass == null ? (cachedMidletClass = loadClass("jo.mrd.microedition.midlet.MIDlet")) : cachedMidletClass).getResourceAsStream("/"+filename);
				}
			} catch(Exception e) {e.printStackTrace();}
		}
		if (stream != null) {
			reader = new PakReader(stream);
			if (thisEntry != null) {
				reader.entry = thisEntry;
			}
		}
		return reader;
	}

	/**
	 * For an archive entry this is the entry's full length, not the bytes left after reads.
	 */
	public int available() throws IOException {
		if(entry != null) {
			return entry.length;
		} else { 
			return super.available();
		}
	}

	public static void loadIndex(String filename) {
		PakEntry thisEntry;
		InputStream stream = null;

		try {
			stream =(cachedMidletClass == null ? (cachedMidletClass = loadClass("jo.mrd.microedition.midlet.MIDlet")): cachedMidletClass).getResourceAsStream(filename);
			byte[] header = new byte[12];
			int headerLength, val, diroffset, dirlen;

			headerLength = 0;

			// The header holds three little-endian ints: ident, directory offset and directory
			// length.
			while ( (val = stream.read()) != -1 && headerLength < header.length ) {
				header[headerLength++] = (byte)val;
			}

			int ident = readInt(header, 0);
			diroffset = readInt(header, 4);
			dirlen = readInt(header, 8);

			// Only these two ident values are accepted; the exception is caught below and ends
			// indexing.
			if(ident != 0x53525769 && ident != 0x4b434150) {
				throw new NullPointerException("no ident");
			}

			// each directory record is 64 bytes: name, then offset at 56 and size at 60
			int count = dirlen/64;
			byte[] directory = new byte[dirlen];

			// The archive is reopened so that the skip to diroffset counts from the start of the
			// file.
			stream.close();
			stream =( cachedMidletClass == null ? (cachedMidletClass = loadClass("jo.mrd.microedition.midlet.MIDlet")): cachedMidletClass).getResourceAsStream(filename);
			stream.skip(diroffset);

			headerLength = 0;
			while ( (val = stream.read()) != -1 && headerLength < directory.length ) {
				directory[headerLength++] = (byte)val;
			}
			stream.close();

			for (int i = 0; i < count; ++i) {
				int namelen = 0;
				// Record i starts at i*64; for example, record 2 starts at byte 128, with its
				// offset at 184 and its size at 188. The name ends at the first zero byte, and a
				// record with an empty name is skipped.
				while(directory[(i << 6) + namelen] != 0) {
					namelen++;
				}
				if(namelen > 0) {
					String name = new String(directory,(i << 6),namelen);
					int offset = readInt(directory, (i << 6) + 56);
					int size = readInt(directory, (i << 6) + 60);

					if(size <= 0 || offset <= 0) {
						throw new NullPointerException("bad pak info");
					}

					thisEntry = new PakEntry();
					thisEntry.path = filename;
					thisEntry.name = name;
					thisEntry.offset = offset;
					thisEntry.length = size;
					entries.addElement(thisEntry);
				}
			}
		} catch(Exception e) {
			if (stream != null) {
				try {
					stream.close();
				} catch(IOException closing) {
				}
			}
		}
	}

	/**
	 * Little-endian: bytes 0x10, 0x00, 0x00, 0x00 give 16.
	 */
	private static int readInt(byte[] data, int offset) {
		return (data[offset + 3] & 0xff) << 24
		| (data[offset + 2] & 0xff) << 16
		| (data[offset + 1] & 0xff) << 8
		| (data[offset] & 0xff);
	}

    /**
     * Turns a missing class into NoClassDefFoundError; callers cache the result in the two fields
     * below.
     */
    private static Class loadClass(String name){
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
        }
    }
	private static Class cachedResourceClass;
	private static Class cachedMidletClass;
}
