package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Holds the two screens (0 CricketScreen, 1 GameScreen), shows the one asked for and runs the
 * frame loop: update, then repaint.
 */
public final class ScreenManager implements Runnable {

    final Screen[] screens;
    private Screen current;
    private volatile boolean running;

    ScreenManager(Screen[] screens) {
        this.screens = screens;
    }

    /** Shows the screen and enters the state. */
    public void changeScreen(byte screen, byte state) {
        current = screens[screen];
        Display.getDisplay(GameMidlet.app).setCurrent(current);
        if (current instanceof CricketScreen) {
            ((CricketScreen) current).setState(state);
        } else {
            ((GameScreen) current).setScreen(state);
        }
    }

    void start() {
        running = true;
        new Thread(this).start();
    }

    void stop() {
        running = false;
    }

    /** One frame: the current screen updates, then paints. */
    void step() {
        Screen screen = current;
        ((ScreenListener) screen).update();
        screen.repaint();
        screen.serviceRepaints();
    }

    public void run() {
        while (running) {
            try {
                step();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Thread.yield();
        }
    }
}
