/*
 * Checks score submission on GameScreen 30 by reading the file that the SMS sending side writes
 * to, named by the sms.outbox system property. Each test plays a quick match out to screen 30
 * through openSubmitScreen, then sends, retries or leaves. The sms.refuse property names a number
 * whose delivery fails. The score message is rebuilt from the game's points field and compared
 * line by line with the outbox.
 */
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

    /**
     * One line per message sent; the file's absence means nothing was sent.
     */
    private static final File OUTBOX = new File("target/test-sms-outbox.txt");

    @BeforeClass
    public static void toMainMenu() throws Exception {
        // Set before the midlet starts, so sending writes to this file.
        System.setProperty("sms.outbox", OUTBOX.getPath());
        Emulator.toMainMenu();
    }

    @Before
    public void emptyOutbox() {
        // Each test starts with no outbox and no refused number, so one test's messages cannot
        // count for another.
        OUTBOX.delete();
        System.clearProperty("sms.refuse");
    }

    @Test
    public void sendPutsTheScoreInTheOutboxAndReturnsToTheMainMenu() throws Exception {
        GameScreen game = openSubmitScreen();
        Screen.resetScores();
        // The left soft key sends; status 2 follows a send that went through, and the sent score
        // heads the table that was just reset.
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        assertEquals(Collections.singletonList(scoreMessage(game)), outbox());
        assertEquals(2, submitter(game).status);
        assertEquals(game.runsTotal, Screen.scoreValues[0]);
    }

    @Test
    public void refusedDeliveryShowsTheErrorAndRetrySendsOnce() throws Exception {
        GameScreen game = openSubmitScreen();
        // Captured before the refusal, so the error screen can be shown to differ from the send
        // screen at the same pixel.
        int[] sendScreen = pixels(game);
        System.setProperty("sms.refuse", "+915550100000");
        // The tap at the bottom-left corner (10, 630) is send, and it is retry after an error.
        Emulator.tap(10, 630);
        assertTrue(Emulator.until(() -> submitter(game).status == 3, 200));
        // Two frames let the error box be painted before the pixels are read.
        Emulator.frames(2);
        assertEquals(30, game.currentScreen);
        assertTrue(outbox().isEmpty());
        // The error box (37, 485, 286 x 55): black edge, white inside, and RETRY in place of SEND.
        int[] errorScreen = pixels(game);
        // Index 500 * 360 + x is row 500 and column x in a row-major 360-wide image: x 37 is the
        // box's left edge, and x 180 is inside it.
        assertEquals(0x000000, errorScreen[500 * 360 + 37] & 0xffffff);
        assertEquals(0xffffff, errorScreen[500 * 360 + 180] & 0xffffff);
        assertNotEquals(sendScreen[500 * 360 + 180], errorScreen[500 * 360 + 180]);

        System.clearProperty("sms.refuse");
        Emulator.tap(10, 630);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        // After retry, exactly one message is in the outbox.
        assertEquals(Collections.singletonList(scoreMessage(game)), outbox());
    }

    @Test
    public void mainMenuLeavesWithoutSending() throws Exception {
        GameScreen game = openSubmitScreen();
        // The right soft key leaves for the menu with the submitter never used, so status stays 0
        // and no file is written.
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 200));
        assertEquals(0, submitter(game).status);
        assertTrue(Emulator.until(() -> Emulator.menu().STATE == 6, 400));
        assertTrue(outbox().isEmpty());
    }

    /** GameScreen 31 (which no screen opens): keys type their digits; nine digits are refused. */
    @Test
    public void numberWithAClearedDigitIsShortAgain() throws Exception {
        GameScreen game = openSubmitScreen();
        // Eleven key presses type 0 to 9 then 0, but only ten digits are kept.
        Screen.screenManager.changeScreen((byte) 1, (byte) 31);
        for (int i = 0; i < 11; i++) Emulator.key(Canvas.KEY_NUM0 + i % 10);
        assertEquals("0123456789", Emulator.field(game, "mobileNumber").toString());
        // The left soft key clears one digit, leaving nine; the tap at y 210 submits, which is
        // refused with invalidNumber set and submitState left at 0.
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.tap(180, 210);
        assertEquals(0, Emulator.field(game, "submitState"));
        assertEquals(true, Emulator.field(game, "invalidNumber"));
        Screen.screenManager.changeScreen((byte) 0, (byte) 5);
    }

    /**
     * A match from quick play, started on the last ball of its last over, bowled out by taps
     * until finishBall opens GameScreen 30; the score then comes from play.
     */
    private static GameScreen openSubmitScreen() throws Exception {
        GameScreen game = Emulator.toMatch();
        // The last over with ballInOver at 4 means the next legal ball ends the match; up to 300
        // taps play through extras and result screens.
        game.oversDone = game.overs - 1;
        game.ballInOver = 4;
        for (int i = 0; i < 300 && game.currentScreen == 18; i++) Emulator.tap(180, 300);
        assertEquals(30, game.currentScreen);
        return game;
    }

    private static String scoreMessage(GameScreen game) {
        // The points field, not runsTotal, is what the message carries.
        return "+915550100000 5001 YSCORE " + Emulator.field(game, "points");
    }

    private static ScoreSubmitter submitter(GameScreen game) {
        return (ScoreSubmitter) Emulator.field(game, "submitRequest");
    }

    private static int[] pixels(GameScreen game) {
        // Paints the screen onto an off-screen 360 x 640 image and reads its ARGB pixels row by
        // row.
        Image image = Image.createImage(360, 640);
        game.paint(image.getGraphics());
        int[] rgb = new int[360 * 640];
        image.getRGB(rgb, 0, 360, 0, 0, 360, 640);
        return rgb;
    }

    private static List<String> outbox() throws Exception {
        // A missing file reads as no messages.
        return OUTBOX.exists() ? Files.readAllLines(OUTBOX.toPath()) : Collections.<String>emptyList();
    }
}
