/*
 * Draws text from one image strip holding all glyphs side by side: a character's position in
 * charSet indexes xOffsets, the glyph's x position in the strip, and advances, its cell width. The
 * constructor turns the strip's red channel into alpha over black colour bits, and drawString
 * recolours the strip whenever the Painter's colour differs from currentColor, keeping up to two
 * earlier images in a cache when DisplayManager.getCurrent().isShown() is false. getTextWidth and
 * drawString both skip characters missing from charSet, so measured and drawn widths agree. Text
 * with Arabic presentation forms is reordered by ArabicTextUtil.reverseBidi before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Font drawn from a bitmap strip of glyphs.
 */
final class BitmapFont
{
    /**
     * Subtracted from y for BASELINE anchoring, so it is measured down from the top of a glyph
     * cell.
     */
    protected int baseline;

    /**
     * Strip x position of each glyph, indexed like charSet.
     */
    private final int[] xOffsets;
    /**
     * Horizontal advance of each glyph, also the clip width of its cell.
     */
    private final int[] advances;
    private final int height;
    private final int width;
    private final String charSet;

    /**
     * Colour of currentImage; starts at 0, matching the black colour bits the constructor leaves.
     */
    private int currentColor;
    /**
     * ARGB buffer recoloured in place; set to null after use on the isShown() branch and read back
     * from currentImage when needed.
     */
    private int[] pixels;
    private Picture currentImage;
    /**
     * Two-slot cache of colours and their images, allocated only on the constructor's not-shown
     * branch; slot 0 holds the most recently displaced image.
     */
    private Picture[] cacheImages;
    private int[] cacheKeys;

    /**
     * charSet.indexOf results index xOffsets and advances, so both arrays need at least as many
     * entries as charSet has characters.
     */
    BitmapFont(final Picture image, final int[] xOffsets, final int[] advances, final String charSet, final int baseline)
    {
        this.xOffsets = xOffsets;
        this.advances = advances;
        this.charSet = charSet;
        this.baseline = baseline;

        width = image.image.getWidth();
        height = image.image.getHeight();

        pixels = new int[width * height];

        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++)
        {
            // the red channel becomes the alpha channel, the colour is set when drawing
            pixels[i] = ((pixels[i] & 0x00ff0000) << 8);
        }
        // Builds the initial image from the alpha-only pixels, so it is drawn in colour 0.
        currentImage = Picture.fromRgb(pixels, width, height, true);

        if (!DisplayManager.getCurrent().isShown())
        {
            // cache in order to avoid the cpu intensive copy operation
            cacheKeys = new int[2];
            cacheImages = new Picture[2];
            // Both slots start with colour 0 and the initial image.
            for (int i = 0; i < cacheKeys.length; i++)
            {
                cacheKeys[i] = currentColor;
                cacheImages[i] = currentImage;
            }
        }
        else
        {
            // The buffer is dropped; drawString reads the pixels back from currentImage when it
            // recolours.
            pixels = null;
        }
    }

    /**
     *Calculate width (in pixels) of text (String).
     *@param s string to calculate width for
     *@return string width in pixels
     */
    protected final int getTextWidth(final String s)
    {
        if (s == null || s.length() == 0)
        {
            return 0;
        }
        int w = 0;
        for (int i = 0; i < s.length(); ++i)
        {
            final char ch = s.charAt(i);
            // Characters missing from charSet add nothing. Example: charSet "ab" with advances {5,
            // 7} measures "abx" as 12.
            final int index = charSet.indexOf(ch);
            w += index < 0 ? 0 : advances[index];
        }
        return w;
    }

    protected final int getHeight()
    {
        return height;
    }

    /**
     * HCENTER and RIGHT move x left by half or all of the text width, BASELINE and BOTTOM move y
     * up by baseline or height, and the result is used as the top-left corner; other anchors keep
     * the point as top-left. Example: width 13 with HCENTER moves x left by 6.
     */
    protected final void drawString(final Painter g, String s, int xleft, int ybot, final int anchor)
    {
        if (s == null || s.length() == 0)
        {
            return;
        }
        // Reordering comes first so the width and glyph order match the string actually drawn.
        if (ArabicTextUtil.containsArabicForms(s))
        {
            s = ArabicTextUtil.reverseBidi(s);
        }

        final int textWidth = getTextWidth(s);

        // horizontal anchor: centre or right
        if ((anchor & Graphics.HCENTER) == Graphics.HCENTER)
        {
            xleft = (xleft - (textWidth / 2));
        }
        else if ((anchor & Graphics.RIGHT) == Graphics.RIGHT)
        {
            xleft = (xleft - textWidth);
        }

        // vertical anchor: baseline or bottom
        if ((anchor & Graphics.BASELINE) == Graphics.BASELINE)
        {
            ybot = ybot - baseline;
        }
        else if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM)
        {
            ybot = ybot - height;
        }

        final int nColor = g.getColor();
        // On the cache branch a stored image for this colour is swapped in, or else the current
        // image rotates into slot 0 and slot 1's entry is dropped; a miss, or any change on the
        // other branch, recolours the strip.
        if (nColor != currentColor)
        {
            boolean found = false;
            if (!DisplayManager.getCurrent().isShown())
            {
                //There are two possible flows here, the image might be in
                //in one of the cache entries which case we switch it with currentImage
                //or it is not in the cache in which case we rotate it in.
                for (int i = 0; i < cacheKeys.length; i++)
                {
                    if (cacheKeys[i] == nColor)
                    {
                        found = true;
                        cacheKeys[i] = currentColor;
                        final Picture tempImage = cacheImages[i];
                        currentColor = nColor;
                        cacheImages[i] = currentImage;
                        currentImage = tempImage;
                        break;
                    }
                }
                //Not found rotate in
                if (!found)
                {
                    for (int i = cacheKeys.length - 1; i > 0; i--)
                    {
                        cacheKeys[i] = cacheKeys[i - 1];
                        cacheImages[i] = cacheImages[i - 1];
                    }
                    cacheKeys[0] = currentColor;
                    cacheImages[0] = currentImage;
                    found = false;
                }
            }

            if (!found)
            {
                // Only the RGB bits of the requested colour are kept.
                currentColor = nColor & 0x00FFFFFF;
                // The buffer was released after the last recolour, so the current image's pixels
                // are read back; every recoloured image keeps the same alpha, so any of them
                // serves.
                if (pixels == null)
                {
                    final Picture imgTemp = currentImage;

                    final int w = imgTemp.image.getWidth();
                    final int h = imgTemp.image.getHeight();
                    int[] pixelsTemp = new int[w * h];
                    imgTemp.getPixels(pixelsTemp, 0, w, 0, 0, w, h);
                    pixels = pixelsTemp;
                }
                for (int i = 0; i < pixels.length; i++)
                {
                    // Keeps each pixel's alpha, the glyph coverage, and replaces its colour.
                    pixels[i] = currentColor | (pixels[i] & 0xff000000);
                }

                currentImage = Picture.fromRgb(pixels, width, height, true);

                if (DisplayManager.getCurrent().isShown())
                {
                    pixels = null;
                }
            }
        }
        final int oldClipX = g.getClipX();
        final int oldClipY = g.getClipY();
        final int oldClipWidth = g.getClipWidth();
        final int oldClipHeight = g.getClipHeight();

        // Skips drawing entirely when the text's rows lie outside the current clip.
        if (oldClipY <= ybot + height && oldClipY + oldClipHeight >= ybot)
        {
            for (int k = 0; k < s.length(); ++k)
            {
                final char ch = s.charAt(k);
                final int index = charSet.indexOf(ch);
                if (index < 0)
                {
                    //skip
                    continue;
                }
                // Limits drawing to this glyph's cell so neighbouring glyphs stay hidden; the
                // strip is shifted left by xOffsets[index] so the glyph lands at xleft.
                g.clipRect(xleft, ybot, advances[index], height);

                // Draws only while the cell still has visible area.
                if (g.getClipWidth() > 0 && g.getClipHeight() > 0)
                {
                    g.drawImage(currentImage, xleft - xOffsets[index], ybot, Graphics.TOP | Graphics.LEFT);
                }
                xleft += advances[index];
                // Restores the caller's clip after every glyph, so each cell is clipped from the
                // original region.
                g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
            }
        }
    }

    public final String toString()
    {
        return getClass().getName();
    }

    /**
     * Compares charSet, the image inside currentImage and the numeric fields by value, but the
     * arrays by reference, since array equals is identity. currentColor is not compared, and
     * currentImage and pixels change when drawString recolours, so the result can change after
     * drawing.
     */
    public final boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final BitmapFont other = (BitmapFont) obj;
        if (this.cacheImages != other.cacheImages && (this.cacheImages == null || !this.cacheImages.equals(
                    other.cacheImages)))
        {
            return false;
        }
        if (this.charSet != other.charSet && (this.charSet == null || !this.charSet.equals(other.charSet)))
        {
            return false;
        }
        if (this.currentImage != other.currentImage && (this.currentImage == null || !this.currentImage.image.equals(
                    other.currentImage.image)))
        {
            return false;
        }
        if (this.xOffsets != other.xOffsets && (this.xOffsets == null || !this.xOffsets.equals(other.xOffsets)))
        {
            return false;
        }
        if (this.advances != other.advances && (this.advances == null || !this.advances.equals(other.advances)))
        {
            return false;
        }
        if (this.width != other.width)
        {
            return false;
        }
        if (this.baseline != other.baseline)
        {
            return false;
        }
        if (this.height != other.height)
        {
            return false;
        }
        if (this.pixels != other.pixels && (this.pixels == null || !this.pixels.equals(other.pixels)))
        {
            return false;
        }
        return true;
    }

    /**
     * Combines the same fields as equals with factor 53, using identity hashes for the arrays and
     * hashing currentImage itself where equals compares its image.
     */
    public final int hashCode()
    {
        int hash = 5;
        hash = 53 * hash + (this.cacheImages != null ? this.cacheImages.hashCode() : 0);
        hash = 53 * hash + (this.charSet != null ? this.charSet.hashCode() : 0);
        hash = 53 * hash + (this.currentImage != null ? this.currentImage.hashCode() : 0);
        hash = 53 * hash + (this.xOffsets != null ? this.xOffsets.hashCode() : 0);
        hash = 53 * hash + (this.advances != null ? this.advances.hashCode() : 0);
        hash = 53 * hash + this.width;
        hash = 53 * hash + this.baseline;
        hash = 53 * hash + this.height;
        hash = 53 * hash + (this.pixels != null ? this.pixels.hashCode() : 0);
        return hash;
    }
}
