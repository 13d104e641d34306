package unnamed;

/**
 * One module of a sprite, placed at a pixel offset from the sprite origin.
 */
final class Placement {
    /** index of the module drawn */
    public int moduleIndex;
    /** x-axis pixel offset */
    public int offsetX = 0;
    /** y-axis pixel offset */
    public int offsetY = 0;
    Placement(Sprite parent) {
    }
}
