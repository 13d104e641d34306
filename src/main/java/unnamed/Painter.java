/*
 * Wraps a Graphics with image, clipped image, text, rectangle, colour and clip operations, and
 * tracks the current CachedFont. One shared instance exists, and each getInstance call rebinds it
 * to the Graphics passed in. Callers should therefore fetch it again for every new Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Painter {
    private static Painter instance = null;

    public static Painter getInstance(Graphics g) {
		if (instance == null) {
			instance = new Painter(g);
		}
		instance.graphics = g;
		return instance;
	}

    private Graphics graphics;

    private CachedFont font;

	private Painter(Graphics g) {
		// Graphics must be set before setFont, which writes the font into it.
		graphics = g;
		font = CachedFont.getDefaultFont();
		setFont(font);
	}
	
	public final void drawImage(Picture img, int x, int y, int anchor) {
		if (img != null) {
			graphics.drawImage(img.image, x, y, anchor);
		} else {
			throw new IllegalArgumentException("img might not be null");
		}
	}
	
	/**
	 * Draws the clipWidth by clipHeight region of img that starts at (clipX, clipY), placing it at
	 * (x, y) within the current clip and restoring the clip afterwards.
	 */
	public final void drawImageClipped(Picture img, int clipX, int clipY, int clipWidth, int clipHeight, int x, int y) {
		boolean drawRequired = true;
		int basicClipX = graphics.getClipX();
		int basicClipY = graphics.getClipY();
		int basicClipWidth = graphics.getClipWidth();
		int basicClipHeight = graphics.getClipHeight();

		// ignore if the image is out of clip
		if (x + clipWidth < 0
			|| x > basicClipX + basicClipWidth
			|| y + clipHeight < 0
			|| y > basicClipY + basicClipHeight)
		{
			return;
		}

		// The new clip is the overlap of the region and the current clip. With clip 0,0,100,100
		// and x = -10, clipWidth = 30, newClipX is 0 and the width is 30 - 10 = 20.
		int newClipX = basicClipX > x ? basicClipX : x;
		int newClipY = basicClipY > y ? basicClipY : y;
		int newClipWidth = x + clipWidth > basicClipX + basicClipWidth ? basicClipX + basicClipWidth - x : clipWidth;
		int newclipHeight = y + clipHeight > basicClipY + basicClipHeight ? basicClipY + basicClipHeight - y : clipHeight;
		
		if (x < basicClipX) {
			newClipWidth -= basicClipX - x;
		}
		if (y < basicClipY) {
			newclipHeight -= basicClipY - y;
		}
		
		// clip
		if (newClipWidth > 0
				&& newclipHeight > 0) {
			graphics.setClip(newClipX, newClipY, newClipWidth, newclipHeight);
		} else {
			drawRequired = false;
		}

		// draw
		if (drawRequired) {
			// Shifting by clipX and clipY puts the region's top-left corner at (x, y).
			drawImage(img, x - clipX, y - clipY, Graphics.LEFT|Graphics.TOP);
		}
		// This restore also runs when nothing was drawn.
		graphics.setClip(basicClipX, basicClipY, basicClipWidth, basicClipHeight);
	}
	
	public final void drawString(String s, int x, int y, int anchor) {
		if (s == null) {
			return;
		}
		String _s = s;
		// Bitmap fonts draw themselves through this Painter; system fonts go to Graphics.
		if(font.isBitmap()) {
			font.bitmapFont.drawString(this, _s, x, y, anchor);
		} else {
			// these platforms get the text passed through reverseBidi first
			if (KeyMap.isPlatform(32) || KeyMap.isPlatform(16)) {
				_s = ArabicTextUtil.reverseBidi(_s);
			}
			graphics.drawString(_s, x, y, anchor);
		}
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x, y, width, height);
	}

	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x, y, width, height);
	}

	public final void setFont(CachedFont f) {
		// A null font falls back to the default font. Only non-bitmap fonts with a systemFont are
		// applied to Graphics, and an exception there is ignored, so the field can change while
		// the Graphics font does not.
		font = f == null ?
				CachedFont.getDefaultFont()
				: f;
		if (font != null
				&& !font.isBitmap()
				&& font.systemFont != null) {
				try {
					graphics.setFont(font.systemFont);
				} catch (Exception e) {
				}
		}
	}
	
	public final void setColor(int RGB) {
		graphics.setColor(RGB);
	}
	
	public final int getColor() {
		return graphics.getColor();
	}
	
	public final int getClipX() {
		return graphics.getClipX();
	}
	
	public final int getClipY() {
		return graphics.getClipY();
	}

	public final int getClipWidth() {
		return graphics.getClipWidth();
	}

	public final int getClipHeight() {
		return graphics.getClipHeight();
	}

	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x, y, width, height);
	}

	public final void clipRect(int x, int y, int width, int height) {
		graphics.clipRect(x, y, width, height);
	}

}
