/*
 * Moves an object in fixed-point units of 1000 per tile and wraps it to the opposite side when it
 * reaches a border of the Display2 grid. When the object passed to move is a Spark, a wrap also
 * calls Spark.POOL.removeCurrent().
 */
package unnamed;

public class Mover {

	/**
	 * Current position.
	 */
	public int tileX;
	public int tileY;

	public int pixelX;
	public int pixelY;

	/**
	 * Velocity.
	 */
	public int deltaX;
	public int deltaY;

	/**
	 * Cosine and sine scaled by 1000 at 10-degree steps, 36 entries each.
	 */
	public static final int[] COS_TABLE = { 1000, 984, 939, 866, 766, 642,
			500, 342, 173, 0, -173, -342, -500, -642, -766, -866, -939, -984,
			-1000, -984, -939, -866, -766, -642, -500, -342, -173, 0, 173, 342,
			500, 642, 766, 866, 939, 984 };

	public static final int[] SIN_TABLE = { 0, 173, 342, 500, 642, 766, 866,
			939, 984, 1000, 984, 939, 866, 766, 642, 500, 342, 173, 0, -173,
			-342, -500, -642, -766, -866, -939, -984, -1000, -984, -939, -866,
			-766, -642, -500, -342, -173 };

	public final void setTile(int tileX, int tileY) {
		this.tileX = tileX;
		this.tileY = tileY;

		// Snaps the pixel position to the tile's corner, e.g. tile 3 gives 3000.
		this.pixelX = tileX * 1000;
		this.pixelY = tileY * 1000;
	}

	public final void setVelocity(int deltaX, int deltaY) {
		this.deltaX = deltaX;
		this.deltaY = deltaY;
	}

	public final void move(Object probe) {
		this.pixelX += this.deltaX;
		this.pixelY += this.deltaY;

		// Integer division truncates toward zero, so pixel -500 gives tile 0, which the border
		// check below catches.
		this.tileX = this.pixelX / 1000;
		this.tileY = this.pixelY / 1000;

		// Only one axis wraps per call because of the else-if chain, and the object lands one tile
		// inside the opposite edge.
		if (this.tileX <= 0) {
			if (probe instanceof Spark) {
				Spark.POOL.removeCurrent();
			}
			setTile(Display2.getWidth() - 2, this.tileY);
		} else if (this.tileX >= (Display2.getWidth() - 1)) {
			if (probe instanceof Spark) {
				Spark.POOL.removeCurrent();
			}
			setTile(1, this.tileY);
		} else if (this.tileY <= 0) {
			if (probe instanceof Spark) {
				Spark.POOL.removeCurrent();
			}
			setTile(this.tileX, Display2.getHeight() - 2);
		} else if (this.tileY >= (Display2.getHeight() - 1)) {
			if (probe instanceof Spark) {
				Spark.POOL.removeCurrent();
			}
			setTile(this.tileX, 1);
		}
	}
}
