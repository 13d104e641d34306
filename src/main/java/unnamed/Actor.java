/*
 * Holds the single player ship: its position, heading, thrust power and velocity, and it launches
 * its shots. reset must run before draw or fire, because it creates the offset arrays and centres
 * the ship. boost, turn and cooldown each rebuild deltaX and deltaY as the table value at the
 * current heading times power, so a turn carries the current speed into the new direction.
 */
package unnamed;

public final class Actor extends Mover {

	private static Actor instance = null;

	public static Actor getInstance() {
		if (instance == null) {
			instance = new Actor();
		}
		return instance;
	}

	// throttles the speed decay in cooldown()
	int moveTimer;
	// actor fire timer
	static int fireTimer;
	// extra sprite frame offset while boosting
	int thrustFrame;
	// sprite frame of the current heading
	int angle;
	// Additional offsets
	private int[] offsetX, offsetY;
	// Additional offset scale
	private static int scale;
	// Player ship heading (0..35)
	private int heading;
	// Player ship speed up power
	public int power;
	// fire mode; 2 fires three shots
	byte mode;

	private Actor() {
	}

	public final void reset() {
		// Half the width of sprite frame 18 is the distance from the ship centre at which shots
		// appear.
		scale = AssetLoader.shipSprite.getFrameWidth(18) >> 1;
		angle = 0;
		power = 0;
		tileX = Viewport.centerX;
		tileY = Viewport.centerY;
		deltaX = 0;
		deltaY = 0;
		heading = 0;
		// Position is also kept at 1000 times the tile coordinate.
		pixelX = tileX * 1000;
		pixelY = tileY * 1000;
		offsetX = new int[36];
		offsetY = new int[36];
	}

	public final void draw(Painter g) {
		AssetLoader.shipSprite.drawFrame(g, tileX, tileY, angle + thrustFrame);
		// Offsets are refilled on every draw; until the first draw after reset they are all zero,
		// so shots fired before then start at the ship centre.
		for (int i = 0; i < offsetX.length; i++) {
			offsetX[i] = scale * COS_TABLE[i] / 1000;
			offsetY[i] = scale * SIN_TABLE[i] / 1000;
		}
	}

	public final void boost() {
		thrustFrame = 1;
		if (power < 5) {
			power++;
		}
		// The new velocity is applied only if its magnitude stays under 6000 (6000 squared is
		// 36000000); otherwise the old velocity is kept even though power has risen, up to its cap
		// of 5.
		int tdeltaX = COS_TABLE[heading] * power;
		int tdeltaY = SIN_TABLE[heading] * power;
		// esitmating speed
		if (tdeltaX * tdeltaX + tdeltaY * tdeltaY < 36000000) {
			deltaX = tdeltaX;
			deltaY = tdeltaY;
		}
	}

	public final void cooldown() {
		// Decay runs only when moveTimer is zero and then sets it to 10, so power drops by at most
		// one step per timer cycle.
		if (moveTimer == 0) {
			if (power > 0) {
				power--;
			}
			deltaX = COS_TABLE[heading] * power;
			deltaY = SIN_TABLE[heading] * power;
			moveTimer = 10;
		}
	}

	public final void turn(int turnR) {
		angle += turnR * 2;
		heading += turnR;
		// Wrapping corrects by one revolution only, so turnR must lie within -36..36. Example:
		// heading 35 with turnR 1 becomes 36, then 0, while angle gains 2 and then loses 72.
		if (heading > 35) {
			heading -= 36;
			angle -= 72;
		} else if (heading < 0) {
			heading += 36;
			angle += 72;
		}
		int tdeltaX = COS_TABLE[heading] * power;
		int tdeltaY = SIN_TABLE[heading] * power;
		// esitmating speed
		if (tdeltaX * tdeltaX + tdeltaY * tdeltaY < 36000000) {
			deltaX = tdeltaX;
			deltaY = tdeltaY;
		}
	}

	public final void fire(ObjectList projectiles) {
		// In mode 2 three projectiles are taken from the list and the side shots use heading minus
		// and plus one; any projectile that comes back null is skipped.
		if (fireTimer == 0) {
			Spark s3 = (Spark) projectiles.next();
			if (mode == 2) {
				Spark s1 = (Spark) projectiles.next();
				Spark s2 = (Spark) projectiles.next();
				if (s1 != null) {
					s1.place(tileX + offsetX[heading], tileY + offsetY[heading]
							, heading - 1, deltaX, deltaY);
				}
				if (s2 != null) {
					s2.place(tileX + offsetX[heading], tileY + offsetY[heading]
							, heading + 1, deltaX, deltaY);
				}
			}
			if (s3 != null) {
				s3.place(tileX + offsetX[heading], tileY + offsetY[heading]
						, heading, deltaX, deltaY);
			}
			fireTimer = Bullet.fireDelay;
		}
	}
}
