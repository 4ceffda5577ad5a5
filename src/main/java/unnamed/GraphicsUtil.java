package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Resource loading, text wrapping, random numbers and small drawing helpers. */
public final class GraphicsUtil {

    static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private static final Random RANDOM = new Random();

    private GraphicsUtil() { }

    /** The resource path with a leading slash; "a/b.png" and "/a/b.png" are the same. */
    static String resourcePath(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private static InputStream open(String path) throws IOException {
        InputStream in = GraphicsUtil.class.getResourceAsStream(resourcePath(path));
        if (in == null) throw new IOException("no resource " + path);
        return in;
    }

    /** The image at path, or null when it cannot be read. */
    static Image loadImage(String path) {
        try {
            return Image.createImage(resourcePath(path));
        } catch (IOException e) {
            System.out.println("Exception while loading " + path + " " + e);
            return null;
        }
    }

    /**
     * Reads a text table: each line is an item, and a line starting with '#' begins the next
     * group (the rest of that line only names it).
     */
    static String[][] loadStrings(String path) {
        Vector groups = new Vector();
        try {
            String all = new String(readAll(path), "UTF-8");
            Vector group = null;
            int start = 0;
            while (start < all.length()) {
                int end = all.indexOf('\n', start);
                if (end < 0) end = all.length();
                String line = all.substring(start, end);
                if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
                if (line.startsWith("#")) {
                    group = new Vector();
                    groups.addElement(group);
                } else if (group != null) {
                    group.addElement(line);
                }
                start = end + 1;
            }
        } catch (IOException e) {
            System.out.println("Exception while loading " + path + " " + e);
        }
        String[][] table = new String[groups.size()][];
        for (int i = 0; i < table.length; i++) {
            Vector group = (Vector) groups.elementAt(i);
            table[i] = new String[group.size()];
            group.copyInto(table[i]);
        }
        return table;
    }

    /** Reads the whole resource at path. */
    static byte[] readAll(String path) throws IOException {
        InputStream in = open(path);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Breaks text into lines no wider than width in the font; '^' in the text ends a line.
     */
    static Vector wrapText(String text, int width, Font font) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('^', start);
            if (end < 0) end = text.length();
            wrapParagraph(text.substring(start, end), width, font, null, lines);
            start = end + 1;
        }
        return lines;
    }

    /** Adds the text's lines, measured in the lcdui font or else in the bitmap font. */
    static void wrapParagraph(String text, int width, Font font, BitmapFont bitmap, Vector lines) {
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) end = text.length();
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            int w = font != null ? font.stringWidth(joined) : bitmap.stringWidth(joined);
            if (line.length() > 0 && w > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        lines.addElement(line);
    }

    /** A random number from min to max; max itself only when inclusive. */
    static int random(int min, int max, boolean inclusive) {
        int span = max - min + (inclusive ? 1 : 0);
        return span <= 0 ? min : min + RANDOM.nextInt(span);
    }

    /** True when the rectangles (x1, y1, w1, h1) and (x2, y2, w2, h2) overlap. */
    static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** Covers rect {x, y, width, height} with copies of the image. */
    static void drawTiled(Graphics g, int[] rect, Image image) {
        if (image == null) return;
        for (int y = rect[1]; y < rect[1] + rect[3]; y += image.getHeight()) {
            for (int x = rect[0]; x < rect[0] + rect[2]; x += image.getWidth()) {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /** Draws up to maxLines lines from index first, lineHeight apart, in the font. */
    static void drawWrapped(Graphics g, Vector lines, int maxLines, int lineHeight,
                            int x, int y, int anchor, int first, Font font) {
        g.setFont(font);
        for (int i = first; i < lines.size() && i < first + maxLines; i++) {
            g.drawString((String) lines.elementAt(i), x, y + (i - first) * lineHeight, anchor);
        }
    }
}
