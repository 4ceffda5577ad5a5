package unnamed;

/** What the screen manager drives once per frame. */
public interface ScreenListener {

    /** Handles one frame of input and state. */
    void update();
}
