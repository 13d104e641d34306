package unnamed;

public final class AttackBox {

	/**
	 * 0 is for attack box then will be 1 if the box represent an actor collision
	 * box.
	 */
	byte type;

	/**
	 * The collision box bounds.
	 */
	Rect bounds;

	/**
	 * Creates an attack box with the given bounds. The type is always stored
	 * as 0 (attack).
	 */
	public AttackBox(Rect bounds, byte type) {
		this.bounds = bounds;
		this.type = 0;
	}

	/**
	 * Returns the string representation.
	 */
	public final String toString() {
		String typeName = (type == 1) ? "Collision" : "Attack";
		return (typeName + "[" + bounds.x + ", " + bounds.y + ", " + bounds.width + ", "
				+ bounds.height + "]");
	}

	/**
	 * Returns true if this AttackBox overlaps with another.
	 */
	public final boolean overlaps(int collX, int collY, AttackBox attackBox2, int attackX2,
			int attackY2) {

		if (maxY(collY) < attackBox2.minY(attackY2)) {
			return false;
		}

		if (minY(collY) > attackBox2.maxY(attackY2)) {
			return false;
		}

		if (maxX(collX) < attackBox2.minX(attackX2)) {
			return false;
		}

		if (minX(collX) > attackBox2.maxX(attackX2)) {
			return false;
		}

		// AttackBoxes overlap each other in the horizontal and vertical axes
		return true;
	}

	/**
	 * Returns the smallest x coordinate of the box at the given position.
	 */
	private int minX(int positionX) {
		return positionX + bounds.x;
	}

	/**
	 * Returns the greatest x coordinate of the box at the given position.
	 */
	private int maxX(int positionX) {
		return positionX + bounds.x + bounds.width;
	}

	/**
	 * Returns the smallest y coordinate of the box at the given position.
	 */
	private int minY(int positionY) {
		return positionY + bounds.y;
	}

	/**
	 * Returns the greatest y coordinate of the box at the given position.
	 */
	private int maxY(int positionY) {
		return positionY + bounds.y + bounds.height;
	}
}
