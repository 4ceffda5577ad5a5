/*
 * Checks the final score's fixed-point Decimal arithmetic, the five-entry high-score table in
 * Screen, and that saveState followed by loadState restores settings and tournament progress. The
 * midlet is started once for the class. The save test sets values, saves, overwrites them and
 * loads, so the asserts can only pass if the values came from storage.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The final score's arithmetic, the high-score table and the saved state. */
public class ScoreTableTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    @Test
    public void decimalDividesAndMultipliesWithoutFloats() {
        // 90 / 60 = 1.5, and times 600 gives 900, with no fraction left.
        assertEquals("900", new Decimal(new Decimal(90).divide(new Decimal(60)).multiply(600L)).format());
        // 100 / 7 = 14.2857..., times 600 = 8571.4...: the fraction is cut off
        assertEquals("8571", new Decimal(100).divide(new Decimal(7)).multiply(600L).format());
        // Zero divided by anything gives "0", not an empty string or a sign.
        assertEquals("0", new Decimal(0).divide(new Decimal(12)).multiply(600L).format());
    }

    @Test
    public void theTableKeepsTheFiveHighestFirst() {
        Screen.resetScores();
        // An empty table takes any score, even 0.
        assertTrue(Screen.isHighScore(0));
        int[] scores = { 300, 500, 100, 400, 200 };
        for (int i = 0; i < scores.length; i++) Screen.saveName("p" + scores[i], scores[i]);
        // Full with five scores, the lowest (100) does not qualify, but 101 does: a score must
        // beat the fifth, not tie it.
        assertFalse(Screen.isHighScore(100));
        assertTrue(Screen.isHighScore(101));
        // 350 goes in third and pushes out 100.
        Screen.saveName("new", 350);
        Screen.refreshList();
        assertArrayEquals(new int[]{ 500, 400, 350, 300, 200 }, Screen.scoreValues);
        assertEquals("new", Screen.scoreNames[2]);
    }

    @Test
    public void savedStateComesBack() {
        GameScreen game = Emulator.game();
        Screen.soundOption = 0;
        Sound.setVolume(70);
        Screen.gameStarted = 1;
        Screen.stageNumber = 3;
        Screen.pointTotal = 45;
        Screen.ballsBowled = 24;
        Screen.OVERS = 2;
        Screen.difficulty = 2;
        game.selectedTeam = 5;
        game.selectedOpponent = 9;
        game.teamOrder = new byte[]{ 1, 9, 3, 4 };
        game.stageResults = new byte[]{ 1, 1, -1, -1 };
        // Saving comes before overwriting every field with other values, so loadState must bring
        // back each saved one.
        Screen.saveState();
        Screen.soundOption = 1;
        Sound.setVolume(100);
        // Screen.OVERS is not overwritten, so its assert only shows it was not corrupted by the
        // load.
        Screen.gameStarted = Screen.stageNumber = Screen.pointTotal = Screen.ballsBowled = Screen.difficulty = 0;
        game.selectedTeam = game.selectedOpponent = 0;
        game.teamOrder = new byte[4];
        game.stageResults = new byte[4];
        Screen.loadState();
        assertEquals(0, Screen.soundOption);
        assertEquals(70, Sound.getVolume());
        assertEquals("1 3 45 24 2 2", Screen.gameStarted + " " + Screen.stageNumber + " " + Screen.pointTotal
                + " " + Screen.ballsBowled + " " + Screen.OVERS + " " + Screen.difficulty);
        assertEquals(5, game.selectedTeam);
        assertEquals(9, game.selectedOpponent);
        assertArrayEquals(new byte[]{ 1, 9, 3, 4 }, game.teamOrder);
        assertArrayEquals(new byte[]{ 1, 1, -1, -1 }, game.stageResults);
    }
}
