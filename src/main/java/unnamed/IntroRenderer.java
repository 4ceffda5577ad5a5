/*
 * Fills the clip area with one purple and writes the MIDlet-Name attribute over it in white,
 * centred across with its baseline at mid-height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws the intro card of CricketScreen state 127. */
final class IntroRenderer {

    private IntroRenderer() { }

    static void render(Graphics g) {
        g.setColor(126, 45, 227);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        // 16777215 is 0xFFFFFF, so the name is drawn in white.
        g.setColor(16777215);
        g.setFont(GraphicsUtil.defaultFont);
        g.drawString(GameMidlet.app.getAppProperty("MIDlet-Name"), g.getClipWidth() >> 1, g.getClipHeight() >> 1,
                Graphics.HCENTER | Graphics.BASELINE);
    }
}
