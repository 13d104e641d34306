/*
 * A MediaException subtype that can be created with or without a message.
 */
package unnamed;

import javax.microedition.media.MediaException;

public final class MediaError 
        extends MediaException {

    public MediaError() {
    }
    public MediaError(String string) {
        super(string);
    }

}
