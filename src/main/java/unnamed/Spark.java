/*
 * Pools fifty movers that each keep an angle; place launches one from a tile, and renderAll draws
 * every active one using its angle as the sprite frame.
 */
package unnamed;

public final class Spark extends Mover
{ 
    public static ObjectList POOL;

    public int angle;

    static
    {
        Spark[] pieces = new Spark[50];
        for (int i=pieces.length; --i>=0;)
            pieces[i] = new Spark();
        POOL = new ObjectList(pieces);
    }

    public final void place(int tileX, int tileY, int angle, int velX, int velY)
    {
        // Wraps by one turn of 36 steps: 37 becomes 1 and -1 becomes 35.
        if (angle>35)
            angle -= 36;
        else if (angle<0)
            angle += 36;
        setTile(tileX, tileY);
        // The passed velocity is added on top of the scaled direction.
        setVelocity((COS_TABLE[angle]<<4) + velX,(SIN_TABLE[angle]<<4) + velY);
        this.angle = angle;
    }

    /**
     * Paints the projectiles in flight.
     */
    public static final void renderAll(Painter painter)
    {
        painter.setColor(0xFFFFFF);
        for (int i=0; i<POOL.size; i++)
        {
            Spark item = (Spark)POOL.items[i];
            AssetLoader.projectileSprite.drawFrame(painter, item.tileX, item.tileY, item.angle);
        }
    }
}
