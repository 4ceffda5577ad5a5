package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Full-screen canvas both screens stand on. It keeps the values they share (static), the
 * per-screen state under the name each screen uses, key and pointer input latched once per
 * update, the common drawing helpers and the record-store persistence.
 */
public abstract class Screen extends Canvas {

    // ── Shared by both screens ────────────────────────────────────────────────

    static ScreenManager screenManager;

    /** Text table; texts and strings are the same groups. */
    static String[][] texts;
    static String[][] strings;
    static String softLeft, softRight, softBack, softAlt;
    static String yesLabel, noLabel, menuLabelsA, menuLabelsB;

    /** The two bitmap fonts, set together in CricketScreen state 1. */
    static BitmapFont font, altFont, bitmapFont, fontSmall;

    static SpriteSheet buttonsSprite, menuItemSprite, arrowsSprite, teamLogoSprite, pitchGround;
    static Image menuPatch, headerImage, yahooImage, logoImage, transPatch, overlayBg;
    static Image splashImage, groundImage, groundLine, groundLineImage, plusImage, stanceImage;
    static int RATIO;

    // Shot buttons of the batting screen: ids as GameScreen tests them, their 58x58 hit boxes
    // (placed round the batsman by the side each plays the ball to, above the 40 px bottom bar),
    // the image drawn for each button per batting hand and the 39x39 lofted control.
    static Image[] buttonImages = new Image[7];
    static Image[] buttonHighlight = new Image[7];
    static Image arrowImage, arrowImageLofted;
    static int[] buttonIds = { 1, 3, 4, 5, 6, 8, 9 };
    static int[][] buttonPositions = {
            { 34, 420 }, { 4, 480 }, { 268, 420 }, { 298, 480 }, { 60, 540 }, { 151, 540 }, { 242, 540 }
    };
    static int[][] buttonFrameMap = { { 0, 1, 2, 3, 4, 5, 6 }, { 2, 3, 0, 1, 4, 5, 6 } };
    static int[] aimPos = { 160, 480 };

    /** 0 vibration off, 1 on. */
    static byte soundOption = 1;
    /** 0 tournament, 1 scenario; KIND is the menu's name for gameMode. */
    static int KIND, gameMode;
    /** Scenario row of matchStats. */
    static int matchIndex;
    /** 0 easy, 1 medium, 2 hard. */
    static int difficulty;
    /** Scenario table: target, overs, runs, wickets, overs done, ball in over, extras. */
    static int[][] matchStats = new int[3][7];
    static int OVERS = 2;
    /** 1 while a tournament is saved. */
    static int gameStarted;
    static int stageNumber = 1;
    static int pointTotal, ballsBowled;

    /** The strip behind the score sheet, the tournament table and the banners. */
    static int stripHeight = 32;
    static Image stripImage;

    // ── Per-screen state, under both screens' names ──────────────────────────

    byte STATE, STATE_PREVIOUS, currentScreen, previousScreen;
    int STATE_PHASE, screenTimer;
    boolean LOADED, loaded;
    byte selected, menuSelection;
    String[] ITEMS, menuLabels;
    int width, height, screenWidth, screenHeight;
    /** Keys pressed since the last update (KEYS and pressedKeys), held now, released since. */
    int KEYS, pressedKeys, heldKeys, releasedKeys;
    int frameCounter;
    Vector lines = new Vector();
    int lineHeight = 20;
    int tabPos, tabCount = 1;
    AdFetcher adFetcher;
    Vector adItems;

    // Match state of the batting side.
    int runsTotal, wicketsLost, oversDone, ballInOver = -1, overs, targetRuns, extras, lastRuns;

    /** Milliseconds one update lasts at the least. */
    static int frameMillis = 50;
    private long frameStart;

    // Input gathered by the event thread until the next readInput.
    private int keysDown, keysHeld, keysUp;
    private boolean downSeen, upSeen, pointerDown, pointerUp;
    private int downX, downY, upX, upY, pointerDownX, pointerDownY, pointerUpX, pointerUpY;

    private static final String STORE = "cricket";
    private static final int SCORE_ROWS = 5;
    static String[] scoreNames = new String[0];
    static int[] scoreValues = new int[0];

    // =========================================================================
    //  Constructor
    // =========================================================================

    protected Screen(GameMidlet midlet) {
        setFullScreenMode(true);
        width  = screenWidth  = getWidth();
        height = screenHeight = getHeight();
        if (texts == null) {
            texts = strings = GraphicsUtil.loadStrings("/texts.txt");
            softLeft  = yesLabel    = texts[0][2];
            softRight = noLabel     = texts[0][3];
            softBack  = menuLabelsA = texts[0][1];
            softAlt   = menuLabelsB = texts[0][5];
        }
    }

    // =========================================================================
    //  Input
    // =========================================================================

    protected void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        synchronized (this) {
            keysDown |= bit;
            keysHeld |= bit;
        }
    }

    protected void keyReleased(int keyCode) {
        int bit = keyBit(keyCode);
        synchronized (this) {
            keysUp   |= bit;
            keysHeld &= ~bit;
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        downSeen = true;
        downX = x;
        downY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        upSeen = true;
        upX = x;
        upY = y;
    }

    /**
     * Digit d is 1 << d; UP 0x400, DOWN 0x800, LEFT 0x1000, RIGHT 0x2000, FIRE 0x4000, left soft
     * key 0x8000, right soft key 0x10000.
     */
    private int keyBit(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) return 1 << (keyCode - KEY_NUM0);
        if (keyCode == -6) return 0x8000;
        if (keyCode == -7) return 0x10000;
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException ignored) { }
        switch (action) {
            case UP:    return 0x400;
            case DOWN:  return 0x800;
            case LEFT:  return 0x1000;
            case RIGHT: return 0x2000;
            case FIRE:  return 0x4000;
            default:    return 0;
        }
    }

    /** Takes the input gathered since the last update; called once at the start of each update. */
    final synchronized void readInput() {
        KEYS = pressedKeys = keysDown;
        heldKeys     = keysHeld;
        releasedKeys = keysUp;
        keysDown = keysUp = 0;
        pointerDown  = downSeen;
        pointerDownX = downX;
        pointerDownY = downY;
        pointerUp    = upSeen;
        pointerUpX   = upX;
        pointerUpY   = upY;
        downSeen = upSeen = false;
    }

    /** Paces the updates: waits until frameMillis have passed since the previous one began. */
    final void updateTimers() {
        long wait = frameStart + frameMillis - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException ignored) { }
        }
        frameStart = System.currentTimeMillis();
    }

    /** True when the pointer went down inside the rectangle since the last update. */
    final boolean wasReleased(int x, int y, int w, int h) {
        return pointerDown && inside(pointerDownX, pointerDownY, x, y, w, h);
    }

    /** True when the pointer came up inside the rectangle since the last update. */
    final boolean wasReleasedRect(int x, int y, int w, int h) {
        return pointerUp && inside(pointerUpX, pointerUpY, x, y, w, h);
    }

    private static boolean inside(int px, int py, int x, int y, int w, int h) {
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    // =========================================================================
    //  Drawing helpers
    // =========================================================================

    /**
     * Menu backdrop: the splash picture under the see-through patch, with the title band when
     * header is set.
     */
    final void drawFrame(Graphics g, boolean header, boolean patch) {
        g.setColor(126, 45, 227);
        g.fillRect(0, 0, width, height);
        if (splashImage != null) g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (patch && transPatch != null) GraphicsUtil.drawTiled(g, new int[]{ 0, 0, width, height }, transPatch);
        if (header) drawHeader(g, 0, 23);
    }

    /** Title band across the screen; the title text goes 8 px below y. */
    final void drawHeader(Graphics g, int x, int y) {
        g.setColor(126, 45, 227);
        g.fillRect(x, y, width - (x << 1), 30);
        g.setColor(0);
        g.drawRect(x, y, width - (x << 1) - 1, 30);
    }

    /** Soft-key labels in white on a black bar along the bottom; a null label is left out. */
    final void drawSoftKeys(Graphics g, String left, String right) {
        g.setColor(0);
        g.fillRect(0, height - 15, width, 15);
        g.setColor(16777215);
        g.setFont(GraphicsUtil.defaultFont);
        if (left != null) g.drawString(left, 2, height, Graphics.BOTTOM | Graphics.LEFT);
        if (right != null) g.drawString(right, width - 2, height, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /** The help page in lines on a white panel, with one marker per page (tabCount). */
    final void drawTabs(Graphics g) {
        g.setColor(16777215);
        g.fillRect(15, 60, width - 30, height - 110);
        g.setColor(0);
        g.drawRect(15, 60, width - 30, height - 110);
        GraphicsUtil.drawWrapped(g, lines, (height - 130) / lineHeight, lineHeight,
                width >> 1, 70, Graphics.TOP | Graphics.HCENTER, 0, GraphicsUtil.defaultFont);
        for (int i = 0; i < tabCount; i++) {
            if (i == tabPos) g.fillRect((width >> 1) - tabCount * 8 + i * 16, height - 64, 12, 6);
            else             g.drawRect((width >> 1) - tabCount * 8 + i * 16, height - 64, 11, 5);
        }
    }

    /** Makes the see-through strip the match, score sheet and tournament screens draw. */
    final void loadGameImages() {
        int[] stripPixels = new int[width * stripHeight];
        for (int i = 0; i < stripPixels.length; i++) {
            stripPixels[i] = -1300727688;
        }
        stripImage = Image.createRGBImage(stripPixels, width, stripHeight, true);
    }

    // =========================================================================
    //  Record store: settings, tournament and high scores
    // =========================================================================

    /** Keeps the settings and the tournament in record 1 of the store. */
    static void saveState() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            GameScreen game = (GameScreen) screenManager.screens[1];
            out.writeByte(soundOption);
            out.writeInt(Sound.getVolume());
            out.writeInt(gameStarted);
            out.writeInt(stageNumber);
            out.writeInt(pointTotal);
            out.writeInt(ballsBowled);
            out.writeInt(OVERS);
            out.writeInt(difficulty);
            out.writeInt(game.selectedTeam);
            out.writeInt(game.selectedOpponent);
            out.write(game.teamOrder);
            out.write(game.stageResults);
            writeRecord(1, bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("Exception while saving state " + e);
        }
    }

    /** Reads back what saveState kept; nothing changes when nothing was saved. */
    static void loadState() {
        byte[] data = readRecord(1);
        if (data == null) return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            GameScreen game = (GameScreen) screenManager.screens[1];
            soundOption = in.readByte();
            Sound.setVolume(in.readInt());
            gameStarted = in.readInt();
            stageNumber = in.readInt();
            pointTotal  = in.readInt();
            ballsBowled = in.readInt();
            OVERS       = in.readInt();
            difficulty  = in.readInt();
            game.selectedTeam     = in.readInt();
            game.selectedOpponent = in.readInt();
            in.readFully(game.teamOrder);
            in.readFully(game.stageResults);
        } catch (Exception e) {
            System.out.println("Exception while loading state " + e);
        }
    }

    /** True when the score would enter the high-score table. */
    static boolean isHighScore(int score) {
        refreshList();
        return scoreValues.length < SCORE_ROWS || score > scoreValues[scoreValues.length - 1];
    }

    /** Puts the name and score into the table, highest first, and keeps the top rows. */
    static void saveName(String name, int score) {
        refreshList();
        int rows = Math.min(scoreValues.length + 1, SCORE_ROWS);
        String[] names = new String[rows];
        int[] values = new int[rows];
        int from = 0;
        boolean placed = false;
        for (int i = 0; i < rows; i++) {
            if (!placed && (from >= scoreValues.length || score > scoreValues[from])) {
                names[i]  = name;
                values[i] = score;
                placed = true;
            } else {
                names[i]  = scoreNames[from];
                values[i] = scoreValues[from++];
            }
        }
        writeScores(names, values);
    }

    /** Empties the high-score table. */
    static void resetScores() {
        writeScores(new String[0], new int[0]);
    }

    /** Reads the high-score table into scoreNames and scoreValues. */
    static void refreshList() {
        byte[] data = readRecord(2);
        scoreNames  = new String[0];
        scoreValues = new int[0];
        if (data == null) return;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int rows = in.readInt();
            String[] names = new String[rows];
            int[] values = new int[rows];
            for (int i = 0; i < rows; i++) {
                names[i]  = in.readUTF();
                values[i] = in.readInt();
            }
            scoreNames  = names;
            scoreValues = values;
        } catch (Exception e) {
            System.out.println("Exception while reading scores " + e);
        }
    }

    private static void writeScores(String[] names, int[] values) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(names.length);
            for (int i = 0; i < names.length; i++) {
                out.writeUTF(names[i]);
                out.writeInt(values[i]);
            }
            writeRecord(2, bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("Exception while saving scores " + e);
        }
        scoreNames  = names;
        scoreValues = values;
    }

    private static void writeRecord(int id, byte[] data) throws Exception {
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        try {
            while (store.getNumRecords() < id) store.addRecord(new byte[0], 0, 0);
            store.setRecord(id, data, 0, data.length);
        } finally {
            store.closeRecordStore();
        }
    }

    private static byte[] readRecord(int id) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                if (store.getNumRecords() < id) return null;
                byte[] data = store.getRecord(id);
                return data == null || data.length == 0 ? null : data;
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
