/*
 * Runs the menus shown before and during a game, switching between intro, main menu, pause menu,
 * ship choice, volume, about and help text through the public mode byte. onEnter reads preferences
 * and builds the menu tree; tick then loads one asset per call and, once done, sets up the arrow
 * intro that animate plays until it switches mode 1 to 2. keyPressed moves through the tree and
 * fires items, and items report back through onWidgetAction and onPanelChanged to change mode,
 * preferences, locale or screen. Layout values and text lines live in fields read by paint, and
 * release frees the tree and the AssetLoader images.
 */
package unnamed;

import arcade.asterock.Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ShipMenu implements WidgetListener, PanelListener, GameScreen{
    /**
     * Single shared instance created by the first getInstance call; HighScoreScreen also reaches
     * it for layout.
     */
    private static ShipMenu instance;

    /**
     * Index 0 to 2 of the ship shown in mode 3; it also indexes shipLocked.
     */
    public byte selectedShip;
    /**
     * Only the first ship starts unlocked; the start item ignores a locked ship.
     */
    public boolean[] shipLocked = {false, true, true};

    /**
     * Toggled by animateMenu to flash the highlight frame on the selected row.
     */
    private boolean blinkOn;
    private int blinkTimer;
    /**
     * Screen x of the dialog's sides; the arrow slides stop there.
     */
    private int leftEdge;
    private int rightEdge;
    /**
     * Arrow positions during the intro: the first pair drops from y 0 to the screen bottom, slides
     * out from the centre to the dialog edges, and then the second pair moves outward.
     */
    private int rightArrowX;
    private int leftArrowX;
    private int rightArrow2X;
    private int leftArrow2X;
    private int rightArrowY;
    private int leftArrowY;
    private int scrollOffset;
    private int statusOffset;
    private boolean introDone;
    private boolean slideDone;
    private int arrowOffset;
    /**
     * Gap between list rows, 3% of the screen height: 960 / 100 = 9 pixels on a 320-pixel screen.
     */
    private int lineGap;
    private int listY;
    /**
     * Top of the single ship-choice row, 7% of the height below the centre, so 22 pixels lower on
     * a 320-pixel screen.
     */
    private int listStartY;
    private MenuNode mainMenu;
    private MenuNode subMenu;
    private MenuNode currentItem;
    /**
     * Selects what paint, animate and keyPressed do: 1 intro, 2 main list, 3 ship choice, 4 pause
     * list, 5 set when leaving for the score screen, 6 about text, 8 and 9 the text pages, 10 the
     * volume row.
     */
    public byte mode;
    private boolean introEnabled;
    private boolean paused;
    /**
     * True while the shown panel has a next node; paint then draws the back image in the corner.
     */
    private boolean hasMessage;
    public boolean fireMode;
    private int textY;
    /**
     * Wrapped description of the chosen ship, rebuilt by loadShipNames.
     */
    private static Vector textLines;
    private int aboutY;
    private static String[] aboutLines;
    private boolean loaded;
    private int shipArrowWidth;
    private int spacerWidth;
    private int titleHeight;
    private int lineHeight;
    private int dialogWidth;
    /**
     * Lines of the overview or controls page with their x, anchor and running y; overviewTop is
     * reset to 1 whenever a page is opened.
     */
    private static Vector overviewLines;
    private static int overviewY;
    private static int overviewX;
    private static int overviewAnchor;
    /**
     * Menu text font chosen by the locale; static because wrapText and loadShipNames measure with
     * it.
     */
    private static CachedFont font;
    /**
     * Level shown in mode 10 and changed in steps of 10 by the left and right keys.
     */
    public static Sequence volumeControl;
    /**
     * When true, tick does not start the menu music; release resets it.
     */
    public static boolean soundSuspended = false;
    private static int overviewTop = 1;

    public static ShipMenu getInstance() {
        if (instance == null) instance = new ShipMenu();
        return instance;
    }

    public final void onEnter() {
        Background.getInstance().show();
        // Both flags have defaults, so a fresh store gives intro on and fire mode off.
        introEnabled = PrefsStore.getInstance().getBoolean("INTRODUCTION", true);
        fireMode = PrefsStore.getInstance().getBoolean("FIREMODE", false);
        paused = false;
        hasMessage = false;
        lineGap = Display2.getHeight() * 3 / 100;
        listStartY = Viewport.centerY + Display2.getHeight() * 7 / 100;

        switch (mode) {
            case 1: loadMenu(); break;
            case 2: loadMenu(); break;
            // The ship-choice entry also builds the main tree, then makes the sub-menu model taken
            // from item 1 its parent.
            case 3:
                loadMenu();
                mainMenu.setParent(subMenu);
                break;
            case 4:
                // The pause tree replaces the main one; a load failure is swallowed, leaving
                // mainMenu unchanged.
                try {
                    mainMenu = MenuLoader.load(
                        Main.getDocument().findChild("menu").findChild("pause"),
                        this, this);
                    mainMenu.select(0);
                    mainMenu.enableWrap(true);
                } catch (Exception e) {}
                break;
        }

        // Tells release there is something to free.
        loaded = true;

        if (LocaleManager.isRightToLeft()) {
            font = GameHud.arabicFont;
        } else {
            font = GameHud.largeFont;
        }
    }

    public final boolean tick() {
        // Returns true while assets remain, one per call; image sizes are read into the layout
        // fields only after the last asset.
        if (AssetLoader.loadNextAsset()) {
            Background.getInstance().repaint();
            return true;
        } else {
            // Mode 1 starts the intro with both arrows at the centre and y 0, and the second pair
            // just outside the dialog edges by the first arrow's width.
            if (mode == 1) {
                leftEdge = Viewport.centerX - (AssetLoader.checkBoxImage.image.getWidth() >> 1);
                rightEdge = Viewport.centerX + (AssetLoader.checkBoxImage.image.getWidth() >> 1);
                shipArrowWidth = AssetLoader.rightArrowImage1.image.getWidth();
                titleHeight = AssetLoader.controlImage.image.getHeight();
                lineHeight = AssetLoader.boxArrowSprite.getFrameHeight(0);
                dialogWidth = AssetLoader.checkBoxImageAlt.image.getWidth();
                spacerWidth = AssetLoader.rightArrowImage2.image.getWidth();
                introDone = false;
                slideDone = false;
                rightArrowX = Viewport.centerX;
                rightArrowY = 0;
                leftArrowX = Viewport.centerX;
                leftArrowY = 0;
                rightArrow2X = rightEdge + AssetLoader.rightArrowImage1.image.getWidth();
                scrollOffset = 0;
                leftArrow2X = leftEdge - AssetLoader.leftArrowImage1.image.getWidth();
                statusOffset = 0;
                selectedShip = 0;
                arrowOffset = 0;
            }

            if (SoundManager.isEnabled() && !soundSuspended)
                Viewport.menuMusic.play();

            Background.getInstance().hide();
            return false;
        }
    }

    public final void onResume() {
        if (SoundManager.isEnabled() && Viewport.menuMusic != null)
            Viewport.menuMusic.play();
    }

    public final void animate() {
        // The intro, main and pause lists share the arrow animation and the highlight blink.
        if (mode == 1 || mode == 2 || mode == 4) {
            animateMenu();
        }
    }

    private void animateMenu() {
        // The arrows drop by approach's easing step, 41 pixels first on a 320-pixel screen, until
        // they reach the bottom; introDone is set on the following frame.
        if (rightArrowY < Display2.getHeight()) {
            rightArrowY = HighScoreScreen.approach(rightArrowY, Display2.getHeight(), 8);
            leftArrowY = HighScoreScreen.approach(leftArrowY, Display2.getHeight(), 8);
        } else {
            introDone = true;
        }

        if (introDone) {
            // Both arrows then slide 4 pixels per frame toward their dialog edge, and slideDone
            // turns on as soon as either has arrived.
            if (rightArrowX < rightEdge) {
                rightArrowX += 4;
            } else {
                slideDone = true;
            }
        }

        if (introDone) {
            if (leftArrowX > leftEdge) {
                leftArrowX -= 4;
            } else {
                slideDone = true;
            }
        }

        // The second images move 1 pixel per frame until each has travelled its own width; once
        // the left one stops, the intro ends by switching to mode 2.
        if (slideDone) {
            if (rightArrow2X < rightEdge + AssetLoader.rightArrowImage1.image.getWidth()
                    + AssetLoader.rightArrowImage2.image.getWidth()) {
                rightArrow2X++;
            }

            if (leftArrow2X > leftEdge - AssetLoader.leftArrowImage1.image.getWidth()
                    - AssetLoader.leftArrowImage2.image.getWidth()) {
                leftArrow2X--;
            } else {
                mode = 2;
            }
        }

        // The highlight flips every fifth call: the timer is reset to 5 and counted down to 0
        // before the next flip.
        if (blinkTimer > 0) blinkTimer--;
        if (blinkTimer == 0) {
            blinkOn = !blinkOn;
            blinkTimer = 5;
        }
    }

    public final void paint(Painter g) {
        // While Background.draw reports true, nothing else is drawn this frame.
        if (Background.getInstance().draw(g)) return;

        // After the exit item sets paused, the screen is left unpainted.
        if (!paused) {
            g.setColor(0);
            g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
            g.drawImage(AssetLoader.spaceBgImage, Viewport.centerX,
                Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
            g.setFont(font);

            if (mode == 1 || mode == 2
                    || mode == 4 || mode == 10) {
                g.drawImage(AssetLoader.checkBoxImage, Viewport.centerX,
                    Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
            } else if (mode == 3) {
                g.drawImage(AssetLoader.checkBoxImageAlt, Viewport.centerX,
                    Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xFFFFFF);
                // The ship description starts one row plus a gap below the choice row.
                textY = listStartY + lineHeight + lineGap;

                if (selectedShip == 0) {
                    // The picture starts at half of centerY and moves up by a quarter of the
                    // shortfall from 320 pixels: on a 240-pixel screen, (320 - 240) >> 2 = 20
                    // pixels.
                    g.drawImage(AssetLoader.stationShipImage, Viewport.centerX,
                        (Viewport.centerY >> 1) - ((320 - Display2.getHeight()) >> 2),
                        Graphics.HCENTER | Graphics.TOP);
                } else if (selectedShip == 1) {
                    g.drawImage(AssetLoader.battleshipImage, Viewport.centerX,
                        (Viewport.centerY >> 1) - ((320 - Display2.getHeight()) >> 2),
                        Graphics.HCENTER | Graphics.TOP);
                } else if (selectedShip == 2) {
                    g.drawImage(AssetLoader.icShipImage, Viewport.centerX,
                        (Viewport.centerY >> 1) - ((320 - Display2.getHeight()) >> 2),
                        Graphics.HCENTER | Graphics.TOP);
                }

                for (int i = 0; i < textLines.size(); i++) {
                    g.drawString((String) textLines.elementAt(i),
                        Viewport.centerX, textY, Graphics.HCENTER | Graphics.TOP);
                    textY += font.getHeight();
                }
            }

            if (mode != 6) {
                // The title shows only once the right arrow is within one arrow width of the
                // dialog edge, near the end of the slide.
                if (AssetLoader.controlImage != null && rightArrowX >= rightEdge - shipArrowWidth) {
                    g.drawImage(AssetLoader.controlImage, Viewport.centerX, 0,
                        Graphics.HCENTER | Graphics.TOP);
                }

                if (shipLocked[selectedShip] && mode == 3) {
                    g.drawImage(AssetLoader.lockerImage, Viewport.centerX, 0,
                        Graphics.HCENTER | Graphics.TOP);
                }

                if (slideDone) {
                    g.drawImage(AssetLoader.rightArrowImage2, rightArrow2X, 0,
                        Graphics.RIGHT | Graphics.TOP);
                }
                g.drawImage(AssetLoader.rightArrowImage1, rightArrowX, rightArrowY,
                    Graphics.LEFT | Graphics.BOTTOM);

                if (slideDone) {
                    g.drawImage(AssetLoader.leftArrowImage2, leftArrow2X, 0,
                        Graphics.LEFT | Graphics.TOP);
                }
                g.drawImage(AssetLoader.leftArrowImage1, leftArrowX, leftArrowY,
                    Graphics.RIGHT | Graphics.BOTTOM);
            } else {
                g.setColor(0xFFFFFF);
                aboutY = Viewport.centerX >> 1;
                for (int i = 0; i < aboutLines.length; i++) {
                    g.drawString(aboutLines[i], Viewport.centerX, aboutY,
                        Graphics.HCENTER | Graphics.TOP);
                    aboutY += font.getHeight();
                }
            }

            // The list is taken from the current root on each frame, so firing an item that
            // changes the root shows on the next paint.
            currentItem = mainMenu.getRoot();
            listY = titleHeight + lineGap;

            if (slideDone) {
                for (int i = 0; i < currentItem.getCount(); i++) {
                    Widget child = currentItem.getItem(i);

                    // Mode 3 draws one row at listStartY, with a right arrow frame when a later
                    // ship exists and a left one when an earlier ship exists.
                    if (mode == 3) {
                        AssetLoader.boxArrowSprite.drawFrame(g, Viewport.centerX,
                            listStartY, 0);
                        if (selectedShip == 0) {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX + (dialogWidth >> 1), listStartY, 2);
                        } else if (selectedShip == 1) {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX + (dialogWidth >> 1), listStartY, 2);
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX - (dialogWidth >> 1), listStartY, 3);
                        } else if (selectedShip == 2) {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX - (dialogWidth >> 1), listStartY, 3);
                        }
                        g.setColor(0xFFFFFF);
                        g.drawString(child.getLabel(), Viewport.centerX, listStartY,
                            Graphics.HCENTER | Graphics.TOP);
                    } else if (mode != 10) {
                        // Ordinary rows stack downward by row height plus gap; frame 1 on the
                        // selected row blinks with blinkOn.
                        AssetLoader.boxArrowSprite.drawFrame(g, Viewport.centerX,
                            listY, 0);
                        if (blinkOn && i == currentItem.getSelectedIndex()) {
                            AssetLoader.boxArrowSprite.drawFrame(g, Viewport.centerX,
                                listY, 1);
                        }
                        g.setColor(0xFFFFFF);
                        g.drawString(child.getLabel(), Viewport.centerX, listY,
                            Graphics.HCENTER | Graphics.TOP);
                        listY += lineHeight + lineGap;
                    } else {
                        // The volume row shows arrow frames only toward directions the level can
                        // still move: at 0 only the right one, at 100 only the left one.
                        AssetLoader.boxArrowSprite.drawFrame(g, Viewport.centerX,
                            listY, 0);
                        g.setColor(0xFFFFFF);
                        if (volumeControl.getLevel() == 0) {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX + (dialogWidth >> 1), listY, 2);
                        } else if (volumeControl.getLevel() == 100) {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX - (dialogWidth >> 1), listY, 3);
                        } else {
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX + (dialogWidth >> 1), listY, 2);
                            AssetLoader.boxArrowSprite.drawFrame(g,
                                Viewport.centerX - (dialogWidth >> 1), listY, 3);
                        }
                        g.drawString(volumeControl.getLevel() + "%", Viewport.centerX,
                            listY, Graphics.HCENTER | Graphics.TOP);
                    }
                }
            }

            // The text pages repaint the whole screen, hiding everything drawn above.
            if (mode == 8 || mode == 9) {
                g.setColor(0);
                g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
                g.drawImage(AssetLoader.spaceBgImage, Viewport.centerX,
                    Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                overviewY = overviewTop;
                g.setColor(0xFFFFFF);

                for (int i = 0; i < overviewLines.size(); i++) {
                    String line = (String) overviewLines.elementAt(i);
                    // Only the overview page is justified, with each line padded to the width less
                    // a 2-pixel margin on each side.
                    if (mode == 8) {
                        line = wrapText(line, Display2.getWidth() - 4);
                    }
                    g.drawString(line, overviewX, overviewY, overviewAnchor);
                    overviewY += font.getHeight();
                }
            }

            if (hasMessage) {
                g.drawImage(AssetLoader.backImage, Display2.getWidth(),
                    Display2.getHeight(),
                    Graphics.RIGHT | Graphics.BOTTOM);
            }
        }
    }

    /**
     * Pads the gaps so a line fills containerWidth: the free width is counted in space widths and
     * split evenly over the gaps, each gap becoming that many spaces. With 236 pixels, a 200-pixel
     * line, 4-pixel spaces and four words, 9 spaces share 3 gaps, so each gap becomes 3 spaces. A
     * single word, or too little room for one space per gap, returns the text unchanged.
     */
    private static String wrapText(String text, int containerWidth) {
        int spaceCount = (containerWidth - font.stringWidth(text))
            / font.stringWidth(" ");
        String[] words = ArabicTextUtil.split(' ', text);
        int wordCount = 0;

        if (words.length > 1) {
            wordCount = spaceCount / (words.length - 1);
        }

        if (wordCount <= 0) return text;

        String result = "";
        for (int i = 0; i < words.length; i++) {
            result += words[i];
            if (i < words.length - 1) {
                for (int s = 0; s < wordCount; s++) {
                    result += " ";
                }
            }
        }
        return result;
    }

    /**
     * Recomputes the dialog edges and puts every arrow at its final post-intro position, so a
     * resize shows the finished arrangement.
     */
    public final void layout(int width, int height) {
        Viewport.setSize(width, height);
        lineGap = Display2.getHeight() * 3 / 100;
        leftEdge = Viewport.centerX - (dialogWidth >> 1);
        rightEdge = Viewport.centerX + (dialogWidth >> 1);
        rightArrowX = rightEdge;
        rightArrowY = Display2.getHeight();
        leftArrowX = leftEdge;
        leftArrowY = Display2.getHeight();
        rightArrow2X = rightEdge + shipArrowWidth + spacerWidth;
        scrollOffset = 0;
        leftArrow2X = leftEdge - shipArrowWidth - spacerWidth;
        statusOffset = 0;
        listStartY = Viewport.centerY + Display2.getHeight() * 7 / 100;

        // Open text pages are re-wrapped for the new width; the anchor set when the page was
        // opened is kept.
        if (mode == 8) {
            overviewLines = null;
            if (LocaleManager.isRightToLeft()) {
                overviewX = Display2.getWidth() - 2;
                overviewLines = ArabicTextUtil.wrapText(overviewLines,
                    LocaleManager.getString("OVERVIEW"), Display2.getWidth() - 4, font);
            } else {
                overviewX = 2;
                overviewLines = ArabicTextUtil.wrapText(overviewLines,
                    LocaleManager.getString("OVERVIEW").toUpperCase(),
                    Display2.getWidth() - 4, font);
            }
        } else if (mode == 9) {
            overviewLines = null;
            if (LocaleManager.isRightToLeft()) {
                overviewX = Display2.getWidth() - 2;
                overviewLines = ArabicTextUtil.wrapText(overviewLines,
                    LocaleManager.getString("CONTROLS"),
                    Display2.getWidth() - 4, font);
            } else {
                overviewX = 2;
                overviewLines = ArabicTextUtil.wrapText(overviewLines,
                    LocaleManager.getString("CONTROLS").toUpperCase(),
                    Display2.getWidth() - 4, font);
            }
        }
    }

    public final void keyPressed(int key) {
        switch (Display2.getCanvas().getGameAction(key)) {
            // Back returns to mode 2 and closes the open item, except while GameController.state
            // is 4.
            case -7:
                if (GameController.state != 4) {
                    mode = 2;
                    currentItem.deactivate();
                }
                break;

            // Fire does nothing during the intro; otherwise the item fires, and the id of the
            // resulting root decides what follows.
            case -5:
                if (mode != 1) {
                    currentItem.fire(0);
                    currentItem = mainMenu.getRoot();
                    String itemId = currentItem.getId();
                    if (itemId == null) itemId = "";
                    if (itemId.equals("sound")) {
                        mode = 10;
                    } else if (itemId.equals("language")) {
                        // Open choices are preselected from the current setting, where index 0
                        // means left-to-right, intro on or fire mode on.
                        currentItem.select(LocaleManager.isRightToLeft() ? 1 : 0);
                    } else if (itemId.equals("introduction")) {
                        currentItem.select(PrefsStore.getInstance().getBoolean("INTRODUCTION", true) ? 0 : 1);
                    } else if (itemId.equals("fire")) {
                        currentItem.select(PrefsStore.getInstance().getBoolean("FIREMODE", false) ? 0 : 1);
                    } else if (itemId.equals("about")) {
                        // The about text is one locale string split on '|' into lines.
                        aboutLines = ArabicTextUtil.split('|', LocaleManager.getString("ABOUTS"));
                        mode = 6;
                    } else if (itemId.equals("overview")) {
                        // Opening a page resets it to the top and wraps the text to the width
                        // minus 4, right-anchored for right-to-left locales and upper-cased
                        // otherwise.
                        overviewLines = null;
                        overviewTop = 1;
                        mode = 8;
                        if (LocaleManager.isRightToLeft()) {
                            overviewX = Display2.getWidth() - 2;
                            overviewAnchor = Graphics.RIGHT | Graphics.TOP;
                            overviewLines = ArabicTextUtil.wrapText(overviewLines,
                                LocaleManager.getString("OVERVIEW"), Display2.getWidth() - 4, font);
                        } else {
                            overviewX = 2;
                            overviewAnchor = Graphics.LEFT | Graphics.TOP;
                            overviewLines = ArabicTextUtil.wrapText(overviewLines,
                                LocaleManager.getString("OVERVIEW").toUpperCase(),
                                Display2.getWidth() - 4, font);
                        }
                    } else if (itemId.equals("controls")) {
                        overviewLines = null;
                        overviewTop = 1;
                        mode = 9;
                        if (LocaleManager.isRightToLeft()) {
                            overviewX = Display2.getWidth() - 2;
                            overviewAnchor = Graphics.RIGHT | Graphics.TOP;
                            overviewLines = ArabicTextUtil.wrapText(overviewLines,
                                LocaleManager.getString("CONTROLS"), Display2.getWidth() - 4, font);
                        } else {
                            overviewX = 2;
                            overviewAnchor = Graphics.LEFT | Graphics.TOP;
                            overviewLines = ArabicTextUtil.wrapText(overviewLines,
                                LocaleManager.getString("CONTROLS").toUpperCase(),
                                Display2.getWidth() - 4, font);
                        }
                    }
                    return;
                }
                break;

            case Canvas.UP:
                if (mode != 1) {
                    currentItem.movePrevious();
                    return;
                }
                break;

            case Canvas.LEFT:
                // The ship index changes only in mode 3 and stays within 0 to 2, but the
                // description is rebuilt in every mode, which needs checkBoxImageAlt and font.
                if (mode == 3) {
                    if (selectedShip == 2) selectedShip = 1;
                    else if (selectedShip == 1) selectedShip = 0;
                }
                loadShipNames(selectedShip, shipLocked[selectedShip]);
                if (mode == 10) {
                    // A left press at level 0 stops the music and turns sound off; every left
                    // press in mode 10 stores the level under VOLUME.
                    if (volumeControl.getLevel() > 0) {
                        volumeControl.setLevel(volumeControl.getLevel() - 10);
                    } else {
                        try {
                            Viewport.menuMusic.stop();
                            SoundManager.setEnabled(false);
                        } catch (MediaError e) {
                            e.printStackTrace();
                        }
                    }
                    PrefsStore.getInstance().putInt(volumeControl.getLevel(), "VOLUME");
                    PrefsStore.getInstance().save();
                    return;
                }
                break;

            case Canvas.RIGHT:
                if (mode == 3) {
                    if (selectedShip == 0) selectedShip = 1;
                    else if (selectedShip == 1) selectedShip = 2;
                }
                loadShipNames(selectedShip, shipLocked[selectedShip]);
                if (mode == 10) {
                    // Raises the level by 10 while it is below 100, then stores it and turns sound
                    // and music on even if the level did not change.
                    if (volumeControl.getLevel() < 100) {
                        volumeControl.setLevel(volumeControl.getLevel() + 10);
                    }
                    PrefsStore.getInstance().putInt(volumeControl.getLevel(), "VOLUME");
                    PrefsStore.getInstance().save();
                    SoundManager.setEnabled(true);
                    Viewport.menuMusic.play();
                    return;
                }
                break;

            case Canvas.DOWN:
                if (mode != 1) {
                    currentItem.moveNext();
                    return;
                }
                break;
        }
    }

    public final void onPause() {}
    public final void keyReleased(int key) {}

    public final void onHide() {
        // Music is stopped only if it exists; a MediaError is printed and ignored.
        if (Viewport.menuMusic != null) {
            try {
                Viewport.menuMusic.stop();
            } catch (MediaError e) {
                e.printStackTrace();
            }
        }
    }

    public final void release() {
        // Runs only after onEnter has set loaded; mode 5 clears the flag, so a release after
        // leaving for the score screen frees nothing.
        if (loaded) {
            mainMenu = null;
            currentItem = null;
            subMenu = null;
            aboutLines = null;
            try {
                if (Viewport.menuMusic != null) Viewport.menuMusic.stop();
            } catch (MediaError e) {
                e.printStackTrace();
            }
            // Once these shared images are cleared, paint needs them set again before it can draw.
            AssetLoader.spaceBgImage = null;
            AssetLoader.checkBoxImage = null;
            AssetLoader.checkBoxImageAlt = null;
            AssetLoader.rightArrowImage1 = null;
            AssetLoader.rightArrowImage2 = null;
            AssetLoader.leftArrowImage1 = null;
            AssetLoader.leftArrowImage2 = null;
            AssetLoader.controlImage = null;
            AssetLoader.stationShipImage = null;
            AssetLoader.battleshipImage = null;
            AssetLoader.icShipImage = null;
            AssetLoader.lockerImage = null;
            AssetLoader.backImage = null;
            AssetLoader.boxArrowSprite = null;
            Viewport.menuMusic = null;
            soundSuspended = false;
        }
    }

    public final void onWidgetAction(Widget widget) {
        switch (widget.getWidgetId()) {
            case 1:
                // Opens the ship choice and records that a new game was requested.
                mode = 3;
                GameController.getInstance().newGameRequested = true;
                loadShipNames(selectedShip, shipLocked[selectedShip]);
                break;

            case 5:
                mode = 5;
                loaded = false;
                Display2.getCanvas().setScreen(ScoreScreen.getInstance());
                break;

            case 6:
                // paused stops further painting before the application is asked to end.
                paused = true;
                GameController.state = 1;
                Main.instance.notifyDestroyed();
                Display2.repaint();
                break;

            case 7:
                // The start item is ignored for a locked ship; from state 4 play resumes with a
                // level start, otherwise the intro plays first when enabled.
                if (!shipLocked[selectedShip]) {
                    if (GameController.state == 4) {
                        GameController.getInstance().newGameRequested = false;
                        GameController.getInstance().levelStarting = true;
                        Display2.getCanvas().setScreen(GameController.getInstance());
                    } else {
                        if (introEnabled) {
                            Display2.getCanvas().setScreen(IntroScene.getInstance());
                        } else {
                            Display2.getCanvas().setScreen(GameController.getInstance());
                        }
                    }
                }
                break;

            case 14:
                // Switching locale also closes the choice and matches font and overviewX to the
                // text direction.
                LocaleManager.setLocale(0);
                currentItem.deactivate();
                overviewX = 1;
                font = GameHud.largeFont;
                break;

            case 15:
                LocaleManager.setLocale(1);
                currentItem.deactivate();
                overviewX = Display2.getWidth() - 1;
                font = GameHud.arabicFont;
                break;

            case 16:
                // Each preference item saves at once and copies the value into its field.
                PrefsStore.getInstance().putBoolean(true, "INTRODUCTION");
                PrefsStore.getInstance().save();
                introEnabled = true;
                currentItem.deactivate();
                break;

            case 17:
                PrefsStore.getInstance().putBoolean(false, "INTRODUCTION");
                PrefsStore.getInstance().save();
                introEnabled = false;
                currentItem.deactivate();
                break;

            case 18:
                PrefsStore.getInstance().putBoolean(true, "FIREMODE");
                PrefsStore.getInstance().save();
                fireMode = true;
                currentItem.deactivate();
                break;

            case 19:
                PrefsStore.getInstance().putBoolean(false, "FIREMODE");
                PrefsStore.getInstance().save();
                fireMode = false;
                currentItem.deactivate();
                break;

            case 20:
                GameController.getInstance().newGameRequested = false;
                Display2.getCanvas().setScreen(GameController.getInstance());
                break;

            case 21:
                // Rebuilds the main tree and returns to the main list with state 1.
                loadMenu();
                GameController.state = 1;
                mode = 2;
                break;
        }
    }

    public final void onPanelChanged(MenuNode node) {
        // Every panel that is shown gets wrap-around selection.
        node.enableWrap(true);
        if (node.getNext() != null) {
            hasMessage = true;
        } else {
            hasMessage = false;
        }
    }

    private void loadMenu() {
        try {
            mainMenu = MenuLoader.load(
                Main.getDocument().findChild("menu").findChild("main"),
                this, this);
            // Item 1's model is kept as subMenu for the ship-choice case in onEnter.
            subMenu = ((Model) mainMenu.findItem(1)).getModel();
            mainMenu.select(0);
            mainMenu.enableWrap(true);
        } catch (Exception e) {}
    }

    private static void loadShipNames(byte ship, boolean locked) {
        // Rebuilds textLines wrapped to the width of the ship dialog image; ships 1 and 2 pick a
        // locked or unlocked text, while ship 0 has a single text.
        textLines = null;
        switch (ship) {
            case 0:
                textLines = ArabicTextUtil.wrapText(textLines,
                    LocaleManager.getString("ID_SHIP_1"),
                    AssetLoader.checkBoxImageAlt.image.getWidth(), font);
                break;
            case 1:
                if (locked) {
                    textLines = ArabicTextUtil.wrapText(textLines,
                        LocaleManager.getString("ID_SHIP_2_LOCK"),
                        AssetLoader.checkBoxImageAlt.image.getWidth(), font);
                } else {
                    textLines = ArabicTextUtil.wrapText(textLines,
                        LocaleManager.getString("ID_SHIP_2_UNLOCK"),
                        AssetLoader.checkBoxImageAlt.image.getWidth(), font);
                }
                break;
            case 2:
                if (locked) {
                    textLines = ArabicTextUtil.wrapText(textLines,
                        LocaleManager.getString("ID_SHIP_3_LOCK"),
                        AssetLoader.checkBoxImageAlt.image.getWidth(), font);
                } else {
                    textLines = ArabicTextUtil.wrapText(textLines,
                        LocaleManager.getString("ID_SHIP_3_UNLOCK"),
                        AssetLoader.checkBoxImageAlt.image.getWidth(), font);
                }
                break;
        }
    }
}
