/*
 * Plays tournament matches by taps to check the screens that follow: the win (22), loss (23) and
 * intermediate screens, the tournament table (26), the final score and its name entry (28).
 * Matches are decided by setting runsTotal to targetRuns or wicketsLost to 10 before playing out.
 * The helpers wait for each screen to load before tapping, and they check that a tap made while
 * loading is ignored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** What follows a match: result screens, the tournament table, the final score and its name. */
public class TournamentTest {

    private static GameScreen game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.toMainMenu();
        game = Emulator.game();
    }

    /** Plays balls by taps until the match leaves the batting screen. */
    private static void playOut() throws Exception {
        // Stops after 200 taps even if the batting screen is never left.
        for (int i = 0; i < 200 && game.currentScreen == 18; i++) Emulator.tap(180, 300);
    }

    /** Taps the current result screen once it has loaded. */
    private static void tapOn(int screen) throws Exception {
        // Waiting for loaded matters, because a tap made before the art is loaded is ignored.
        assertTrue(Emulator.until(() -> game.currentScreen == screen && game.loaded, 4000));
        Emulator.tap(180, 300);
    }

    /** A tap on a result screen while its loader runs is not taken: the screen stays. */
    private static void tapWhileLoading(int screen) throws Exception {
        assertTrue(Emulator.until(() -> game.currentScreen == screen && game.loaded, 4000));
        // Clearing loaded by hand shows a tap while loading; loaded is set back so the later tap
        // on the same screen is taken.
        game.loaded = false;
        Emulator.tap(180, 300);
        assertTrue(Emulator.current() == game && game.currentScreen == screen);
        game.loaded = true;
    }

    @Test
    public void winsLeadThroughTheTableToTheFinalScoreAndItsName() throws Exception {
        Screen.resetScores();
        Emulator.toMatch();
        assertEquals(1, Screen.stageNumber);
        // Reaching the target wins the match; 22, then 27, then the table (26) at stage 2 with
        // stage 1 won and stage 2 unplayed (-1).
        game.runsTotal = game.targetRuns;
        playOut();
        tapWhileLoading(22);
        tapOn(22);
        tapOn(27);
        assertTrue(Emulator.until(() -> game.currentScreen == 26 && game.loaded, 4000));
        assertEquals(2, Screen.stageNumber);
        assertEquals(1, game.stageResults[0]);
        assertEquals(-1, game.stageResults[1]);
        // The next opponent is teamOrder[1], distinct from the first one and from the player's
        // team.
        assertEquals(game.teamOrder[1], game.selectedOpponent);
        assertFalse(game.teamOrder[0] == game.teamOrder[1] || game.teamOrder[0] == game.selectedTeam);
        Emulator.tap(180, 300);
        assertEquals(25, game.currentScreen);

        // Jumping to stage 4 makes this the last match; 15 frames pass before the tap because team
        // select ignores early taps.
        Screen.stageNumber = 4;
        Emulator.frames(15);
        Emulator.tap(180, 300);
        assertTrue(Emulator.until(() -> game.currentScreen == 18, 4000));
        game.runsTotal = game.targetRuns;
        playOut();
        tapOn(22);
        tapOn(27);
        // Set before the final score screen (24) is tapped; the saved score asserted below, 200,
        // equals 10 / 30 × 600.
        Screen.pointTotal = 10;
        Screen.ballsBowled = 30;
        tapOn(24);
        assertEquals(28, game.currentScreen);
        // The name grid starts at x 5, y 300, with 50-pixel cells, and each tap lands 22 pixels
        // into a cell; the saved name is "ac", so the third tap (column 5, row 3) removes the
        // second letter.
        Emulator.tap(5 + 22, 300 + 22);
        Emulator.tap(5 + 50 + 22, 300 + 22);
        Emulator.tap(5 + 5 * 50 + 22, 300 + 3 * 50 + 22);
        Emulator.tap(5 + 2 * 50 + 22, 300 + 22);
        // The left soft key saves the name and returns to the menu, and the tournament is no
        // longer started.
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 100));
        Screen.refreshList();
        assertEquals("ac", Screen.scoreNames[0]);
        assertEquals(200, Screen.scoreValues[0]);
        assertEquals(0, Screen.gameStarted);
    }

    @Test
    public void allOutEndsTheTournament() throws Exception {
        Emulator.toMatch();
        assertEquals(1, Screen.gameStarted);
        // Ten wickets end the match as all out: the loss screen (23), then straight back to the
        // menu, with gameStarted cleared.
        game.wicketsLost = 10;
        playOut();
        tapWhileLoading(23);
        tapOn(23);
        assertTrue(Emulator.until(() -> Emulator.current() == Emulator.menu(), 100));
        assertEquals(0, Screen.gameStarted);
    }
}
