/*
 * Runs a pool of ten explosion particles in three sizes. spawn sets kind, position and a zero
 * timer. updateAll advances every timer and frees a particle once the timer reaches its kind's
 * frame count. renderAll draws the matching small, medium or large sprite at frame timer.
 */
package unnamed;

public final class Particle {
    public static ObjectList pool;
    private int type;
    
    private int posX, posY;
    private byte timer;
    private static final byte durationType2;
    private static final byte durationType1;
    private static final byte durationType0;

    static {
        Particle[] elements = new Particle[10];
        for (int index = elements.length - 1; index >= 0; index--) {
            elements[index] = new Particle();
        }
        pool = new ObjectList(elements);
        // Durations equal each sprite's frame count, so a sprite with 6 frames is drawn at frames
        // 0 through 5 and the particle is removed on the sixth update.
        durationType2 = (byte) AssetLoader.explosionLargeSprite.getFrameCount();
        durationType1 = (byte) AssetLoader.explosionMediumSprite.getFrameCount();
        durationType0 = (byte) AssetLoader.explosionSmallSprite.getFrameCount();

    }

    public static final void updateAll() {
        // Iterates from the top down so that removing the current particle does not skip an
        // unvisited one.
        pool.cursor = pool.size - 1;
        while (pool.cursor >= 0) {
            Particle current = (Particle) pool.items[pool.cursor--];
            current.timer++;
            switch (current.type) {
                case 0:
                    if (current.timer >= durationType0) {
                        pool.removeCurrent();
                    }
                    break;
                case 1:
                    if (current.timer >= durationType1) {
                        pool.removeCurrent();
                    }
                    break;
                case 2:
                    if (current.timer >= durationType2) {
                        pool.removeCurrent();
                    }
                    break;
            }
        }
    }

    public static void renderAll(Painter g) {
        for (int index = 0; index < pool.size; index++) {
            Particle current;

            current = (Particle) pool.items[index];
            switch (current.type) {
                case 0:
                    AssetLoader.explosionSmallSprite.drawFrame(g, current.posX, current.posY, current.timer);
                    break;
                case 1:
                    AssetLoader.explosionMediumSprite.drawFrame(g, current.posX, current.posY, current.timer);
                    break;
                case 2:
                    AssetLoader.explosionLargeSprite.drawFrame(g, current.posX, current.posY, current.timer);
                    break;
            }
        }
    }

    /**
     * kind must be 0, 1 or 2 (small, medium, large) for the particle to be drawn and later freed.
     */
    public final void spawn(int mX, int mY, int kind) {
        type = kind;
        timer = 0;
        posX = mX;
        posY = mY;
    }
}
