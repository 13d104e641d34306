/*
 * Plays the intro as a state machine that animate advances once per call and paint draws. The
 * meteor sprite updates for 30 frames, four running figures cross the street, the police car image
 * slides in, and the dialog holds for a pause. Then the rocket rises while the sky scrolls, the
 * boarding frames play, and step 6 hands the display to GameController. getInstance loads any
 * missing assets into AssetLoader and returns one shared scene. onEnter and layout set starting
 * positions from the screen size, and release drops the assets so the next getInstance loads them
 * again.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class IntroScene implements GameScreen
{
    /**
     * Current step, 0..6; animate moves it forward and paint chooses what to draw from it.
     */
    private byte state = 0;
    private int rocketY, rocketSpeed;
    private int pauseTimer, exitTimer;
    private int runFrame, runFrame2;
    private int frameCounter, heroSmallFrame;
    private int heroX, char2X, char3X, char4X;
    private int policeX;
    private int skyOffset, skyY;
    private int meteorTimer;
    private String skipText;
    private int cycle;
    /**
     * The single scene handed out by getInstance; release does not clear it.
     */
    private static IntroScene instance;
    /**
     * Dialog text already wrapped to the dialog image width, one string per line; onEnter rebuilds
     * it and release sets it to null.
     */
    private static Vector heroLines;
    private static Vector presidentLines;
    private static int heroTextY;
    private static int presidentTextY;
    /**
     * Graphics anchor for the dialog lines: right-top for right-to-left locales, left-top
     * otherwise.
     */
    private static int textAnchor;
    private int textX,textLineY;

    public IntroScene()
    {
    }

    public static IntroScene getInstance()
    {
        // Each asset is loaded only when its AssetLoader field is null, so repeated calls reuse
        // loaded assets and calls after release load them again.
        if(AssetLoader.meteorSprite==null)
            AssetLoader.meteorSprite = AssetLoader.loadSprite("/meteor.png","/meteor.ebin");
        if(AssetLoader.runChar1Sprite==null)
            AssetLoader.runChar1Sprite = AssetLoader.loadSprite("/run-char-1.png","/char1.ebin");
        // Two figures share each sheet image and differ only by the second resource passed.
        if(AssetLoader.runChar2Sprite==null)
            AssetLoader.runChar2Sprite = AssetLoader.loadSprite("/run-char-1.png","/char2.ebin");
        if(AssetLoader.runChar3Sprite==null)
            AssetLoader.runChar3Sprite = AssetLoader.loadSprite("/run-char-2.png","/char3.ebin");
        if(AssetLoader.runChar4Sprite==null)
            AssetLoader.runChar4Sprite = AssetLoader.loadSprite("/run-char-2.png","/char4.ebin");
        if(AssetLoader.heroSmallSprite==null)
            AssetLoader.heroSmallSprite = AssetLoader.loadSprite("/herosmall.png","/herosmall.ebin");
        if(AssetLoader.rocketShipSprite==null)
            AssetLoader.rocketShipSprite = AssetLoader.loadSprite("/rocketship.png","/rocketship.ebin");
        if(AssetLoader.charInRocketSprite==null)
            AssetLoader.charInRocketSprite = AssetLoader.loadSprite("/char-in-rocket.png","/char-in-rocket.ebin");
        // These loads can throw IOException; a failure is printed, leaves that field null and
        // skips the remaining loads in this block.
        try
        {
            if(AssetLoader.citySpaceImage==null)
                AssetLoader.citySpaceImage = Picture.loadResource("/cityspace.png");
            if(AssetLoader.skyImage==null)
                AssetLoader.skyImage = Picture.loadResource("/sky.png");
            if(AssetLoader.streetImage==null)
                AssetLoader.streetImage = Picture.loadResource("/street.png");
            if(AssetLoader.policeCarImage==null)
                AssetLoader.policeCarImage = Picture.loadResource("/policecar.png");
            if(AssetLoader.heroSprite==null)
                AssetLoader.heroSprite = AssetLoader.loadSprite("/hero.png","/hero.ebin");
            if(AssetLoader.presidentImage==null)
                AssetLoader.presidentImage = Picture.loadResource("/president.png");
            if(AssetLoader.dialogImage==null)
                AssetLoader.dialogImage = Picture.loadResource("/dialog.png");
        }
        catch (IOException error)
        {
            error.printStackTrace();
        }
        if(instance==null)
            instance = new IntroScene();

        return instance;
    }

    public void onEnter()
    {
        // Restarts from the first step; rocketY starts at the screen height so the rocket rises
        // from the bottom edge.
        state = 0;
        cycle = 0;
        rocketY = Display2.getHeight();
        heroX = Viewport.centerX;
        // The other figures start staggered to the right of the hero: with centerX 120 and width
        // 240 they start at 180, 240 and 300.
        char2X = Viewport.centerX + (Viewport.centerX>>1);
        char3X = Display2.getWidth();
        char4X = Display2.getWidth() + (Viewport.centerX>>1);
        runFrame = 0; runFrame2 = 0;
        heroSmallFrame = 0;
        frameCounter = 0;
        // Starts 10 pixels beyond the right edge; the car is drawn left-anchored, so it begins
        // fully off screen.
        policeX = Display2.getWidth() + 10;
        // pauseTimer and exitTimer count frames for steps 3 and 5.
        pauseTimer = 70;
        exitTimer = 20;
        skyOffset = Viewport.centerY;
        skyY = 0;
        // Three percent of the height by integer division; for example, a height of 320 gives 9
        // pixels per frame.
        rocketSpeed = (Display2.getHeight()*3)/100;
        AssetLoader.meteorSprite.setPosition(Viewport.centerX,Viewport.centerY);
        meteorTimer = 0;
        // Right-to-left locales put the skip marker before the text and align the dialog lines to
        // the right.
        if (LocaleManager.isRightToLeft())
        {
            skipText = ">>"+ LocaleManager.getString("ID_SKIP");
            // The dialog is drawn bottom-aligned, so its top is the screen height minus the image
            // height. Text sits 13 pixels inside its right edge, and the hero and president lines
            // start 5 and 37 pixels below the top.
            textX = (Viewport.centerX+ AssetLoader.dialogImage.image.getWidth()/2)-13;
            heroTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+5;
            presidentTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+37;
            textAnchor = Graphics.RIGHT | Graphics.TOP;
        }
        else
        {
            skipText = LocaleManager.getString("ID_SKIP")+">>";
            // Mirror of the right-to-left case: the text sits 13 pixels inside the dialog's left
            // edge.
            textX = (Viewport.centerX - AssetLoader.dialogImage.image.getWidth()/2)+13;
            heroTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+5;
            presidentTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+37;
            textAnchor = Graphics.LEFT | Graphics.TOP;
        }
        // Wraps to the full dialog image width with the same message font paint uses for these
        // lines.
        heroLines = ArabicTextUtil.wrapText(heroLines, LocaleManager.getString("ID_DIALOG_HERO"), AssetLoader.dialogImage.image.getWidth(), GameHud.messageFont);
        presidentLines = ArabicTextUtil.wrapText(presidentLines, LocaleManager.getString("ID_DIALOG_PRESIDENT"), AssetLoader.dialogImage.image.getWidth(), GameHud.messageFont);
    }

    public boolean tick()
    {
        return false;
    }

    public void onResume()
    {
    }

    public void animate()
    {
        switch (state)
        {
            // Holds for 30 frames while the meteor sprite updates, then moves on.
            case 0: // fall meteors
            {
                if(meteorTimer<30)
                {
                    ++meteorTimer;
                    AssetLoader.meteorSprite.update();
                }
                else
                    state = 1;
                break;
            }
            case 1: // run
            {
                // runFrame cycles through 10 frames (0..9) for the first pair of figures, and
                // runFrame2 through 5 frames (0..4) for the second pair.
                runFrame=(runFrame<9) ? runFrame+1 : 0;
                runFrame2=(runFrame2<4) ? runFrame2+1 : 0;
                heroX -=2;
                char2X-=2;
                char3X-=2;
                char4X-=2;
                // The small hero frame advances as each of the first three figures passes the left
                // edge, and stays at 2 once the third has gone.
                if (heroX>0)
                    heroSmallFrame = 0;
                else if (char2X>0)
                    heroSmallFrame = 1;
                else if (char3X>0)
                    heroSmallFrame = 2;
                // Ends once the last figure is past the left edge: from 300 at 2 pixels a frame
                // this takes 151 frames, reaching -2.
                if(char4X<0)
                    state = 2;
                break;
            }
            case 2: // police car
            {
                // Moves 5 pixels a frame until the car reaches the center: starting from 250 with
                // centerX 120, it stops exactly at 120 after 26 frames.
                if(policeX>Viewport.centerX)
                {
                    policeX -= 5;
                    heroSmallFrame = 3;
                }
                else
                    state = 3;
                break;
            }
            case 3: // president talking
            {
                // Counts 70 down to 0, so the dialog shows for 71 frames.
                if(pauseTimer== 0)
                {
                    state = 4;
                } else
                    pauseTimer--;
                break;
            }
            case 4: // going to space
            {
                cycle=(cycle<2) ? cycle+1 : 0;
                rocketY -= rocketSpeed;
                // Shift binds tighter than <=, so this compares against half of centerY; until
                // then only the rocket moves.
                if(rocketY<= Viewport.centerY >>1)
                {
                    // Once the rocket is high enough, the sky scrolls rocketSpeed/2 pixels a frame
                    // (4 for a speed of 9), and the step ends when skyY reaches the sky image
                    // height. A screen under 67 pixels tall gives a step of 0.
                    for(int i=0;i<rocketSpeed>>1; ++i)
                    {
                        if(skyY<AssetLoader.skyImage.image.getHeight())
                        {
                            ++skyOffset;
                            ++skyY;
                        }
                        else
                        {
                            state = 5;
                        }
                    }
                }         
                break;
            }
            case 5: // gets into the rocket
            {
                // Plays 20 frames with frameCounter cycling 0..4 before the hand-off.
                if(exitTimer==0)
                    state = 6;
                else
                {
                    frameCounter=(frameCounter<4) ? frameCounter+1 : 0;
                    --exitTimer;
                }
                break;
            }
            case 6: // set game screen
            {
                // state stays at 6, so any further animate call repeats the switch.
                Display2.getCanvas().setScreen(GameController.getInstance());
                break;
            }
        }
    }

    public void paint(Painter painter)
    {
        // Each step draws its own full scene; step 6 draws nothing here, leaving only the skip
        // text.
        switch (state)
        {
            case 0:
            {
                painter.drawImage(AssetLoader.citySpaceImage, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                AssetLoader.meteorSprite.draw(painter);
                break;
            }
            case 1:
            {
                painter.drawImage(AssetLoader.streetImage, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                AssetLoader.heroSmallSprite.drawFrame(painter,Viewport.centerX, Viewport.centerY,heroSmallFrame);
                AssetLoader.runChar1Sprite.drawFrame(painter, heroX, Viewport.centerY,runFrame);
                // The second figure of each pair is drawn one fifth of the screen height lower.
                AssetLoader.runChar2Sprite.drawFrame(painter,char2X, Viewport.centerY+(Display2.getHeight()/5),runFrame);
                AssetLoader.runChar3Sprite.drawFrame(painter,char3X, Viewport.centerY,runFrame2);
                AssetLoader.runChar4Sprite.drawFrame(painter,char4X, Viewport.centerY+(Display2.getHeight()/5),runFrame2);
                break;
            }
            case 2:
            {
                painter.drawImage(AssetLoader.streetImage, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                AssetLoader.heroSmallSprite.drawFrame(painter,Viewport.centerX, Viewport.centerY,heroSmallFrame);
                painter.drawImage(AssetLoader.policeCarImage, policeX, Viewport.centerY, Graphics.LEFT | Graphics.VCENTER);
                break;
            }
            case 3:
            {
                painter.drawImage(AssetLoader.streetImage, Viewport.centerX, Viewport.centerY, Graphics.HCENTER | Graphics.VCENTER);
                painter.drawImage(AssetLoader.policeCarImage, policeX, Viewport.centerY, Graphics.LEFT | Graphics.VCENTER);
                painter.drawImage(AssetLoader.presidentImage, 0, Display2.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                painter.drawImage(AssetLoader.dialogImage, Viewport.centerX, Display2.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
                AssetLoader.heroSprite.drawFrame(painter,Display2.getWidth(),Display2.getHeight(),0);
                painter.setColor(0);
                painter.setFont(GameHud.messageFont);
                // Lines stack downward by the font height from each block's starting y.
                textLineY = heroTextY;
                for(int dialogCount=0;dialogCount<heroLines.size(); ++dialogCount)
                {
                    painter.drawString((String)heroLines.elementAt(dialogCount),textX,textLineY,textAnchor);
                    textLineY+=GameHud.messageFont.getHeight();
                }
                textLineY = presidentTextY;
                for(int dialogCount=0;dialogCount<presidentLines.size(); ++dialogCount)
                {
                    painter.drawString((String)presidentLines.elementAt(dialogCount),textX,textLineY,textAnchor);
                    textLineY+=GameHud.messageFont.getHeight();
                }
                break;
            }
            case 4:
            {
                // City and sky move down together as skyOffset and skyY grow; the sky is
                // bottom-anchored at skyY, so it slides in from the top.
                painter.drawImage(AssetLoader.citySpaceImage, Viewport.centerX, skyOffset, Graphics.HCENTER | Graphics.VCENTER);
                painter.drawImage(AssetLoader.skyImage, Viewport.centerX, skyY, Graphics.HCENTER | Graphics.BOTTOM);
                AssetLoader.rocketShipSprite.drawFrame(painter,Viewport.centerX,rocketY,cycle);
                break;
            }
            case 5:
            {
                AssetLoader.charInRocketSprite.drawFrame(painter,Viewport.centerX,Viewport.centerY,frameCounter);
                break;
            }
        }

        // The skip text is drawn over every step at the bottom-right corner, using the Arabic font
        // for right-to-left locales.
        painter.setFont(GameHud.largeFont);
        if(LocaleManager.isRightToLeft())
            painter.setFont(GameHud.arabicFont);
        painter.setColor(0);
        painter.drawString(skipText,Display2.getWidth(),Display2.getHeight(),Graphics.RIGHT | Graphics.BOTTOM);
    }

    public void layout(int width, int height)
    {
        // Passes the new size to the viewport and to the game screen before recomputing positions
        // from it.
        Viewport.setSize(width, height);
        GameController.getInstance().layout(width, height);
        // Repeats onEnter's position and timer setup but keeps the current state, meteorTimer,
        // frame counters, skip text, anchor and wrapped lines. A resize mid-step therefore puts
        // figures back at their starting points and restarts the pause and exit counts.
        rocketY = Display2.getHeight();
        heroX = Viewport.centerX;
        char2X = Viewport.centerX + (Viewport.centerX>>1);
        char3X = Display2.getWidth();
        char4X = Display2.getWidth() + (Viewport.centerX>>1);
        policeX = Display2.getWidth() + 10;
        pauseTimer = 70;
        exitTimer = 20;
        skyOffset = Viewport.centerY;
        skyY = 0;
        rocketSpeed = (Display2.getHeight()*3)/100;
        AssetLoader.meteorSprite.setPosition(Viewport.centerX,Viewport.centerY);
        if (LocaleManager.isRightToLeft())
        {
            textX = (Viewport.centerX+ AssetLoader.dialogImage.image.getWidth()/2)-13;
            heroTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+5;
            presidentTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+37;
        }
        else
        {
            textX = (Viewport.centerX - AssetLoader.dialogImage.image.getWidth()/2)+13;
            heroTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+5;
            presidentTextY = Display2.getHeight()-AssetLoader.dialogImage.image.getHeight()+37;
        }
    }

    public void keyPressed(int keyCode)
    {
        // The soft key skips the intro.
        switch (Display2.getCanvas().getGameAction(keyCode))
        {
            // Only a game action of -7 is handled; jumping to 6 makes the next animate call switch
            // screens.
            case -7:
            {
                state = 6; 
            }
        }
    }

    public void onPause()
    {
    }

    public void keyReleased(int keyCode)
    {
    }

    public void onHide()
    {
    }

    /* Clean up resources that are no longer needed. */
    public void release()
    {
        // Drops every asset getInstance loads, plus the wrapped lines; getInstance and onEnter
        // must run again before this scene is painted.
        AssetLoader.citySpaceImage = null;
        AssetLoader.skyImage = null;
        AssetLoader.streetImage = null;
        AssetLoader.policeCarImage = null;
        AssetLoader.presidentImage = null;
        AssetLoader.dialogImage = null;
        AssetLoader.heroSprite = null;
        AssetLoader.charInRocketSprite = null;
        AssetLoader.meteorSprite = null;
        AssetLoader.runChar1Sprite = null;
        AssetLoader.runChar2Sprite = null;
        AssetLoader.runChar3Sprite = null;
        AssetLoader.runChar4Sprite = null;
        AssetLoader.heroSmallSprite = null;
        AssetLoader.rocketShipSprite = null;
        heroLines = null;
        presidentLines = null;
    }

}
