/*
 * Runs the menu side of the game as a state machine keyed by a byte STATE. setState does each
 * state's one-off entry work, update moves it on each tick from KEYS and touch releases, and paint
 * draws it; all three switch on the shared STATE, STATE_PHASE and selected fields. Control runs
 * from an ad fetch through a sound prompt, a logo animation and two loading states to the main
 * menu and its sub-screens, and leaves through screenManager.changeScreen. Loading states 3 and 5
 * start a thread on run, which fills shared image fields and then sets LOADED; update polls LOADED
 * to move on. Match choices made in states 7, 15, 17 and 16 are left in KIND, difficulty, OVERS
 * and matchIndex before the hand-off.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.synqua.j2me.midlet.MidletInfo;

public final class CricketScreen extends Screen implements ScreenListener, Runnable {

    // ── Ad state ──────────────────────────────────────────────────────────────

    private Image    adImage   = null;
    /**
     * Text item from the parsed ad. The empty default means paint's equals check draws no ad text
     * until a string item arrives.
     */
    private String   adText    = "";
    /**
     * Panel item from the ad. Paint draws it in state 0, and update disposes of it and clears it
     * when the user leaves state 0.
     */
    private AdPanel  adPanel   = null;
    /**
     * Set only by loadAdContent. It gates both the ad drawing and the left-soft-key exit from
     * state 0, so the ad screen can only be left after a fetch has returned data and been parsed.
     */
    private boolean  adReady   = false;

    // ── State-specific fields ─────────────────────────────────────────────────

    private boolean confirmingReset = false;
    /**
     * Loaded with the splash in state 3 and drawn along the bottom edge in state 4. The state 5
     * loader sets it back to null.
     */
    private Image titleImage;
    /**
     * Ticker text for the help screen. Its pixel width in font decides when scrollX wraps back to
     * the right.
     */
    private String scrollText = "";
    /**
     * Left x of the help ticker. It moves 2 px left per update in state 8 and is reset to width +
     * 10 once the whole text has passed the left edge.
     */
    private int scrollX;
    /**
     * Y of the first menu button. Rows are 58 px apart both in drawItems and in every touch hit
     * test, so the spacing must change in all of those places together. State 6 sets it to 120 on
     * entry, and the settings state forces it to 70.
     */
    private int menuTop;
    /**
     * Logo frames used by state 2 only. The field is set to null when the animation ends.
     */
    private SpriteSheet logoSprite;
    /**
     * Address handed to platformRequest when the user confirms in state 11.
     */
    private String cricketUrl;
    /**
     * Address handed to platformRequest when the user confirms in state 12.
     */
    private String getJarUrl;

    // ── Tab indices ───────────────────────────────────────────────────────────

    private int[] tabIndices = { 1, 3, 4 };

    // =========================================================================
    //  Constructor
    // =========================================================================

    public CricketScreen(GameMidlet midlet) {
        // Nothing is loaded here; each state's data is created by setState when that state is
        // entered.
        super(midlet);
    }

    // =========================================================================
    //  setState
    // =========================================================================

    public final void setState(byte newState) {
        // Records the state being left and resets STATE_PHASE, so every state starts at phase 0
        // unless its case sets otherwise. States 11 and 12 start at phase 1.
        STATE_PREVIOUS = STATE;
        STATE          = newState;
        STATE_PHASE    = 0;

        // Each case does only entry work. Per-tick behaviour lives in update and drawing lives in
        // paint, and both switch on the same values.
        switch (STATE) {

            // ── -100: Return to main menu ────────────────────────────────────
            case -100:
                // STATE is overwritten with 6 before the screen change, so STATE never stays at
                // -100 after this call.
                STATE = 6;
                screenManager.changeScreen((byte) 2, (byte) 0);
                break;

            // ── 0: Advertisement ─────────────────────────────────────────────
            case 0: {
                // Ad request built from the server base and the game id, with this screen's width
                // and height sent as wd and ht. The remaining query values are fixed.
                String url = MidletInfo.getServerUrl()
                        + "adWrapServlet?gid=" + MidletInfo.getGameId()
                        + "&wd="    + width
                        + "&ht="    + height
                        + "&msisdn=5550100123&reqID=101";
                // No data is read here. update polls getData each tick in state 0 and parses it
                // once it is non-null.
                adFetcher = new AdFetcher(url);
                adFetcher.fetch();
                break;
            }

            // ── 1: Sound prompt (loads fonts) ────────────────────────────────
            case 1: {
                // Both fonts are cut from the same glyph image and differ only in the target
                // palette. drawItems uses font for the selected row and altFont for the others, so
                // the two palettes give the two text styles.
                PaletteImageLoader loader = new PaletteImageLoader();
                loader.load("/fonts/descfont");
                loader.setPalette(
                        new int[]{ 16777215, 0 },
                        new int[]{ 16777215, 0 }, false);
                font = bitmapFont = new BitmapFont(loader.getFrame(0), "/fonts/descfont.txt", 6);

                // The glyph image is loaded again so that the second palette is applied to a fresh
                // load rather than to the frame the first font already holds.
                loader.load("/fonts/descfont");
                loader.setPalette(
                        new int[]{ 16777215, 0 },
                        new int[]{ 3473512, 15000804 }, false);
                altFont = fontSmall = new BitmapFont(loader.getFrame(0), "/fonts/descfont.txt", 6);
                break;
            }

            // ── 2: Logo load ─────────────────────────────────────────────────
            case 2:
                // LOADED is false while the images load, so paint in state 2 draws nothing. A
                // failed load is swallowed and LOADED still becomes true.
                LOADED = false;
                try {
                    logoSprite  = new SpriteSheet("logo/synLogo.png");
                    yahooImage  = logoImage = GraphicsUtil.loadImage("/menu/yahoo.png");
                } catch (Exception ignored) { }
                LOADED = true;
                break;

            // ── 3: Splash load ───────────────────────────────────────────────
            case 3:
                // Loading runs on a thread in run, so paint keeps blinking the loading text.
                // update moves to state 4 once LOADED is true again.
                startLoadThread();
                break;

            // ── 4: Splash wait ───────────────────────────────────────────────
            case 4:
                // Starts sound 0 with the same arguments that entering the main menu uses.
                Sound.play(0, -1);
                break;

            // ── 5: Main load ─────────────────────────────────────────────────
            case 5:
                startLoadThread();
                break;

            // ── 6: Main menu ─────────────────────────────────────────────────
            case 6:
                Sound.play(0, -1);
                // ITEMS is a fresh copy of texts[1], so changing ITEMS leaves texts untouched.
                // menuTop 120 places the first button below the patch that paint draws at y 91.
                ITEMS     = new String[texts[1].length];
                System.arraycopy(texts[1], 0, ITEMS, 0, ITEMS.length);
                menuTop   = 120;
                selected  = 0;
                break;

            // ── 7: Sub-menu ──────────────────────────────────────────────────
            case 7:
                ITEMS     = new String[texts[2].length];
                System.arraycopy(texts[2], 0, ITEMS, 0, ITEMS.length);
                selected  = 0;
                break;

            // ── 8: Help pages ────────────────────────────────────────────────
            case 8:
                // The help screen opens on tab 0 of 2. tabIndices maps a tab to its entry in
                // texts[3], so tab 0 shows entry 1 and tab 1 shows entry 3. LOADED is false while
                // the lines are prepared, so paint skips this state until they are ready.
                LOADED      = false;
                selected    = 0;
                tabPos      = 0;
                tabCount    = 2;
                lines       = GraphicsUtil.wrapText(
                        texts[3][tabIndices[0]], width - 50, GraphicsUtil.defaultFont);
                scrollText  = texts[3][1];
                // The ticker starts 10 px past the right edge and scrolls in from there.
                scrollX     = width + 10;
                LOADED      = true;
                break;

            // ── 9: Settings ──────────────────────────────────────────────────
            case 9:
                selected = 0;
                break;

            // ── 10: Leaderboard ──────────────────────────────────────────────
            case 10:
                selected = 0;
                // Phase 0 shows the leaderboard button and phase 1 shows the confirmation box;
                // refreshList runs on every entry.
                STATE_PHASE = 0;
                refreshList();
                break;

            // ── 11: Cricket site link ────────────────────────────────────────
            case 11:
                selected    = 0;
                // Starts directly at phase 1, so the confirmation box with its data-charge notice
                // is the first thing shown.
                STATE_PHASE = 1;
                cricketUrl  = "http://in.m.cricket.yahoo.com";
                break;

            // ── 12: GetJar link ──────────────────────────────────────────────
            case 12:
                selected    = 0;
                STATE_PHASE = 1;
                getJarUrl   = "http://getjar.com/yahoo-cricket";
                break;

            // ── 13: Credits ──────────────────────────────────────────────────
            case 13: {
                selected = 0;
                // Credit text made from the MIDlet name and version followed by texts[3][2]. It is
                // wrapped to width - 30 for the list that paint draws from y 60.
                String creditText = " ^^^ " + MidletInfo.getMidletName()
                        + " ^v " + MidletInfo.getMidletVersion()
                        + " ^^" + texts[3][2];
                lines = GraphicsUtil.wrapText(
                        creditText, width - 30, GraphicsUtil.defaultFont);
                break;
            }

            // ── 14: Exit confirm ─────────────────────────────────────────────
            case 14:
                selected = 0;
                break;

            // ── 15: Selection list ───────────────────────────────────────────
            case 15:
                // Rows for state 15. Both the key path and the touch path in update store the
                // chosen row in difficulty.
                ITEMS    = new String[texts[4].length];
                System.arraycopy(texts[4], 0, ITEMS, 0, ITEMS.length);
                selected = 0;
                break;

            // ── 16: Scenario select ──────────────────────────────────────────
            case 16:
                // initMatchStats runs on every entry, so scenario numbers are drawn afresh on each
                // visit. Scenario 2 uses the difficulty chosen in state 15, which is always passed
                // before this state.
                ITEMS    = new String[texts[8].length];
                System.arraycopy(texts[8], 0, ITEMS, 0, ITEMS.length);
                selected = 0;
                initMatchStats();
                break;

            // ── 17: Overs select ─────────────────────────────────────────────
            case 17:
                ITEMS    = new String[texts[7].length];
                System.arraycopy(texts[7], 0, ITEMS, 0, ITEMS.length);
                selected = 0;
                break;

            // ── 18: Resume/New ───────────────────────────────────────────────
            case 18:
                // Only two rows, so selected is 0 for resume and 1 for new throughout state 18.
                ITEMS    = new String[]{ "RESUME", "NEW" };
                selected = 0;
                break;

            // No entry work is needed here; paint hands the whole screen to IntroRenderer.
            case 127:
                break;
        }
    }

    // =========================================================================
    //  update
    // =========================================================================

    // Key masks: 0x8000 left soft key, 0x10000 right soft key / back,
    // 0x404 up, 0x900 down, 0x4020 select.
    public final void update() {
        // Timers and input are refreshed first, so that KEYS and wasReleased reflect this tick
        // before any state reads them.
        updateTimers();
        readInput();

        switch (STATE) {

            // ── -100: Return to main menu ────────────────────────────────────
            case -100:
                // The right soft key or a release in the 50 x 50 bottom-right corner, its touch
                // equivalent. The same pairing, and the bottom-left corner for the left soft key,
                // recurs in every state below.
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                }
                break;

            // ── 0: Advertisement ─────────────────────────────────────────────
            case 0: {
                // Parsing happens once: clearing adFetcher afterwards stops the same data from
                // being parsed again on the next tick.
                if (adFetcher != null && adFetcher.getData() != null) {
                    AdParser parser = new AdParser();
                    adItems = parser.parse(new ByteArrayInputStream(adFetcher.getData()));
                    loadAdContent(adItems);
                    adFetcher = null;
                }
                // The exit requires adReady. The panel is disposed of and cleared before leaving,
                // so it is neither drawn nor kept after state 0.
                if (((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) && adReady) {
                    if (adPanel != null) { adPanel.dispose(); adPanel = null; }
                    setState((byte) 1);
                }
                break;
            }

            // ── 1: Sound prompt ──────────────────────────────────────────────
            case 1:
                // Both soft keys go to state 2 and start the same two-track list. They differ only
                // in the second argument, 100 for the left key and 0 for the right.
                if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    setState((byte) 2);
                    Sound.playList(new String[]{ "/sounds/intro.mid", "/sounds/crack.mid" }, 100);
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 2);
                    Sound.playList(new String[]{ "/sounds/intro.mid", "/sounds/crack.mid" }, 0);
                }
                break;

            // ── 2: Logo animation ────────────────────────────────────────────
            case 2:
                // STATE_PHASE counts ticks here, 64 in all. paint switches from the first image to
                // the logo sprite at 32.
                if (STATE_PHASE < 64) {
                    STATE_PHASE++;
                } else {
                    // The sprite is set to null before leaving because no later state draws it.
                    logoSprite = null;
                    setState((byte) 3);
                }
                break;

            // ── 3: Splash load wait ──────────────────────────────────────────
            case 3:
                // The load thread started by setState(3) flips LOADED; this poll makes the move to
                // state 4 happen on the update side.
                if (LOADED) setState((byte) 4);
                break;

            // ── 4: Splash wait ───────────────────────────────────────────────
            case 4:
                // 0xdffff covers every key bit from 0x1 to 0x80000 except 0x20000, so nearly any
                // key, or a tap anywhere on the screen, continues.
                if ((KEYS & 0xdffff) != 0 || wasReleased(0, 0, width, height)) {
                    setState((byte) 5);
                }
                break;

            // ── 5: Main load wait ────────────────────────────────────────────
            case 5:
                if (LOADED) setState((byte) 6);
                break;

            // ── 6: Main menu ─────────────────────────────────────────────────
            case 6:
                // Up and down wrap around: up from row 0 goes to the last row, and down from the
                // last row goes to 0. Navigation is ignored unless STATE_PHASE is 0, and the same
                // rule recurs in states 7, 15, 16, 17 and 18.
                if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // Row 0 starts a quick match at once with mode 0 and 2 overs, then hands off
                    // to screen 1 with argument 20. Any other row n enters state 6 + n + 1, so row
                    // 1 opens state 8, row 2 opens state 9, and so on in the order of texts[1].
                    Sound.stop(0);
                    if (selected == 0) {
                        KIND    = gameMode = 0;
                        matchIndex  = selected;
                        OVERS   = 2;
                        screenManager.changeScreen((byte) 1, (byte) 20);
                    } else {
                        setState((byte)(6 + selected + 1));
                    }
                } else if (wasReleased(0, 0, width, height)) {
                    // Touch: each row's rectangle is the button frame size, centred on the screen
                    // at menuTop + i * 58. A first tap on a row selects it, and a tap on the
                    // already selected row activates it with the same outcome as the select key.
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                if (selected == 0) {
                                    KIND    = gameMode = 0;
                                    matchIndex  = selected;
                                    OVERS   = 2;
                                    screenManager.changeScreen((byte) 1, (byte) 20);
                                } else {
                                    setState((byte)(6 + selected + 1));
                                    System.out.println("new index:" + (6 + selected + 1));
                                }
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            // ── 7: Sub-menu ──────────────────────────────────────────────────
            case 7:
                // Back first closes a phase 1 overlay if one is open, and returns to the main menu
                // only from phase 0.
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    if (STATE_PHASE == 0) setState((byte) 6);
                    else                  STATE_PHASE = 0;
                } else if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // KIND is the sub-menu row index. Row 0 asks to resume or start new only when
                    // a save exists (gameStarted non-zero).
                    KIND = gameMode = selected;
                    // Only rows 0 and 1 change state. Both reach the list in state 15; row 0
                    // passes through the resume prompt in 18 when gameStarted is non-zero.
                    if (KIND == 0) {
                        if (gameStarted == 0) setState((byte) 15);
                        else              setState((byte) 18);
                    } else if (KIND == 1) {
                        setState((byte) 15);
                    }
                } else if (wasReleased(0, 0, width, height)) {
                    // The same two-tap scheme as the main menu.
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                // The touch path maps row 0 to KIND 0 and every other row to 1,
                                // whereas the key path stores the row index itself.
                                if (selected == 0) KIND = gameMode = 0;
                                else               KIND = gameMode = 1;
                                if (KIND == 0) {
                                    if (gameStarted == 0) setState((byte) 15);
                                    else              setState((byte) 18);
                                } else if (KIND == 1) {
                                    setState((byte) 15);
                                }
                                System.out.println("new index:" + (6 + selected + 1));
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            // ── 8: Help pages ────────────────────────────────────────────────
            case 8:
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    // The right soft key cycles the tabs: with tabCount 2, tabPos goes 0, 1, 0,
                    // and the new tab's entry is rewrapped into lines.
                    tabPos  = (byte)((tabPos + 1) % tabCount);
                    lines   = GraphicsUtil.wrapText(
                            texts[3][tabIndices[tabPos]], width - 30, GraphicsUtil.defaultFont);
                } else if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // The left soft key leaves the help screen for the main menu.
                    setState((byte) 6);
                }
                // The ticker runs every tick regardless of input. With text 100 px wide, scrollX
                // falls by 2 while it is above -110, then jumps back to width + 10.
                if (scrollX > 0 - font.stringWidth(scrollText) - 10) {
                    scrollX -= 2;
                } else {
                    scrollX = width + 10;
                }
                break;

            // ── 9: Settings ──────────────────────────────────────────────────
            case 9: {
                // Forced to 70 on every settings tick; it stays 70 until entering state 6 sets it
                // back to 120.
                menuTop = 70;
                // While the reset prompt is up it takes all input: the left key clears the scores
                // and the right key cancels. No other settings control responds until it closes.
                if (confirmingReset) {
                    if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                        resetScores();
                        confirmingReset = false;
                    } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                        confirmingReset = false;
                    }
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                } else if ((KEYS & 0x404) != 0) {
                    // Three rows wrap with modulo. Adding 3 - 1 before % 3 keeps the value
                    // non-negative, so up from 0 gives (0 + 2) % 3 = 2.
                    selected = (byte) ((selected + 3 - 1) % 3);
                } else if ((KEYS & 0x900) != 0) {
                    selected = (byte) ((selected + 1) % 3);
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                        // Row 0 raises the volume by 10 and wraps from 100 back to 0, for example
                        // 90 to 100, then 100 to 0. Row 1 flips soundOption between 0 and 1 and
                        // calls vibrate(200) when it becomes 1. Row 2 opens the reset prompt.
                        if (selected == 0) {
                            if (Sound.getVolume() < 100) Sound.setVolume(Sound.getVolume() + 10);
                            else                         Sound.setVolume(0);
                        } else if (selected == 1) {
                            soundOption = (byte)(1 - soundOption);
                            if (soundOption == 1) GameMidlet.vibrate(200);
                        } else if (selected == 2) {
                            confirmingReset = true;
                        }
                } else if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1), 116, buttonsSprite.frameWidth(0), buttonsSprite.frameHeight(0))) {
                    if (selected != 0) {
                        selected = 0;
                    } else {
                        if (Sound.getVolume() < 100) Sound.setVolume(Sound.getVolume() + 10);
                        else                         Sound.setVolume(0);
                    }
                } else if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1), 196, buttonsSprite.frameWidth(0), buttonsSprite.frameHeight(0))) {
                    if (selected != 1) {
                        selected = 1;
                    } else {
                        soundOption = (byte)(1 - soundOption);
                        if (soundOption == 1) GameMidlet.vibrate(200);
                    }
                } else if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1), 276, buttonsSprite.frameWidth(0), buttonsSprite.frameHeight(0))) {
                    if (selected != 2) {
                        selected = 2;
                    } else {
                        confirmingReset = true;
                    }
                }
                break;
            }

            // ── 10: Leaderboard ──────────────────────────────────────────────
            case 10:
                // The first left press raises the confirmation in phase 1. A second press drops
                // back to phase 0 and opens the leaderboard address through platformRequest.
                if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    if (STATE_PHASE == 0) {
                        STATE_PHASE = 1;
                    } else {
                        STATE_PHASE = 0;
                        // platformRequest failures are only logged, and the screen stays as it is.
                        try {
                            GameMidlet.app.platformRequest("http://m.yahoosuper6.com/");
                        } catch (Exception ex) {
                            System.out.println("Exception in PLateForm Request" + ex);
                            ex.printStackTrace();
                        }
                    }
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    // The right key closes the confirmation when it is open; from phase 0 it
                    // returns to the main menu.
                    if (STATE_PHASE == 1) {
                        STATE_PHASE = 0;
                    } else {
                        setState((byte) 6);
                    }
                }
                break;

            // ── 11: Cricket site link ────────────────────────────────────────
            case 11:
                if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // The phase is reset to 0 before the request, so paint afterwards shows only
                    // the back key and no prompt box.
                    STATE_PHASE = 0;
                    try {
                        GameMidlet.app.platformRequest(cricketUrl);
                    } catch (Exception ex) {
                        System.out.println("Exception in PLateForm Request" + ex);
                        ex.printStackTrace();
                    }
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    STATE_PHASE = 0;
                    setState((byte) 6);
                }
                break;

            // ── 12: GetJar link ──────────────────────────────────────────────
            case 12:
                if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // Same flow as state 11, using the second stored address.
                    STATE_PHASE = 0;
                    try {
                        GameMidlet.app.platformRequest(getJarUrl);
                    } catch (Exception ex) {
                        System.out.println("Exception in PLateForm Request" + ex);
                        ex.printStackTrace();
                    }
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    STATE_PHASE = 0;
                    setState((byte) 6);
                }
                break;

            // ── 13: Credits ──────────────────────────────────────────────────
            case 13:
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                }
                break;

            // ── 14: Exit confirm ─────────────────────────────────────────────
            case 14:
                // Saving and releasing sound both come before exitMidlet, so they are done before
                // the exit request is made.
                if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    saveState();
                    Sound.release();
                    GameMidlet.app.exitMidlet(true);
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                }
                break;

            // ── 15: Selection list ───────────────────────────────────────────
            case 15:
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                } else if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // difficulty records the chosen list entry. initMatchStats later uses it for
                    // scenario 2's runs needed.
                    difficulty = selected;
                    // KIND 0 goes on to choose overs in 17; KIND 1 goes straight to the scenarios
                    // in 16.
                    if (KIND == 0) {
                        setState((byte) 17);
                    } else if (KIND == 1) {
                        setState((byte) 16);
                    }
                } else if (wasReleased(0, 0, width, height)) {
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                difficulty = selected;
                                if (KIND == 0) {
                                    setState((byte) 17);
                                } else if (KIND == 1) {
                                    setState((byte) 16);
                                }
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            // ── 16: Scenario select ──────────────────────────────────────────
            case 16:
                // Back from the scenario list returns to the sub-menu in 7, not to the main menu.
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 7);
                } else if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // The chosen scenario row becomes matchIndex, which is also the row of
                    // matchStats that paint shows, before the hand-off to screen 1.
                    matchIndex = selected;
                    screenManager.changeScreen((byte) 1, (byte) 20);
                } else if (wasReleased(0, 0, width, height)) {
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                matchIndex = selected;
                                screenManager.changeScreen((byte) 1, (byte) 20);
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            // ── 17: Overs select ─────────────────────────────────────────────
            case 17:
                if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    setState((byte) 6);
                } else if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x4020) != 0 || (KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // Rows 0, 1 and 2 map to 5, 10 and 20 overs; any other row leaves OVERS
                    // unchanged. matchIndex takes the row here too.
                    matchIndex = selected;
                    if (selected == 0) {
                        OVERS = 5;
                    } else if (selected == 1) {
                        OVERS = 10;
                    } else if (selected == 2) {
                        OVERS = 20;
                    }
                    // KIND 1 continues to the scenario choice in 16, which overwrites matchIndex
                    // with the scenario row.
                    if (KIND == 0) {
                        screenManager.changeScreen((byte) 1, (byte) 20);
                    } else if (KIND == 1) {
                        setState((byte) 16);
                    }
                } else if (wasReleased(0, 0, width, height)) {
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                matchIndex = selected;
                                if (selected == 0) {
                                    OVERS = 5;
                                } else if (selected == 1) {
                                    OVERS = 10;
                                } else if (selected == 2) {
                                    OVERS = 20;
                                }
                                if (KIND == 0) {
                                    screenManager.changeScreen((byte) 1, (byte) 20);
                                } else if (KIND == 1) {
                                    setState((byte) 16);
                                }
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            // ── 18: Resume/New ───────────────────────────────────────────────
            case 18:
                if ((KEYS & 0x404) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected > 0) selected--;
                        else              selected = (byte)(ITEMS.length - 1);
                    }
                } else if ((KEYS & 0x900) != 0) {
                    if (STATE_PHASE == 0) {
                        if (selected < ITEMS.length - 1) selected++;
                        else                             selected = 0;
                    }
                } else if ((KEYS & 0x8000) != 0 || wasReleased(0, height - 50, 50, 50)) {
                    // Resume hands off to screen 1 with argument 26 instead of 20. New first shows
                    // a warning in phase 1 and needs a second left press to reach the list in 15.
                    if (selected == 0) {
                        screenManager.changeScreen((byte) 1, (byte) 26);
                    } else if (selected == 1) {
                        if (STATE_PHASE == 0) {
                            STATE_PHASE = 1;
                            // Wrapped with the bitmap font to width - 30, matching the drawList
                            // call that paints it in phase 1.
                            lines = BitmapFont.wrap(font, texts[0][15], width - 30);
                        } else if (STATE_PHASE == 1) {
                            setState((byte) 15);
                        }
                    }
                } else if ((KEYS & 0x10000) != 0 || wasReleased(width - 50, height - 50, 50, 50)) {
                    // In phase 1, back only closes the warning; from phase 0 it leaves for the
                    // main menu.
                    if (STATE_PHASE == 0) {
                        setState((byte) 6);
                    } else if (STATE_PHASE == 1) {
                        STATE_PHASE = 0;
                    }
                } else if ((KEYS & 0x4020) != 0) {
                    // The select key can open the warning but, unlike the left soft key, cannot
                    // confirm it.
                    if (selected == 0) {
                        screenManager.changeScreen((byte) 1, (byte) 26);
                    } else if (selected == 1 && STATE_PHASE == 0) {
                        STATE_PHASE = 1;
                        lines = BitmapFont.wrap(font, texts[0][15], width - 30);
                    }
                } else if (wasReleased(0, 0, width, height)) {
                    for (byte i = 0; i < ITEMS.length; i++) {
                        if (wasReleased((width >> 1) - (buttonsSprite.frameWidth(0) >> 1),
                                menuTop + i * 58,
                                buttonsSprite.frameWidth(0),
                                buttonsSprite.frameHeight(0))) {
                            if (i == selected) {
                                if (selected == 0) {
                                    screenManager.changeScreen((byte) 1, (byte) 26);
                                } else if (selected == 1 && STATE_PHASE == 0) {
                                    STATE_PHASE = 1;
                                    lines = BitmapFont.wrap(font, texts[0][15], width - 30);
                                }
                            } else {
                                selected = i;
                            }
                        }
                    }
                }
                break;

            case 127:
                break;
        }
    }

    // =========================================================================
    //  paint
    // =========================================================================

    public final void paint(Graphics g) {
        // Every state starts from a full-screen white fill in the default font. The colour set
        // after it is black, because setColor(int) uses only the low 24 bits of 16777216.
        frameCounter++;
        g.setFont(GraphicsUtil.defaultFont);
        g.setClip(0, 0, width, height);
        g.setColor(16777215);
        g.fillRect(0, 0, width, height);
        g.setFont(GraphicsUtil.defaultFont);
        g.setColor(16777216);

        switch (STATE) {

            // ── -100: Return to main menu ────────────────────────────────────
            case -100:
                // Only a back key is drawn, matching the single exit that update checks for this
                // state.
                drawSoftKeys(g, null, softBack);
                return;

            // ── 0: Advertisement ─────────────────────────────────────────────
            case 0:
                g.drawString("Advertisement", width >> 1, 31, Graphics.TOP | Graphics.HCENTER);
                // Until adReady, only a wait message is shown. After that, each ad item is drawn
                // only if it arrived, and the left soft key is offered as the exit, matching
                // update.
                if (!adReady) {
                    g.drawString("please wait ...", width >> 1, height >> 1, Graphics.TOP | Graphics.HCENTER);
                } else {
                    if (adImage != null) g.drawImage(adImage, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                    if (adText  != null && !adText.equals(""))
                        g.drawString(adText, width >> 1, height - 40, Graphics.BOTTOM | Graphics.HCENTER);
                    if (adPanel != null) adPanel.draw();
                    drawSoftKeys(g, texts[0][4], null);
                }
                return;

            // ── 1: Sound prompt ──────────────────────────────────────────────
            case 1:
                altFont.drawString(g, texts[0][6], width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                drawSoftKeys(g, softLeft, softRight);
                return;

            // ── 2: Logo animation ────────────────────────────────────────────
            case 2:
                // Nothing is drawn until the entry loads finish. For the first 32 ticks the first
                // image is drawn at fixed x 180; the logo sprite is drawn after that, until update
                // leaves at 64.
                if (!LOADED) return;
                g.setColor(-1);
                g.fillRect(0, 0, width, height);
                if (STATE_PHASE < 32) {
                    g.drawImage(yahooImage, 180, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
                logoSprite.drawFrame(g, 0, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                return;

            // ── 3: Splash load ───────────────────────────────────────────────
            case 3:
                g.setColor(126, 45, 227);
                g.fillRect(0, 0, width, height);
                // frameCounter drives the blink: the text is skipped when frameCounter % 4 is 0,
                // so it shows on three frames out of four.
                if (frameCounter % 4 != 0)
                    font.drawString(g, texts[0][8], width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                return;

            // ── 4: Splash wait ───────────────────────────────────────────────
            case 4:
                // Splash at the top-left, with the title image anchored to the bottom edge over
                // it.
                g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(titleImage, 0, height, Graphics.BOTTOM | Graphics.LEFT);
                if (frameCounter % 4 != 0)
                    font.drawString(g, "Tap To Continue.", width >> 1, height - 10, Graphics.BOTTOM | Graphics.HCENTER);
                return;

            // ── 5: Main load ─────────────────────────────────────────────────
            case 5:
                g.setColor(126, 45, 227);
                g.fillRect(0, 0, width, height);
                if (frameCounter % 4 != 0)
                    font.drawString(g, texts[0][8], width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                return;

            // ── 6: Main menu ─────────────────────────────────────────────────
            case 6:
                drawFrame(g, false, true);
                // The logo image and the header patch sit at fixed x 180, while the menu rows are
                // centred on width >> 1.
                g.drawImage(yahooImage, 180, 19, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(menuPatch, 180, 91, Graphics.TOP | Graphics.HCENTER);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                // Only the left soft key is shown, because this state has no back action.
                drawSoftKeys(g, softLeft, null);
                return;

            // ── 7: Sub-menu ──────────────────────────────────────────────────
            case 7:
                drawFrame(g, false, true);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                // The phase 1 overlay is sized to the wrapped lines. It is lines.size() *
                // lineHeight + 10 high and ends 25 px above the bottom; for example, 3 lines at 15
                // px give a 55 px box starting at height - 80.
                if (STATE_PHASE == 1) {
                    g.setColor(16777215);
                    g.fillRect(10, height - 20 - lines.size() * lineHeight - 15,
                            width - 20, lines.size() * lineHeight + 10);
                    g.setColor(16777216);
                    g.drawRect(10, height - 20 - lines.size() * lineHeight - 15,
                            width - 20, lines.size() * lineHeight + 10);
                    g.setColor(16777216);
                    GraphicsUtil.drawWrapped(g, lines, 10, lineHeight,
                            width >> 1, height - 30 - lines.size() * lineHeight, Graphics.TOP | Graphics.HCENTER, 0, GraphicsUtil.defaultFont);
                    drawSoftKeys(g, null, softBack);
                } else {
                    drawSoftKeys(g, softLeft, softBack);
                }
                return;

            // ── 8: Help pages ────────────────────────────────────────────────
            case 8:
                // Skipped until setState has prepared the help lines.
                if (!LOADED) return;
                drawFrame(g, false, true);
                drawTabs(g);
                drawHeader(g, 0, 15);
                font.drawString(g, texts[1][1], width >> 1, 23, Graphics.TOP | Graphics.HCENTER);
                drawSoftKeys(g, softBack, softAlt);
                return;

            // ── 9: Settings ──────────────────────────────────────────────────
            case 9: {
                if (confirmingReset) {
                    drawFrame(g, false, true);
                    g.drawImage(menuPatch, 180, 91, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(16777215);
                    // Centred box: x from width / 8 with width 3/4 of the screen, and y from
                    // height / 2 - height / 16 with height / 8. On 360 x 640 that is a 270 x 80
                    // box at 45, 280.
                    g.fillRect(width >> 3, (height >> 1) - (height >> 4),
                               width - (width >> 2), height >> 3);
                    g.setColor(16777216);
                    g.drawRect(width >> 3, (height >> 1) - (height >> 4),
                               width - (width >> 2), height >> 3);
                    altFont.drawString(g, "Are you sure you want", width >> 1, (height >> 1) - 10, Graphics.HCENTER | Graphics.VCENTER);
                    altFont.drawString(g, "to reset high score?", width >> 1, (height >> 1) + 10, Graphics.HCENTER | Graphics.VCENTER);
                    drawSoftKeys(g, texts[0][2], texts[0][3]);
                    return;
                }
                drawFrame(g, true, true);
                g.drawImage(menuPatch, 180, 91, Graphics.TOP | Graphics.HCENTER);
                font.drawString(g, texts[1][2], width >> 1, 33, Graphics.TOP | Graphics.HCENTER);
                g.setColor(16777216);
                int selY;
                // selY is where the highlighted button goes, using the same fixed row positions as
                // the touch tests in update.
                if (selected == 0)      selY = 116;
                else if (selected == 1) selY = 196;
                else                    selY = 276;

                // Frame 0 buttons are drawn for the first two rows, then frame 1 on the selected
                // row, so the highlight sits on top.
                buttonsSprite.drawFrame(g, 0, width >> 1, 116, Graphics.TOP | Graphics.HCENTER);
                buttonsSprite.drawFrame(g, 0, width >> 1, 196, Graphics.TOP | Graphics.HCENTER);
                buttonsSprite.drawFrame(g, 1, width >> 1, selY, Graphics.TOP | Graphics.HCENTER);

                // The selected row's label uses font and the others use altFont, the same
                // convention as drawItems. Labels sit 8 px below their button's top and are split
                // around the centre line by a colon.
                if (selected == 0) {
                    font.drawString(g, texts[0][11], (width >> 1) - 10, 124, Graphics.TOP | Graphics.RIGHT);
                    font.drawString(g, ":",           width >> 1,           124, Graphics.TOP | Graphics.LEFT);
                    font.drawString(g, "" + Sound.getVolume(), (width >> 1) + 10, 124, Graphics.TOP | Graphics.LEFT);
                } else {
                    altFont.drawString(g, texts[0][11], (width >> 1) - 10, 124, Graphics.TOP | Graphics.RIGHT);
                    altFont.drawString(g, ":",           width >> 1,           124, Graphics.TOP | Graphics.LEFT);
                    altFont.drawString(g, "" + Sound.getVolume(), (width >> 1) + 10, 124, Graphics.TOP | Graphics.LEFT);
                }
                if (selected == 1) {
                    font.drawString(g, texts[0][12], (width >> 1) - 10, 204, Graphics.TOP | Graphics.RIGHT);
                    font.drawString(g, ":",           width >> 1,           204, Graphics.TOP | Graphics.LEFT);
                    // texts[0][17 + soundOption] picks entry 17 when the option is 0 and entry 18
                    // when it is 1.
                    font.drawString(g, texts[0][17 + soundOption], (width >> 1) + 10, 204, Graphics.TOP | Graphics.LEFT);
                } else {
                    altFont.drawString(g, texts[0][12], (width >> 1) - 10, 204, Graphics.TOP | Graphics.RIGHT);
                    altFont.drawString(g, ":",           width >> 1,           204, Graphics.TOP | Graphics.LEFT);
                    altFont.drawString(g, texts[0][17 + soundOption], (width >> 1) + 10, 204, Graphics.TOP | Graphics.LEFT);
                }
                drawSoftKeys(g, softLeft, softBack);
                return;
            }

            // ── 10: Leaderboard ──────────────────────────────────────────────
            case 10:
                drawFrame(g, true, true);
                g.drawImage(menuPatch, 180, 91, Graphics.TOP | Graphics.HCENTER);
                font.drawString(g, texts[1][3], width >> 1, 31, Graphics.TOP | Graphics.HCENTER);
                // Phase 1 swaps the coloured button for a white confirmation box in the same fixed
                // rectangle and changes the right key from back to the no choice.
                if (STATE_PHASE == 1) {
                    g.setColor(16777215);
                    g.fillRect(27, 229, 300, 36);
                    g.setColor(16777216);
                    g.drawRect(27, 229, 300, 36);
                    altFont.drawString(g, "Are You Sure?", width >> 1, 245, Graphics.TOP | Graphics.HCENTER);
                    drawSoftKeys(g, softLeft, softRight);
                } else {
                    g.setColor(126, 45, 227);
                    g.fillRect(27, 229, 300, 36);
                    g.setColor(16777216);
                    g.drawRect(27, 229, 300, 36);
                    font.drawString(g, "CHECK Leaderboard", width >> 1, 245, Graphics.TOP | Graphics.HCENTER);
                    drawSoftKeys(g, softLeft, softBack);
                }
                return;

            // ── 11: Cricket site link ────────────────────────────────────────
            case 11:
                // The confirmation box exists only in phase 1. Once the request has been made,
                // phase 0 leaves only the back key.
                if (STATE_PHASE == 1) {
                    g.setColor(16777215);
                    g.fillRect(27, 225, 307, 54);
                    g.setColor(16777216);
                    g.drawRect(27, 225, 307, 54);
                    altFont.drawString(g, "Are You Sure?",       width >> 1, 235, Graphics.TOP | Graphics.HCENTER);
                    altFont.drawString(g, "Data Charges may apply?", width >> 1, 250, Graphics.TOP | Graphics.HCENTER);
                    drawSoftKeys(g, softLeft, softRight);
                } else {
                    drawSoftKeys(g, null, softBack);
                }
                return;

            // ── 12: GetJar link ──────────────────────────────────────────────
            case 12:
                if (STATE_PHASE == 1) {
                    g.setColor(16777215);
                    g.fillRect(27, 225, 307, 54);
                    g.setColor(16777216);
                    g.drawRect(27, 225, 307, 54);
                    altFont.drawString(g, "Are You Sure?",           width >> 1, 235, Graphics.TOP | Graphics.HCENTER);
                    altFont.drawString(g, "Data Charges may apply?", width >> 1, 250, Graphics.TOP | Graphics.HCENTER);
                    drawSoftKeys(g, softLeft, softRight);
                } else {
                    drawSoftKeys(g, null, softBack);
                }
                return;

            // ── 13: Credits ──────────────────────────────────────────────────
            case 13:
                drawFrame(g, true, true);
                font.drawString(g, texts[1][6], width >> 1, 33, Graphics.TOP | Graphics.HCENTER);
                // The credit lines prepared in setState are drawn in altFont from y 60 on.
                BitmapFont.drawList(g, altFont, lines, 30, 15, width >> 1, 60, Graphics.TOP | Graphics.HCENTER, 0);
                drawSoftKeys(g, null, softBack);
                return;

            // ── 14: Exit confirm ─────────────────────────────────────────────
            case 14:
                drawFrame(g, false, true);
                g.drawImage(menuPatch, 180, 91, Graphics.TOP | Graphics.HCENTER);
                g.setColor(16777215);
                g.fillRect(width >> 3, (height >> 1) - (height >> 4),
                           width - (width >> 2), height >> 3);
                g.setColor(16777216);
                g.drawRect(width >> 3, (height >> 1) - (height >> 4),
                           width - (width >> 2), height >> 3);
                // Uses the same centred box geometry as the settings reset prompt.
                altFont.drawString(g, texts[0][7], width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                drawSoftKeys(g, softLeft, softRight);
                return;

            // ── 15: Selection list ───────────────────────────────────────────
            case 15:
                drawFrame(g, false, true);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                drawSoftKeys(g, softLeft, softBack);
                return;

            // ── 16: Scenario select ──────────────────────────────────────────
            case 16: {
                drawFrame(g, false, true);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                // The clip is one pixel larger than the box on each side, so the outline drawn by
                // drawRect keeps its right and bottom edges.
                g.setColor(24717);
                g.setClip(24, 379, width - 50 + 2, 72);
                g.fillRect(25, 380, width - 50, 70);
                g.setColor(16777216);
                g.drawRect(25, 380, width - 50, 70);
                // The target is column 0 minus column 2, which is just the amount initMatchStats
                // subtracted. Scenario 0 therefore shows random(8, 12, true), scenario 1 shows
                // random(20, 40, true), and scenario 2 shows difficulty * 12 + 12.
                font.drawString(g, "TARGET : " + (matchStats[selected][0] - matchStats[selected][2]), width >> 1, 390, Graphics.TOP | Graphics.HCENTER);
                // Scenario 0 shows a fixed ball count instead of overs. The others show column 1
                // minus column 4: 20 - 17 = 3 for scenario 1 and 10 - 9 = 1 for scenario 2.
                if (selected == 0) {
                    font.drawString(g, "BALLS LEFT : 2", width >> 1, 410, Graphics.TOP | Graphics.HCENTER);
                } else {
                    font.drawString(g, "OVERS LEFT  : " + (matchStats[selected][1] - matchStats[selected][4]), width >> 1, 410, Graphics.TOP | Graphics.HCENTER);
                }
                font.drawString(g, "WICKETS LEFT : " + (10 - matchStats[selected][3]), width >> 1, 430, Graphics.TOP | Graphics.HCENTER);
                // The full clip is restored before the soft keys, which lie outside the info box.
                g.setClip(0, 0, width, height);
                drawSoftKeys(g, softLeft, softBack);
                return;
            }

            // ── 17: Overs select ─────────────────────────────────────────────
            case 17:
                drawFrame(g, false, true);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                drawSoftKeys(g, softLeft, softBack);
                return;

            // ── 18: Resume/New ───────────────────────────────────────────────
            case 18:
                drawFrame(g, false, true);
                drawItems(g, ITEMS, width >> 1, menuTop, Graphics.TOP | Graphics.HCENTER);
                if (STATE_PHASE == 0) {
                    drawSoftKeys(g, softLeft, softBack);
                } else if (STATE_PHASE == 1) {
                    // The warning box sits 25 px higher than the state 7 overlay, leaving room
                    // above the soft keys. Its height is lines.size() * lineHeight + 10, with a
                    // white outline.
                    g.setColor(24717);
                    g.fillRect(10, height - 45 - lines.size() * lineHeight - 15,
                            width - 20, lines.size() * lineHeight + 10);
                    g.setColor(-1);
                    g.drawRect(10, height - 45 - lines.size() * lineHeight - 15,
                            width - 20, lines.size() * lineHeight + 10);
                    BitmapFont.drawList(g, font, lines, 10, lineHeight,
                            width >> 1, height - 50 - lines.size() * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
                    drawSoftKeys(g, softLeft, softRight);
                }
                return;

            case 127:
                // State 127 takes over the whole screen draw from IntroRenderer.
                IntroRenderer.render(g);
                return;
        }
    }

    // =========================================================================
    //  Private helpers
    // =========================================================================

    /**
     * Draws the menu list with the currently selected item highlighted.
     */
    private void drawItems(Graphics g, String[] items, int x, int y, int anchor) {
        // x only shifts the text, by x + 1; buttons are always centred on width >> 1. Rows are 58
        // px apart, and text sits 9 px below each button's top, matching the touch hit tests in
        // update.
        for (int i = 0; i < items.length; i++) {
            if (i == selected) {
                buttonsSprite.drawFrame(g, 1, width >> 1, y + i * 58, Graphics.TOP | Graphics.HCENTER);
                font.drawString(g, items[i], x + 1, y + 9 + i * 58, Graphics.TOP | Graphics.HCENTER);
            } else {
                buttonsSprite.drawFrame(g, 0, width >> 1, y + i * 58, Graphics.TOP | Graphics.HCENTER);
                altFont.drawString(g, items[i], x + 1, y + 9 + i * 58, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * Initialises the matchStats array with randomised values for the three
     * selectable scenarios.
     */
    private static void initMatchStats() {
        // Column 0 holds the total, 1 the overs, 2 the current score, 3 the wickets fallen and 4
        // the overs bowled, as paint reads them in state 16. Here, if random returns 8 and then
        // 10, the total is 8 * 20 + 10 = 170.
        matchStats[0][0] = GraphicsUtil.random(6, 12, true) * 20
                + GraphicsUtil.random(5, 20, true);
        matchStats[0][1] = 20;
        // The score trails the total by random(8, 12, true), which is the target paint shows; 8 or
        // 9 wickets are fallen and 19 of 20 overs bowled.
        matchStats[0][2] = matchStats[0][0] - GraphicsUtil.random(8, 12, true);
        matchStats[0][3] = GraphicsUtil.random(8, 9, true);
        matchStats[0][4] = 19;
        matchStats[0][5] = 3;
        matchStats[0][6] = 0;

        // Scenario 1 has a wider gap, random(20, 40, true), with 17 of 20 overs bowled, so paint
        // shows 3 overs left.
        matchStats[1][0] = GraphicsUtil.random(6, 12, true) * 20
                + GraphicsUtil.random(5, 30, true);
        matchStats[1][1] = 20;
        matchStats[1][2] = matchStats[1][0] - GraphicsUtil.random(20, 40, true);
        matchStats[1][3] = GraphicsUtil.random(6, 8, true);
        matchStats[1][4] = 17;
        matchStats[1][5] = -1;
        matchStats[1][6] = 0;

        // Scenario 2 is a 10-over game with 9 bowled, so paint shows 1 over left.
        matchStats[2][0] = GraphicsUtil.random(6, 12, true) * 20
                + GraphicsUtil.random(5, 20, true);
        matchStats[2][1] = 10;
        // Runs needed depend on difficulty, so difficulty must be set before this runs. For
        // example, difficulty 0 gives 12 and difficulty 2 gives 36.
        matchStats[2][2] = matchStats[2][0] - (difficulty * 12 + 12);
        matchStats[2][3] = GraphicsUtil.random(6, 8, true);
        matchStats[2][4] = 9;
        matchStats[2][5] = -1;
        matchStats[2][6] = 0;
    }

    /**
     * Extracts the image, text and panel items from the parsed ad Vector and
     * marks the ad as ready to be displayed.
     */
    private void loadAdContent(Vector ads) {
        // Later items of the same type overwrite earlier ones, so the last image, string and panel
        // in the vector are kept. Items of any other type are ignored.
        for (int i = 0; i < ads.size(); i++) {
            Object item = ads.elementAt(i);
            if (item instanceof Image) {
                adImage = (Image) item;
            } else if (item instanceof String) {
                adText = (String) item;
            } else if (item instanceof AdPanel) {
                adPanel = (AdPanel) item;
            }
        }
        // Set even when the vector holds none of the three types, so an empty ad still unlocks the
        // exit in update.
        adReady = true;
    }

    private void startLoadThread() {
        // LOADED is cleared before the thread starts, so run's loop body executes and update
        // cannot see a true value left over from the previous load.
        LOADED = false;
        new Thread(this).start();
    }

    // =========================================================================
    //  run
    // =========================================================================

    /**
     * Background loader for states 3 and 5; sets LOADED when done.
     */
    public final void run() {
        // The switch reads STATE from this thread, so the state must still be 3 or 5 when it runs;
        // any other value loads nothing. LOADED is set at the end of every pass whatever happened,
        // so the body normally runs once.
        while (!LOADED) {
            switch (STATE) {
                case 3: {
                    try {
                        // A failure here is only logged, and loadGameImages still runs afterwards.
                        splashImage = GraphicsUtil.loadImage("/menu/splash.png");
                        titleImage  = GraphicsUtil.loadImage("/menu/title.png");
                    } catch (Exception e) {
                        System.out.println("Exception while creating images in Menu Screen Splash Load" + e.toString());
                    }
                    loadGameImages();
                    break;
                }
                case 5: {
                    try {
                        // titleImage is only needed in state 4, so it is released here. The splash
                        // is reloaded only if state 3 did not leave one.
                        titleImage = null;
                        if (splashImage == null) {
                            splashImage = GraphicsUtil.loadImage("/menu/splash.png");
                        }
                        arrowsSprite        = new SpriteSheet("menu/arrows.sqa");
                        teamLogoSprite      = new SpriteSheet("elements/teamLogos.sqa");
                        // buttonsSprite sizes every menu button and touch rectangle in this class,
                        // so the states from 6 onwards depend on this load.
                        buttonsSprite       = menuItemSprite = new SpriteSheet("menu/buttons.sqa");
                        pitchGround         = new SpriteSheet("pitch/ground.sqa");
                        groundImage         = GraphicsUtil.loadImage("pitch/ground.png");
                        groundLine          = GraphicsUtil.loadImage("pitch/line.png");
                        groundLineImage     = GraphicsUtil.loadImage("instructions/stroke_dir.png");

                        // buttonImages and buttonHighlight are filled by one index, so
                        // buttonHighlight must be at least as long as buttonImages. Image i comes
                        // from i.png and its pressed form from pi.png.
                        for (int i = 0; i < buttonImages.length; i++) {
                            buttonImages[i]     = GraphicsUtil.loadImage("/instructions/"  + i + ".png");
                            buttonHighlight[i]  = GraphicsUtil.loadImage("/instructions/p" + i + ".png");
                        }

                        arrowImage        = GraphicsUtil.loadImage("/instructions/loftButton.png");
                        GraphicsUtil.loadImage("/instructions/loft_Inst.png");  // result unused
                        arrowImageLofted  = GraphicsUtil.loadImage("/instructions/loftButtonPressed.png");
                        plusImage         = GraphicsUtil.loadImage("/instructions/plus.png");

                        PaletteImageLoader loader = new PaletteImageLoader();
                        loader.load("/batting/stance");
                        loader.setPalette(GameScreen.colorPalettes[12], GameScreen.colorPalettes[12], false);
                        stanceImage     = loader.getFrame(0);
                        // RATIO is height / 256 rounded down, for example 2 for a 640 px screen
                        // and 1 for a 320 px screen.
                        RATIO   = height >> 8;
                        transPatch  = overlayBg = GraphicsUtil.loadImage("/menu/TransPatch.png");
                        menuPatch   = headerImage = GraphicsUtil.loadImage("/menu/menupatch.png");
                    } catch (Exception ignored) { }
                    break;
                }
            }
            LOADED = true;
        }
    }

    /** Stops the current sound. */
    public static void stopSound() {
        // Stops sound 0, the same call the main menu makes before a match starts.
        Sound.stop(0);
    }
}
