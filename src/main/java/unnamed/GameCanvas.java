/*
 * Keeps one viewport size in static fields shared by every canvas, and reports it through both the
 * static getters and the overridden getWidth and getHeight. The no-argument constructor copies the
 * real Canvas size and lets setFullScreenMode update it later. The sized constructor fixes the
 * size, so full screen switches leave it alone.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public abstract class GameCanvas extends Canvas {

	private static final CachedFont defaultFont = CachedFont.createSystemFont(
			Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	protected static int width;
	protected static int height;
	private boolean sizeFixed = false;

	GameCanvas() {
		setSize(super.getWidth(), super.getHeight());
		sizeFixed = false;
	}

	GameCanvas(int viewportWidth, int viewportHeight) {
		setSize(viewportWidth, viewportHeight);
		sizeFixed = true;
	}

	protected static void setSize(int viewportWidth, int viewportHeight) {
		width = viewportWidth;
		height = viewportHeight;
	}

	protected final void swapSize() {
		// Swaps the stored values, so 240 by 320 becomes 320 by 240; the real Canvas size is
		// unchanged.
		setSize(height, width);
	}

	public void setFullScreenMode(boolean mode) {
		// The height is read before the switch so that a change can be detected afterwards.
		int oldHeight = super.getHeight();

		super.setFullScreenMode(mode);
		if (mode && !sizeFixed) {
			boolean heightUnchanged = oldHeight == super.getHeight();
			// If the height did not grow, a listed old height such as 198 becomes 240, and an
			// unlisted one keeps the current size.
			if (heightUnchanged) {
				// known heights that do not grow in full screen mode
				switch (oldHeight) {
				case 273:
				case 278:
					setSize(super.getWidth(), 320);
					break;
				case 198:
					setSize(super.getWidth(), 240);
					break;
				case 182:
					setSize(super.getWidth(), 204);
					break;
				case 144:
					setSize(super.getWidth(), 208);
					break;
				}
			} else {
				setSize(super.getWidth(), super.getHeight());
			}
		}
	}

	public static int getScreenWidth() {
		return width;
	}

	public static int getScreenHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
