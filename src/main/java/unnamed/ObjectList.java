package unnamed;

/** A fixed pool over its items: items[0..size-1] are the live ones. */
public final class ObjectList {
    public Object[] items;
    public int size;
    public int cursor;

    public ObjectList(Object[] items) {
        this.items = items;
    }

    // Brings the next free item to life; null when all are live
    public final Object next() {
        if (size == items.length) {
            return null;
        }
        return items[size++];
    }

    // Takes out the item the backwards walk items[cursor--] has just passed
    public final void removeCurrent() {
        int index = cursor + 1;
        Object removed = items[index];
        size--;
        items[index] = items[size];
        items[size] = removed;
    }
}
