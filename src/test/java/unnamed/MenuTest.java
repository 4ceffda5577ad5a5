/*
 * Checks the main menu and the screens its items open, by sending keys and taps through Emulator
 * and reading the menu's state, highlight and lines. One CricketScreen is fetched once for the
 * class and shared by every test. Before each test it is forced back to state 6, so each test
 * expects to start from the main menu. Some tests also change shared static settings such as
 * volume, vibration and the high-score table.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and the screens its items open, driven through keys and taps. */
public class MenuTest {

    /**
     * Shared across tests, so a test that leaves another state relies on the reset before the next
     * test.
     */
    private static CricketScreen menu;

    @BeforeClass
    public static void startMidlet() throws Exception {
        menu = Emulator.toMainMenu();
    }

    @Before
    public void backAtTheMainMenu() throws Exception {
        // Forcing state 6 lets each test open items from the main menu whatever screen the
        // previous test ended on.
        if (menu.STATE != 6) menu.setState((byte) 6);
    }

    /** Opens main-menu item i by moving the highlight with keys and pressing select. */
    private static void open(int item) throws Exception {
        // NUM8 moves the highlight down and wraps through the 8 items, so any item 0 to 7 is
        // reached before select.
        assertEquals(6, menu.STATE);
        while (menu.selected != item) Emulator.key(Canvas.KEY_NUM8);
        Emulator.key(Canvas.KEY_NUM5);
    }

    @Test
    public void keysMoveTheHighlightAndWrap() throws Exception {
        assertEquals(8, menu.ITEMS.length);
        // NUM2 moves up, and both the DOWN game key and NUM8 move down; the asserts expect
        // wrapping between 7 and 0.
        Emulator.key(Canvas.KEY_NUM2);
        assertEquals(7, menu.selected);
        Emulator.key(menu.getKeyCode(Canvas.DOWN));
        assertEquals(0, menu.selected);
        Emulator.key(Canvas.KEY_NUM8);
        assertEquals(1, menu.selected);
    }

    @Test
    public void aFirstTapHighlightsAndASecondOpens() throws Exception {
        // The tap y of 120 + 2 * 58 + 10 = 246 lands 10 pixels into row 2, with rows starting at
        // 120 and 58 apart.
        Emulator.tap(180, 120 + 2 * 58 + 10);
        assertEquals(2, menu.selected);
        assertEquals(6, menu.STATE);
        Emulator.tap(180, 120 + 2 * 58 + 10);
        assertEquals(9, menu.STATE);
    }

    @Test
    public void eachItemOpensItsScreenAndBackReturns() throws Exception {
        for (int item = 1; item <= 7; item++) {
            open(item);
            // Item i opens state 7 + i, so item 2 (settings) opens 9 and item 7 opens 14.
            assertEquals(7 + item, menu.STATE);
            // help goes back with the left soft key, every other screen with the right one
            Emulator.key(item == 1 ? Emulator.LEFT_SOFT : Emulator.RIGHT_SOFT);
            assertEquals(6, menu.STATE);
        }
    }

    @Test
    public void settingsStepTheVolumeAndWrapPastAHundred() throws Exception {
        open(2);
        // From 90, one select steps the volume to 100, and the next wraps it to 0.
        Sound.setVolume(90);
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(100, Sound.getVolume());
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(0, Sound.getVolume());
    }

    /** "Yes" at the sound prompt keeps a saved volume, or brings back one a "no" muted. */
    @Test
    public void soundPromptYesAlwaysGivesSound() throws Exception {
        // At state 1, the left soft key (yes) keeps 70 and the right soft key (no) mutes to 0; a
        // later yes brings back a volume above 0.
        Sound.setVolume(70);
        menu.setState((byte) 1);
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals(70, Sound.getVolume());
        menu.setState((byte) 1);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(0, Sound.getVolume());
        menu.setState((byte) 1);
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Sound.getVolume() > 0);
    }

    @Test
    public void vibrationTogglesAndVibratesOnlyWhenOn() throws Exception {
        open(2);
        // NUM8 moves to the second settings row; forcing soundOption to 0 makes the first select
        // turn vibration on.
        Emulator.key(Canvas.KEY_NUM8);
        Screen.soundOption = 0;
        Emulator.vibrations.clear();
        // Turning vibration on vibrates once for 200, recorded by Emulator.
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(1, Screen.soundOption);
        assertEquals("[200]", Emulator.vibrations.toString());
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(0, Screen.soundOption);
        // With vibration off, a direct vibrate call adds nothing to the record.
        GameMidlet.vibrate(100);
        assertEquals("[200]", Emulator.vibrations.toString());
    }

    @Test
    public void resetAsksAndOnlyYesEmptiesTheHighScores() throws Exception {
        open(2);
        // One saved score makes the table non-empty, so the asserts can tell a refused reset from
        // an accepted one.
        Screen.saveName("ann", 40);
        Emulator.key(Canvas.KEY_NUM8);
        Emulator.key(Canvas.KEY_NUM8);
        assertEquals(2, menu.selected);
        // The tap at y 290 on the highlighted reset row asks first; the right soft key answers no
        // and the screen stays in state 9.
        Emulator.tap(180, 290);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(9, menu.STATE);
        Screen.refreshList();
        assertEquals(1, Screen.scoreValues.length);
        // Asked again, the left soft key answers yes, and a reload finds the table empty.
        Emulator.tap(180, 290);
        Emulator.key(Emulator.LEFT_SOFT);
        Screen.refreshList();
        assertEquals(0, Screen.scoreValues.length);
    }

    /** Scenario select (state 16, which no menu opens): a second tap plays the row as shown. */
    @Test
    public void scenarioTapPlaysTheScenarioShown() throws Exception {
        menu.setState((byte) 16);
        // A copy of the row is taken before the taps, so the assert can check the scenario was
        // played with its stats unchanged.
        int[] shown = Screen.matchStats[2].clone();
        // As in the main menu, the first tap highlights row 2 and the second opens it.
        Emulator.tap(180, 120 + 2 * 58 + 10);
        Emulator.tap(180, 120 + 2 * 58 + 10);
        assertEquals(2, Screen.matchIndex);
        assertArrayEquals(shown, Screen.matchStats[2]);
        // Waits for the game screen to finish loading before changeScreen moves away from it.
        assertTrue(Emulator.until(() -> Emulator.game().loaded, 4000));
        Screen.screenManager.changeScreen((byte) 0, (byte) 6);
    }

    @Test
    public void helpTurnsBetweenItsTwoPages() throws Exception {
        open(1);
        // The first wrapped line of page one must begin texts[3][1], and the second page must
        // begin texts[3][3].
        String first = String.valueOf(menu.lines.elementAt(0));
        assertTrue(Screen.texts[3][1].startsWith(first));
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(1, menu.tabPos);
        assertTrue(Screen.texts[3][3].startsWith(String.valueOf(menu.lines.elementAt(0))));
        // A second right soft key press wraps back to page 0, so help has two pages.
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(0, menu.tabPos);
    }

    @Test
    public void linksAskFirstThenHandTheUrlToTheHost() throws Exception {
        open(3);
        // Asking first: left soft key then right soft key must leave item 3's screen (state 10) in
        // place.
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(10, menu.STATE);
        Emulator.messages.clear();
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.key(Emulator.RIGHT_SOFT);
        open(5);
        Emulator.key(Emulator.LEFT_SOFT);
        // Waits 300 ms before reading the messages the host received; both addresses, from items 3
        // and 5, must be among them.
        Thread.sleep(300);
        assertTrue(Emulator.messages.toString(), Emulator.messages.toString().contains("http://m.yahoosuper6.com/"));
        assertTrue(Emulator.messages.toString().contains("http://getjar.com/yahoo-cricket"));
    }

    @Test
    public void creditsShowNameAndVersionOnTheirOwnLines() throws Exception {
        open(6);
        // Vector.contains compares whole elements, so the name and the version must each be a line
        // of their own.
        assertTrue(menu.lines.contains("Cricket"));
        assertTrue(menu.lines.contains("v 1.0.0"));
    }

    @Test
    public void wrapTextBreaksAtCaretsAndWidth() {
        javax.microedition.lcdui.Font font = GraphicsUtil.defaultFont;
        // A caret breaks the line, and two carets give an empty line between; at width 1000 "b c"
        // stays on one line.
        assertEquals("[a, , b c]", GraphicsUtil.wrapText("a^^b c", 1000, font).toString());
        // A width of exactly "aaa bbb" fits two words, and the third goes to a new line.
        java.util.Vector lines = GraphicsUtil.wrapText("aaa bbb ccc", font.stringWidth("aaa bbb"), font);
        assertEquals("[aaa bbb, ccc]", lines.toString());
        // A word wider than the limit still yields a line, not an empty vector.
        assertFalse(GraphicsUtil.wrapText("one", 1, font).isEmpty());
    }
}
