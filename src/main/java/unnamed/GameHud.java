package unnamed;

public final class GameHud {
    public static int pendingPoints = 0;
   public static CachedFont scoreFont;
   public static CachedFont largeFont;
    public static CachedFont arabicFont;
    public static CachedFont messageFont;

	public static int remaining = 0;
	public static int[] fontSizes = new int[]{10, 8, 6};
    private static String remainingText = null;

    public static String message = null;
    public static int messageTimer;
    public static String scoreText = null;
    public static String hintText;
    public static int score;
    

    static {
        if(largeFont == null && scoreFont == null) {
            scoreFont = CachedFont.findCached("scorefont");
            largeFont = CachedFont.findCached("largefont");
            arabicFont = CachedFont.findCached("arabicfont");
            messageFont = CachedFont.findCached("messagefont");
        }
    }

    public static void paintHeader(Painter painter) {
        painter.drawImage(AssetLoader.gameStatusImage, 0, 0, 20);
        
        if(score >= 0) {
            painter.setFont(scoreFont);
            painter.setColor(16777215);
            painter.drawString(scoreText, 67, 32, 65);
        }
    }

    public static void addPending(int factor) {
        switch(factor) {
        case 0:
            ++pendingPoints;
            break;
        case 1:
            pendingPoints += 2;
            break;
        case 2:
            pendingPoints += 3;
        }

    }

    public static void increaseScore() {
        if((score += 15) > 100) {
            score = 100;
        }

        scoreText = new StringBuffer().append("").append(score).toString();
    }

    public static void settlePending() {
        score -= pendingPoints;
        scoreText = new StringBuffer().append("").append(score).toString();
        pendingPoints = 0;
    }

    public static void drawRemaining(Painter painter) {
        remainingText = new StringBuffer().append("").append(remaining).toString();
        painter.setFont(scoreFont);
        painter.setColor(16777215);
        painter.drawString(remainingText, 100, 6, 17);
    }

    public static void drawHint(Painter painter) {
        painter.setFont(scoreFont);
        painter.setColor(16777215);
        painter.drawString(hintText, 101, 31, 17);
    }


    public static void drawMessage(Painter painter) {
        painter.setColor(16777215);
        if(messageTimer-- > 0) {
            painter.setFont(largeFont);
            painter.drawString(message, Viewport.centerX, Viewport.centerY, 65);
        }

    }
}
