/*
 * Wraps one MMAPI Player for SoundPlayer. Each call that can throw MediaException catches and
 * prints it, so callers never handle it. getControl wraps a volume or tone control in the game's
 * adapters and gives null for anything else.
 */
package unnamed;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;

/** SoundPlayer over an MMAPI Player, in the order SoundManager calls it. */
final class SoundPlayer2 implements SoundPlayer {
    private final Player player;

    SoundPlayer2(Player player) {
        this.player = player;
    }

    public final Sound getControl(String controlType) {
        // A missing control is null, so both instanceof tests fail and null is returned.
        Control control = player.getControl(controlType);
        if (control instanceof VolumeControl) {
            return VolumeControlAdapter.wrap((VolumeControl) control);
        }
        if (control instanceof ToneControl) {
            return ToneControlAdapter.wrap((ToneControl) control);
        }
        return null;
    }

    // realizes and prefetches
    public final void prefetch() {
        try {
            player.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    // stops and rewinds, ready for setLoopCount
    public final void rewind() {
        // If stop throws, setMediaTime is skipped and the position stays where it was.
        try {
            player.stop();
            player.setMediaTime(0);
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    // starts the music
    public final void start() {
        try {
            player.start();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    // stops the music
    public final void stop() {
        try {
            player.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final int getState() {
        return player.getState();
    }

    /**
     * MMAPI rejects setLoopCount on a started player, which is why rewind stops the player first;
     * -1 loops forever.
     */
    public final void setLoopCount(int count) {
        player.setLoopCount(count);
    }
}
