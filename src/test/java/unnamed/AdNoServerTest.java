package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ad screen with no ad server: the failed fetch still lets the player go on. */
public class AdNoServerTest {

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emulator.start();
    }

    @Test
    public void becomesLeavableWithNoAd() throws Exception {
        CricketScreen menu = Emulator.menu();
        assertTrue(Emulator.until(() -> (Boolean) AdTest.field(menu, "adReady"), 400));
        assertEquals(null, AdTest.field(menu, "adImage"));
        assertEquals("", AdTest.field(menu, "adText"));
        Emulator.key(Emulator.LEFT_SOFT);
        assertEquals(1, menu.STATE);
    }
}
