/*
 * Keeps a pool of ten short-lived on-screen notices. show fills in a message, type and position
 * and restarts the timer. updateAll ages each notice and drops it once timer reaches 16. renderAll
 * draws the type's sprite at frame timer, plus the message at the viewport centre.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Notice extends Mover {
    public static ObjectList pool;
    private byte type;
    private int timer;
    private String message;

    static {
        Notice[] elements = new Notice[10];
        for (int i = elements.length - 1; i >= 0; --i) {
            elements[i] = new Notice();
        }
        pool = new ObjectList(elements);
    }

    public static final void updateAll() {
        // Walking down from the top lets removeCurrent drop the item just read without skipping
        // any not yet visited.
        pool.cursor = pool.size - 1;
        while (pool.cursor >= 0) {
            Notice current = (Notice) pool.items[pool.cursor--];
            current.timer++;
            if (current.timer >= 16) {
                pool.removeCurrent();
            }
        }
    }

    public static void renderAll(Painter g) {
        g.setFont(GameHud.largeFont);
        g.setColor(0xFFFFFF);
        for (int index = 0; index < pool.size; index++) {
            Notice event;

            event = (Notice) pool.items[index];
            switch (event.type) {
                case 0:
                    AssetLoader.healthEventSprite.drawFrame(g, event.tileX, event.tileY, event.timer);
                    break;
                case 1:
                    AssetLoader.weaponEventSprite.drawFrame(g, event.tileX, event.tileY, event.timer);
                    break;
            }

            g.drawString(event.message, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    public final void show(int mX, int mY, byte evtType) {
        // Any other evtType leaves message as it was from the notice's previous use.
        switch (evtType) {
            case 0:
                message = "Health Updated";
                break;
            case 1:
                message = "Weapon Updated";
                break;
        }

        type = evtType;
        timer = 0;
        setTile(mX, mY);
    }

}
