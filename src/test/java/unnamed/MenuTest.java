package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    @Test
    public void walksFromTheAdToTheMainMenu() throws Exception {
        CricketScreen menu = Emulator.menu();
        assertEquals(0, menu.STATE);
        assertTrue(Emulator.until(() -> menu.STATE == 0 && adReady(menu), 400));
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals(1, menu.STATE);
        Emulator.key(Emulator.RIGHT_SOFT);
        assertTrue(Emulator.until(() -> menu.STATE == 4, 400));
        Emulator.tap(180, 320);
        assertTrue(Emulator.until(() -> menu.STATE == 6, 400));
        assertEquals(8, menu.ITEMS.length);
        Emulator.key(Canvas.KEY_NUM2);
        assertEquals(7, menu.selected);
    }

    private static boolean adReady(CricketScreen menu) {
        try {
            java.lang.reflect.Field f = CricketScreen.class.getDeclaredField("adReady");
            f.setAccessible(true);
            return f.getBoolean(menu);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
