/*
 * Base canvas for game screens that translates soft-key and fire codes between the platform and
 * KeyMap, ignores input events unless a subclass overrides them, and resizes itself to the screen
 * whenever it is shown. Subclasses draw only in paintContent, which paint calls with a Painter
 * built from the platform Graphics. showNotify reads the screen size and passes it to sizeChanged,
 * which updates the stored size and requests a repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenCanvas extends GameCanvas 
{
    protected ScreenCanvas(int w, int h) 
        {
        super(w, h);
        }

    protected ScreenCanvas() 
        {     
       super();
}

    public boolean isDoubleBuffered() 
        {
        return super.isDoubleBuffered();
        }

    public boolean hasPointerEvents() 
        {
        return super.hasPointerEvents();
        }

    public boolean hasPointerMotionEvents() 
        {
        return super.hasPointerMotionEvents();
        }

    public boolean hasRepeatEvents() 
        {
        return super.hasRepeatEvents(); 
        }

    /**
     * Raw codes -6, -7 and -5 become the left soft, right soft and fire keys from KeyMap. Any
     * other code goes to the superclass, and a code it rejects with IllegalArgumentException comes
     * back as 0, so that key is treated as no key.
     */
    public int getKeyCode(int platformEvent) 
        {
        switch (platformEvent) 
            {
            case -6:	
                return KeyMap.keyLeftSoft;
            case -7:	
                return KeyMap.keyRightSoft;
            case -5:	
                return KeyMap.keyFire;
		default:
                try
                    {
                    return super.getKeyCode(platformEvent); 
                    }
                catch (IllegalArgumentException ignoreUnmodeledKeys)
                    {
                    return 0;
                    }
            }
        }

    public String getKeyName(int keyCode) 
        {
        return super.getKeyName(keyCode);
        }

    /**
     * Works in the opposite direction from getKeyCode: both right soft-key constants give -7,
     * clear gives -8 and the unused key gives Integer.MIN_VALUE. Digit characters return their own
     * code, so '5' (53) returns 53. Only keys that match none of these checks reach the
     * superclass.
     */
    public int getGameAction(int keyCode) 
        {
        if (keyCode == KeyMap.keyLeftSoft) 
            {
            return -6;
            }
        if (keyCode == KeyMap.keyRightSoft) 
            {
            return -7;
            }
        if (keyCode == KeyMap.keyRightSoftAlt) 
            {
            return -7;
            }
        if (keyCode == KeyMap.keyClear) 
            {
            return -8;
            }
        if (keyCode == KeyMap.keyFire) 
            {
            return -5;
            }
        if (keyCode == KeyMap.keyUnused) 
            {
            return 0x80000000;
            }
        if (keyCode >= '0' && keyCode <= '9') 
            {
            return keyCode;
            }
            return super.getGameAction(keyCode);
        }
    /**
     * The empty input handlers mean a subclass receives only the events it overrides.
     */
    protected void keyPressed(int keyCode) 
        {
        } 
    protected void keyRepeated(int keyCode) 
        {
        }
    protected void keyReleased(int keyCode) 
        {
        }
    protected void pointerPressed(int x, int y) 
        {
        }
    protected void pointerReleased(int x, int y) 
        {
        }
    protected void pointerDragged(int x, int y) 
        {
        }
        protected abstract void paintContent(Painter graphics);
    protected void showNotify() 
        {
        // The screen dimensions are read again on every show, so a size change made while the
        // canvas was hidden still reaches sizeChanged.
        int width = GameCanvas.getScreenWidth();
        int height = GameCanvas.getScreenHeight();
        sizeChanged(width, height);
        }
    protected void hideNotify() 
        {
        }
    /**
     * Compares the new size with the width and height stored before this call. Turning 240x320
     * into 320x240, or the reverse, goes through swapSize. Every other change, including the
     * 240x320 and 800x352 pair, is passed to setSize with the new values.
     */
    protected void sizeChanged(final int w, final int h) 
        {
        final int oldw = width;
        final int oldh = height;
        if (w == 800 && oldw == 240) 
            {
            if (h == 352 && oldh == 320) 
                {
                setSize(800, 352);
                } 
            else 
                {
                setSize(w, h);
                }
            } 
        else if (w == 240 && oldw == 800) 
            {
            if (h == 320 && oldh == 352) 
                {
                setSize(240, 320);
		} 
            else 
                {
                setSize(w, h);
                }
            } 
        else if (w == 240 && oldw == 320) 
            {
            if (h == 320 && oldh == 240) 
                {
                swapSize();
                } 
            else 
                {
                setSize(w, h);
                }
            } 
        else if (w == 320 && oldw == 240) 
            {
            if (h == 240 && oldh == 320) 
                {
                swapSize();
                } 
            else 
                {
                setSize(w, h);
                }
            } 
        else 
            {
            setSize(w, h);
            }
        // Repaint comes after the size update so the next paint uses the new dimensions.
        repaint();
        }
    protected final void paint(Graphics g) 
        {
        // Final, so every subclass draws through the Painter and never directly on the Graphics.
        Painter painter = Painter.getInstance(g);
        paintContent(painter);
        }
}
