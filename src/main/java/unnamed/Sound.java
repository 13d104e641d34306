package unnamed;

/** A control of a player, as SoundPlayer.open hands it back. */
public interface Sound {
}
