/*
 * Lets the player type a name for a new high score and writes it into two parallel score lists.
 * keyPressed sends editing keys to a MultiTapInput, which changes playerName back through append
 * and replaceLast. Confirming inserts the entry at rank, trims both lists to ten, persists them
 * through saveScores and switches to ScoreScreen. animate blinks the cursor that paint draws after
 * the name. onHide and onResume mute and restore sound through the static wasSoundOn flag, so
 * onHide must run before onResume for the restore to happen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class HighScoreScreen implements TextEditable, GameScreen {
    /**
     * Entry i of both vectors forms one row, so keyPressed inserts into and resizes both together;
     * scores are held as strings.
     */
    private Vector[] scores;        // [names, scores]
    private int score;
    /**
     * Position at which the new entry is inserted in both vectors.
     */
    private int rank;
    private MultiTapInput keyboard;
    private String playerName;
    /**
     * Set when confirm is pressed with an empty name, which turns the box outline red until the
     * next editing key.
     */
    private boolean nameInvalid;
    private boolean cursorOn;
    private static int cursorTimer;
    /**
     * Static so the sound state saved by onHide lasts until onResume; true only if sound was on
     * when the screen was hidden.
     */
    private static boolean wasSoundOn;

    public HighScoreScreen(Vector[] scores, int rank, int score) {
        playerName = "";
        keyboard = new MultiTapInput(this);
        this.scores = scores;
        this.score = score;
        this.rank = rank;
    }

    public final void onEnter() {
        cursorTimer = 0;
    }

    public final boolean tick() {
        return false;
    }

    public final void onResume() {
        if (wasSoundOn) {
            SoundManager.setEnabled(true);
        }
    }

    public final void animate() {
        // Flipping on each animation frame makes the cursor visible on every other frame.
        cursorOn = !cursorOn;
    }

    public final void paint(Painter g) {
        g.setColor(0);
        g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
        g.setColor(0xFFFFFF);

        if (LocaleManager.isRightToLeft()) {
            g.setFont(GameHud.arabicFont);
        } else {
            g.setFont(GameHud.largeFont);
        }

        g.drawString(LocaleManager.getString("ID_CONGRATULATION"),
            Viewport.centerX, Viewport.centerY >> 1,
            Graphics.HCENTER | Graphics.BASELINE);
        g.drawString(LocaleManager.getString("ID_INPUT_NAME"),
            Viewport.centerX, Display2.getHeight() / 3,
            Graphics.HCENTER | Graphics.BASELINE);

        if (cursorOn) {
            g.setFont(GameHud.largeFont);
            g.setColor(0xFFFFFF);
            // The name is centred, so half the screen plus half the name width lands just after
            // its last character: a 240-wide screen and a 60-pixel name give x = 150, with the
            // name spanning 90 to 150.
            int cursorX = (Display2.getWidth()
                + GameHud.largeFont.stringWidth(playerName)) >> 1;
            int cursorY = Display2.getHeight() >> 1;
            // Outline style: -1 none, 0 on all four sides, otherwise an offset from the direction bits
            int outline = -1;
            g.setColor(0x00CC00);
            if (outline == 0) {
                g.drawString("|", cursorX, cursorY - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString("|", cursorX, cursorY + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString("|", cursorX - 1, cursorY, Graphics.LEFT | Graphics.TOP);
                g.drawString("|", cursorX + 1, cursorY, Graphics.LEFT | Graphics.TOP);
            } else if (outline != -1) {
                int dx = 0;
                int dy = 0;
                if ((outline & 0x10) > 0) {
                    dy = -1;
                }
                if ((outline & 0x20) > 0) {
                    dy = 1;
                }
                if ((outline & 4) > 0) {
                    dx = -1;
                }
                if ((outline & 8) > 0) {
                    dx = 1;
                }
                g.drawString("|", cursorX + dx, cursorY + dy, Graphics.LEFT | Graphics.TOP);
            }
            g.setColor(0x22FF22);
            g.drawString("|", cursorX, cursorY, Graphics.LEFT | Graphics.TOP);
        }

        String name = playerName;
        g.setColor(nameInvalid ? 0xFF0000 : 0xFFFFFF);
        // The box is ten "W" widths wide, matching getMaxLength, and centred; subtraction binds
        // tighter than the shift, so width 240 and a 12-pixel W give left = (120 >> 1) - 1 = 59, a
        // one-pixel margin around the text.
        int left = (Display2.getWidth()
            - 10 * GameHud.largeFont.stringWidth("W") >> 1) - 1;
        int top = (Display2.getHeight() >> 1) - 1;
        g.drawRect(left, top,
            10 * GameHud.largeFont.stringWidth("W") + 1,
            GameHud.largeFont.getHeight() + 1);
        g.setFont(GameHud.largeFont);
        g.drawString(name, Display2.getWidth() >> 1, Display2.getHeight() >> 1,
            Graphics.HCENTER | Graphics.TOP);

        if (LocaleManager.isRightToLeft()) {
            g.setFont(GameHud.arabicFont);
        } else {
            g.setFont(GameHud.largeFont);
        }

        // Save and clear labels appear only once there is something to save or delete.
        if (playerName.length() > 0) {
            g.drawString(LocaleManager.getString("ID_SAVE"), 1,
                Display2.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
            g.drawString(LocaleManager.getString("ID_CLEAR"),
                Display2.getWidth(), Display2.getHeight(),
                Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /**
     * Also passes the new size to the ShipMenu singleton so its layout stays in step.
     */
    public final void layout(int width, int height) {
        Viewport.setSize(width, height);
        ShipMenu.getInstance().layout(width, height);
    }

    public final void keyPressed(int key) {
        switch (Display2.getCanvas().getGameAction(key)) {
            // Confirm actions; an empty name is refused and only sets the error flag.
            case -5:
            case -6:
                if (playerName.length() > 0) {
                    // Inserting at rank shifts lower rows down; setSize(10) then drops whatever
                    // fell past tenth place, or pads a shorter list with nulls.
                    scores[0].insertElementAt(playerName, rank);
                    scores[1].insertElementAt("" + score, rank);
                    scores[0].setSize(10);
                    scores[1].setSize(10);
                    saveScores(scores);
                    Display2.getCanvas().setScreen(ScoreScreen.getInstance());
                } else {
                    nameInvalid = true;
                }
                break;
            case -8:
            case -7:
                // These actions remove one character, not the whole name.
                deleteLastChar();
                break;
            default:
                // Every other key goes to the multi-tap keyboard and clears the error highlight.
                keyboard.handleKey(key);
                nameInvalid = false;
                break;
        }
    }

    public final void onPause() {}
    public final void keyReleased(int key) {}

    public final void onHide() {
        if (SoundManager.isEnabled()) {
            wasSoundOn = true;
        } else {
            wasSoundOn = false;
        }
        SoundManager.setEnabled(false);
    }

    public final void release() {}

    public final void append(char ch) {
        playerName = new StringBuffer(playerName).append(ch).toString();
    }

    public final void replaceLast(char ch) {
        // Multi-tap cycling replaces the last character; an empty name has nothing to replace, so
        // nothing happens.
        if (playerName.length() == 0) return;
        StringBuffer buf = new StringBuffer(playerName);
        buf.deleteCharAt(buf.length() - 1);
        playerName = buf.append(ch).toString();
    }

    public final String getText() {
        return playerName;
    }

    /**
     * These TextEditable answers report input mode 1, a ten-character limit and a writable field
     * being edited.
     */
    public final int getInputMode() {
        return 1;
    }

    public final int getMaxLength() {
        return 10;
    }

    public final boolean isEditing() {
        return true;
    }

    public final void setInputMode(int inputMode) {}

    public final boolean isReadOnly() {
        return false;
    }

    private void deleteLastChar() {
        if (playerName.length() > 0) {
            playerName = playerName.substring(0, playerName.length() - 1);
        }
    }

    public HighScoreScreen() {}

    /**
     * The step is (distance + 8) / 8, an eighth of the distance plus one, rounded down, so it is
     * at least 1: from 0 toward 320 the first step is 41, from 310 toward 320 it is 2, giving
     * motion that slows near the target.
     */
    public static int approach(int current, int target, int speed) {
        if (target == current) return current;
        int delta;
        if (target > current) {
            delta = (target - current + 8) / 8;
        } else {
            delta = -1 * ((current - target + 8) / 8);
        }
        if (delta == 0 && target != current) {
            delta = current > target ? -1 : 1;
        }
        return current + delta;
    }

    public static Vector[] loadScores() {
        // Index 0 is the NAME vector and index 1 the SCORE vector, the layout that keyPressed and
        // saveScores use.
        Vector[] data = new Vector[2];
        data[0] = PrefsStore.getInstance().getVector("NAME");
        data[1] = PrefsStore.getInstance().getVector("SCORE");
        return data;
    }

    public static void saveScores(Vector[] data) {
        // Both vectors are stored before a single save call, so a row's name and score reach
        // storage together.
        PrefsStore.getInstance().putVector(data[0], "NAME");
        PrefsStore.getInstance().putVector(data[1], "SCORE");
        PrefsStore.getInstance().save();
    }
}
