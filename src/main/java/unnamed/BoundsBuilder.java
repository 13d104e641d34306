package unnamed;

final class BoundsBuilder {
    public Placement[] placements;
    private Rect bounds;
    private int[] xs;
    private int[] ys;
    private final Sprite owner;

    BoundsBuilder(Sprite on) {
        super();
        this.owner = on;
    }

    public final Rect getBounds() {
        int minX;
        int minY;
        int maxX;
        int maxY;
        Placement cursor;
        Rect cursorBounds;
        int length;

        if (bounds == null) {
            this.xs = new int[placements.length << 1];
            this.ys = new int[placements.length << 1];
            for (int index = 0; index < placements.length << 1; index += 2) {
                cursor = placements[index / 2];
                cursorBounds = Sprite.getFrameBounds(owner)[cursor.frameIndex];
                this.xs[index] = cursor.offsetX;
                this.xs[index + 1] = cursor.offsetX + cursorBounds.width;
                this.ys[index] = cursor.offsetY;
                this.ys[index + 1] = cursor.offsetY + cursorBounds.height;
            }
            int[] xInts = this.xs;
            int[] yInts = this.ys;
            int length1 = this.xs.length;

            length = length1;
            int[] yInts1 = yInts;
            int[] xInts1 = xInts;
            BoundsBuilder currentBoundRender = this;
            minX = Integer.MAX_VALUE;
            minY = Integer.MAX_VALUE;
            maxX = Integer.MIN_VALUE;
            maxY = Integer.MIN_VALUE;
            for (int index = 0; index < length; index++) {
                int x = xInts1[index];
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                int y = yInts1[index];
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
            currentBoundRender.bounds = new Rect(minX, minY, maxX - minX, maxY - minY);
        }
        return bounds;
    }
}
