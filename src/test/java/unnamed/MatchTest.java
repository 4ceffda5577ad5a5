package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The match as GameScreen runs it: team select to play, every outcome of a ball and its rules. */
public class MatchTest {

    private static GameScreen game;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.toMainMenu();
        game = Emulator.game();
    }

    @Test
    public void teamSelectLeadsToPlay() throws Exception {
        Emulator.toTeamSelect();
        assertEquals(2, Screen.OVERS);
        Emulator.key(Canvas.KEY_NUM6);
        assertEquals(1, game.selectedTeam);
        Emulator.tap(40, 310);
        assertEquals(0, game.selectedTeam);
        Emulator.tap(180, 310);
        assertEquals(25, game.currentScreen);
        assertNotEquals(0, game.selectedOpponent);
        Emulator.tap(180, 320);
        assertEquals(25, game.currentScreen);
        assertTrue(Emulator.until(() -> (Integer) get("teamAnimX") == 180, 20));
        Emulator.tap(180, 320);
        assertTrue(Emulator.until(() -> game.currentScreen == 18 && playState() == 0, 4000));
        assertNotNull(((Player[]) get("players"))[10]);
        bowl();
        int outcome = outcome();
        assertTrue("outcome " + outcome, outcome != 1);
        assertEquals(1, ((Vector<?>) get("ballLog")).size());
    }

    /**
     * Plays balls until each outcome has come up, choosing the shot (none, grounded, lofted; on
     * time or early) for the outcome still missing, and checks how each is scored.
     */
    @Test
    public void everyOutcomeHappensAndIsScored() throws Exception {
        Emulator.toMatch();
        Screen.difficulty = 0;
        Set<Integer> seen = new HashSet<Integer>();
        for (int n = 0; n < 300 && seen.size() < 7; n++) {
            if (game.currentScreen != 18) Emulator.toMatch();
            int runs = game.runsTotal, wickets = game.wicketsLost, ball = game.ballInOver, extras = game.extras;
            Object striker = get("currentBatter");
            int kind = bowl();
            boolean stumps = Delivery.ballData[kind][6] == 1;
            if (kind < 22 && (stumps ? seen.contains(3) : seen.contains(0))) {
                if (!seen.contains(5)) play(false, 0);
                else if (!seen.contains(2)) play(false, 2);
                else play(true, seen.contains(6) ? 2 : 0);
            }
            int outcome = outcome() % 8;
            seen.add(outcome);
            if (outcome == 7) {
                assertEquals(ball, game.ballInOver);
                assertEquals(extras + 1, game.extras);
                assertEquals(runs + 1, game.runsTotal);
                assertEquals(-2, lastLog());
                next();
                continue;
            }
            int scored = outcome == 2 ? game.lastRuns : outcome == 5 ? 4 : outcome == 6 ? 6 : 0;
            assertEquals(runs + scored, game.runsTotal);
            if (outcome != 0) {
                assertEquals(ball + 1, game.ballInOver);
                assertEquals(outcome == 3 || outcome == 4 ? -1 : scored, lastLog());
                if (outcome == 2) assertTrue(scored >= 1 && scored <= 3);
                assertEquals(scored % 2 == 1, get("currentBatter") != striker);
            }
            next();
            assertEquals("outcome " + outcome, wickets + (outcome == 3 || outcome == 4 ? 1 : 0), game.wicketsLost);
        }
        assertEquals("outcomes seen " + seen, 7, seen.size());
    }

    /** A tap on the pause image while the ball waits pauses only: no ball is bowled. */
    @Test
    public void tapOnPauseLeavesTheWaitingBallWaiting() throws Exception {
        Emulator.toMatch();
        Emulator.tap(312, 40);
        assertEquals(19, game.currentScreen);
        Emulator.tap(180, 110 + 10);
        assertEquals(18, game.currentScreen);
        assertEquals(0, playState());
        assertEquals(25, ((Delivery) get("delivery")).ball.kind);
    }

    /** Team select starts one loader, and takes no tap before its buttons are loaded. */
    @Test
    public void teamSelectLoadsOnceAndWaitsForItsButtons() throws Exception {
        // The match has dropped the team select art: team select as it is while its loader runs.
        Emulator.toMatch();
        game.currentScreen = 20;
        game.loaded = false;
        Emulator.tap(180, 310);
        assertEquals(20, game.currentScreen);
        ThreadGroup loaders = new ThreadGroup("loaders");
        Thread opener = new Thread(loaders, () -> game.setScreen((byte) 20));
        opener.start();
        opener.join();
        assertTrue(loaders.activeCount() <= 1);
        assertTrue(Emulator.until(() -> game.loaded, 4000));
    }

    /** A shot meets the ball in the last 3 frames of its window on easy, 2 on medium, 1 on hard. */
    @Test
    public void hitWindowNarrowsWithDifficulty() throws Exception {
        Emulator.toMatch();
        for (int d = 0; d < 3; d++) {
            Screen.difficulty = d;
            for (int early = 0; early < 4; early++) {
                int kind = bowlUntil(k -> k < 22);
                int last = Delivery.ballData[kind][2];
                play(false, early);
                Delivery delivery = (Delivery) get("delivery");
                assertTrue(Emulator.until(() -> (Boolean) get("shotPlayed") || delivery.ball.anim.currentFrame() > last, 20));
                assertEquals("difficulty " + d + ", " + early + " frames early", early <= 2 - d, get("shotPlayed"));
                outcome();
                next();
                if (game.currentScreen != 18) Emulator.toMatch();
            }
        }
    }

    /**
     * Six legal balls make an over: the scoresheet shows, the batsmen change ends and a new bowler
     * comes on; after the last over the match goes to score submission (30).
     */
    @Test
    public void overEndsAfterSixLegalBalls() throws Exception {
        Emulator.toMatch();
        for (int over = 1; over <= 2; over++) {
            while (game.ballInOver < 4) {
                bowl();
                outcome();
                next();
            }
            Object delivery = get("delivery");
            Object striker = get("currentBatter");
            int kind = bowl();
            int outcome = outcome();
            if (kind >= 22) {
                next();
                over--;
                continue;
            }
            if (over == 2) {
                if (outcome == 3) Emulator.tap(180, 300);
                assertEquals(30, game.currentScreen);
                return;
            }
            if (outcome == 3) {
                Emulator.tap(180, 300);
            }
            assertEquals(8, playState());
            assertEquals(-1, game.ballInOver);
            assertEquals(over, game.oversDone);
            assertEquals(0, ((Vector<?>) get("ballLog")).size());
            assertNotSame(delivery, get("delivery"));
            assertNotSame(striker, get("currentBatter"));
            Emulator.tap(180, 300);
            assertEquals(0, playState());
        }
    }

    /** A key on the bowled banner's last update counts one wicket and brings in the next batsman. */
    @Test
    public void keyAsBowledBannerEndsCountsOneWicket() throws Exception {
        Emulator.toMatch();
        bowlUntil(k -> k < 22 && Delivery.ballData[k][6] == 1);
        assertEquals(3, outcome());
        int wickets = game.wicketsLost;
        int end = get("currentBatter") == get("batterA") ? 0 : 1;
        assertTrue(Emulator.until(() -> game.screenTimer == 0, 100));
        assertEquals(3, playState());
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(wickets + 1, game.wicketsLost);
        assertEquals(wickets + 2, ((byte[]) get("batOrder"))[end]);
    }

    /** A tap on a winning four or six opens the win screen once: one loader fills its art. */
    @Test
    public void tapOnWinningBoundaryOpensWinScreenOnce() throws Exception {
        int outcome = 0;
        for (int n = 0; n < 300 && outcome != 5 && outcome != 6; n++) {
            if (game.currentScreen != 18 || playState() != 0) Emulator.toMatch();
            bowlUntil(k -> k < 22 && Delivery.ballData[k][6] == 0);
            game.runsTotal = game.targetRuns - 1;
            play(n % 2 == 1, 0);
            outcome = outcome();
        }
        if (game.frameCounter % 2 == 1) Emulator.frames(1);
        Emulator.tap(180, 300);
        assertEquals(22, game.currentScreen);
        assertEquals(18, game.previousScreen);
    }

    /** Starts the next ball by a tap and gives its kind. */
    private static int bowl() throws Exception {
        assertEquals(0, playState());
        Emulator.tap(180, 300);
        assertEquals(1, playState());
        return ((Delivery) get("delivery")).ball.kind;
    }

    /** Bowls, playing out each ball whose kind is not wanted, until one is; gives its kind. */
    private static int bowlUntil(java.util.function.IntPredicate wanted) throws Exception {
        int kind = bowl();
        while (!wanted.test(kind)) {
            outcome();
            next();
            if (game.currentScreen != 18) Emulator.toMatch();
            kind = bowl();
        }
        return kind;
    }

    /**
     * Taps the shot button that reaches the ball's line (lofted: the aim control first) so that
     * the bat meets the ball the given frames before the last of its window.
     */
    private static void play(boolean lofted, int early) throws Exception {
        Delivery delivery = (Delivery) get("delivery");
        int[] data = Delivery.ballData[delivery.ball.kind];
        if (lofted) Emulator.tap(Screen.aimPos[0] + 19, Screen.aimPos[1] + 19);
        int frame = data[2] - early - Batter.animData[1][4];
        assertTrue(Emulator.until(() -> delivery.runUp == 0 && delivery.ball.anim.currentFrame() == frame, 100));
        int line = data[5] + data[0];
        int id = line < 100 ? 1 : line < 110 ? 3 : line < 118 ? 6 : line < 125 ? 8 : line < 130 ? 9 : line < 136 ? 5 : 4;
        for (int i = 0; i < Screen.buttonIds.length; i++) {
            if (Screen.buttonIds[i] == id) Emulator.tap(Screen.buttonPositions[i][0] + 29, Screen.buttonPositions[i][1] + 29);
        }
    }

    /** Waits for the ball to be decided: 0 dot, 2 runs, 3 bowled, 4 caught, 5 four, 6 six, 7 extra, 8 dot ending the over. */
    private static int outcome() throws Exception {
        assertTrue(Emulator.until(() -> game.currentScreen != 18 || playState() != 1, 200));
        return game.currentScreen == 18 ? playState() : 0;
    }

    /** Taps through the outcome to the next ball or the end of the match. */
    private static void next() throws Exception {
        for (int i = 0; i < 20 && game.currentScreen == 18 && playState() != 0; i++) {
            Emulator.tap(180, 300);
        }
    }

    private static int lastLog() {
        Vector<?> log = (Vector<?>) get("ballLog");
        return ((Byte) log.lastElement()).intValue();
    }

    private static int playState() {
        return ((Byte) get("playState")).intValue();
    }

    private static Object get(String name) {
        return Emulator.field(game, name);
    }
}
