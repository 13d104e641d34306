/*
 * Contract for an indexed sequence of timed steps that can be seeked, reset, paused and painted in
 * layers, with a current GameScreen.
 */
package unnamed;

public interface Stage {
    public int count();
    public long timeAt(int index);
    public void seek(int step);
    public void reset();
    void paintLayer(Painter layer, int index);
    public void paintOverlay(Painter g, int index);
    public void pause();

    GameScreen currentState();
    void setState(GameScreen queue);
    void addState(GameScreen queue);
    
    boolean isDone();
}
