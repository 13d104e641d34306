/*
 * Holds the game's heads-up display state in static fields and draws it: the status image with
 * health, the score, a hint line and a timed centred message. Damage collects through addDamage
 * and reaches health only when applyDamage runs, which also refreshes the cached health text that
 * paintHeader draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameHud {
    public static int pendingDamage = 0;
   public static CachedFont scoreFont;
   public static CachedFont largeFont;
    public static CachedFont arabicFont;
    public static CachedFont messageFont;

	public static int points = 0;
	public static int[] asteroidPoints = new int[]{10, 8, 6};
    private static String pointsText = null;

    public static String message = null;
    public static int messageTimer;
    public static String healthText = null;
    public static String hintText;
    public static int health;
    

    static {
        // The null check skips the lookups when fonts were already assigned; all four are fetched
        // from the CachedFont cache by name.
        if(largeFont == null && scoreFont == null) {
            scoreFont = CachedFont.findCached("scorefont");
            largeFont = CachedFont.findCached("largefont");
            arabicFont = CachedFont.findCached("arabicfont");
            messageFont = CachedFont.findCached("messagefont");
        }
    }

    public static void paintHeader(Painter painter) {
        painter.drawImage(AssetLoader.gameStatusImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        
        if(health >= 0) {
            painter.setFont(scoreFont);
            painter.setColor(0xFFFFFF);
            painter.drawString(healthText, 67, 32, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    /**
     * Kinds 0, 1 and 2 add 1, 2 and 3 pending damage; any other kind adds nothing.
     */
    public static void addDamage(int kind) {
        switch(kind) {
        case 0:
            ++pendingDamage;
            break;
        case 1:
            pendingDamage += 2;
            break;
        case 2:
            pendingDamage += 3;
        }

    }

    public static void increaseHealth() {
        // Adds 15 and clamps at 100, so health 90 becomes 100, not 105.
        if((health += 15) > 100) {
            health = 100;
        }

        healthText = "" + health;
    }

    public static void applyDamage() {
        health -= pendingDamage;
        healthText = "" + health;
        pendingDamage = 0;
    }

    public static void drawPoints(Painter painter) {
        pointsText = "" + points;
        painter.setFont(scoreFont);
        painter.setColor(0xFFFFFF);
        painter.drawString(pointsText, 100, 6, Graphics.HCENTER | Graphics.TOP);
    }

    public static void drawHint(Painter painter) {
        painter.setFont(scoreFont);
        painter.setColor(0xFFFFFF);
        painter.drawString(hintText, 101, 31, Graphics.HCENTER | Graphics.TOP);
    }


    public static void drawMessage(Painter painter) {
        painter.setColor(0xFFFFFF);
        // The post-decrement counts down once per call, so a timer of 3 shows the message on three
        // paints, then keeps falling below zero with nothing drawn.
        if(messageTimer-- > 0) {
            painter.setFont(largeFont);
            painter.drawString(message, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.BASELINE);
        }

    }
}
