/*
 * Static screen centre, half the size given to setSize, plus the two music players.
 */
package unnamed;

public abstract class Viewport {
	public static int centerX, centerY;
	public static SoundManager menuMusic, gameMusic;

	public static void setSize(int width, int height) {
		centerX = width >> 1;
		centerY = height >> 1;
	}
}
