package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class SoundManager {

	private static boolean enabled = true;
	private static SoundManager current;
	private String mimeType;

	private int volume = 1;
	private SoundPlayer player;

	private SoundManager() {
	}

	public static SoundManager create(String fileName) throws IOException, MediaError {
		SoundManager track = new SoundManager();

		byte[] musicBin = null;
		ResourceLoader2 loader = ResourceLoader2.getInstance();
		ByteArrayInputStream bais = null;
		if ((musicBin = loader.readBytes(fileName)) != null) {
			bais = new ByteArrayInputStream(musicBin);
		}
		track.player = MediaFactory.createPlayer(bais, "audio/midi");
		track.player.play();
		track.mimeType = "audio/midi";
		return track;
	}

	public static boolean isEnabled() {
		enabled = PrefsStore.getInstance().getBoolean("EXTSOUND", enabled);
		return enabled;
	}

	public static void setEnabled(boolean newValue) {
		if (current != null) {
			if (newValue == false) {
				try {
					current.stop();
				}
				catch (Exception any) {
				}
			} else {
				current.play();
			}
		}
		enabled = newValue;
		PrefsStore.getInstance().putBoolean(enabled, "EXTSOUND");
	}

	public final void setLoops(int vol) {
		volume = vol;
	}

	public final void play() {
		if (!enabled) {
			return;
		}
		SoundManager t = this;
		try {
			if (current != null) {
				current.stop();
			}

			if (current == t) {
				if (t.player.getStatus() == 100) {
					t.player.play();
				}
				t.player.stop();
			} else {
				if (t.mimeType.equals("audio/midi")) {
					t.player.stop();
				} else if (t.mimeType.equals("audio/amr")) {
					t.player.stop();
				}

				current = t;
				t.player.setLoops(volume);

			}

			t.player.pause();
		}
		catch (Exception any) {
		}
	}

	public final void stop() throws MediaError {

		if (!enabled) {
			return;
		}

		if (player == null) {
			return;
		}

		try {

			if (mimeType.equals("audio/midi")) {
				player.release();
				player.play();
			} else if (mimeType.equals("audio/amr")) {
				player.release();
			}

			current = null;

		}
		catch (Exception any) {
		}
	}

	public final Sound getControl(String sound) {
		return player.open(sound);
	}
}
