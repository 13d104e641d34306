package unnamed;

public interface GameScreen
{
    void reset();

    boolean isFinished();

    void onEnter();

    void update();

    void render(Painter painter);

    void onSizeChanged(int width, int height);

    void keyPressed(int keyCode);

    void onPause();

    void keyReleased(int i);

    void onResume();

    void release();
}
