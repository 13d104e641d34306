package unnamed;

/** A level control: valueAt sets the level, count reads it. */
public interface Sequence extends Sound {
    int valueAt(int level);

    int count();
}
