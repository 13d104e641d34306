/*
 * Parses a frame table once, in the constructor, into modules (source rectangles of one picture)
 * and frames (lists of placements). drawFrame copies each placement's module area from the picture
 * to the frame origin plus that placement's offset. setPosition, update and draw add a looping
 * animation over the same frames.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Frames drawn from the rectangles (modules) of one picture. Frame data:
 * short modules, each x, y, w, h; short frames, each short parts, each
 * module index, x offset, y offset (all shorts).
 */
public final class Sprite {
    private Picture picture;
    private Rect[] modules;
    private BoundsBuilder[] frames;
    private int x;
    private int y;
    private int frame;

    public Sprite(Picture picture, byte[] frameData) {
        this.picture = picture;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frameData));
        try {
            // DataInputStream reads big-endian signed shorts, so each count and coordinate takes
            // two bytes.
            modules = new Rect[in.readShort()];
            for (int i = 0; i < modules.length; i++) {
                modules[i] = new Rect(in.readShort(), in.readShort(), in.readShort(), in.readShort());
            }
            frames = new BoundsBuilder[in.readShort()];
            for (int f = 0; f < frames.length; f++) {
                frames[f] = new BoundsBuilder(this);
                frames[f].placements = new Placement[in.readShort()];
                for (int p = 0; p < frames[f].placements.length; p++) {
                    Placement part = new Placement(this);
                    part.moduleIndex = in.readShort();
                    part.offsetX = in.readShort();
                    part.offsetY = in.readShort();
                    frames[f].placements[p] = part;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static Rect[] getModules(Sprite sprite) {
        return sprite.modules;
    }

    public final void drawFrame(Painter g, int x, int y, int frame) {
        // frame is not checked; an index outside 0..getFrameCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        Placement[] parts = frames[frame].placements;
        for (int i = 0; i < parts.length; i++) {
            Rect module = modules[parts[i].moduleIndex];
            g.drawImageClipped(picture, module.x, module.y, module.width, module.height,
                x + parts[i].offsetX, y + parts[i].offsetY);
        }
    }

    public final int getFrameCount() {
        return frames.length;
    }

    /**
     * Width and height come from the frame's BoundsBuilder; GameController uses them to anchor the
     * game-over picture to a corner.
     */
    public final int getFrameWidth(int frame) {
        return frames[frame].getBounds().width;
    }

    public final int getFrameHeight(int frame) {
        return frames[frame].getBounds().height;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // Shows the next frame
    public final void update() {
        // Wraps around: with 4 frames, frame 3 goes back to 0.
        frame = (frame + 1) % frames.length;
    }

    public final void draw(Painter g) {
        drawFrame(g, x, y, frame);
    }
}
