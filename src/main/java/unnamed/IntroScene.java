package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class IntroScene implements GameScreen
{
    private byte state = 0;
    private int rocketY, rocketSpeed;
    private int pauseTimer, exitTimer;
    private int runFrame, runFrame2;
    private int frameCounter, layerIndex;
    private int heroX, char2X, char3X, char4X;
    private int policeX;
    private int skyOffset, skyY;
    private int skipTimer;
    private String skipText;
    private int cycle;
    private static IntroScene instance;
    private static Vector heroLines;
    private static Vector presidentLines;
    private static int textY;
    private static int textY2;
    private static int lineHeight;
    private int textX,textLineY;

    public IntroScene()
    {
    }

    public static IntroScene getInstance()
    {
        if(AssetLoader.spareSprite8==null)
            AssetLoader.spareSprite8 = AssetLoader.loadSprite("/meteor.png","/meteor.ebin");
        if(AssetLoader.spareSprite9==null)
            AssetLoader.spareSprite9 = AssetLoader.loadSprite("/run-char-1.png","/char1.ebin");
        if(AssetLoader.spareSprite10==null)
            AssetLoader.spareSprite10 = AssetLoader.loadSprite("/run-char-1.png","/char2.ebin");
        if(AssetLoader.spareSprite11==null)
            AssetLoader.spareSprite11 = AssetLoader.loadSprite("/run-char-2.png","/char3.ebin");
        if(AssetLoader.spareSprite12==null)
            AssetLoader.spareSprite12 = AssetLoader.loadSprite("/run-char-2.png","/char4.ebin");
        if(AssetLoader.spareSprite13==null)
            AssetLoader.spareSprite13 = AssetLoader.loadSprite("/herosmall.png","/herosmall.ebin");
        if(AssetLoader.spareSprite14==null)
            AssetLoader.spareSprite14 = AssetLoader.loadSprite("/rocketship.png","/rocketship.ebin");
        if(AssetLoader.spareSprite7==null)
            AssetLoader.spareSprite7 = AssetLoader.loadSprite("/char-in-rocket.png","/char-in-rocket.ebin");
        try
        {
            if(AssetLoader.spareImage0==null)
                AssetLoader.spareImage0 = Picture.loadResource("/cityspace.png");
            if(AssetLoader.spareImage1==null)
                AssetLoader.spareImage1 = Picture.loadResource("/sky.png");
            if(AssetLoader.spareImage2==null)
                AssetLoader.spareImage2 = Picture.loadResource("/street.png");
            if(AssetLoader.spareImage3==null)
                AssetLoader.spareImage3 = Picture.loadResource("/policecar.png");
            if(AssetLoader.spareSprite6==null)
                AssetLoader.spareSprite6 = AssetLoader.loadSprite("/hero.png","/hero.ebin");
            if(AssetLoader.spareImage4==null)
                AssetLoader.spareImage4 = Picture.loadResource("/president.png");
            if(AssetLoader.spareImage5==null)
                AssetLoader.spareImage5 = Picture.loadResource("/dialog.png");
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
        state = 0;
        cycle = 0;
        rocketY = Display2.getHeight();
        heroX = Viewport.centerX;
        char2X = Viewport.centerX + (Viewport.centerX>>1);
        char3X = Display2.getWidth();
        char4X = Display2.getWidth() + (Viewport.centerX>>1);
        runFrame = 0; runFrame2 = 0;
        layerIndex = 0;
        frameCounter = 0;
        policeX = Display2.getWidth() + 10;
        pauseTimer = 70;
        exitTimer = 20;
        skyOffset = Viewport.centerY;
        skyY = 0;
        rocketSpeed = (Display2.getHeight()*3)/100;
        AssetLoader.spareSprite8.setPosition(Viewport.centerX,Viewport.centerY);
        skipTimer = 0;
        if (LocaleManager.isRightToLeft())
        {
            skipText = ">>"+ LocaleManager.getString("ID_SKIP");
            textX = (Viewport.centerX+ AssetLoader.spareImage5.image.getWidth()/2)-13;
            textY = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+5;
            textY2 = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+37;
            lineHeight = 24;
        }
        else
        {
            skipText = LocaleManager.getString("ID_SKIP")+">>";
            textX = (Viewport.centerX - AssetLoader.spareImage5.image.getWidth()/2)+13;
            textY = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+5;
            textY2 = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+37;
            lineHeight = 20;
        }
        heroLines = ArabicTextUtil.wrapText(heroLines, LocaleManager.getString("ID_DIALOG_HERO"), AssetLoader.spareImage5.image.getWidth(), GameHud.messageFont);
        presidentLines = ArabicTextUtil.wrapText(presidentLines, LocaleManager.getString("ID_DIALOG_PRESIDENT"), AssetLoader.spareImage5.image.getWidth(), GameHud.messageFont);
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
            case 0: // fall meteors
            {
                if(skipTimer<30)
                {
                    ++skipTimer;
                    AssetLoader.spareSprite8.update();
                }
                else
                    state = 1;
                break;
            }
            case 1: // run
            {
                runFrame=(runFrame<9) ? runFrame+1 : 0;
                runFrame2=(runFrame2<4) ? runFrame2+1 : 0;
                heroX -=2;
                char2X-=2;
                char3X-=2;
                char4X-=2;
                if (heroX>0)
                    layerIndex = 0;
                else if (char2X>0)
                    layerIndex = 1;
                else if (char3X>0)
                    layerIndex = 2;
                if(char4X<0)
                    state = 2;
                break;
            }
            case 2: // police car
            {
                if(policeX>Viewport.centerX)
                {
                    policeX -= 5;
                    layerIndex = 3;
                }
                else
                    state = 3;
                break;
            }
            case 3: // president talking
            {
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
                if(rocketY<= Viewport.centerY >>1)
                {
                    for(int i=0;i<rocketSpeed>>1; ++i)
                    {
                        if(skyY<AssetLoader.spareImage1.image.getHeight())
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
                Display2.getCanvas().setScreen(GameController.getInstance());
                break;
            }
        }
    }

    public void paint(Painter painter)
    {
        switch (state)
        {
            case 0:
            {
                painter.drawImage(AssetLoader.spareImage0, Viewport.centerX, Viewport.centerY, 3);
                AssetLoader.spareSprite8.draw(painter);
                break;
            }
            case 1:
            {
                painter.drawImage(AssetLoader.spareImage2, Viewport.centerX, Viewport.centerY, 3);
                AssetLoader.spareSprite13.drawFrame(painter,Viewport.centerX, Viewport.centerY,layerIndex);
                AssetLoader.spareSprite9.drawFrame(painter, heroX, Viewport.centerY,runFrame);
                AssetLoader.spareSprite10.drawFrame(painter,char2X, Viewport.centerY+(Display2.getHeight()/5),runFrame);
                AssetLoader.spareSprite11.drawFrame(painter,char3X, Viewport.centerY,runFrame2);
                AssetLoader.spareSprite12.drawFrame(painter,char4X, Viewport.centerY+(Display2.getHeight()/5),runFrame2);
                break;
            }
            case 2:
            {
                painter.drawImage(AssetLoader.spareImage2, Viewport.centerX, Viewport.centerY, 3);
                AssetLoader.spareSprite13.drawFrame(painter,Viewport.centerX, Viewport.centerY,layerIndex);
                painter.drawImage(AssetLoader.spareImage3, policeX, Viewport.centerY, 6);
                break;
            }
            case 3:
            {
                painter.drawImage(AssetLoader.spareImage2, Viewport.centerX, Viewport.centerY, 3);
                painter.drawImage(AssetLoader.spareImage3, policeX, Viewport.centerY, 6);
                painter.drawImage(AssetLoader.spareImage4, 0, Display2.getHeight(), 36);
                painter.drawImage(AssetLoader.spareImage5, Viewport.centerX, Display2.getHeight(), 33);
                AssetLoader.spareSprite6.drawFrame(painter,Display2.getWidth(),Display2.getHeight(),0);
                painter.setColor(0);
                painter.setFont(GameHud.messageFont);
                textLineY = textY;
                for(int dialogCount=0;dialogCount<heroLines.size(); ++dialogCount)
                {
                    painter.drawString((String)heroLines.elementAt(dialogCount),textX,textLineY,lineHeight);
                    textLineY+=GameHud.messageFont.getHeight();
                }
                textLineY = textY2;
                for(int dialogCount=0;dialogCount<presidentLines.size(); ++dialogCount)
                {
                    painter.drawString((String)presidentLines.elementAt(dialogCount),textX,textLineY,lineHeight);
                    textLineY+=GameHud.messageFont.getHeight();
                }
                break;
            }
            case 4:
            {
                painter.drawImage(AssetLoader.spareImage0, Viewport.centerX, skyOffset, 3);
                painter.drawImage(AssetLoader.spareImage1, Viewport.centerX, skyY, 33);
                AssetLoader.spareSprite14.drawFrame(painter,Viewport.centerX,rocketY,cycle);
                break;
            }
            case 5:
            {
                AssetLoader.spareSprite7.drawFrame(painter,Viewport.centerX,Viewport.centerY,frameCounter);
                break;
            }
        }

        painter.setFont(GameHud.largeFont);
        if(LocaleManager.isRightToLeft())
            painter.setFont(GameHud.arabicFont);
        painter.setColor(0);
        painter.drawString(skipText,Display2.getWidth(),Display2.getHeight(),40);
    }

    public void layout(int width, int height)
    {
        Viewport.setSize(width, height);
        GameController.getInstance().layout(width, height);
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
        AssetLoader.spareSprite8.setPosition(Viewport.centerX,Viewport.centerY);
        if (LocaleManager.isRightToLeft())
        {
            textX = (Viewport.centerX+ AssetLoader.spareImage5.image.getWidth()/2)-13;
            textY = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+5;
            textY2 = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+37;
        }
        else
        {
            textX = (Viewport.centerX - AssetLoader.spareImage5.image.getWidth()/2)+13;
            textY = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+5;
            textY2 = Display2.getHeight()-AssetLoader.spareImage5.image.getHeight()+37;
        }
    }

    public void keyPressed(int keyCode)
    {
        // The soft key skips the intro.
        switch (Display2.getCanvas().getGameAction(keyCode))
        {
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
        AssetLoader.spareImage0 = null;
        AssetLoader.spareImage1 = null;
        AssetLoader.spareImage2 = null;
        AssetLoader.spareImage3 = null;
        AssetLoader.spareImage4 = null;
        AssetLoader.spareImage5 = null;
        AssetLoader.spareSprite6 = null;
        AssetLoader.spareSprite7 = null;
        AssetLoader.spareSprite8 = null;
        AssetLoader.spareSprite9 = null;
        AssetLoader.spareSprite10 = null;
        AssetLoader.spareSprite11 = null;
        AssetLoader.spareSprite12 = null;
        AssetLoader.spareSprite13 = null;
        AssetLoader.spareSprite14 = null;
        heroLines = null;
        presidentLines = null;
    }

}
