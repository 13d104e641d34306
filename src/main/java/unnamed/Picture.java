/*
 * Wraps a MIDP Image behind three factories. Each factory retries once after System.gc() when the
 * first attempt throws OutOfMemoryError. A second OutOfMemoryError propagates to the caller. The
 * private constructor rejects a null image.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Picture {

	public Image image;

	private Picture(Image image) {
		if (image == null) {
			throw new IllegalArgumentException("src can not be null");
		}
		this.image = image;
	}

	private Picture() {
	}

	public final void getPixels(int[] rgb, int offset, int scanLength, int x, int y, int width,
			int height) {
		// Copies ARGB pixels straight through Image.getRGB with the same argument meanings.
		image.getRGB(rgb, offset, scanLength, x, y, width, height);
	}

	public static Picture loadResource(String resName) throws IOException {
		Image img = null;
		try {
			img = ResourceLoader2.getInstance().loadImage(
					resName);
			// A null result from ResourceLoader2 becomes an IOException naming the resource.
			if (img == null) {
				throw new IOException(resName + " image is not exist");
			}
			return new Picture(img);
		} catch (OutOfMemoryError err) {
			System.gc();
			// try again, if you need
			img = ResourceLoader2.getInstance().loadImage(
					resName);
			if (img == null) {
				throw new IOException(resName + " image is not exist");
			}
			return new Picture(img);
		}
	}

	public static Picture fromBytes(byte buffer[], int offset, int length) {
		Picture image = null;
		Image source = null;
		// An empty or null buffer and a length above buffer.length are rejected with
		// IllegalArgumentException before decoding.
		if (buffer != null && buffer.length > 0) {
			if (length <= buffer.length) {
				try {
					source = Image.createImage(buffer, offset, length);
					image = new Picture(source);
				} catch (OutOfMemoryError err) {
					System.gc();
					source = Image.createImage(buffer, offset, length);
					image = new Picture(source);
				}
			} else {
				throw new IllegalArgumentException(
						"length can not be greater than buffer size");
			}
		} else {
			throw new IllegalArgumentException("There is no data");
		}
		return image;
	}

	public static Picture fromRgb(int[] rgb, int width, int height, boolean b) {
		Image source = null;
		Picture image = null;
		try {
			// The boolean is passed as processAlpha; false makes every pixel opaque.
			source = Image.createRGBImage(rgb, width, height, b);
			image = new Picture(source);
		} catch (OutOfMemoryError err) {
			System.gc();
			source = Image.createRGBImage(rgb, width, height, b);
			image = new Picture(source);
		}
		return image;
	}

	public final String toString() {
		// The transform field is always reported as 0.
		String info = "[width=" + image.getWidth() + ",height="
				+ image.getHeight() + ",transform=" + 0 + "]";
		return getClass().getName() + info;
	}
}
