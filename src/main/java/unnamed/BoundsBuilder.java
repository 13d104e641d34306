/*
 * Computes once the smallest Rect enclosing every Placement, each spanning its offset plus the
 * size of the owner's module it indexes; later calls return that cached Rect, so placements must
 * be set before the first call.
 */
package unnamed;

final class BoundsBuilder {
    public Placement[] placements;
    private Rect bounds;
    private int[] xs;
    private int[] ys;
    private final Sprite owner;

    BoundsBuilder(Sprite owner) {
        super();
        this.owner = owner;
    }

    public final Rect getBounds() {
        int minX;
        int minY;
        int maxX;
        int maxY;
        Placement part;
        Rect module;

        if (bounds == null) {
            this.xs = new int[placements.length << 1];
            this.ys = new int[placements.length << 1];
            // Slots 2i and 2i+1 hold placement i's near and far edges; e.g. offset (2,3) with a
            // 10x5 module and offset (-4,0) with a 6x6 module give xs {2,12,-4,2} and ys
            // {3,8,0,6}.
            for (int index = 0; index < placements.length << 1; index += 2) {
                part = placements[index / 2];
                module = Sprite.getModules(owner)[part.moduleIndex];
                this.xs[index] = part.offsetX;
                this.xs[index + 1] = part.offsetX + module.width;
                this.ys[index] = part.offsetY;
                this.ys[index + 1] = part.offsetY + module.height;
            }
            minX = Integer.MAX_VALUE;
            minY = Integer.MAX_VALUE;
            maxX = Integer.MIN_VALUE;
            maxY = Integer.MIN_VALUE;
            for (int index = 0; index < xs.length; index++) {
                int x = xs[index];
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                int y = ys[index];
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
            // Those values span x -4..12 and y 0..8, giving Rect(-4, 0, 16, 8).
            bounds = new Rect(minX, minY, maxX - minX, maxY - minY);
        }
        return bounds;
    }
}
