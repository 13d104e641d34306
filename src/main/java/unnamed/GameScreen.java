/*
 * Declares the callbacks a screen implements for lifecycle changes, ticking, animation, painting,
 * resizing and key input.
 */
package unnamed;

public interface GameScreen
{
    void onEnter();

    boolean tick();

    void onResume();

    void animate();

    void paint(Painter painter);

    void layout(int width, int height);

    void keyPressed(int keyCode);

    void onPause();

    void keyReleased(int i);

    void onHide();

    void release();
}
