package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: makes the screen manager and both screens once and opens the menu's ad screen. */
public class GameMidlet extends MIDlet {

    public static GameMidlet app;
    static Image logo;

    protected void startApp() {
        if (app != null) return;
        app = this;
        Screen.screenManager = new ScreenManager(new Screen[]{ new CricketScreen(this), new GameScreen(this) });
        Screen.loadState();
        Screen.screenManager.changeScreen((byte) 0, (byte) 0);
        Screen.screenManager.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Screen.screenManager.stop();
        Sound.release();
    }

    /** Vibrates for ms milliseconds while the vibration setting is on. */
    static void vibrate(int ms) {
        if (Screen.soundOption == 1) {
            Display.getDisplay(app).vibrate(ms);
        }
    }

    void exitMidlet(boolean unconditional) {
        destroyApp(unconditional);
        notifyDestroyed();
    }
}
