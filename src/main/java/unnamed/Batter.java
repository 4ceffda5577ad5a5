package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The batsman at the crease: his animation, place, batting hand and runs. Animations: 0 ready,
 * 1 to 9 shots, 10 step, 11 back to guard, 12 to 15 lofted shots. Places are in the pitch
 * coordinates GameScreen draws in (after translating by 60, 30), x the middle of the batsman and
 * y his top. A left-hander (hand 1) is a right-hander mirrored about his x.
 */
public final class Batter {

    /**
     * Per animation: the bat's hit box (x and y from the batsman's place, width, height) and the
     * frame at which the bat meets the ball, -1 when the animation plays no shot. The boxes are a
     * right-hander's; a left-hander's are mirrored. Each shot reaches its own line: 1 wide of off
     * stump, 3 outside off, 6 off stump, 2, 7 and 8 the stumps, 9 and 5 leg stump, 4 down the leg
     * side. The lofted 12 to 15 reach as 4, 3, 6 and 9 and follow through longer.
     */
    static int[][] animData = {
            {0, 0, 0, 0, -1},
            {-21, 57, 20, 40, 3},
            {-5, 57, 22, 40, 3},
            {-15, 57, 18, 40, 3},
            {13, 57, 20, 40, 3},
            {9, 57, 18, 40, 3},
            {-9, 57, 18, 40, 3},
            {-3, 57, 18, 40, 3},
            {1, 57, 18, 40, 3},
            {5, 57, 18, 40, 3},
            {0, 0, 0, 0, -1},
            {0, 0, 0, 0, -1},
            {13, 57, 20, 40, 3},
            {-15, 57, 18, 40, 3},
            {-9, 57, 18, 40, 3},
            {5, 57, 18, 40, 3}
    };

    /** Frames of each animation; on the sheet the animations follow each other in this order. */
    private static final int[] FRAMES = {1, 6, 6, 6, 6, 6, 6, 6, 6, 6, 2, 3, 7, 7, 7, 7};
    /** How far step may take the batsman from his place, and how far one step goes. */
    private static final int STEP_RANGE = 10;
    private static final int STEP = 2;

    private static Image[] images;
    /** The first sheet frame of each animation. */
    private static int[] firstFrames = new int[FRAMES.length];

    int anim;
    int frame;
    int hand;
    int runs;
    private int x;
    private int y;
    /** The x the batsman was placed at; step keeps him near it. */
    private int homeX;

    /** Reads the batting sheet recoloured to the team's palette. */
    static void loadImages(int team) {
        PaletteImageLoader loader = new PaletteImageLoader();
        loader.load("/batting/batsman");
        loader.setPalette(GameScreen.colorPalettes[12], GameScreen.colorPalettes[team], false);
        int count = 0;
        for (int i = 0; i < FRAMES.length; i++) {
            firstFrames[i] = count;
            count += FRAMES[i];
        }
        images = new Image[count];
        for (int i = 0; i < count; i++) {
            images[i] = loader.getFrame(i);
        }
    }

    Batter(int x, int y, int hand) {
        this.hand = hand;
        setPosition(x, y);
    }

    /** Starts the animation from its first frame. */
    void setAnim(int anim) {
        this.anim = anim;
        frame = 0;
    }

    /** Moves the batsman across the crease, 0 to the left and 1 to the right. */
    void step(byte dir) {
        x += dir == 0 ? -STEP : STEP;
        if (x < homeX - STEP_RANGE) {
            x = homeX - STEP_RANGE;
        } else if (x > homeX + STEP_RANGE) {
            x = homeX + STEP_RANGE;
        }
    }

    /**
     * One frame on. Ready and step loop, back to guard ends in ready, and a shot holds its last
     * frame until the next ball.
     */
    void update() {
        if (++frame == FRAMES[anim]) {
            if (anim == 11) {
                setAnim(0);
            } else if (anim == 0 || anim == 10) {
                frame = 0;
            } else {
                frame--;
            }
        }
    }

    void draw(Graphics g) {
        Image image = images[firstFrames[anim] + frame];
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                hand == 0 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.HCENTER);
    }

    /** Places the batsman; step then moves him around this place. */
    void setPosition(int x, int y) {
        this.x = homeX = x;
        this.y = y;
    }

    void setHand(int hand) {
        this.hand = hand;
    }

    /** Left edge of the bat's hit box of the current animation (see animData). */
    int boundsX() {
        return hand == 0 ? x + animData[anim][0] : x - animData[anim][0] - animData[anim][2];
    }

    int boundsY() {
        return y + animData[anim][1];
    }

    int boundsWidth() {
        return animData[anim][2];
    }

    int boundsHeight() {
        return animData[anim][3];
    }
}
