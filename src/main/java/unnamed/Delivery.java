package unnamed;

import javax.microedition.lcdui.Graphics;

/** TEMPORARY compile placeholder: the match issue replaces it. */
public final class Delivery {
    static int[][] ballData = new int[26][8];
    static int[] frameCounts = { 10, 10 };
    byte arm, bowlerType, spinType;
    int runUp, state, frame;
    Ball ball = new Ball();
    static final class Ball {
        byte kind;
        Anim anim = new Anim();
        int getX() { return 0; }
        int getY() { return 0; }
        void stop() { }
    }
    static final class Anim {
        int currentFrame() { return 0; }
        int frameCount() { return 1; }
    }
    static void loadImages(int team) { }
    Delivery(byte arm, byte bowlerType, byte spinType) { this.arm = arm; this.bowlerType = bowlerType; this.spinType = spinType; }
    void setBall(byte kind) { ball.kind = kind; }
    void update() { }
    void draw(Graphics g) { }
    void drawOut(Graphics g) { }
    void updateOut() { }
    void onWicket() { }
    void reset() { }
    void hit(int dx, int dy, int hand) { }
}
