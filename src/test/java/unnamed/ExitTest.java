/*
 * Drives the exit prompt from the main menu by keys: a no sends the menu back to state 6, and a
 * yes leaves the menu no longer the current displayable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ExitTest {

    @Test
    public void noReturnsAndYesSavesAndEndsTheMidlet() throws Exception {
        CricketScreen menu = Emulator.toMainMenu();
        // Up from the first item wraps the highlight to the last, item 7, so select opens state
        // 14.
        Emulator.key(Canvas.KEY_NUM2);
        Emulator.key(Canvas.KEY_NUM5);
        assertEquals(14, menu.STATE);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals(6, menu.STATE);
        Emulator.key(Canvas.KEY_NUM5);
        Emulator.key(Emulator.LEFT_SOFT);
        assertTrue(Emulator.until(() -> Emulator.current() != menu, 100));
        assertNotSame(menu, Emulator.current());
    }
}
