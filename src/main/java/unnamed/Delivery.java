package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One bowler's deliveries: the run-up and bowling animation, and the ball. runUp counts the
 * updates to the release down to 0; state is 0 in the run-up, 1 while the ball is live and 3
 * when the delivery is over (GameScreen sets it when the ball has passed the bat or hit the
 * stumps, update when a hit ball has left). Places are pitch coordinates, as Batter's.
 */
public final class Delivery {

    /**
     * Per ball kind (0-5 off spin, 6-11 leg spin, 12-21 fast, 22, 23 and 24 the wide of each, 25
     * the parked ball): x and y of the ball's 5x5 hit box from its place, the last frame the bat
     * can meet it, the x where it pitches, the frame it pitches on, its x on that last frame, 1
     * when it goes on to hit the stumps, and the keeper animation that takes it (6 and up
     * mirrored). The ball animation lasts 4 frames past the last hittable one.
     */
    static int[][] ballData = {
            {1, 1, 10, 87, 6, 95, 0, 10},
            {1, 1, 11, 95, 7, 103, 0, 1},
            {1, 1, 12, 107, 8, 115, 1, 4},
            {1, 1, 11, 112, 7, 120, 1, 4},
            {1, 1, 11, 118, 7, 126, 0, 2},
            {1, 1, 10, 125, 6, 133, 0, 3},
            {1, 1, 10, 147, 6, 139, 0, 2},
            {1, 1, 11, 138, 7, 130, 0, 4},
            {1, 1, 12, 129, 8, 121, 1, 1},
            {1, 1, 11, 122, 7, 114, 1, 1},
            {1, 1, 11, 114, 7, 106, 0, 10},
            {1, 1, 10, 106, 6, 98, 0, 8},
            {1, 1, 7, 90, 4, 93, 0, 10},
            {1, 1, 8, 102, 5, 99, 0, 10},
            {1, 1, 9, 102, 5, 105, 0, 1},
            {1, 1, 7, 113, 4, 110, 0, 1},
            {1, 1, 8, 112, 5, 115, 1, 1},
            {1, 1, 9, 121, 5, 118, 1, 1},
            {1, 1, 7, 118, 4, 121, 1, 4},
            {1, 1, 8, 129, 5, 126, 0, 4},
            {1, 1, 9, 129, 5, 132, 0, 2},
            {1, 1, 8, 141, 4, 138, 0, 2},
            {1, 1, 11, 163, 7, 171, 0, 3},
            {1, 1, 11, 71, 7, 63, 0, 9},
            {1, 1, 8, 166, 5, 169, 0, 3},
            {1, 1, 4, 100, 2, 100, 0, 1}
    };

    /** Frames of each bowler's animation (0 spinner, 1 fast); two appeal frames follow on the sheet. */
    static int[] frameCounts = {10, 12};
    /** The bowling frame on which the ball leaves the hand; the run-up takes 3 updates a frame. */
    private static final int[] RELEASE = {6, 8};
    /** Where the bowler stands (his feet) on the release frame and where the ball leaves his hand. */
    private static final int BOWLER_X = 86;
    private static final int BOWLER_Y = 232;
    private static final int RELEASE_X = 100;
    private static final int RELEASE_Y = 172;
    /** The y the ball's path reaches on its last hittable frame. */
    private static final int BAT_Y = 104;
    /** Updates a hit ball flies before it has left. */
    private static final int HIT_FLIGHT = 12;

    private static Image[][] bowlerImages;

    byte arm;
    byte bowlerType;
    byte spinType;
    int runUp;
    int state;
    /** The bowler's frame. */
    int frame;
    Ball ball = new Ball();
    private int flight;
    private int outFrame;
    private int outTimer;

    /** Reads both bowlers' sheets recoloured to the team's palette. */
    static void loadImages(int team) {
        String[] sheets = {"/bowling/slowBowler", "/bowling/fastBowler"};
        PaletteImageLoader loader = new PaletteImageLoader();
        bowlerImages = new Image[2][];
        for (int t = 0; t < 2; t++) {
            loader.load(sheets[t]);
            loader.setPalette(GameScreen.colorPalettes[12], GameScreen.colorPalettes[team], false);
            bowlerImages[t] = new Image[frameCounts[t] + 2];
            for (int i = 0; i < bowlerImages[t].length; i++) {
                bowlerImages[t][i] = loader.getFrame(i);
            }
        }
    }

    /** bowlerType 0 spin (spinType 0 off, 1 leg), 1 fast; arm 0 right, 1 left. */
    Delivery(byte arm, byte bowlerType, byte spinType) {
        this.arm = arm;
        this.bowlerType = bowlerType;
        this.spinType = spinType;
        reset();
    }

    /** The ball the next delivery bowls; it leaves the hand when the run-up ends. */
    void setBall(byte kind) {
        ball.set(kind);
    }

    /** Readies the next ball: the bowler back at his mark and the ball parked. */
    void reset() {
        runUp = RELEASE[bowlerType] * 3;
        state = 0;
        frame = 0;
        setBall((byte) 25);
    }

    /** One update: the run-up, then the follow-through and the ball's flight. */
    void update() {
        if (runUp > 0) {
            runUp--;
            frame = RELEASE[bowlerType] - (runUp + 2) / 3;
            if (runUp == 0) {
                state = 1;
                ball.live = true;
            }
            return;
        }
        if (frame < frameCounts[bowlerType] - 1) {
            frame++;
        }
        if (state != 1 || !ball.live) {
            return;
        }
        if (ball.hit) {
            ball.x += ball.dx;
            ball.y += ball.dy;
            if (++flight == HIT_FLIGHT) {
                state = 3;
            }
        } else if (ball.anim.frame < ball.anim.count - 1) {
            ball.anim.frame++;
            ball.place();
        }
    }

    /** Sends the ball off by dx and dy an update; a left-hander's shot goes the mirrored way. */
    void hit(int dx, int dy, int hand) {
        ball.hit = true;
        ball.dx = hand == 1 ? -dx : dx;
        ball.dy = dy;
        flight = 0;
    }

    void draw(Graphics g) {
        drawBowler(g, frame);
        if (ball.live) {
            g.setColor(0xFFFFFF);
            g.fillArc(ball.x, ball.y, 7, 7, 0, 360);
        }
    }

    /** The bowler appeals after bowling the batsman out. */
    void onWicket() {
        outFrame = 0;
        outTimer = 0;
    }

    /** Swaps the two appeal frames every fourth update. */
    void updateOut() {
        if (++outTimer % 4 == 0) {
            outFrame = 1 - outFrame;
        }
    }

    void drawOut(Graphics g) {
        drawBowler(g, frameCounts[bowlerType] + outFrame);
    }

    /** Draws the bowler's frame f; he runs in 8 px a frame up to the release and follows through 3. */
    private void drawBowler(Graphics g, int f) {
        int fromRelease = Math.min(f, frameCounts[bowlerType] - 1) - RELEASE[bowlerType];
        g.drawImage(bowlerImages[bowlerType][f], BOWLER_X,
                BOWLER_Y - (fromRelease < 0 ? fromRelease * 8 : fromRelease * 3), Graphics.BOTTOM | Graphics.HCENTER);
    }

    /** The ball: its kind, its animation along the kind's path and, once hit, its flight. */
    static final class Ball {

        byte kind;
        final Animation anim = new Animation();
        /** In flight: from the release until stop. */
        private boolean live;
        private boolean hit;
        private int x;
        private int y;
        private int dx;
        private int dy;

        /** Takes the kind's path from its first frame; the ball stays in the hand until released. */
        private void set(byte kind) {
            this.kind = kind;
            anim.frame = 0;
            anim.count = ballData[kind][2] + 5;
            live = false;
            hit = false;
            place();
        }

        /**
         * Places the ball on its path: straight from the hand to where it pitches, then on to its
         * line at the bat; it drops to the pitch and rises from it 2 px a frame.
         */
        private void place() {
            int[] d = ballData[kind];
            int i = anim.frame;
            x = i < d[4] ? RELEASE_X + (d[3] - RELEASE_X) * i / d[4] : d[3] + (d[5] - d[3]) * (i - d[4]) / (d[2] - d[4]);
            y = RELEASE_Y - (RELEASE_Y - BAT_Y) * i / d[2] - Math.abs(d[4] - i) * 2;
        }

        int getX() {
            return x;
        }

        int getY() {
            return y;
        }

        /** Ends the flight: the ball is taken and no longer drawn. */
        void stop() {
            live = false;
        }
    }

    /** The frames of the ball's path. */
    static final class Animation {

        private int frame;
        private int count;

        int currentFrame() {
            return frame;
        }

        int frameCount() {
            return count;
        }
    }
}
