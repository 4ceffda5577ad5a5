package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** GameScreen 30: the score goes by SMS to the SMS centre stand-in's outbox. */
public class SubmitTest {

    private static final File OUTBOX = new File("target/test-sms-outbox.txt");

    @BeforeClass
    public static void toMainMenu() throws Exception {
        System.setProperty("sms.outbox", OUTBOX.getPath());
        Emulator.start();
        CricketScreen menu = Emulator.menu();
        for (int i = 0; i < 200 && menu.STATE == 0; i++) Emulator.key(Emulator.LEFT_SOFT);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.until(() -> menu.STATE == 4, 400));
        Emulator.tap(180, 320);
        assertTrue(Emulator.until(() -> menu.STATE == 6, 400));
    }

    @Before
    public void emptyOutbox() {
        OUTBOX.delete();
        System.clearProperty("sms.refuse");
    }

    @Test
    public void sendPutsTheScoreInTheOutboxAndReturnsToTheMainMenu() throws Exception {
        GameScreen game = openSubmitScreen(42);
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        assertEquals(Collections.singletonList("+915550100000 5001 YSCORE 42"), outbox());
        assertEquals(2, submitter(game).status);
        assertEquals(42, Screen.scoreValues[0]);
    }

    @Test
    public void refusedDeliveryShowsTheErrorAndRetrySendsOnce() throws Exception {
        GameScreen game = openSubmitScreen(7);
        int[] sendScreen = pixels(game);
        System.setProperty("sms.refuse", "+915550100000");
        Emulator.tap(10, 630);
        assertTrue(Emulator.until(() -> submitter(game).status == 3, 200));
        Emulator.frames(2);
        assertEquals(30, game.currentScreen);
        assertTrue(outbox().isEmpty());
        // The error box (37, 485, 286 x 55): black edge, white inside, and RETRY in place of SEND.
        int[] errorScreen = pixels(game);
        assertEquals(0x000000, errorScreen[500 * 360 + 37] & 0xffffff);
        assertEquals(0xffffff, errorScreen[500 * 360 + 180] & 0xffffff);
        assertNotEquals(sendScreen[500 * 360 + 180], errorScreen[500 * 360 + 180]);

        System.clearProperty("sms.refuse");
        Emulator.tap(10, 630);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        assertEquals(Collections.singletonList("+915550100000 5001 YSCORE 7"), outbox());
    }

    @Test
    public void mainMenuLeavesWithoutSending() throws Exception {
        GameScreen game = openSubmitScreen(5);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        assertEquals(0, submitter(game).status);
        assertTrue(Emulator.until(() -> Emulator.menu().STATE == 6, 400));
        assertTrue(outbox().isEmpty());
    }

    /**
     * Quick play from the main menu to team select, then GameScreen 30 as finishBall opens it
     * after the last over. The match itself is skipped: its art (the pitch the screen is drawn
     * on) is loaded here as the match loader does, and the score is set.
     */
    private static GameScreen openSubmitScreen(int points) throws Exception {
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu() && Emulator.menu().STATE == 6, 400));
        Emulator.key(Canvas.KEY_NUM5);
        GameScreen game = Emulator.game();
        assertTrue(Emulator.until(() -> game.currentScreen == 20 && game.loaded, 400));
        Screen.pitchGround = new SpriteSheet("pitch/ground.sqa");
        Screen.groundImage = GraphicsUtil.loadImage("pitch/ground.png");
        game.runsTotal = points;
        field("points").setInt(game, points);
        Screen.screenManager.changeScreen((byte) 1, (byte) 30);
        Emulator.frames(2);
        return game;
    }

    private static ScoreSubmitter submitter(GameScreen game) {
        try {
            return (ScoreSubmitter) field("submitRequest").get(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static java.lang.reflect.Field field(String name) {
        try {
            java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static int[] pixels(GameScreen game) {
        Image image = Image.createImage(360, 640);
        game.paint(image.getGraphics());
        int[] rgb = new int[360 * 640];
        image.getRGB(rgb, 0, 360, 0, 0, 360, 640);
        return rgb;
    }

    private static List<String> outbox() throws Exception {
        return OUTBOX.exists() ? Files.readAllLines(OUTBOX.toPath()) : Collections.<String>emptyList();
    }
}
