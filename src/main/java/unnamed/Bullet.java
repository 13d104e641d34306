/*
 * Keeps a pool built from five Bullet objects that move at a doubled angle-table velocity and
 * share one animation frame that tick() advances. draw() paints them with the weapon-up sprite,
 * and checkHits() tests them against the player's ship boxes.
 */
package unnamed;

public final class Bullet extends Mover {

	/**
	 * Index of the sprite's last frame. The shared frame counts up to it and then wraps.
	 */
	private static final byte maxFrame;
	private static byte frame;

	public static ObjectList pool;

	public static int fireDelay = 8;

	static {
		Bullet[] items = new Bullet[5];
		for (int i = items.length - 1; i >= 0; --i) {
			items[i] = new Bullet();
		}
		pool = new ObjectList(items);
		maxFrame = (byte) (AssetLoader.weaponUpSprite.getFrameCount() - 1);
	}

	public final void spawn(int x, int y, int angle) {
		frame = 0;

		setTile(x, y);
		// Shifting left by one doubles the table values, so a bullet moves twice the table's unit
		// vector each step.
		setVelocity(COS_TABLE[angle] << 1, SIN_TABLE[angle] << 1);
	}

	/**
	 * Cycles the frame shared by all bullets. A four-frame sprite gives 0, 1, 2, 3, 0.
	 */
	public static void tick() {

		if (frame < maxFrame) {
			++frame;
		} else {
			frame = 0;
		}
	}

	/**
	 * Paints all weapon pick-ups at their current positions.
	 * 
	 * @param painter
	 */
	public static void draw(Painter painter) {

		for (int i = 0; i < pool.size; ++i) {
			Bullet bullet = (Bullet) pool.items[i];
			AssetLoader.weaponUpSprite.drawFrame(painter, bullet.tileX, bullet.tileY, frame);
		}
	}

	public static void checkHits() {
		Actor actor = Actor.getInstance();
		Area playerArea = AssetLoader.shipFrames[actor.angle + actor.thrustFrame];
		for (int i = 0; i < playerArea.size(); i++) {
			AttackBox playerBox = playerArea.getCell(i);
			final int playerX = actor.tileX, playerY = actor.tileY;

			boolean ok = false;
			Bullet p;
			// Scans the pool from its top down, and the post-decrement leaves cursor one below the
			// bullet just read.
			pool.cursor = pool.size - 1;
			while (pool.cursor >= 0) {
				p = (Bullet) pool.items[pool.cursor--];

				// The hit box comes from the shared frame, so it is the same for every bullet.
				Area upArea = AssetLoader.weaponUpFrames[frame];
				AttackBox upBox = upArea.getCell(0);

				if (upBox.overlaps(p.tileX, p.tileY, playerBox, playerX, playerY)) {
					ok = true;
					break;
				}
			}

			if (ok) {
				pool.removeCurrent();

				Notice notice = (Notice) Notice.pool.next();
				if (notice != null) {
					notice.show(playerX, playerY, (byte) 1);
				}

				// NOTE: make more and more hard!!!
				if (fireDelay > 3) {
					// Each hit shortens the delay by one, down to a floor of 3.
					--fireDelay;
				}
			}
		}
	}

	public Bullet() {
	}
}
