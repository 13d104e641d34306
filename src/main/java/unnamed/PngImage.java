package unnamed;

/**
 * Creates wrapper for png image data that allows 
 * replacing colors of the palette of an indexed image.
 * Works with IHDR and PLTE chunks of PNG files.
 */

public final class PngImage {

	/** Array for CRC calculation. */
	private static long[] crcTable = null;
	/** PNG magic bytes. */
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A };

	/** Bytes of PNG file. */
	private byte[] data = null;

	// next fields are initialized & used by findChunk() method:

	/** Offset of chunk inside PNG file bytes. */
	private int chunkOffset = 0;
	/** Size of chunk inside PNG file bytes. */
	private int chunkLength = 0;

	//
	// next fields will be initialized by analysing IHDR chunk
	// in constructor.
	//

	private int width = 0;
	private int height = 0;
	private int bitDepth = 0;
	private int colorType = 0;
	private int compression = 0;
	private int filter = 0;
	private int interlace = 0;

	/**
	 * Constructor for PNG images (with IndexColor depth modification).
	 * 
	 * @param buffer
	 *          source data as array of bytes
	 * @throws IllegalStateException
	 *           if the image data is not PNG data, image has another bit depth,
	 *           image has no palette, or some of fields has the wrong method
	 */
	public PngImage(byte[] buffer) {
		if (buffer == null) {
			throw new NullPointerException("image data is not inialized");
		}
		data = buffer;
		if (data.length < PNG_SIGNATURE.length) {
			throw new IllegalStateException("wrong image data length");
		}

		for (int i = 0; i < PNG_SIGNATURE.length; i++) {
			if (data[i] != PNG_SIGNATURE[i]) {
				throw new IllegalStateException("input data is not a PNG");
			}
		}

		findChunk("IHDR".getBytes());
		int offset = chunkOffset + 8;

		width = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);

		height = ((data[offset + 4] & 0xFF) << 24) | ((data[offset + 5] & 0xFF) << 16)
				| ((data[offset + 6] & 0xFF) << 8) | (data[offset + 7] & 0xFF);

		bitDepth = data[offset + 8] & 0xFF;
		colorType = data[offset + 9] & 0xFF;
		compression = data[offset + 10] & 0xFF;
		filter = data[offset + 11] & 0xFF;
		interlace = data[offset + 12] & 0xFF;

		if (width <= 0 || height <= 0) {
			throw new IllegalStateException("illegal size of image");
		}
		if (bitDepth != 8) {
			throw new IllegalStateException("illegal bit depth of image");
		}
		// 3 is index color mode.
		if (colorType != 3) {
			throw new IllegalStateException("image has no index palette");
		}
		if (compression != 0) {
			throw new IllegalStateException("wrong method of data structure (compression)");
		}
		if (filter != 0) {
			throw new IllegalStateException("wrong method of data structure (filtering)");
		}
		if (interlace != 0) {
			throw new IllegalStateException("wrong method of data structure (interlaced)");
		}
	}

	/**
	 * Returns PNG image data as array of bytes.
	 * 
	 * @return PNG file data
	 */
	public final byte[] getData() {
		return data;
	}

	/**
	 * Replaces the first palette.length / 3 colors of the PLTE chunk with the
	 * given RGB triples and updates the chunk CRC. Does nothing if the palette
	 * is null or its length is not a multiple of 3.
	 * 
	 * @param palette
	 *          new palette (PLTE RGB data)
	 * @param offset
	 *          not used; colors are written starting at palette index 0
	 */
	public final void replacePalette(byte[] palette, int offset) {
		if (palette == null || (palette.length % 3 != 0)) {
			return;
		}

		for (int i = 0; i < palette.length / 3; i++) {
			int rgb = ((palette[i * 3] & 0xFF) << 16)
					| ((palette[i * 3 + 1] & 0xFF) << 8) | (palette[i * 3 + 2] & 0xFF);

			boolean isFound = findChunk("PLTE".getBytes());
			if (isFound) {
				if (chunkLength % 3 != 0) {
					throw new IllegalStateException("illegal palette size");
				}

				int paletteStartIndex = chunkOffset + 8; // skip chunk length and type
				byte[] chunkData = new byte[3];
				chunkData[0] = (byte) (rgb >> 16);
				chunkData[1] = (byte) (rgb >> 8);
				chunkData[2] = (byte) rgb;
				for (int j = 0; j < chunkData.length; j++) {
					data[paletteStartIndex + i * 3 + j] = (byte) (chunkData[j]);
				}

				// CRC32.
				long crc = crc32(data, chunkOffset + 4, chunkLength + 4);
				data[chunkOffset + 8 + chunkLength] = (byte) ((crc >> 24) & 0xFF);
				data[chunkOffset + 8 + chunkLength + 1] = (byte) ((crc >> 16) & 0xFF);
				data[chunkOffset + 8 + chunkLength + 2] = (byte) ((crc >> 8) & 0xFF);
				data[chunkOffset + 8 + chunkLength + 3] = (byte) (crc & 0xFF);
			}
		}
	}

	/**
	 * Returns the CRC32 checksum of the data as long value. This method is only
	 * for png images!
	 * 
	 * @return CRC32 checksum (long) of given chunk data
	 */
	private static long crc32(byte[] data, int start, int length) {
		long crc = 0xffffffffL;
		int x = 0;

		// init state
		if (crcTable == null) {
			crcTable = new long[256];
			for (int n = 0; n < crcTable.length; n++) {
				long c = (long) n;
				for (int k = 0; k < 8; k++) {
					if ((c & 1) == 1) {
						c = 0xedb88320L ^ (c >> 1);
					} else {
						c = c >> 1;
					}
				}
				crcTable[n] = c;
			}
		}

		// calculate
		for (int n = start; n < data.length && n < (start + length); n++) {
			x = (int) ((crc ^ data[n]) & 0xffL);
			crc = (long) (crcTable[x] ^ (crc >> 8));
		}
		crc ^= 0xffffffffL;
		return crc;
	}

	/**
	 * Searches the chunk in PNG file data with given signature.
	 * 
	 * @param chunkId
	 *          chunk signature assumed as 4 bytes array of chars
	 * @return true if the chunk was found
	 */
	private boolean findChunk(byte[] chunkId) {
		chunkOffset = 0;

		while (chunkOffset < this.data.length - 12) {
			if (chunkOffset < PNG_SIGNATURE.length) {
				chunkOffset = PNG_SIGNATURE.length;
			} else {
				chunkOffset += (12 + chunkLength);
			}

			chunkLength = ((data[chunkOffset] & 0xFF) << 24)
					| ((data[chunkOffset + 1] & 0xFF) << 16)
					| ((data[chunkOffset + 2] & 0xFF) << 8)
					| (data[chunkOffset + 3] & 0xFF);

			if (chunkOffset < data.length - 12) {
				boolean isFound = true;
				for (int i = 0; i < chunkId.length; i++) {
					if (chunkId[i] != data[chunkOffset + 4 + i]) {
						isFound = false;
						break;
					}
				}
				if (isFound) {
					return true;
				}
			} else {
				return false;
			}
		}
		return false;
	}
}
