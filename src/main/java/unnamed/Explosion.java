/*
 * Keeps a fixed pool of five movers that drift from a spawn tile, share one animation timer, and
 * raise the actor's health when they touch it. tick advances the shared frame and renderAll draws
 * each active pool item at that frame. update tests every cell of the actor's current collision
 * area against each item; a hit removes the item, raises health and shows a notice.
 */
package unnamed;

public final class Explosion extends Mover
{
    public static ObjectList POOL;
    /**
     * Shared by every pool item, so spawning any one restarts the animation of all.
     */
    private static int timer;

    static
    {
        Explosion[] explosions = new Explosion[5];
        for (int i=explosions.length; --i>=0;)
            explosions[i] = new Explosion();
        POOL = new ObjectList(explosions);
    }

    public final void spawn(int tx, int ty, int angle)
    {
        timer = 0;
        setTile(tx, ty);
        // The angle indexes the trig tables directly, with no wrapping, and the table values are
        // doubled.
        setVelocity(COS_TABLE[angle]<<1, SIN_TABLE[angle]<<1);
    }

    public static void tick()
    {
        // Counts 0..35 and then wraps, giving 36 frames; healthFrames needs an entry for each of
        // them.
        if(timer<35)
            ++timer;
        else
            timer=0;
    }
    public static void renderAll(Painter painter)
    {
        for (int i=0; i<POOL.size; i++)
        {
            Explosion explosion = (Explosion)POOL.items[i];
            AssetLoader.healthSprite.drawFrame(painter, explosion.tileX, explosion.tileY, timer);
        }
    }

    public static void update()
    {
        Actor actor = Actor.getInstance();   
        // The collision frame is the actor's angle offset by its thrust frame.
        Area actorArea = AssetLoader.shipFrames[actor.angle+actor.thrustFrame];
        for (int i=0; i<actorArea.size(); ++i)
        {
            AttackBox areaBox = actorArea.getCell(i);
            int actorX = actor.tileX;
            int actorY = actor.tileY;
            boolean collided = false;
            // Walk the pool backwards; the cursor is left just before the hit item.
            POOL.cursor = POOL.size - 1;
            while (POOL.cursor>=0)
            {
                Explosion explosion = (Explosion)POOL.items[POOL.cursor--];
                // Every item uses the first cell of the same frame as its box, because the timer
                // is shared.
                Area explosionArea = AssetLoader.healthFrames[timer];
                AttackBox explosionBox = explosionArea.getCell(0);
                if(explosionBox.overlaps(explosion.tileX, explosion.tileY, areaBox, actorX, actorY))
                {
                    collided = true;
                    break;
                }
            }
            if(collided)
            {
                // Removes the touched item using the position the scan left in the cursor, so at
                // most one item is collected per actor cell.
                POOL.removeCurrent();
                GameHud.increaseHealth();
                Notice explosionText = (Notice)Notice.pool.next();
                // The notice is skipped when the Notice pool's next() returns null.
                if (explosionText!=null)
                    explosionText.show(actor.tileX, actor.tileY, (byte)0);
            }
        }
    }
}
