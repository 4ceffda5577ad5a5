/*
 * Checks the pause menu (screen 19) over a ball that is in the air, along with its volume,
 * vibration, help and exit items. One GameScreen is shared by all tests. Before each test it is
 * brought to the batting screen, a ball is bowled if one is waiting, and the left soft key pauses.
 * Each test except exit ends by choosing item 0, which resumes play.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pause menu (19) over a frozen ball, and its help pages (29). */
public class PauseTest {

    private static GameScreen game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.toMainMenu();
        game = Emulator.toMatch();
    }

    /** Each test pauses a match whose ball is in the air. */
    @Before
    public void pauseALiveBall() throws Exception {
        // A previous test may have left the batting screen, and bowling from state 0 makes the
        // paused ball live.
        if (game.currentScreen != 18) Emulator.toMatch();
        if ((Byte) Emulator.field(game, "playState") == 0) Emulator.tap(180, 300);
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals(19, game.currentScreen);
    }

    /**
     * NUM8 moves down until menuSelection equals item, then select.
     */
    private static void choose(int item) throws Exception {
        while (game.menuSelection != item) Emulator.key(Canvas.KEY_NUM8);
        Emulator.key(Canvas.KEY_NUM5);
    }

    @Test
    public void resumeReturnsToTheBallWhereItStopped() throws Exception {
        Delivery delivery = (Delivery) Emulator.field(game, "delivery");
        game.runsTotal = 7;
        int runUp = delivery.runUp;
        // While paused, 20 frames must not move the run-up.
        Emulator.frames(20);
        assertEquals(runUp, delivery.runUp);
        // NUM8 highlights something else, so the first tap at y 120 highlights item 0 and the
        // second resumes.
        Emulator.key(Canvas.KEY_NUM8);
        Emulator.tap(180, 110 + 10);
        assertEquals(19, game.currentScreen);
        Emulator.tap(180, 110 + 10);
        assertEquals(18, game.currentScreen);
        // After resume the run-up goes on from where it stopped, moving at most one step, and the
        // ball is still in flight (playState 1) with runs kept.
        assertTrue(runUp - delivery.runUp <= 1);
        assertEquals(1, ((Byte) Emulator.field(game, "playState")).intValue());
        assertEquals(7, game.runsTotal);
    }

    @Test
    public void volumeAndVibrationStepAndShowInTheirLabels() throws Exception {
        Sound.setVolume(100);
        // Selecting volume at 100 wraps it to 0; the next select steps to 10, and the label shows
        // each value.
        choose(2);
        assertEquals(0, Sound.getVolume());
        assertTrue(game.menuLabels[2].endsWith(" - 0"));
        Emulator.key(Canvas.KEY_NUM5);
        assertTrue(game.menuLabels[2].endsWith(" - 10"));
        Screen.soundOption = 1;
        // Vibration goes from on (1) to OFF, then back ON, in its label.
        choose(3);
        assertEquals(0, Screen.soundOption);
        assertTrue(game.menuLabels[3].endsWith(" - OFF"));
        Emulator.key(Canvas.KEY_NUM5);
        assertTrue(game.menuLabels[3].endsWith(" - ON"));
        choose(0);
    }

    @Test
    public void helpTurnsItsPagesAndGoesBack() throws Exception {
        choose(1);
        assertEquals(29, game.currentScreen);
        // Help pages come from strings[3][1] and strings[3][3]; a second right soft key press
        // wraps tabPos to 0, and the left soft key returns to pause.
        assertTrue(Screen.strings[3][1].startsWith(String.valueOf(game.lines.elementAt(0))));
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Screen.strings[3][3].startsWith(String.valueOf(game.lines.elementAt(0))));
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(0, game.tabPos);
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals(19, game.currentScreen);
        choose(0);
    }

    @Test
    public void exitAsksAndOnlyYesGoesToTheMainMenu() throws Exception {
        // Up from the first item reaches exit; select sets screenTimer to 1, showing the prompt.
        Emulator.key(Canvas.KEY_NUM2);
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(1, game.screenTimer);
        // While the prompt is up, NUM8 leaves the selection on item 4.
        Emulator.key(Canvas.KEY_NUM8);
        assertEquals(4, game.menuSelection);
        // No (right soft key) clears the prompt and stays paused; yes (left soft key) goes on to
        // the main menu at state 6.
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(0, game.screenTimer);
        assertEquals(19, game.currentScreen);
        Emulator.key(Canvas.KEY_NUM5);
        Emulator.key(Emulator.LEFT_SOFT);
        CricketScreen menu = Emulator.menu();
        assertTrue(Emulator.until(() -> Emulator.current() == menu && menu.STATE == 6, 4000));
    }
}
