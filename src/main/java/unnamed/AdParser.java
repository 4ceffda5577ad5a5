package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Reads an ad answer into its items: Image, String and AdPanel, in the order they come.
 * <p>
 * The answer is a run of items, each one type byte followed by its data in DataInputStream form:
 * <pre>
 *   'I'  int length, then that many bytes of a PNG      an Image
 *   'T'  UTF text                                        a String
 *   'P'  short x, y, w, h, int 0xRRGGBB colour, UTF label
 *                                                        an AdPanel: a box of that colour with the
 *                                                        label centred in it, at x, y of the image
 * </pre>
 * The answer ends where the stream ends. An unknown type byte or an item cut short by the end
 * ends the parse, keeping the items read before it. Each image is made mutable so a panel after it
 * can draw into it; a panel with no image before it has nothing to draw into and is left out.
 */
public final class AdParser {

    Vector parse(InputStream stream) {
        Vector items = new Vector();
        DataInputStream in = new DataInputStream(stream);
        Image image = null;
        try {
            for (int type; (type = in.read()) != -1; ) {
                if (type == 'I') {
                    byte[] png = new byte[in.readInt()];
                    in.readFully(png);
                    Image source = Image.createImage(png, 0, png.length);
                    image = Image.createImage(source.getWidth(), source.getHeight());
                    image.getGraphics().drawImage(source, 0, 0, Graphics.TOP | Graphics.LEFT);
                    items.addElement(image);
                } else if (type == 'T') {
                    items.addElement(in.readUTF());
                } else if (type == 'P') {
                    AdPanel panel = new AdPanel(image == null ? null : image.getGraphics(), in.readShort(),
                            in.readShort(), in.readShort(), in.readShort(), in.readInt(), in.readUTF());
                    if (image != null) items.addElement(panel);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            System.out.println("Ad answer cut short: " + e);
        }
        return items;
    }
}
