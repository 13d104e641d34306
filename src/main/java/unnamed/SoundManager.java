/*
 * Wraps one SoundPlayer built from a resource as MIDI. The static current field tracks the track
 * that is playing. The enabled flag is mirrored in PrefsStore under "EXTSOUND". play() stops the
 * current track, rewinds, sets the loop count when this track becomes current, and starts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Player;

public final class SoundManager {

	private static boolean enabled = true;
	private static SoundManager current;
	private String mimeType;

	private int loops = 1;
	private SoundPlayer player;

	private SoundManager() {
	}

	public static SoundManager create(String fileName) throws IOException, MediaError {
		SoundManager track = new SoundManager();

		byte[] musicBin = null;
		ResourceLoader2 loader = ResourceLoader2.getInstance();
		ByteArrayInputStream bais = null;
		// If readBytes returns null, the stream stays null and is passed to the factory as is.
		if ((musicBin = loader.readBytes(fileName)) != null) {
			bais = new ByteArrayInputStream(musicBin);
		}
		track.player = MediaFactory.createPlayer(bais, "audio/midi");
		track.player.prefetch();
		track.mimeType = "audio/midi";
		return track;
	}

	public static boolean isEnabled() {
		// Refreshes the flag from the stored preference, with the in-memory value as the default.
		enabled = PrefsStore.getInstance().getBoolean("EXTSOUND", enabled);
		return enabled;
	}

	public static void setEnabled(boolean newValue) {
		if (current != null) {
			// Stops before the flag changes, because stop() returns early once sounds are
			// disabled.
			if (newValue == false) {
				try {
					current.stop();
				}
				catch (Exception any) {
				}
			} else {
				// Set to true before play(), since play() returns at once when sounds are
				// disabled.
				enabled = true;
				current.play();
			}
		}
		enabled = newValue;
		// Stored in memory only. PrefsStore.save() must run for it to persist.
		PrefsStore.getInstance().putBoolean(enabled, "EXTSOUND");
	}

	public final void setLoops(int loops) {
		this.loops = loops;
	}

	public final void play() {
		if (!enabled) {
			return;
		}
		try {
			if (current != null) {
				// A successful stop() also clears current, so the else branch then runs.
				current.stop();
			}

			if (current == this) {
				if (player.getState() == Player.UNREALIZED) {
					player.prefetch();
				}
				player.rewind();
			} else {
				if (mimeType.equals("audio/midi")) {
					player.rewind();
				} else if (mimeType.equals("audio/amr")) {
					player.rewind();
				}

				current = this;
				player.setLoopCount(loops);

			}

			player.start();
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
				player.stop();
				// MIDI is prefetched again after stopping so it is ready to restart.
				player.prefetch();
			} else if (mimeType.equals("audio/amr")) {
				player.stop();
			}

			current = null;

		}
		catch (Exception any) {
		}
	}

	public final Sound getControl(String controlType) {
		return player.getControl(controlType);
	}
}
