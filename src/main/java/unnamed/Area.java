/*
 * Decodes collision-box groups from a binary resource into Area objects, each a list of AttackBox
 * cells. load puts a leading slash on the path, reads the bytes through ResourceLoader2 and hands
 * them to parse. parse checks a 3-character "PCA" header, then reads a big-endian group count. For
 * each group tagged 'R' it reads a cell count and that many 10-byte records. getCell gives
 * bounds-checked access to the cells.
 */
package unnamed;

import java.util.Vector;

public final class Area {
	private Vector cells = new Vector();

	/**
	 * Returns null instead of throwing for any index outside 0..size()-1, including when the list
	 * is empty.
	 */
	public final AttackBox getCell(int index) {
		if (cells.size() != 0 && index >= 0 && index < cells.size()) {
			return (AttackBox) cells.elementAt(index);
		} else {
			return null;
		}
	}

	public final int size() {
		return cells.size();
	}

	public static Area[] load(String s) {
		if (s.startsWith("/") == false) {
			s = "/" + s;
		}
		return parse(ResourceLoader2.getInstance().readBytes(s));
	}

	/**
	 * Big-endian pair read; the cast keeps the sign, so bytes 0x01,0x02 give 258 and 0xFF,0xFE
	 * give -2.
	 */
	private static short readShort(byte[] at, int n) {
		return (short) ((at[n] & 0xFF) << 8 | (at[n + 1] & 0xFF));
	}

	private static Area[] parse(byte[] buffer) {
		if (buffer == null || buffer.length < 3) {
			throw new NullPointerException("Area: wrong arguments");
		}
		int index = 0;
		String owner = new String(buffer, index, 3);
		if (!owner.equals("PCA")) {
			// A wrong header yields null rather than an exception; only a missing or under-3-byte
			// buffer throws.
			return null;
		}
		index += 3;
		if (index >= buffer.length) {
			return null;
		}
		short N = readShort(buffer, index);
		index += 2;
		Area[] area;
		area = new Area[N];
		for (int i = 0; i < N; i++) {
			String data = new String(buffer, index, 1);
			++index;
			// A group whose tag is not 'R' consumes only its tag byte and leaves area[i] null.
			if (data.equals("R")) {
				area[i] = new Area();
				short n = readShort(buffer, index);
				index += 2;
				for (int j = 0; j < n; j++) {
					AttackBox polygon = new AttackBox(new Rect(), (byte) 0);
					polygon.bounds.x = readShort(buffer, index);
					polygon.bounds.y = readShort(buffer, index + 2);
					polygon.bounds.width = readShort(buffer, index + 4);
					polygon.bounds.height = readShort(buffer, index + 6);
					// Each record is five shorts: x, y, width, height, then type truncated to a
					// byte.
					polygon.type = (byte) readShort(buffer, index + 8);
					index += 10;
					area[i].cells.addElement(polygon);
				}
			}
		}
		return area;
	}
}
