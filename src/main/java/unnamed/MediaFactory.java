/*
 * Turns a stream and a name into a SoundPlayer2 through the MIDP Manager, rethrowing
 * MediaException as MediaError with the same message; IOException passes through.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class MediaFactory {

	private MediaFactory() {}

	public static SoundPlayer createPlayer(InputStream stream, String name) throws IOException, MediaError
	{
		try {
			return new SoundPlayer2(Manager.createPlayer(stream,name));
		} catch (MediaException e) {
			throw new MediaError(e.getMessage());
		}
	}
}
