/*
 * Runs a pool of five ghosts that drift on straight headings, animate and can be stunned.
 * placeRandomly puts one just inside a random screen edge, animate steps its frame and stun cycle,
 * and tick rerolls headings while the shared turnTimer is 0. updateCollisions tests the ship's and
 * each Spark's hit cells against unstunned ghosts through collides.
 */
package unnamed;

import arcade.asterock.Main;

public final class Ghost
        extends Mover {

    public static ObjectList pool;
    private static final byte maxFrame;
    private static Ghost current;
    private int angle;
    private byte frame;
    static int turnTimer;
    private boolean stunned;
    private int stunTimer;

    static {
        Ghost[] elements = new Ghost[5];
        for (int index = elements.length - 1; index >= 0; index--) {
            elements[index] = new Ghost();
        }

        pool = new ObjectList(elements);
        maxFrame = (byte) (AssetLoader.mineSprite.getFrameCount() - 1);
    }

    private Ghost() {
    }

    public static void placeRandomly(Ghost current) {
        int startTileX = 0;
        int startTileY = 0;
        // Picks an edge: 0 is row 2, 1 is column width-2, 2 is row height-2 and 3 is column 2,
        // with the other coordinate random along that edge.
        switch (Math.abs(Main.random.nextInt()) % 4) {
            case 0:
                startTileY = 2;
                startTileX = Math.abs(Main.random.nextInt()) % Display2.getWidth();
                break;
            case 1:
                startTileX = Display2.getWidth() - 2;
                startTileY = Math.abs(Main.random.nextInt()) % Display2.getHeight();
                break;
            case 2:
                startTileX = Math.abs(Main.random.nextInt()) % Display2.getWidth();
                startTileY = Display2.getHeight() - 2;
                break;
            case 3:
                startTileX = 2;
                startTileY = Math.abs(Main.random.nextInt()) % Display2.getHeight();
                break;
        }

        // The heading indexes COS_TABLE and SIN_TABLE, and the shift doubles the table values to
        // set the speed.
        int angle = Math.abs(Main.random.nextInt()) % 36;
        current.stunned = false;
        current.frame = 0;
        current.setTile(startTileX, startTileY);
        current.angle = angle;
        current.setVelocity(COS_TABLE[angle] << 1, SIN_TABLE[angle] << 1);
    }

    public static void renderAll(Painter g) {
        for (int index = 0; index < pool.size; index++) {
            Ghost current = (Ghost) pool.items[index];
            AssetLoader.mineSprite.drawFrame(g, current.tileX, current.tileY, current.frame);
        }
    }

    public static void animate(Ghost current) {
        if (current.frame < maxFrame) {
            current.frame++;
        } else {
            current.frame = 0;
        }
        // Stun clears on a fixed cycle rather than per hit: the timer counts from 10 down to 0,
        // and the next call clears stunned and restarts it at 10, so a stun lasts at most 11
        // calls.
        if (current.stunTimer > 0) {
            current.stunTimer--;
        }
        else if (current.stunTimer == 0) {
            current.stunned = false;
            current.stunTimer = 10;
        }
    }

    public final void tick() {
        if (turnTimer == 0) {
            angle = Math.abs(Main.random.nextInt()) % 36;
            setVelocity(COS_TABLE[angle] << 1, SIN_TABLE[angle] << 1);
            turnTimer = 30;
        }
    }

    /**
     * Scans the pool from the top down and returns true on the first unstunned ghost whose first
     * cell of its current frame overlaps the given box at (x, y); current then holds that ghost
     * and pool.cursor sits one below its slot.
     */
    private static boolean collides(AttackBox bounds, int x, int y) {
        Ghost mine;
        pool.cursor = pool.size - 1;
        while (pool.cursor >= 0) {
            current = mine = (Ghost) pool.items[pool.cursor--];
            Area frame = AssetLoader.mineFrames[mine.frame];
            AttackBox mineBounds = frame.getCell(0);
            if (!mine.stunned
                    && mineBounds.overlaps(mine.tileX, mine.tileY, bounds, x, y)) {
                return true;
            }
        }
        return false;
    }

    public static void updateCollisions() {
        AttackBox shipBounds;

        Actor player = Actor.getInstance();
        Area shipFrame = AssetLoader.shipFrames[player.angle + player.thrustFrame];
        int index = 0;
        while (index < shipFrame.size()) {
            shipBounds = shipFrame.getCell(index);
            if (collides(shipBounds, player.tileX, player.tileY)) {
                // A hit costs 2 damage, reverses both velocities and the power, and stuns the
                // ghost so later cells in this loop skip it.
                GameHud.addDamage(2);
                GameHud.applyDamage();
                player.deltaX = -player.deltaX;
                player.deltaY = -player.deltaY;
                current.deltaX = -current.deltaX;
                current.deltaY = -current.deltaY;
                current.stunned = true;
                player.power = -player.power;
            }
            index++;
        }

        Area bulletFrame;

        ObjectList protons = Spark.POOL;
        for (int j = 0; j < protons.size; j++) {
            Spark proton = (Spark) protons.items[j];
            bulletFrame = AssetLoader.projectileFrames[proton.angle];
            int k = 0;
            while (k < bulletFrame.size()) {
                shipBounds = bulletFrame.getCell(k);
                if (collides(shipBounds, proton.tileX, proton.tileY)) {
                    GameHud.points += GameHud.asteroidPoints[2];
                    // Cursor j - 1 marks slot j as the current item, matching how the descending
                    // loops leave cursor after reading.
                    protons.cursor = j - 1;
                    protons.removeCurrent();
                    j--; // the last projectile has moved into slot j

                    // collides left pool.cursor just below the hit ghost, so this removes that
                    // ghost; current still refers to it for the effects below.
                    pool.removeCurrent();

                    Particle boom;
                    if ((boom = (Particle) Particle.pool.next()) != null) {
                        boom.spawn(current.tileX, current.tileY, 2);
                    }
                    Explosion explode;
                    // An Explosion is spawned only while none is active, whereas the large
                    // particle is spawned whenever the pool yields one.
                    if (Explosion.POOL.size == 0
                            && (explode = (Explosion) Explosion.POOL.next()) != null) {
                        explode.spawn(current.tileX, current.tileY, current.angle);
                    }
                    // One hit ends this projectile's cell checks; the j decrement above makes the
                    // outer loop revisit slot j.
                    break;
                }
                k++;
            }
        }
    }
}
