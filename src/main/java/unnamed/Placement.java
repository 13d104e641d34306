package unnamed;

final class Placement {
    /** ordinal */
    public int frameIndex;
    /** x-axis pixel offset */
    public int offsetX = 0;
    /** y-axis pixel offset */
    public int offsetY = 0;
    Placement(Sprite parent) {
    }
}
