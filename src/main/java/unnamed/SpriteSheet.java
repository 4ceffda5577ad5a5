package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames cut from one image. A .sqa sheet is a frame count (short), then x, y, width and height
 * (shorts) of each frame, then the PNG image; a plain .png is one frame.
 */
public final class SpriteSheet {

    /** drawFrameTransformed's t: 0 mirrors left-right, 1 flips upside down, 2 turns half round. */
    private static final int[] TRANSFORMS = { Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180 };

    final Image image;
    final short[][] frames;

    public SpriteSheet(String path) throws IOException {
        byte[] data = GraphicsUtil.readAll(path);
        if (path.endsWith(".png")) {
            image  = Image.createImage(data, 0, data.length);
            frames = new short[][]{ { 0, 0, (short) image.getWidth(), (short) image.getHeight() } };
            return;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        frames = new short[in.readShort()][4];
        for (int i = 0; i < frames.length; i++) {
            for (int j = 0; j < 4; j++) frames[i][j] = in.readShort();
        }
        int header = 2 + frames.length * 8;
        image = Image.createImage(data, header, data.length - header);
    }

    void drawFrame(Graphics g, int frame, int x, int y, int anchor) {
        drawFrameTransformed(g, frame, x, y, anchor, -1);
    }

    void drawFrameTransformed(Graphics g, int frame, int x, int y, int anchor, int t) {
        short[] f = frames[frame];
        g.drawRegion(image, f[0], f[1], f[2], f[3], t < 0 ? Sprite.TRANS_NONE : TRANSFORMS[t], x, y, anchor);
    }

    int frameWidth(int frame) {
        return frames[frame][2];
    }

    int frameHeight(int frame) {
        return frames[frame][3];
    }
}
