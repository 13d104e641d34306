/*
 * Player operations that SoundManager uses, including loop and state control.
 */
package unnamed;

public interface SoundPlayer {
	Sound getControl(String controlType);

	void prefetch();

	void rewind();

	void start();

	void stop();

	int getState();

	void setLoopCount(int count);
}
