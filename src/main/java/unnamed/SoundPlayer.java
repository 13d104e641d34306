package unnamed;

public interface SoundPlayer {
	Sound open(String soundPath);

	void play();

	void stop();

	void pause();

	void release();

	int getStatus();

	void setLoops(int loops);
}
