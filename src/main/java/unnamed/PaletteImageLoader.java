package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Frames of a palette image (a .sqa sheet), recoloured: every pixel in a colour of the source
 * palette takes the colour at the same place in the target palette.
 */
public final class PaletteImageLoader {

    private SpriteSheet sheet;
    private int[] from = new int[0];
    private int[] to = new int[0];

    /** Reads the sheet at path + ".sqa"; getFrame gives null while it cannot be read. */
    void load(String path) {
        try {
            sheet = new SpriteSheet(path + ".sqa");
        } catch (Exception e) {
            System.out.println("Exception while loading " + path + " " + e);
            sheet = null;
        }
    }

    /** The palettes for the next frames; the flag is kept for the callers' signature. */
    void setPalette(int[] from, int[] to, boolean unused) {
        this.from = from;
        this.to   = to;
    }

    Image getFrame(int i) {
        if (sheet == null) return null;
        short[] f = sheet.frames[i];
        int[] pixels = new int[f[2] * f[3]];
        sheet.image.getRGB(pixels, 0, f[2], f[0], f[1], f[2], f[3]);
        for (int p = 0; p < pixels.length; p++) {
            int rgb = pixels[p] & 0xFFFFFF;
            for (int c = 0; c < from.length; c++) {
                if (from[c] == rgb) {
                    pixels[p] = (pixels[p] & 0xFF000000) | to[c];
                    break;
                }
            }
        }
        return Image.createRGBImage(pixels, f[2], f[3], true);
    }
}
