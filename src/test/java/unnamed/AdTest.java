/*
 * Checks the ad screen end to end, and the ad answer parser on its own. Setup starts the
 * stubs.AdServer server on the port the jad names and starts the emulator once for every test, so
 * the menu fetches its ad from that server. The parser test builds an answer byte by byte, cuts it
 * at chosen offsets and counts the items AdParser returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ad screen against the ad server stand-in on the jad's port, and the ad answer format. */
public class AdTest {

    @BeforeClass
    public static void startServerAndMidlet() throws Exception {
        Properties jad = new Properties();
        jad.load(new FileInputStream("target/cricket.jad"));
        // The port of Ad-Server-URL, so the server listens where the MIDlet connects.
        int port = new URL(jad.getProperty("Ad-Server-URL")).getPort();
        stubs.AdServer.main(new String[]{ String.valueOf(port) });
        Emulator.start();
    }

    @Test
    public void showsTheServedAdThenGoesOnWithTheLeftSoftKey() throws Exception {
        CricketScreen menu = Emulator.menu();
        // Gives the fetch up to 400 frames; two more frames run before the ad fields are read.
        assertTrue(Emulator.until(() -> (Boolean) Emulator.field(menu, "adReady"), 400));
        Emulator.frames(2);
        Image image = (Image) Emulator.field(menu, "adImage");
        assertEquals(180, image.getWidth());
        assertEquals(320, image.getHeight());
        assertEquals(0x2E7D32, pixel(image, 5, 5));
        assertEquals(0xC62828, pixel(image, 5, 315));
        assertEquals("Game 1042 ad for 360x640", Emulator.field(menu, "adText"));
        Emulator.key(Emulator.LEFT_SOFT);
        // The left soft key leaves the ad for state 1 and drops the panel.
        assertEquals(1, menu.STATE);
        assertEquals(null, Emulator.field(menu, "adPanel"));
    }

    @Test
    public void parserKeepsTheWholeItemsBeforeACutOrAnUnknownType() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte('P');
        out.writeShort(0); out.writeShort(0); out.writeShort(4); out.writeShort(4);
        out.writeInt(0xFF0000);
        out.writeUTF("no image to draw into");
        // End offsets of the panel and of the first text item, used below as cut points.
        int panelEnd = bytes.size();
        out.writeByte('T');
        out.writeUTF("text");
        int textEnd = bytes.size();
        out.writeByte('T');
        out.writeUTF("second");
        out.writeByte('X');
        out.writeUTF("unknown");
        byte[] answer = bytes.toByteArray();

        assertEquals(0, parse(new byte[0]).size());
        // A cut right after the panel gives no item, since the panel adds none; one byte short of
        // the first text drops it; two bytes into the second text keeps only the first.
        assertEquals(0, parse(Arrays.copyOf(answer, panelEnd)).size());
        assertEquals(0, parse(Arrays.copyOf(answer, textEnd - 1)).size());
        assertEquals(1, parse(Arrays.copyOf(answer, textEnd + 2)).size());
        // With the whole answer both texts come back, and the 'X' item of unknown type ends the
        // list.
        Vector items = parse(answer);
        assertEquals(2, items.size());
        assertEquals("text", items.elementAt(0));
        assertEquals("second", items.elementAt(1));
    }

    private static Vector parse(byte[] answer) {
        return new AdParser().parse(new ByteArrayInputStream(answer));
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so only the RGB colour is compared.
        return rgb[0] & 0xFFFFFF;
    }
}
