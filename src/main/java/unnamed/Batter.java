package unnamed;

import javax.microedition.lcdui.Graphics;

/** TEMPORARY compile placeholder: the match issue replaces it. */
public final class Batter {
    static int[][] animData = new int[16][5];
    int anim, frame, hand, runs;
    static void loadImages(int team) { }
    Batter(int x, int y, int hand) { this.hand = hand; }
    void setAnim(int a) { anim = a; }
    void step(byte dir) { }
    void update() { }
    void draw(Graphics g) { }
    void setPosition(int x, int y) { }
    void setHand(int h) { hand = h; }
    int boundsX() { return 0; }
    int boundsY() { return 0; }
    int boundsWidth() { return 0; }
    int boundsHeight() { return 0; }
}
