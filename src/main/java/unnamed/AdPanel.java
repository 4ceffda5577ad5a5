package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A panel of the ad: a box of one colour with a label centred in it. It draws through the Graphics
 * of the ad image it belongs to, so each draw paints it into the image the ad screen shows.
 */
public final class AdPanel {

    private Graphics g;
    private final int x, y, w, h, colour;
    private String label;

    AdPanel(Graphics g, int x, int y, int w, int h, int colour, String label) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.colour = colour;
        this.label = label;
    }

    /** Paints the panel into the ad image; does nothing once disposed. */
    void draw() {
        if (g == null) return;
        g.setColor(colour);
        g.fillRect(x, y, w, h);
        g.setColor(0xFFFFFF);
        g.drawString(label, x + w / 2, y + (h - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /** Lets go of the image's Graphics and the label. */
    void dispose() {
        g = null;
        label = null;
    }
}
