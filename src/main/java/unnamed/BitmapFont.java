package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text drawn from a glyph strip. The map file's first line lists the characters in strip order;
 * every glyph is the strip's width divided by their count. Letters missing in one case are
 * looked up in the other; other missing characters advance by the space width.
 */
public final class BitmapFont {

    private final Image glyphs;
    private final String map;
    private final int glyphWidth;
    private final int spaceWidth;

    public BitmapFont(Image glyphs, String mapFile, int spaceWidth) {
        String text = "";
        try {
            text = new String(GraphicsUtil.readAll(mapFile), "UTF-8");
        } catch (Exception e) {
            System.out.println("Exception while loading " + mapFile + " " + e);
        }
        int end = text.indexOf('\n');
        this.map        = end < 0 ? text : text.substring(0, end);
        this.glyphs     = glyphs;
        this.glyphWidth = map.length() == 0 || glyphs == null ? spaceWidth : glyphs.getWidth() / map.length();
        this.spaceWidth = spaceWidth;
    }

    private int indexOf(char c) {
        int i = map.indexOf(c);
        if (i < 0) i = map.indexOf(Character.toUpperCase(c));
        if (i < 0) i = map.indexOf(Character.toLowerCase(c));
        return i;
    }

    int height() {
        return glyphs == null ? 0 : glyphs.getHeight();
    }

    int stringWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            w += indexOf(s.charAt(i)) < 0 ? spaceWidth : glyphWidth + 1;
        }
        return w;
    }

    void drawString(Graphics g, String s, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0)     x -= stringWidth(s) >> 1;
        else if ((anchor & Graphics.RIGHT) != 0)  x -= stringWidth(s);
        if ((anchor & Graphics.VCENTER) != 0)     y -= height() >> 1;
        else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) y -= height();
        for (int i = 0; i < s.length(); i++) {
            int glyph = indexOf(s.charAt(i));
            if (glyph < 0) {
                x += spaceWidth;
                continue;
            }
            g.drawRegion(glyphs, glyph * glyphWidth, 0, glyphWidth, height(), 0, x, y, Graphics.TOP | Graphics.LEFT);
            x += glyphWidth + 1;
        }
    }

    /** Breaks text into lines no wider than width in the font. */
    static Vector wrap(BitmapFont font, String text, int width) {
        Vector lines = new Vector();
        GraphicsUtil.wrapParagraph(text, width, null, font, lines);
        return lines;
    }

    /** Draws up to maxLines lines from index first, lineHeight apart. */
    static void drawList(Graphics g, BitmapFont font, Vector lines, int maxLines, int lineHeight,
                         int x, int y, int anchor, int first) {
        for (int i = first; i < lines.size() && i < first + maxLines; i++) {
            font.drawString(g, (String) lines.elementAt(i), x, y + (i - first) * lineHeight, anchor);
        }
    }
}
