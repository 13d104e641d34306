/*
 * Pool of 16 rotating rocks of three sizes that drift, collide with the ship and with Spark
 * projectiles, and split when hit. init sets position, a random spin frame and a velocity scaled
 * by the level. step advances one rock's spin and hit cooldown. update runs collisions: bounceOff
 * scans the pool and leaves the matched rock in the static current for update to act on. A ship
 * hit applies damage and reverses both velocities. A projectile hit removes both objects, adds
 * points, spawns a Particle and splits the rock into two of the next smaller kind. render draws
 * each live rock with the sprite for its kind.
 */
package unnamed;

import arcade.asterock.Main;

public final class Shot extends Mover {
	// spin direction (1 or -1)
	private int spinDirection;
	// current frame
	private int frame = 0;
	private Area[] frames;
	private int kind;
	private boolean hit;
	private int cooldown;
	private static Shot current;
	public static ObjectList pool;
	/**
	 * Spawns a large rock (kind 2) 2 pixels inside a random screen edge, heading at one of 36
	 * angles.
	 */
	public static void randomizePosition(Shot asteroid) {
		int x = 0;
		int y = 0;
		int side = Math.abs(Main.random.nextInt()) % 4;
		switch (side) {
			case 0 : // top
				x = Math.abs(Main.random.nextInt()) % Display2.getWidth();
				y = 2;
				break;
			case 1 : // right
				x = Display2.getWidth() - 2;
				y = Math.abs(Main.random.nextInt()) % Display2.getHeight();
				break;
			case 2 : // bottom
				x = Math.abs(Main.random.nextInt()) % Display2.getWidth();
				y = Display2.getHeight() - 2;
				break;
			case 3 : // left
				x = 2;
				y = Math.abs(Main.random.nextInt()) % Display2.getHeight();
				break;
			default :
				break;
		}
		int angle = Math.abs(Main.random.nextInt()) % 36;
		asteroid.init(x, y, angle, 2);
	}

	public static void step(Shot shot) {
		// frame and hit delay
		if (shot.spinDirection == 1) {
			// Frames run 0..23 and wrap in the spin direction, e.g. 23 → 0 when spinning forward.
			if (shot.frame < 23) {
				shot.frame++;
			} else {
				shot.frame = 0;
			}
		} else if (shot.spinDirection == -1) {
			if (shot.frame > 0) {
				shot.frame--;
			} else {
				shot.frame = 23;
			}
		}
		// The cooldown counts 15 down to 0, then the next call clears hit and restarts it. So hit
		// is cleared once every 16 calls, whenever it was set.
		if (shot.cooldown > 0) {
			shot.cooldown--;
		} else if (shot.cooldown == 0) {
			shot.hit = false;
			shot.cooldown = 15;
		}
	}

	private static boolean bounceOff(AttackBox attackBox, int tileX, int tileY) {
		// The cursor is decremented right after reading, so on a match it is left one below that
		// rock's index, the value update relies on before pool.removeCurrent().
		for (pool.cursor = pool.size - 1; pool.cursor >= 0;) {
			Shot shot = (Shot) pool.items[pool.cursor--];
			current = shot;
			final Area shotArea = shot.frames[shot.frame];
			// Only the first cell of the rock's current frame is tested, and rocks still marked
			// hit are skipped.
			AttackBox shotAttackBox = shotArea.getCell(0);
			if (shot.hit == false
					&& shotAttackBox.overlaps(shot.tileX, shot.tileY,
							attackBox, tileX, tileY)) {
				// reverse the spin
				if (shot.spinDirection == 1) {
					shot.spinDirection = -1;
				} else {
					shot.spinDirection = 1;
				}
				return true;
			}
		}
		return false;
	}

	public static void update() {
		Actor actor = Actor.getInstance();
		// The ship's collision frame is chosen by angle plus thrust frame, and each of its cells
		// is tested against the rocks.
		Area area = AssetLoader.shipFrames[actor.angle
				+ actor.thrustFrame];
		for (int i = 0; i < area.size(); i++) {
			AttackBox attackBox = area.getCell(i);
			if (bounceOff(attackBox, actor.tileX, actor.tileY)) { // the ship
				GameHud.addDamage(Shot.current.kind);
				GameHud.applyDamage();
				// both bounce back
				actor.deltaX = -actor.deltaX;
				actor.deltaY = -actor.deltaY;
				actor.power = -actor.power;
				Shot.current.deltaX = -Shot.current.deltaX;
				Shot.current.deltaY = -Shot.current.deltaY;
				Shot.current.hit = true;
				// Returning here skips the projectile checks for this call.
				return;
			}
		}
		ObjectList spark = Spark.POOL;
		for (int j = 0; j < spark.size; j++) {
			Spark projectile = (Spark) spark.items[j];
			Area projectileArea = AssetLoader.projectileFrames[projectile.angle];
			for (int k = 0; k < projectileArea.size(); k++) {
				AttackBox attackBox = projectileArea.getCell(k);
				if (bounceOff(attackBox, projectile.tileX, projectile.tileY)) {// a projectile
					// Cursor is set one below j, the same convention bounceOff leaves on the rock
					// pool.
					spark.cursor = j - 1;
					spark.removeCurrent();
					j--; // the last projectile has moved into slot j
					GameHud.points = GameHud.points + GameHud.asteroidPoints[current.kind];
					pool.removeCurrent();

					// the explosion
					Particle kaboom = (Particle) Particle.pool
							.next();
					if (kaboom != null) {
						kaboom.spawn(current.tileX, current.tileY,
								current.kind);
					}

					// Only kinds 1 and 2 split; each half gets a random angle 0..34 and the next
					// smaller kind.
					if (current.kind > 0) {
						final byte kind = (byte) (current.kind - 1);
						final int firstAngle = Math.abs(Main.random.nextInt()) % 35;
						final int secondAngle = Math.abs(Main.random.nextInt()) % 35;
						Shot first = (Shot) pool
								.next();
						if (first != null) {
							first.init(current.tileX,
									current.tileY, firstAngle,
									kind);
						}
						Shot second = (Shot) pool
								.next();
						if (second != null) {
							second.init(current.tileX,
									current.tileY, secondAngle,
									kind);
							current.kind = kind;
						}
					}
					// The projectile is gone, so its remaining cells are not tested.
					break;
				}
			}
		}
	}

	private void init(final int x, final int y, final int angle,
			final int kind) {
		spinDirection = 1;
		hit = false;
		frame = Math.abs(Main.random.nextInt()) % 24;
		this.kind = kind;
		setTile(x, y);
		// Velocity is the trig table entry times level+1, e.g. level 1 doubles it.
		setVelocity(
				(COS_TABLE[angle] * (1 + GameController
						.getInstance().level)),
				(SIN_TABLE[angle] * (1 + GameController
						.getInstance().level)));
		switch (this.kind) {
			case 0 :
				this.frames = AssetLoader.asteroidSmallFrames;
				// Small and medium rocks then move twice as fast again; large keep the base speed.
				this.setVelocity(deltaX << 1, deltaY << 1);
				return;
			case 1 :
				this.frames = AssetLoader.asteroidMediumFrames;
				this.setVelocity(deltaX << 1, deltaY << 1);
				return;
			case 2 :
				this.frames = AssetLoader.asteroidLargeFrames;
				return;
		}
	}

	public static void render(Painter painter) {
		// Each live rock is drawn at its current spin frame using the sprite for its kind; other
		// kind values draw nothing.
		painter.setColor(0);
		for (int i = 0; i < pool.size; i++) {
			final Shot shot = (Shot) pool.items[i];
			switch (shot.kind) {
				case 0 :
					AssetLoader.asteroidSmallSprite.drawFrame(painter,
							shot.tileX,
							shot.tileY,
							shot.frame);
					break;
				case 1 :
					AssetLoader.asteroidMediumSprite.drawFrame(painter,
							shot.tileX,
							shot.tileY,
							shot.frame);
					break;
				case 2 :
					AssetLoader.asteroidLargeSprite.drawFrame(painter,
							shot.tileX,
							shot.tileY,
							shot.frame);
					break;
				default :
					break;
			}
		}
	}

	static {
		// All 16 instances are created up front; init and pool.next() reuse them.
		Shot[] shots = new Shot[16];
		for (int i = shots.length - 1; i >= 0; i--) {
			shots[i] = new Shot();
		}
		pool = new ObjectList(shots);
	}
}
