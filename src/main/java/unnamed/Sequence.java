package unnamed;

/** A level control: setLevel sets the level, getLevel reads it. */
public interface Sequence extends Sound {
    /**
     * Callers here ignore the value setLevel returns.
     */
    int setLevel(int level);

    int getLevel();
}
