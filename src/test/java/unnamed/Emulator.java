package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.microemu.app.ui.Message;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless device inside the test JVM, as the
 * README's start command starts it in a window, then stops the frame loop so a test drives the
 * frames itself through the screen manager.
 */
final class Emulator {

    private Emulator() { }

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /** Milliseconds of each vibration the device was asked for, and each message the host showed. */
    static final List<Integer> vibrations = new Vector<Integer>();
    static final List<String> messages = new Vector<String>();

    static synchronized void start() throws Exception {
        if (GameMidlet.app != null) return;
        Screen.frameMillis = 0;
        org.microemu.app.Headless.main(new String[]{ "--rms", "memory", "--resizableDevice", "360", "640",
                "--appclassloader", "system", "--propertiesjad", "target/cricket.jad", "unnamed.GameMidlet" });
        for (int i = 0; i < 500 && (GameMidlet.app == null || Screen.screenManager == null); i++) Thread.sleep(10);
        Screen.screenManager.stop();
        Thread.sleep(100);
        final Device device = DeviceFactory.getDevice();
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
                new Class[]{ Device.class }, (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) vibrations.add((Integer) args[0]);
                    return method.invoke(device, args);
                }));
        Message.addListener((level, title, text, throwable) -> messages.add(title + ": " + text));
    }

    /**
     * Starts the MIDlet and walks from the ad through the sound prompt and splash to the main
     * menu. No ad server runs here, so this also shows the ad screen becomes leavable without one.
     */
    static CricketScreen toMainMenu() throws Exception {
        start();
        CricketScreen menu = menu();
        for (int i = 0; i < 400 && menu.STATE == 0; i++) key(LEFT_SOFT);
        assertTrue(menu.STATE == 1);
        key(RIGHT_SOFT);
        assertTrue(until(() -> menu.STATE == 4, 400));
        tap(180, 320);
        assertTrue(until(() -> menu.STATE == 6, 400));
        return menu;
    }

    static Screen current() {
        return (Screen) Display.getDisplay(GameMidlet.app).getCurrent();
    }

    static CricketScreen menu() {
        return (CricketScreen) Screen.screenManager.screens[0];
    }

    static GameScreen game() {
        return (GameScreen) Screen.screenManager.screens[1];
    }

    /** Runs n frames, giving loader threads a moment between them. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            Screen.screenManager.step();
            Thread.sleep(1);
        }
    }

    /** Runs frames until the condition holds; false when maxFrames pass first. */
    static boolean until(java.util.function.BooleanSupplier condition, int maxFrames) throws InterruptedException {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return true;
            frames(1);
        }
        return condition.getAsBoolean();
    }

    /** Presses and releases a key on the current screen, a frame each. */
    static void key(int keyCode) throws InterruptedException {
        Screen screen = current();
        screen.keyPressed(keyCode);
        frames(1);
        screen.keyReleased(keyCode);
        frames(1);
    }

    /** Taps the point on the current screen: down in one frame, up in the next. */
    static void tap(int x, int y) throws InterruptedException {
        Screen screen = current();
        screen.pointerPressed(x, y);
        frames(1);
        screen.pointerReleased(x, y);
        frames(1);
    }

    /** Back to the main menu as the match screens go there, then its first item: team select. */
    static void toTeamSelect() throws Exception {
        CricketScreen menu = menu();
        GameScreen game = game();
        assertTrue(until(() -> game.currentScreen == 0 || game.loaded, 4000));
        Screen.screenManager.changeScreen((byte) 0, (byte) 5);
        assertTrue(until(() -> current() == menu && menu.STATE == 6, 4000));
        while (menu.selected != 0) key(javax.microedition.lcdui.Canvas.KEY_NUM2);
        key(javax.microedition.lcdui.Canvas.KEY_NUM5);
        assertTrue(until(() -> current() == game && game.currentScreen == 20 && game.loaded, 4000));
    }

    /** Team select, the versus screen, then play until the first ball waits. */
    static GameScreen toMatch() throws Exception {
        GameScreen game = game();
        toTeamSelect();
        key(javax.microedition.lcdui.Canvas.KEY_NUM5);
        assertTrue(until(() -> (Integer) field(game, "teamAnimX") == 180, 20));
        key(javax.microedition.lcdui.Canvas.KEY_NUM5);
        assertTrue(until(() -> game.currentScreen == 18 && (Byte) field(game, "playState") == 0, 4000));
        return game;
    }

    /** A private field of GameScreen or CricketScreen. */
    static Object field(Object screen, String name) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
