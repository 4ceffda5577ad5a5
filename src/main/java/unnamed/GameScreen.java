/*
 * Drives the screens numbered 17 to 31 of a cricket batting game on a Java ME canvas. setScreen
 * does each screen's entry work and may start run() on a thread, which loads assets until loaded
 * is set; update() reads input and advances the current screen once per tick, and paint() draws
 * it. On the play screen (18), playState walks each ball from waiting to delivery to an outcome.
 * The hit test, rollRuns and setPlayState decide runs, wickets and extras, and finishBall then
 * ends the innings, starts a new over or sets up the next ball. Fields such as screenTimer,
 * stageIndex and scrollOffset are shared by several screens, so each entry branch resets the ones
 * it reads. Team colours come from recolouring shared images, mapping the source palette
 * colorPalettes[12] to the row of selectedTeam or selectedOpponent.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen
	extends Screen
	implements ScreenListener, Runnable {

	/**
	 * Built on entering screen 30 from submitPhone, submitCode and scoreText. Update polls its
	 * status: 2 ends the screen, and 3 shows the error box and lets the left key send again.
	 */
	private ScoreSubmitter submitRequest;
	private String scoreText;
	/**
	 * Passed with submitCode and scoreText to the ScoreSubmitter created each time screen 30 is
	 * entered; nothing else reads these two values.
	 */
	private String submitPhone = "+915550100000";
	private String submitCode = "5001";
	/**
	 * Digits typed on screen 31. Appending stops at 10, and a length of exactly 10 sets
	 * mobileComplete on the next tick, which unlocks the Submit button.
	 */
	private StringBuffer mobileNumber;
	private boolean mobileComplete;
	/**
	 * Set when Submit is tapped with fewer than 10 digits. At that moment update resets
	 * frameCounter to 0, and it clears this flag once paint has counted frameCounter up to 20, so
	 * the warning shows for about 20 frames.
	 */
	private boolean invalidNumber;
	private Image submitImage;
	/**
	 * Bonus points earned in rollRuns: 1 to 4 for that many runs, and 5 to 10 for a six. Shown in
	 * the play HUD and sent from screens 30 and 31; reset to 0 when a team is confirmed in mode 0.
	 */
	private int points = 0;
	/**
	 * Frames 0, 1 and 2 are the centre, left and right buttons of screen 20, drawn at y 310.
	 * Update hit-tests the same frames at the same spots, so the frame sizes define the touch
	 * areas.
	 */
	SpriteSheet selectSprite;
	private Image boxImage;
	Image[] runnerImages;
	/**
	 * Top-left of each runner frame. runnerImages gets one image per entry, so the three arrays
	 * must keep the same length. Play draws frame 0 and screen 23 draws frame 2.
	 */
	private int[] runnerX = {154, 142, 138};
	private int[] runnerY = {153, 144, 141};
	private byte runnerIndex;
	/**
	 * A 187 by 165 plain card built in run(). playState 2 draws it behind the runs banner,
	 * revealed through a clip that grows with scrollOffset.
	 */
	Image scoreCardImage;
	SpriteSheet bannerSprite;
	/**
	 * Half-height of the clip that reveals the score card. playStates 2, 5 and 6 add 5 per tick
	 * while it is below 82, so it stops at 85, and the clip of (85 << 1) + 2 = 172 pixels covers
	 * the whole 165-pixel card.
	 */
	private int scrollOffset;
	Image hudImage;
	private Image liveImage;
	private Image yahooImage;
	/**
	 * yellowBall marks balls already in ballLog and whiteBall marks the balls still to come in the
	 * over; drawScoreBar draws both.
	 */
	Image yellowBall;
	Image whiteBall;
	/**
	 * One Byte per delivery of the current over: the runs (0 or more), -1 for a wicket, or -2 for
	 * the extra from playState 7. finishBall replaces it with a new Vector at the end of each
	 * over, and unloadScreen(17) sets it to null.
	 */
	private Vector ballLog = new Vector();
	/**
	 * Top y of the 40-pixel name strip, moved one pixel per tick between -40 (above the screen)
	 * and 0. overlayShift changes by the same steps, so the ball-log bar drawn at screenHeight -
	 * overlayShift rises 40 pixels as the strip comes down.
	 */
	static int pointY = 0;
	static int overlayShift = 0;
	/**
	 * Each umpire frame is a list of parts from umpireFrames. Animation 0 has one frame, and
	 * animations 1 and 2 have five frames each. setPlayState plays animation 1 on a bowled wicket
	 * (state 3) and animation 2 on the extra (state 7).
	 */
	SpriteSheet umpireSprite;
	/**
	 * umpireFrame counts up to umpireFrameMax and stops there, so each umpire animation plays once
	 * and holds its last frame.
	 */
	private byte umpireAnim;
	private byte umpireFrame;
	private byte umpireFrameMax;

	// per animation, per frame: {sprite frame, x offset, y offset} of each umpire part
	private static int[][][][] umpireFrames = {
			{{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}}},
			{{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {1, 2, 15}, {2, 21, 5}},
					{{0, 0, 0}, {1, 2, 15}, {3, 21, -15}}},
			{{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {1, 2, 15}, {4, 26, 16}},
					{{0, 0, 0}, {5, -10, 13}, {7, 22, 13}},
					{{0, 0, 0}, {6, -22, 14}, {8, 20, 14}}}
	};

	// one palette per team; the last row is the source palette of the images
	static int[][] colorPalettes = {
			{16113533, 16698449, 14850093, 12548889, 11233061, 15961134, 15036953, 12866053, 9582856,
					3689301, 2240555, 1384476, 3028777, 1580820},
			{10203115, 7966932, 5533112, 2901418, 2571411, 3161175, 2305346, 1516084, 857377, 1978726, 1517912,
					1254222, 6320024, 4412286},
			{6917301, 5930149, 4811410, 3626362, 1914711, 5334927, 4214132, 2963808, 1779013, 16483907, 15954472,
					16277022, 13650193, 11155465},
			{9145497, 6974579, 5264221, 3882570, 2764087, 2831937, 2041906, 1252131, 659478, 13094610, 11253694,
					9477026, 7504008, 6188920},
			{4026184, 3103032, 2311979, 1718304, 1057556, 4026180, 3301176, 1521179, 1058579, 16771072, 14469378,
					11838468, 10457348, 9076226},
			{9811884, 7181173, 5798495, 4876112, 3096359, 9359788, 5882016, 2396254, 1206337, 10485497, 6225901,
					2608555, 484686, 216379},
			{9607094, 6516629, 4937075, 3949156, 2896205, 5335226, 3690399, 2832789, 1910636, 16380510, 15328082,
					12498494, 10524983, 8880422},
			{8730926, 8136485, 7086110, 5969942, 4722960, 8072502, 7218990, 4460822, 3344653, 4154033, 2837914,
					1455224, 7579857, 4290464},
			{4349383, 3031695, 2505088, 1911911, 1516890, 3698889, 2774719, 1193352, 731244, 6919417, 5735661,
					3170255, 8628218, 7443430},
			{6475133, 4367450, 3508810, 2649914, 1656869, 5026170, 3836767, 2185017, 1522984, 16725818, 14101550,
					12329766, 15354188, 13582659},
			{3132831, 2466943, 1937005, 1471320, 1004094, 3582084, 1543518, 1467419, 610574, 4377250, 3845515,
					2201717, 7007944, 5226141},
			{16132670, 13313334, 10296361, 8983583, 6621715, 15159640, 12983085, 9507616, 6556431, 16547202,
					15230572, 14242650, 16564676, 13994637},
			{9818367, 5353727, 3833329, 2254038, 938427, 5291007, 1346296, 1269458, 343190, 11728383, 8054270,
					3062271, 15961441, 11160927}
	};

	/**
	 * 27 recoloured fielder frames; the values in fielderFrameMap (0 to 26) index this array.
	 */
	Image[] fielderImages;
	private byte fielderAnim;
	private byte fielderFrame;
	private byte fielderFrameMax;
	SpriteSheet ballSprite;

	/**
	 * For each fielder animation, the image of each frame; the row length sets fielderFrameMax.
	 * setPlayState picks animation 1 or 3 for runs and 0 or 2 for an out from a shot, taking the
	 * higher one when the shot set shotFlag.
	 */
	private static byte[][] fielderFrameMap = {
			{0, 0, 1, 2, 3, 4},
			{0, 0, 0, 5, 6, 5, 7, 8, 9, 10, 10},
			{11, 12, 13, 14, 15, 16, 17, 18},
			{18, 18, 18, 19, 20, 21, 22, 23, 24, 25, 26, 26, 26}
	};

	/**
	 * Top-left x of the fielder for each animation frame. Rows line up with fielderFrameMap (6,
	 * 11, 8 and 13 frames), and fielderY below has the same shape. With pitchFlag, drawFielder
	 * uses 360 - x as the right edge instead.
	 */
	private byte[][] fielderX = {
			{37, 37, 36, 35, 35, 37},
			{10, 10, 10, 12, 14, 12, 25, 42, 42, 42, 42},
			{61, 59, 53, 51, 51, 43, 39, 38},
			{26, 26, 26, 28, 25, 28, 12, 19, 25, 29, 29, 29, 29}
	};
	private int[][] fielderY = {
			{144, 144, 144, 138, 145, 128},
			{151, 151, 151, 158, 184, 158, 155, 141, 155, 151, 151},
			{68, 65, 68, 68, 71, 71, 66, 66},
			{16, 16, 16, 30, 42, 31, 20, 20, 20, 20, 18, 18, 18}
	};
	/**
	 * Position of ballSprite frame 1 for each fielder frame; drawFielder reads it with the same
	 * animation and frame indices as the fielder, and ballAltX/ballAltY give frame 0.
	 */
	private int[][] ballArcX = {
			{-1, 140, 114, 86, -1, -1},
			{-1, 201, 151, 99, 60, -1, -1, 96, 133, 188, -1},
			{-1, 234, 144, 89, -1, -1, -1, -1, -1, -1},
			{-1, 171, 121, 69, 30, -1, -1, -1, 102, 138, 190, 233, -1}
	};
	private int[][] ballArcY = {
			{-1, 53, 85, 116, -1, -1},
			{-1, 196, 204, 211, 218, -1, -1, 117, 72, 18, -1},
			{-1, 26, 43, 61, -1, -1, -1, -1, -1, -1},
			{-1, 97, 80, 68, 56, -1, -1, -1, 30, 28, 25, 17, -1}
	};
	/**
	 * A -1 here hides both ball frames for that fielder frame, because drawFielder tests only this
	 * table. The other three ball tables hold -1 at the same places.
	 */
	private int[][] ballAltX = {
			{-1, 136, 117, 87, -1, -1},
			{-1, 201, 151, 99, 60, -1, -1, 94, 130, 186, -1},
			{-1, 6, 95, 150, -1, -1, -1, -1, -1, -1},
			{-1, 171, 121, 69, 30, -1, -1, -1, 100, 137, 188, 231, -1}
	};
	private int[][] ballAltY = {
			{-1, 201, 211, 220, -1, -1},
			{-1, 201, 209, 216, 225, -1, -1, 175, 155, 124, -1},
			{-1, 108, 108, 108, -1, -1, -1, -1, -1, -1},
			{-1, 102, 85, 73, 61, -1, -1, -1, 86, 80, 82, 78, -1}
	};
	/**
	 * Top view of the pitch, drawn at y 500 in playState 2 under the two run markers.
	 */
	SpriteSheet pitchSprite;
	/**
	 * How far the run markers have travelled. In bounceState 2 it grows by 6 every other frame and
	 * switches to state 1 once past 146; state 1 shrinks it by 6 and switches back once below -6.
	 * Each switch counts one sweep in bounceCount.
	 */
	private int ballBounce;
	private byte bounceState;
	private byte bounceCount;
	/**
	 * Set to lastRuns - 1, and sweeps continue while bounceCount is not above it. For 3 runs,
	 * bounceMax is 2 and the markers stop once bounceCount reaches 3, one sweep per run.
	 */
	private byte bounceMax;

	/**
	 * Per keeper animation, frame offsets from the keeper's base point (95, 6). keeperY and
	 * keeperFrameMap have the same row lengths (1, 5, 4, 5, 3, 2).
	 */
	private byte[][] keeperX = {
			{0},
			{0, 0, 0, 0, 1},
			{0, 5, 18, 20},
			{0, 5, 28, 29, 31},
			{0, 6, 16},
			{0, 0}
	};
	private byte[][] keeperY = {
			{0},
			{0, 0, 3, 25, 35},
			{0, -9, -19, -22},
			{0, -9, -13, -20, -23},
			{0, -6, -22},
			{0, -35}
	};
	/**
	 * One constant shift per animation; with these values, animations 2 to 5 are drawn 25 pixels
	 * lower than 0 and 1.
	 */
	private byte[] keeperOffsetX = {0, 0, 0, 0, 0, 0};
	private byte[] keeperOffsetY = {0, 0, 25, 25, 25, 25};
	/**
	 * Image index into keeperImages (0 to 11) for each frame of each animation; animations 6 and
	 * up reuse row anim - 6, mirrored.
	 */
	private static byte[][] keeperFrameMap = {
			{0},
			{1, 2, 3, 4, 5},
			{4, 8, 6, 7},
			{4, 8, 9, 6, 7},
			{4, 10, 7},
			{4, 11}
	};

	Image[] keeperImages;
	/**
	 * The keeper animation is 0 when idle, 1 once the delivery's runUp reaches 4, and the value in
	 * column 7 of the ball's Delivery.ballData row near the end of the ball's flight. It is 5 on a
	 * bowled wicket.
	 */
	private byte keeperAnim;
	private byte keeperFrame;
	private byte keeperFrameMax;
	/**
	 * splashWidth and splashHeight size the two plain images built in loadMenuImages. They also
	 * set column widths and row heights of the tournament table in drawTournament.
	 */
	private Image[] splashImages;
	private int[] splashWidth = {120, 81};
	private int[] splashHeight = {83, 83};
	/**
	 * Left x of the tournament table's stage, opponent and result columns.
	 */
	private int[] tableX = {18, 140, 262};
	/**
	 * The four opponents of a mode 0 tournament, one per stage, drawn without repeats by
	 * setupOpponents. stageResults holds -1 for an unplayed stage, 0 for a loss and 1 for a win,
	 * and indexes resultNames when shown.
	 */
	byte[] teamOrder = new byte[4];
	/**
	 * Set when a ball starts on the first ball of the innings, and after a wicket. playState 1
	 * shows the name strip only while this is set and the innings' first ball is still pending.
	 */
	private boolean showBatsmanName = false;
	private String[] stageNames = {"knockout", "quarter", "semi", "final"};
	private String[] resultNames = {"lose", "win"};
	byte[] stageResults = new byte[4];
	/**
	 * Only ever set to batterA or batterB. batterA stands for player batOrder[0] and batterB for
	 * batOrder[1], and rollRuns and finishBall swap them to change the strike.
	 */
	private Batter currentBatter;
	private Batter batterA;
	private Batter batterB;
	/**
	 * Start x for each batting hand, indexed by Player.hand (0 or 1); both callers use y 33.
	 */
	private static int[] batsmanStartX = {113, 125};
	private Delivery delivery;
	/**
	 * Team indices 0 to 11, used with colorPalettes, strings[6] and the logo and idle-image
	 * arrays. In mode 0, setupOpponents and screen 27 overwrite selectedOpponent from teamOrder.
	 */
	int selectedTeam;
	int selectedOpponent;
	/**
	 * True while screen 20 is choosing the player's own team. Only modes other than 0 clear it to
	 * choose an opponent, and confirming the opponent sets it back.
	 */
	private boolean selectingTeam = true;
	private Player[] players;
	private Image[] batIdleImages;
	private Image[] bowlIdleImages;
	/**
	 * Three cheerleaders, one per x entry, all at y 250 plus the per-frame offsets.
	 */
	private int[] cheerX = {110, 150, 190};
	private int[] cheerY = {250, 250, 250};
	/**
	 * Cycles 0 to 12. cheerOffsetX, cheerOffsetY and cheerBob hold 13 per-frame values, and
	 * cheerImages[13] is a fourteenth image drawn as a separate layer moved sideways by cheerBob.
	 */
	private byte cheerFrame;
	private byte cheerFrameMax;
	private byte[] cheerOffsetX = {0, 17, 17, 15, 21, 13, 19, 18, 17, 7, -2, 9, 5};
	private byte[] cheerOffsetY = {0, -2, 7, 1, 6, 11, 9, 0, 0, 4, 11, 10, 9};
	private byte[] cheerBob = {0, 1, 1, 1, 5, 1, 1, 1, 1, 0, 1, 1, 1};
	Image[] cheerImages;
	/**
	 * Frames 0, 1 and 2 are the pieces drawCheer lays out around the screen centre under the
	 * cheerleaders.
	 */
	SpriteSheet platformSprite;
	/**
	 * x of the two team names on screen 25. They start at 400 and -40 and move 20 per tick towards
	 * screenWidth >> 1. On a 360-pixel screen both reach 180 after 11 steps; the continue tap is
	 * taken only when teamAnimX equals the centre exactly.
	 */
	private int teamAnimX;
	private int opponentAnimX;
	/**
	 * Base shot direction per batter animation. Animations 10 and 11 have no offset; the lofted
	 * 12 to 15 take the direction of the shots they loft (4, 3, 6 and 9).
	 */
	private static int[][] shotOffsetsA = {
			{0, 0},
			{-10, -2},
			{0, 7},
			{-15, 4},
			{10, -2},
			{15, 2},
			{-5, 10},
			{0, 10},
			{5, 10},
			{10, 10},
			{0, 0},
			{0, 0},
			{10, -10},
			{-15, 4},
			{-5, 10},
			{10, 10}
	};
	/**
	 * Used instead of shotOffsetsA when loftedEnabled and indexed the same way. The value passed
	 * to delivery.hit is drawn from 2 below to 2 above each entry, so animation 4 gives x near 10
	 * and y near -10.
	 */
	private static int[][] shotOffsetsB = {
			{0, 0},
			{-7, -7},
			{1, 8},
			{-20, 0},
			{10, -10},
			{23, -5},
			{-15, 13},
			{-5, 15},
			{8, 15},
			{20, 10},
			{0, 0},
			{0, 0},
			{10, -10},
			{-20, 0},
			{-15, 13},
			{20, 10}
	};

	/**
	 * Two plain images sized by overlayWidths/overlayHeights and filled with one colour each in
	 * run().
	 */
	private Image[] overlayImages;
	private static int[] overlayWidths = {40, 44};
	private static int[] overlayHeights = {40, 15};
	/**
	 * scores, milestones and playerStatus have one slot per player (11) and are cleared in run().
	 * milestones goes from 0 to 1 when the fifty banner shows, and from 1 to 2 for the hundred.
	 */
	private int[] scores;
	private byte[] milestones;
	private byte[] playerStatus;
	/**
	 * Player index of batterA (slot 0) and batterB (slot 1). sendNextBatter writes the incoming
	 * player into the slot of the batter who is out.
	 */
	private byte[] batOrder;
	/**
	 * Per-ball flags, cleared in setPlayState(0). shotPlayed is set after contact, and smashed
	 * when contact falls on the last hittable frame. bowledFlag is set when Delivery.ballData
	 * marks the passing ball as bowled, and missed marks delivery kinds 22 to 24, which end as an
	 * extra.
	 */
	private boolean shotPlayed;
	private boolean smashed;
	private boolean bowledFlag;
	private boolean missed;
	/**
	 * Stage of the current ball on screen 18: 0 waiting, 1 delivery, 2 running 1 to 3 runs, 3
	 * bowled, 4 out from a shot, 5 four, 6 six, 7 extra, 8 end of over. Only setPlayState changes
	 * it.
	 */
	private byte playState = 0;
	SpriteSheet stadiumSprite;
	SpriteSheet crowdSprite;
	/**
	 * Frame of each of the three crowd tiles. toggleCrowd flips all three every 5 frames, and the
	 * {0, 1, 0} start keeps neighbouring tiles out of step.
	 */
	private byte[] crowdFrames = {0, 1, 0};
	SpriteSheet stumpsSprite;
	/**
	 * Animation 0 is the intact stumps; animations 1 and 2 have four frames each
	 * (stumpsFrameCounts). A bowled ball picks 1 for bowlerType 1 and 2 for bowlerType 0.
	 */
	private byte stumpsAnim;
	private byte stumpsFrame;
	private byte stumpsFrameMax;
	private byte[] stumpsFrameCounts = {1, 4, 4};

	/**
	 * For broken-stumps frame k (animation 1), row k lists the stumpsSprite frame of each piece,
	 * and brokenX/brokenY give their positions. scatterFrames, scatterX and scatterY do the same
	 * for animation 2; within a set, the three tables share row lengths.
	 */
	private byte[][] brokenFrames = {
			{3, 1, 7, 8},
			{4, 2, 7, 8},
			{5, 2, 9},
			{5, 2, 9}
	};
	private byte[][] brokenX = {
			{111, 114, 113, 120},
			{103, 117, 113, 119},
			{100, 117, 114},
			{100, 117, 114}
	};
	private byte[][] brokenY = {
			{55, 59, 56, 56},
			{54, 59, 63, 62},
			{69, 59, 76},
			{68, 59, 75}
	};
	private byte[][] scatterFrames = {
			{6, 7, 8},
			{6, 7, 8},
			{6, 7, 8},
			{6, 7, 8}
	};
	private byte[][] scatterX = {
			{112, 113, 118},
			{112, 113, 119},
			{112, 113, 119},
			{112, 111, 119}
	};
	private byte[][] scatterY = {
			{58, 56, 58},
			{58, 63, 62},
			{58, 73, 72},
			{58, 83, 82}
	};
	/**
	 * resultSprite holds the banner text of the result screens. resultImage is a plain backing
	 * panel sized from the last row of batsmanRects or resultRects.
	 */
	SpriteSheet resultSprite;
	Image resultImage;
	/**
	 * Index of the current reveal rectangle in batsmanRects, resultRects or outBannerRects. A
	 * start of -5 means nothing draws for five steps, because drawing needs stageIndex > -1;
	 * growth stops at the last row, index 4.
	 */
	private int stageIndex = 0;
	/**
	 * Left and right movement arrows, drawn during the run-up at (74, 87) and (221, 87). These are
	 * the same 65 by 48 areas update tests to latch leftHeld and rightHeld.
	 */
	private Image[] moveArrows = new Image[2];
	// growing clip rectangles used to reveal the banners
	private static int[][] batsmanRects = {
			{121, 453, 109, 61},
			{123, 448, 105, 80},
			{110, 439, 130, 91},
			{71, 427, 209, 115},
			{77, 427, 197, 115}
	};
	/**
	 * Reveal rectangles for the screen 24 banner centred at y 567, in the same {x, y, width,
	 * height} layout.
	 */
	private static int[][] resultRects = {
			{96, 555, 109, 41},
			{98, 550, 105, 60},
			{85, 541, 130, 71},
			{46, 511, 237, 119},
			{74, 529, 218, 95}
	};
	/**
	 * Reveal rectangles for drawOutBanner; all share x 77 and width 205 and differ only in y and
	 * height.
	 */
	private static int[][] outBannerRects = {
			{77, 253, 205, 101},
			{77, 239, 205, 129},
			{77, 227, 205, 155},
			{77, 210, 205, 181},
			{77, 219, 205, 164}
	};
	/**
	 * celebrateFrame toggles between 0 and 1. It picks both the image and its position from
	 * celebrateX/celebrateY and celebrateRunX/celebrateRunY on screen 22, and the tournament
	 * images and positions on screen 24.
	 */
	Image[] batCelebrateImages;
	Image[] runCelebrateImages;
	private byte celebrateFrame;
	private int[] celebrateX = {98, 96};
	private int[] celebrateY = {44, 30};
	private int[] celebrateRunX = {134, 141};
	private int[] celebrateRunY = {91, 94};
	/**
	 * Images 0 and 1 alternate with celebrateFrame at tournamentX/tournamentY. Image 2 is placed
	 * from tournamentBatX/tournamentBatY, and images 3 and 4 stay fixed.
	 */
	Image[] tournamentImages;
	private int[] tournamentX = {100, 100};
	private int[] tournamentY = {267, 265};
	private int[] tournamentBatX = {110, 110};
	private int[] tournamentBatY = {246, 243};
	/**
	 * Steps once through the 7 angry frames on screen 23, then holds the last one while the banner
	 * grows.
	 */
	private byte angryFrame;
	Image[] batAngryImages;
	private int[] angryX = {127, 115, 106, 125, 126, 128, 123};
	private int[] angryY = {43, 17, 44, 48, 47, 45, 44};
	/**
	 * Start positions of the six running fielders on screen 21. updateFieldersEntry moves them
	 * right, so run() resets these arrays each time screen 21 loads.
	 */
	private int[] fielderRunX = {-115, -120, -80, -55, -60, -40};
	private int[] fielderRunY = {180, 188, 180, 188, 201, 220};
	private int[] fielderFrames = {3, 2, 5, 1, 4, 0};
	private Image[] fielderEntryImages;
	/**
	 * Start positions of the two batsmen, who run in once every fielder has left the screen.
	 */
	private int[] batsmanRunX = {-60, -40};
	private int[] batsmanRunY = {201, 220};
	private int[] batsmanFrames = {2, 0};
	private Image[] batsmanEntryImages;
	/**
	 * Up to 10 lowercase letters typed on screen 28, saved with the final score.
	 */
	private StringBuffer nameInput = new StringBuffer();
	/**
	 * Milestone banner state. rollRuns sets showBonus, bonusText ("50" or "100") and bonusTimer
	 * 40, and paint counts bonusTimer down by one per frame before clearing showBonus.
	 */
	private boolean showBonus = false;
	private int bonusTimer = 40;
	private String bonusText = "";
	/**
	 * 0 before sending or confirming. 1 after sending on screen 30, or while the confirmation
	 * prompt is up on screen 31.
	 */
	private int submitState;
	/**
	 * buttonIds value of the shot button released this tick, or -1 for none; drawPitchOverlay
	 * draws that button highlighted.
	 */
	private int hoveredButton = -1;
	private Image pauseImage;
	/**
	 * Entries of strings[3] used as help pages; with tabCount 2, only the first two are ever
	 * reached.
	 */
	private int[] menuIndices = {1, 3, 4};
	/**
	 * Latched by tapping an arrow during the run-up, and used to walk the batter each tick.
	 * Cleared on release or when the run-up ends.
	 */
	private boolean leftHeld = false;
	private boolean rightHeld = false;
	/**
	 * Tapping the aim button sets both. loftedEnabled selects animations 12 to 15, shotOffsetsB
	 * and the lofted outcome tables in rollRuns. loftedReady only makes the button blink and
	 * clears as a shot starts; setPlayState(0) clears both.
	 */
	private boolean loftedEnabled = false;
	private boolean loftedReady = false;
	private Image[] loftedButtons;
	/**
	 * overlayState 0 shows the batter's name in the sliding strip, and 1 shows the bowler's arm
	 * and type. overlaySubState 0 slides the strip in and then waits overlayTimer ticks; 1 slides
	 * it out.
	 */
	private byte overlayState;
	private byte overlaySubState;
	private byte overlayTimer;
	/**
	 * shotFlag (buttons 1 and 4) makes setPlayState pick fielder animations 3 and 2 instead of 1
	 * and 0. pitchFlag (buttons 4, 5 and 9, and 8 for hand 0) mirrors the fielder scene. Both are
	 * cleared on every waiting tick, so only the current ball's shot counts.
	 */
	private boolean shotFlag = false;
	private boolean pitchFlag = false;

	public GameScreen(GameMidlet midlet) {
		super(midlet);
	}

	/**
	 * Records the previous screen, resets screenTimer and does the entry work of the new screen.
	 * Cases that return skip the tail; only 20 and 21 break out to reach it, where the HUD images
	 * load and the loader thread starts. Screen 17 returns early, so play draws the liveImage
	 * loaded by an earlier pass through 20 or 21.
	 */
	public final void setScreen(byte screen) {
		previousScreen = currentScreen;
		currentScreen = screen;
		screenTimer = 0;

		switch (currentScreen) {
		// Drops menu-only images, then loads the match assets on the loader thread.
		case 17: {
			splashImage = null;
			teamLogoSprite = null;
			batIdleImages = null;
			bowlIdleImages = null;
			selectSprite = null;
			boxImage = null;
			startLoading();
			return;
		}
		case 18: {
			return;
		}
		case 19: {
			// Copies strings[5] so that the volume and sound-option suffixes added to entries 2
			// and 3 leave the shared table unchanged.
			menuLabels = new String[strings[5].length];
			System.arraycopy(strings[5], 0, menuLabels, 0, menuLabels.length);
			menuLabels[2] = strings[5][2] + " - " + Sound.getVolume();
			menuLabels[3] = strings[5][3] + " - " + strings[0][17 + soundOption];
			menuSelection = 0;
			return;
		}
		case 20: {
			loaded = false;
			try
			{
				selectedTeam = 0;
				selectedOpponent = 0;
				// A new tournament starts at stage 1, with pointTotal and ballsBowled at 0, only
				// in mode 0 and only when gameStarted is 0. Otherwise the saved stage and totals
				// carry on.
				if(gameStarted == 0 && gameMode == 0)
				{
					gameStarted = 1;
					stageNumber = 1;
					pointTotal = 0;
					ballsBowled = 0;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
		case 21: {
			break;
		}
		case 22: {
			if(gameMode == 0)
			{
				saveState();
			}
			// Sets the delivery to ball kind 25 at the last frame of its bowler animation, so
			// delivery.draw on the result screen shows that fixed frame.
			delivery.setBall((byte) 25);
			delivery.frame = Delivery.frameCounts[delivery.bowlerType] - 1;
			startLoading();
			return;
		}
		case 23: {
			if(gameMode == 0)
			{
				// Clears gameStarted before saving, so the next visit to screen 20 in mode 0
				// starts a new tournament.
				gameStarted = 0;
				saveState();
			}
			delivery.setBall((byte) 25);
			delivery.frame = Delivery.frameCounts[delivery.bowlerType] - 1;
			startLoading();
			return;
		}
		case 24: {
			gameStarted = 0;
			startLoading();
			return;
		}
		case 25: {
			loaded = false;
			try
			{
				// Screen 25 sets loaded itself and then falls into 26, which reloads the menu
				// images synchronously; neither starts the loader thread.
				if (splashImage == null) {
					splashImage = GraphicsUtil.loadImage("/menu/splash.png");
				}
				teamLogoSprite = new SpriteSheet("elements/teamLogos.sqa");
				teamAnimX = 400;
				opponentAnimX = -40;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			loaded = true;
		}
		// falls through
		case 26: {
			loaded = false;
			loadMenuImages();
			loaded = true;
			saveState();
			return;
		}
		case 27: {
			return;
		}
		case 28: {
			menuSelection = 0;
			nameInput = new StringBuffer();
			return;
		}
		case 29: {
			// Stops sound 2 and opens the help on the first page, with strings[3][menuIndices[0]]
			// wrapped to the screen width less 50.
			Sound.stop(2);
			tabPos = 0;
			tabCount = 2;
			lines = GraphicsUtil.wrapText(strings[3][menuIndices[0]], screenWidth - 50, GraphicsUtil.defaultFont);
			return;
		}
		case 30: {
			// Builds the message text from the current points and a new ScoreSubmitter; nothing is
			// sent until the left key or its touch area is used.
			submitState = 0;
			System.out.println("You Hav To Submit " + points);
			scoreText = "YSCORE " + points;
			submitRequest = new ScoreSubmitter(submitPhone, submitCode, scoreText);
			return;
		}
		case 31: {
			// Starts an empty number and loads the Submit button image that update hit-tests at
			// (75, 200).
			mobileNumber = new StringBuffer();
			submitState = 0;
			mobileComplete = false;
			submitImage = GraphicsUtil.loadImage("/menu/Submit.png");
			return;
		}
		default:
			return;
		}
		// Reached only from screens 20 and 21, the two cases that break out of the switch.
		liveImage = GraphicsUtil.loadImage("/elements/live.png");
		yahooImage = GraphicsUtil.loadImage("/elements/yahooinGame.png");
		startLoading();
		Sound.play(2, -1);
	}

	/**
	 * Clears loaded before starting the thread, so update and paint treat the screen as loading
	 * until run() finishes; run() reads currentScreen to choose what to load.
	 */
	private void startLoading() {
		loaded = false;
		new Thread(this).start();
	}

	/**
	 * Loads the assets of currentScreen. Every branch ends by setting loaded to true, so the loop
	 * body runs once. An exception caught inside a branch's try block skips the rest of that
	 * block, and the screen is still marked loaded.
	 */
	public final void run() {
		while (!loaded) {
			switch (currentScreen) {
			case 17: {
				GameMidlet.logo = null;
				// Match setup for screen 17, in dependency order: the batters need players and
				// batOrder, and setPlayState(0) needs currentBatter and delivery.
				hudImage = GraphicsUtil.loadImage("/elements/hud.png");
				yellowBall = GraphicsUtil.loadImage("/elements/yellowball.png");
				whiteBall = GraphicsUtil.loadImage("/elements/whiteball.png");
				ballLog = new Vector();
				PaletteImageLoader loader = new PaletteImageLoader();
				// The runner wears the batting team's colours: the shared frames are recoloured
				// from the source palette to selectedTeam's row.
				runnerImages = new Image[runnerX.length];
				loader.load("/pitch/runner");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < runnerX.length; i++) {
					runnerImages[i] = loader.getFrame(i);
				}
				runnerIndex = 0;
				// Names come from the row of selectedTeam and fill the 11 player slots in row
				// order.
				String[][] names = GraphicsUtil.loadStrings("/playernames.txt");
				players = new Player[11];
				for (int i = 0; i < names[selectedTeam].length; i++) {
					players[i] = new Player(names[selectedTeam][i]);
				}
				// One fill colour for a full-width strip that paint tiles down the screen behind
				// the score bar, banners and score sheet.
				int[] stripPixels = new int[screenWidth * stripHeight];
				for (int i = 0; i < stripPixels.length; i++) {
					stripPixels[i] = -1300727688;
				}
				stripImage = Image.createRGBImage(stripPixels, screenWidth, stripHeight, true);
				showBonus = false;
				scores = new int[11];
				milestones = new byte[11];
				playerStatus = new byte[11];
				for (int i = 0; i < 11; i++) {
					scores[i] = 0;
					milestones[i] = 0;
					playerStatus[i] = 0;
				}
				// Mode 0 opens with players 0 and 1. Mode 1 sets batOrder in initGameMode
				// before this runs.
				if (gameMode == 0) {
					batOrder = new byte[2];
					batOrder[0] = 0;
					batOrder[1] = 1;
				}
				// Both batters at the crease are marked status 1 (batting) before their Batter
				// objects are built from their players' hands.
				playerStatus[batOrder[0]] = 1;
				playerStatus[batOrder[1]] = 1;
				Batter.loadImages(selectedTeam);
				batterA = new Batter(batsmanStartX[players[batOrder[0]].hand], 33, players[batOrder[0]].hand);
				batterB = new Batter(batsmanStartX[players[batOrder[1]].hand], 33, players[batOrder[1]].hand);
				currentBatter = batterA;
				Delivery.loadImages(selectedOpponent);
				// Must run before setPlayState(0), which resets this delivery.
				newDelivery();
				fielderImages = new Image[27];
				loader.load("/fielding/fielder");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedOpponent], false);
				for (int i = 0; i < fielderImages.length; i++) {
					fielderImages[i] = loader.getFrame(i);
				}
				setFielderAnim((byte) 0);
				keeperImages = new Image[12];
				loader.load("/keeper/wicketKeeper");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedOpponent], false);
				for (int i = 0; i < 12; i++) {
					keeperImages[i] = loader.getFrame(i);
				}
				setKeeperAnim((byte) 0);
				cheerImages = new Image[14];
				loader.load("/elements/cheerLeader");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 14; i++) {
					cheerImages[i] = loader.getFrame(i);
				}
				resetCheer();
				overlayImages = new Image[2];
				int[] overlayPixels0 = new int[overlayWidths[0] * overlayHeights[0]];
				for (int i = 0; i < overlayPixels0.length; i++) {
					overlayPixels0[i] = -436207616;
				}
				overlayImages[0] = Image.createRGBImage(overlayPixels0, overlayWidths[0], overlayHeights[0], true);
				int[] overlayPixels1 = new int[overlayWidths[1] * overlayHeights[1]];
				for (int i = 0; i < overlayPixels1.length; i++) {
					overlayPixels1[i] = -201326592;
				}
				overlayImages[1] = Image.createRGBImage(overlayPixels1, overlayWidths[1], overlayHeights[1], true);
				scrollOffset = 0;
				// 30855 is 187 × 165, the size of scoreCardImage.
				int[] cardPixels = new int[30855];
				for (int i = 0; i < cardPixels.length; i++) {
					cardPixels[i] = -1627389952;
				}
				scoreCardImage = Image.createRGBImage(cardPixels, 187, 165, true);
				// Enters the waiting state: the batter is placed, the delivery reset and the
				// overlays set up.
				setPlayState((byte) 0);
				try {
					// An exception here skips the remaining loads of the block, and loaded still
					// becomes true below.
					new SpriteSheet("menu/scoreCard.sqa");
					umpireSprite = new SpriteSheet("umpire/umpire.sqa");
					new SpriteSheet("elements/stars.sqa");
					stadiumSprite = new SpriteSheet("elements/stadium.sqa");
					ballSprite = new SpriteSheet("fielding/ball.sqa");
					stumpsSprite = new SpriteSheet("elements/stumps.sqa");
					platformSprite = new SpriteSheet("elements/platform.sqa");
					pitchGround = new SpriteSheet("pitch/ground.sqa");
					groundImage = GraphicsUtil.loadImage("pitch/ground.png");
					groundLine = GraphicsUtil.loadImage("pitch/line.png");
					groundLineImage = GraphicsUtil.loadImage("instructions/stroke_dir.png");
					GraphicsUtil.loadImage("instructions/stroke_pitch.png");
					bannerSprite = new SpriteSheet("elements/bannerruns.sqa");
					crowdSprite = new SpriteSheet("elements/crowd.sqa");
					pitchSprite = new SpriteSheet("pitch/pitchTopView.sqa");
					pauseImage = GraphicsUtil.loadImage("/elements/pause_key.png");
					moveArrows = new Image[2];
					for (int i = 0; i < moveArrows.length; i++) {
						moveArrows[i] = GraphicsUtil.loadImage("/elements/movearrow" + i + ".png");
					}
					loftedButtons = new Image[2];
					loftedButtons[0] = GraphicsUtil.loadImage("/elements/loftedBtn0.png");
					loftedButtons[1] = GraphicsUtil.loadImage("/elements/loftedBtn1.png");
					setStumpsAnim((byte) 0);
				} catch (Exception e) {
				}
				break;
			}
			case 20: {
				PaletteImageLoader loader = new PaletteImageLoader();
				// One idle batsman image per team (12): the source file is reloaded before each
				// team's palette is applied.
				batIdleImages = new Image[12];
				for (int i = 0; i < 12; i++) {
					loader.load("/batting/ready");
					loader.setPalette(colorPalettes[12], colorPalettes[i], false);
					batIdleImages[i] = loader.getFrame(0);
				}
				try {
					selectSprite = new SpriteSheet("elements/selectBg.sqa");
					boxImage = GraphicsUtil.loadImage("elements/box.png");
				} catch (Exception e) {
				}
				break;
			}
			case 21: {
				PaletteImageLoader loader = new PaletteImageLoader();
				// Fielders take the opponent's colours and batsmen the player's team colours, six
				// frames each.
				fielderEntryImages = new Image[6];
				for (int i = 0; i < 6; i++) {
					loader.load("/elements/fielderEntry");
					loader.setPalette(colorPalettes[12], colorPalettes[selectedOpponent], false);
					fielderEntryImages[i] = loader.getFrame(i);
				}
				batsmanEntryImages = new Image[6];
				for (int i = 0; i < 6; i++) {
					loader.load("/elements/batsmanEntry");
					loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
					batsmanEntryImages[i] = loader.getFrame(i);
					System.out.println("Milo1");
				}
				try {
					stadiumSprite = new SpriteSheet("elements/stadium.sqa");
					crowdSprite = new SpriteSheet("elements/crowd.sqa");
					platformSprite = new SpriteSheet("elements/platform.sqa");
				} catch (Exception e) {
				}
				cheerImages = new Image[14];
				loader.load("/elements/cheerLeader");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 14; i++) {
					cheerImages[i] = loader.getFrame(i);
				}
				// Restarts the cheer cycle and both entry parades from their fixed start
				// positions, because the entry updaters move them.
				cheerFrame = 0;
				cheerFrameMax = (byte) (cheerOffsetX.length - 1);
				fielderRunX = new int[]{-115, -120, -80, -55, -60, -40};
				fielderRunY = new int[]{180, 188, 180, 188, 201, 220};
				batsmanRunX = new int[]{-60, -40};
				batsmanRunY = new int[]{201, 220};
				batsmanFrames = new int[]{2, 0};
				break;
			}
			case 22: {
				System.out.println("running GAME_SCREEN_MATCH_LOSE");
				PaletteImageLoader loader = new PaletteImageLoader();
				// Win screen assets: two celebration frames each for batsman and runner in team
				// colours, plus the keeper, umpire and stumps that this screen draws.
				batCelebrateImages = new Image[2];
				loader.load("/elements/batsmenCelebrate");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 2; i++) {
					batCelebrateImages[i] = loader.getFrame(i);
				}
				runCelebrateImages = new Image[2];
				loader.load("/elements/runnerCelebrate");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 2; i++) {
					runCelebrateImages[i] = loader.getFrame(i);
				}
				keeperImages = new Image[12];
				loader.load("/keeper/wicketKeeper");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedOpponent], false);
				for (int i = 0; i < 12; i++) {
					keeperImages[i] = loader.getFrame(i);
				}
				setKeeperAnim((byte) 0);
				setUmpireAnim((byte) 0);
				celebrateFrame = 0;
				// screenTimer 10 holds the banner back: update counts it down every second frame
				// before stageIndex starts rising from -5.
				screenTimer = 10;
				try {
					resultSprite = new SpriteSheet("elements/textgameover.sqa");
					pitchGround = new SpriteSheet("pitch/ground.sqa");
					groundImage = GraphicsUtil.loadImage("pitch/ground.png");
					groundLine = GraphicsUtil.loadImage("pitch/line.png");
					groundLineImage = GraphicsUtil.loadImage("instructions/stroke_dir.png");
					GraphicsUtil.loadImage("instructions/stroke_pitch.png");
					stumpsSprite = new SpriteSheet("elements/stumps.sqa");
					umpireSprite = new SpriteSheet("umpire/umpire.sqa");
					int length = batsmanRects.length;
					// The panel takes the size of the last batsmanRects row, 197 × 115, so it
					// matches the final reveal rectangle.
					int[] pixels = new int[batsmanRects[length - 1][2] * batsmanRects[length - 1][3]];
					for (int i = 0; i < pixels.length; i++) {
						pixels[i] = -1356058854;
					}
					resultImage = Image.createRGBImage(pixels, batsmanRects[length - 1][2], batsmanRects[length - 1][3], true);
					stageIndex = -5;
				} catch (Exception e) {
				}
				setStumpsAnim((byte) 0);
				break;
			}
			case 23: {
				System.out.println("running GAME_SCREEN_MATCH_LOSE");
				PaletteImageLoader loader = new PaletteImageLoader();
				// Lose screen: one batsman image per angry frame (7), in team colours.
				batAngryImages = new Image[angryX.length];
				loader.load("/elements/batsmanAngry");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < angryX.length; i++) {
					batAngryImages[i] = loader.getFrame(i);
				}
				keeperImages = new Image[12];
				loader.load("/keeper/wicketKeeper");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedOpponent], false);
				for (int i = 0; i < 12; i++) {
					keeperImages[i] = loader.getFrame(i);
				}
				setKeeperAnim((byte) 0);
				setUmpireAnim((byte) 0);
				angryFrame = 0;
				try {
					resultSprite = new SpriteSheet("elements/textgameover.sqa");
					pitchGround = new SpriteSheet("pitch/ground.sqa");
					groundImage = GraphicsUtil.loadImage("pitch/ground.png");
					groundLine = GraphicsUtil.loadImage("pitch/line.png");
					stumpsSprite = new SpriteSheet("elements/stumps.sqa");
					umpireSprite = new SpriteSheet("umpire/umpire.sqa");
					int length = batsmanRects.length;
					int[] pixels = new int[batsmanRects[length - 1][2] * batsmanRects[length - 1][3]];
					for (int i = 0; i < pixels.length; i++) {
						pixels[i] = -8450291;
					}
					resultImage = Image.createRGBImage(pixels, batsmanRects[length - 1][2], batsmanRects[length - 1][3], true);
					stageIndex = -5;
				} catch (Exception e) {
				}
				setStumpsAnim((byte) 0);
				break;
			}
			case 24: {
				saveState();
				PaletteImageLoader loader = new PaletteImageLoader();
				tournamentImages = new Image[5];
				loader.load("/elements/tournamentWin");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 5; i++) {
					tournamentImages[i] = loader.getFrame(i);
				}
				try {
					stadiumSprite = new SpriteSheet("elements/stadium.sqa");
					crowdSprite = new SpriteSheet("elements/crowd.sqa");
					pitchGround = new SpriteSheet("pitch/ground.sqa");
					groundImage = GraphicsUtil.loadImage("pitch/ground.png");
					groundLine = GraphicsUtil.loadImage("pitch/line.png");
					groundLineImage = GraphicsUtil.loadImage("instructions/stroke_dir.png");
					GraphicsUtil.loadImage("instructions/stroke_pitch.png");
					platformSprite = new SpriteSheet("elements/platform.sqa");
					resultSprite = new SpriteSheet("elements/texttournamentwin.sqa");
					int length = resultRects.length;
					// The panel takes the size of the last resultRects row, 218 × 95.
					int[] pixels = new int[resultRects[length - 1][2] * resultRects[length - 1][3]];
					for (int i = 0; i < pixels.length; i++) {
						pixels[i] = -1356058854;
					}
					resultImage = Image.createRGBImage(pixels, resultRects[length - 1][2], resultRects[length - 1][3], true);
					stageIndex = -5;
				} catch (Exception e) {
				}
				celebrateFrame = 0;
				screenTimer = 10;
				cheerImages = new Image[14];
				loader.load("/elements/cheerLeader");
				loader.setPalette(colorPalettes[12], colorPalettes[selectedTeam], false);
				for (int i = 0; i < 14; i++) {
					cheerImages[i] = loader.getFrame(i);
				}
				cheerFrame = 0;
				cheerFrameMax = (byte) (cheerOffsetX.length - 1);
				break;
			}
			default:
				break;
			}
			loaded = true;
		}
	}

	/**
	 * Drops the references of the given screen and asks for a garbage collection. Screen 17 keeps
	 * runnerImages, keeperImages, stumpsSprite, umpireSprite, pauseImage and delivery: screen 23
	 * draws runnerImages[2] without reloading it, and screens 22 and 23 draw the delivery.
	 */
	private void unloadScreen(byte screen) {
		switch (screen) {
		case 17: {
			hudImage = null;
			yellowBall = null;
			whiteBall = null;
			ballLog = null;
			fielderImages = null;
			platformSprite = null;
			cheerImages = null;
			scoreCardImage = null;
			stadiumSprite = null;
			ballSprite = null;
			bannerSprite = null;
			crowdSprite = null;
			pitchSprite = null;
			loftedButtons = null;
			break;
		}
		case 20: {
			batIdleImages = null;
			selectSprite = null;
			break;
		}
		case 21: {
			fielderEntryImages = null;
			batsmanEntryImages = null;
			stadiumSprite = null;
			crowdSprite = null;
			platformSprite = null;
			cheerImages = null;
			break;
		}
		case 22: {
			batCelebrateImages = null;
			runCelebrateImages = null;
			keeperImages = null;
			umpireSprite = null;
			resultSprite = null;
			resultImage = null;
			break;
		}
		case 23: {
			batAngryImages = null;
			keeperImages = null;
			umpireSprite = null;
			resultSprite = null;
			resultImage = null;
			break;
		}
		case 24: {
			tournamentImages = null;
			stadiumSprite = null;
			crowdSprite = null;
			resultSprite = null;
			resultImage = null;
			platformSprite = null;
			cheerImages = null;
			break;
		}
		default:
			break;
		}
		System.gc();
	}

	/**
	 * Input and timers are read first, so every branch sees this tick's presses and releases.
	 * Pacing based on frameCounter depends on paint, which is where it is incremented.
	 */
	public final void update() {
		readInput();
		updateTimers();

		switch (currentScreen) {
		case 17: {
			// Screen 17 waits for run() to finish, then switches to play.
			if (loaded) {
				setScreen((byte) 18);
			}
			return;
		}
		case 18: {
			// The pause image's own bounds at (310, 38) are its touch area.
			if ((pressedKeys & 0x8000) != 0 || wasReleased(310, 38, pauseImage.getWidth(), pauseImage.getHeight())) {
				setScreen((byte) 19);
				return;
			}

			switch (playState) {
			case 0: {
				// Any tap or the 0x4020 keys start the ball. Until then, holding 0x1010 or 0x2040
				// walks the batter: animation 10 is started, then stepped in direction 0 or 1.
				if ((pressedKeys & 0x4020) == 0 && !wasReleased(0, 0, screenWidth, screenHeight)) {
					if ((heldKeys & 0x1010) != 0) {
						if (currentBatter.anim == 0) {
							currentBatter.setAnim(10);
						} else if (currentBatter.anim == 10) {
							currentBatter.step((byte) 0);
						}
					} else if ((heldKeys & 0x2040) != 0) {
						if (currentBatter.anim == 0) {
							currentBatter.setAnim(10);
						} else if (currentBatter.anim == 10) {
							currentBatter.step((byte) 1);
						}
					}
				} else {
					showBonus = false;
					if (ballInOver == -1 && oversDone == 0) {
						showBatsmanName = true;
					} else {
						showBatsmanName = false;
					}
					missed = false;

					// Picks the delivery kind by bowler: spin type 0 uses kinds 0 to 5, spin type
					// 1 uses 6 to 11, and fast bowling uses 12 to 21. A draw of 5 from 0 to 20
					// gives the miss kind (22, 23 or 24) and sets missed instead, except on the
					// first ball of an over, where 5 becomes 4.
					byte kind = 0;
					if (delivery.bowlerType == 0 && delivery.spinType == 0) {
						int n = GraphicsUtil.random(0, 20, true);
						if (ballInOver == -1 && n == 5) {
							n = 4;
						}
						if (n == 5) {
							kind = 22;
							missed = true;
						} else {
							kind = (byte) GraphicsUtil.random(0, 5, true);
						}
					} else if (delivery.bowlerType == 0 && delivery.spinType == 1) {
						int n = GraphicsUtil.random(0, 20, true);
						if (ballInOver == -1 && n == 5) {
							n = 4;
						}
						if (n == 5) {
							kind = 23;
							missed = true;
						} else {
							kind = (byte) GraphicsUtil.random(6, 11, true);
						}
					} else if (delivery.bowlerType == 1) {
						int n = GraphicsUtil.random(0, 20, true);
						if (ballInOver == -1 && n == 5) {
							n = 4;
						}
						if (n == 5) {
							kind = 24;
							missed = true;
						} else {
							kind = (byte) GraphicsUtil.random(12, 21, true);
						}
					}
					// The ball is set before the batter returns to idle and the state changes, so
					// playState 1 starts with the chosen kind.
					delivery.setBall(kind);
					currentBatter.setAnim(0);

					setPlayState((byte) 1);
				}

				// Letting go of either walk key ends the walk.
				if ((releasedKeys & 0x2040) != 0 || (releasedKeys & 0x1010) != 0) {
					currentBatter.setAnim(0);
				}

				currentBatter.update();
				// slide the name strip in and out at the top of the screen
				if (ballInOver == -1 && oversDone == 0) {
					// The first ball of the innings and the first ball of a later over run the
					// same sequence: the name slides in over 40 ticks, holds 10, slides out, and
					// then the bowler line slides in and holds.
					if (overlayState == 0) {
						if (overlaySubState == 0) {
							if (pointY < 0) {
								pointY++;
								overlayShift++;
							} else if (overlayTimer > 0) {
								overlayTimer--;
							} else {
								overlaySubState = 1;
								overlayTimer = 10;
							}
						} else if (overlaySubState == 1) {
							if (pointY > -40) {
								pointY--;
								overlayShift--;
							} else {
								overlayState = 1;
								overlaySubState = 0;
								pointY = -40;
								overlayShift = 0;
							}
						}
					} else if (overlayState == 1) {
						if (overlaySubState == 0) {
							if (pointY < 0) {
								pointY++;
								overlayShift++;
							} else if (overlayTimer > 0) {
								overlayTimer--;
							} else {
								overlaySubState = 1;
								overlayTimer = 10;
							}
						} else if (overlaySubState == 1 && pointY > -40) {
							pointY--;
							overlayShift--;
						}
					}
				} else if (ballInOver == -1) {
					if (overlayState == 0) {
						if (overlaySubState == 0) {
							if (pointY < 0) {
								pointY++;
								overlayShift++;
							} else if (overlayTimer > 0) {
								overlayTimer--;
							} else {
								overlaySubState = 1;
								overlayTimer = 10;
							}
						} else if (overlaySubState == 1) {
							if (pointY > -40) {
								pointY--;
								overlayShift--;
							} else {
								overlayState = 1;
								overlaySubState = 0;
								pointY = -40;
								overlayShift = 0;
							}
						}
					} else if (overlayState == 1) {
						if (overlaySubState == 0) {
							if (pointY < 0) {
								pointY++;
								overlayShift++;
							} else if (overlayTimer > 0) {
								overlayTimer--;
							} else {
								overlaySubState = 1;
								overlayTimer = 10;
							}
						} else if (overlaySubState == 1 && pointY > -40) {
							pointY--;
							overlayShift--;
						}
					}
				} else if (overlaySubState == 0) {
					if (pointY < 0) {
						pointY++;
						overlayShift++;
					} else if (overlayTimer > 0) {
						overlayTimer--;
					} else {
						overlaySubState = 1;
						overlayTimer = 10;
					}
				} else if (overlaySubState == 1 && playState == 1) {
					if (pointY > -40) {
						pointY--;
						overlayShift--;
					} else {
						overlayState = 1;
						overlaySubState = 0;
						pointY = -40;
					}
				}
				advanceKeeper();

				// During a milestone banner, the reveal rectangle widens one step every second
				// frame until the last batsmanRects row.
				if (showBonus && frameCounter % 2 == 0 && stageIndex < batsmanRects.length - 1) {
					stageIndex++;
				}
				// Cleared while waiting, so the fielder scene of the next ball depends only on
				// that ball's button.
				shotFlag = false;
				pitchFlag = false;
				return;
			}

			case 1: {
				// runUp <= 0 means the bowler has finished running in. Shots may be chosen now,
				// but each also needs runUp to be exactly 0 and the batter idle (animation 0).
				if (delivery.runUp <= 0) {
					if (currentBatter.anim == 10) {
						currentBatter.setAnim(0);
						leftHeld = false;
						rightHeld = false;
					}

					// The aim button works both during and after the run-up, switching this ball
					// to lofted shots.
					if (wasReleased(aimPos[0], aimPos[1], 39, 39)) {
						loftedEnabled = true;
						loftedReady = true;
					}

					// Takes the first shot button whose 58 by 58 area was released this tick;
					// hoveredButton stays -1 otherwise.
					hoveredButton = -1;
					for (int i = 0; i < buttonPositions.length; i++) {
						if (wasReleased(buttonPositions[i][0], buttonPositions[i][1], 58, 58)) {
							hoveredButton = buttonIds[i];
							break;
						}
					}
					// For a hand-1 batter, buttons 1 and 4, 3 and 5, and 6 and 9 trade animations;
					// button 8 plays animation 8 for both hands. Lofted variants are 12 for 4, 13
					// for 3, 14 for 6 and 15 for 9; animations 1, 5 and 8 have none.
					if (hoveredButton == 1) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							shotFlag = true;
							loftedReady = false;
							if (currentBatter.hand == 0) {
								currentBatter.setAnim(1);
							} else if (currentBatter.hand == 1) {
								if (loftedEnabled) {
									currentBatter.setAnim(12);
								} else {
									currentBatter.setAnim(4);
								}
							}
						}
					} else if (hoveredButton == 4) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							loftedReady = false;
							shotFlag = true;
							pitchFlag = true;
							if (currentBatter.hand == 0) {
								if (loftedEnabled) {
									currentBatter.setAnim(12);
								} else {
									currentBatter.setAnim(4);
								}
							} else if (currentBatter.hand == 1) {
								currentBatter.setAnim(1);
							}
						}
					} else if (hoveredButton == 3) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							loftedReady = false;
							if (currentBatter.hand == 0) {
								if (loftedEnabled) {
									currentBatter.setAnim(13);
								} else {
									currentBatter.setAnim(3);
								}
							} else if (currentBatter.hand == 1) {
								currentBatter.setAnim(5);
							}
						}
					} else if (hoveredButton == 5) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							loftedReady = false;
							pitchFlag = true;
							if (currentBatter.hand == 0) {
								currentBatter.setAnim(5);
							} else if (currentBatter.hand == 1) {
								if (loftedEnabled) {
									currentBatter.setAnim(13);
								} else {
									currentBatter.setAnim(3);
								}
							}
						}
					} else if (hoveredButton == 6) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							loftedReady = false;
							if (currentBatter.hand == 0) {
								if (loftedEnabled) {
									currentBatter.setAnim(14);
								} else {
									currentBatter.setAnim(6);
								}
							} else if (currentBatter.hand == 1) {
								if (loftedEnabled) {
									currentBatter.setAnim(15);
								} else {
									currentBatter.setAnim(9);
								}
							}
						}
					} else if (hoveredButton == 8) {
						if (currentBatter.anim == 0 && delivery.runUp == 0) {
							loftedReady = false;
							currentBatter.setAnim(8);
							if (currentBatter.hand == 0) {
								pitchFlag = true;
							}
						}
					} else if (hoveredButton == 9 && currentBatter.anim == 0 && delivery.runUp == 0) {
						loftedReady = false;
						pitchFlag = true;
						if (currentBatter.hand == 0) {
							if (loftedEnabled) {
								currentBatter.setAnim(15);
							} else {
								currentBatter.setAnim(9);
							}
						} else if (currentBatter.hand == 1) {
							if (loftedEnabled) {
								currentBatter.setAnim(14);
							} else {
								currentBatter.setAnim(6);
							}
						}
					}
				} else {
					// During the run-up the arrow areas walk the batter. wasReleased on an arrow
					// latches that direction, and wasReleasedRect on the same area stops the walk
					// and idles the batter.
					if (wasReleased(74, 87, 65, 48)) {
						leftHeld = true;
					} else if (wasReleased(221, 87, 65, 48)) {
						rightHeld = true;
					}
					if (wasReleasedRect(74, 87, 65, 48)) {
						currentBatter.setAnim(0);
						leftHeld = false;
					} else if (wasReleasedRect(221, 87, 65, 48)) {
						currentBatter.setAnim(0);
						rightHeld = false;
					}
					if (leftHeld) {
						if (currentBatter.anim == 0) {
							currentBatter.setAnim(10);
						} else if (currentBatter.anim == 10) {
							currentBatter.step((byte) 0);
						}
					} else if (rightHeld) {
						if (currentBatter.anim == 0) {
							currentBatter.setAnim(10);
						} else if (currentBatter.anim == 10) {
							currentBatter.step((byte) 1);
						}
					}
					if (wasReleased(aimPos[0], aimPos[1], 39, 39)) {
						loftedEnabled = true;
						loftedReady = true;
						System.out.println("Lofted Shot Enabled.1");
					}
				}
				currentBatter.update();

				// Once the run-up is over, the name strip and the ball-log bar move back out one
				// pixel per tick.
				if (delivery.runUp == 0 && pointY > -40) {
					pointY--;
					overlayShift--;
				}

				// runUp 4 starts keeper animation 1. The next one comes from column 7 of the
				// ball's Delivery.ballData row; it is applied four frames before the ball
				// animation ends, and only once, because the check compares it with keeperAnim.
				if (delivery.runUp == 4) {
					setKeeperAnim((byte) 1);
				}

				if (delivery.ball.anim.currentFrame() == delivery.ball.anim.frameCount() - 4
						&& keeperAnim != (byte) Delivery.ballData[delivery.ball.kind][7]) {
					setKeeperAnim((byte) Delivery.ballData[delivery.ball.kind][7]);
				}

				delivery.update();
				// State 3 means the ball is finished. The branches give a hit shot priority, then
				// a bowled ball, then a miss, then a plain dot ball. Hits, bowled balls and dot
				// balls count a ball; the miss (playState 7) does not advance ballInOver. Bowled
				// and dot balls first wait out screenTimer (8 or 40 ticks).
				if (delivery.state == 3) {
					if (shotPlayed) {
						ballInOver++;
						ballsBowled++;
						// rollRuns returns the next playState. 0 means no run, which is logged
						// here because setPlayState(0) logs nothing.
						byte outcome = (byte) rollRuns(currentBatter.anim);
						if (outcome == 0) {
							ballLog.addElement(new Byte((byte) 0));
							finishBall();
						} else {
							setPlayState(outcome);
						}
					} else if (bowledFlag) {
						if (screenTimer > 0) {
							screenTimer--;
						} else {
							ballInOver++;
							ballsBowled++;
							setPlayState((byte) 3);
						}
					} else if (missed) {
						setPlayState((byte) 7);
					} else if (screenTimer > 0) {
						screenTimer--;
					} else {
						ballInOver++;
						ballsBowled++;
						ballLog.addElement(new Byte((byte) 0));
						finishBall();
					}
					delivery.ball.stop();
				} else if (delivery.state == 1 && !shotPlayed) {
					// Hit window: lastFrame is column 2 of the ball's ballData row. Difficulty 0
					// accepts ball frames lastFrame - 2 to lastFrame; difficulty 1 drops lastFrame
					// - 2, and difficulty 2 also drops lastFrame - 1. For lastFrame 20 the windows
					// are 18 to 20, 19 to 20, and 20.
					int lastFrame = Delivery.ballData[delivery.ball.kind][2];
					int frameBefore = lastFrame - 1;
					int twoFramesBefore = lastFrame - 2;

					// harder levels leave fewer frames in which the ball can be hit
					if (difficulty == 1) {
						twoFramesBefore = -1;
					} else if (difficulty == 2) {
						twoFramesBefore = -1;
						frameBefore = -1;
					}

					int ballFrame = delivery.ball.anim.currentFrame();
					if (ballFrame != lastFrame && ballFrame != frameBefore && ballFrame != twoFramesBefore) {
						// The frame after lastFrame without a hit means the ball has passed the
						// batter. If ballData column 6 is 1, the ball is bowled: the stumps break
						// by bowler type and an 8-tick wait follows. Otherwise it is a dot ball
						// with a 40-tick wait. Setting delivery.state to 3 hands both to the
						// finished-ball branch on later ticks.
						if (ballFrame == Delivery.ballData[delivery.ball.kind][2] + 1 && !missed) {
							if (Delivery.ballData[delivery.ball.kind][6] == 1) {
								bowledFlag = true;
								shotPlayed = false;
								missed = false;
								smashed = false;
								screenTimer = 8;
								if (delivery.bowlerType == 0) {
									setStumpsAnim((byte) 2);
								} else if (delivery.bowlerType == 1) {
									setStumpsAnim((byte) 1);
								}
								delivery.state = 3;
							} else {
								bowledFlag = false;
								shotPlayed = false;
								missed = false;
								smashed = false;
								screenTimer = 40;
								delivery.state = 3;
							}
						}
					} else if (currentBatter.frame == Batter.animData[currentBatter.anim][4]) {
						int shotX = currentBatter.boundsX();
						int shotY = currentBatter.boundsY();
						int shotW = currentBatter.boundsWidth();
						int shotH = currentBatter.boundsHeight();

						// The easiest difficulty widens the bat box by 2 on the left and right and
						// by 4 above and below, so bounds (10, 20, 30, 40) become (8, 16, 34, 48).
						if (difficulty == 0) {
							shotX = currentBatter.boundsX() - 2;
							shotY = currentBatter.boundsY() - 4;
							shotW = currentBatter.boundsWidth() + 4;
							shotH = currentBatter.boundsHeight() + 8;
						}

						// The ball counts as a 5 by 5 box at its position plus the offsets in
						// ballData columns 0 and 1.
						if (GraphicsUtil.intersects(
								shotX, shotY,
								shotW, shotH, delivery.ball.getX() + Delivery.ballData[delivery.ball.kind][0],
								delivery.ball.getY() + Delivery.ballData[delivery.ball.kind][1],
								5, 5)) {

							// The shot direction is the animation's base offset plus up to 2
							// either way, taken from shotOffsetsB for lofted shots.
							int shotXRand = GraphicsUtil.random(shotOffsetsA[currentBatter.anim][0] - 2, shotOffsetsA[currentBatter.anim][0] + 2, false);
							int shotYRand = GraphicsUtil.random(shotOffsetsA[currentBatter.anim][1] - 2, shotOffsetsA[currentBatter.anim][1] + 2, false);
							if (loftedEnabled) {
								shotXRand = GraphicsUtil.random(shotOffsetsB[currentBatter.anim][0] - 2, shotOffsetsB[currentBatter.anim][0] + 2, false);
								shotYRand = GraphicsUtil.random(shotOffsetsB[currentBatter.anim][1] - 2, shotOffsetsB[currentBatter.anim][1] + 2, false);
							}

							delivery.hit(shotXRand, shotYRand, currentBatter.hand);
							shotPlayed = true;
							missed = false;

							// Contact on lastFrame itself is a smash: it selects the smashed
							// outcome tables in rollRuns and calls vibrate(200) instead of
							// vibrate(100).
							if (delivery.ball.anim.currentFrame() == Delivery.ballData[delivery.ball.kind][2]) {
								smashed = true;
								GameMidlet.vibrate(200);
								Sound.play(1, 1);
							} else {
								GameMidlet.vibrate(100);
								Sound.play(1, 1);
							}
						}
					}
					// A miss-kind ball ends the delivery four frames after lastFrame.
					if (missed && delivery.ball.anim.currentFrame() == Delivery.ballData[delivery.ball.kind][2] + 4) {
						bowledFlag = false;
						shotPlayed = false;
						smashed = false;
						delivery.state = 3;
					}
				}

				advanceKeeper();
				advanceStumps();
				return;
			}

			case 2: {
				// A tap skips the rest of the running animation and goes straight to finishBall.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					finishBall();
					return;
				}
				if (scrollOffset < 82) {
					scrollOffset += 5;
				}
				// advanceFielder calls finishBall itself once the animation and its hold are over.
				advanceFielder();

				// bounce the run markers across the pitch diagram
				if (bounceCount <= bounceMax && frameCounter % 2 == 0) {
					if (bounceState == 2) {
						if (ballBounce <= 146) {
							ballBounce += 6;
						} else {
							bounceState = 1;
							bounceCount++;
						}
					} else if (bounceState == 1) {
						if (ballBounce >= -6) {
							ballBounce -= 6;
						} else {
							bounceState = 2;
							bounceCount++;
						}
					}
				}
				return;
			}

			case 3: {
				// Bowled: after 48 ticks or a tap, the next batter comes in before finishBall, so
				// finishBall sees the new wicketsLost and ends the innings on the tenth wicket.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					sendNextBatter();
					finishBall();
				} else if (screenTimer > 0) {
					screenTimer--;
				} else {
					sendNextBatter();
					finishBall();
				}

				// The out banner, batter, delivery, keeper, umpire and stumps keep animating while
				// the wicket screen waits.
				advanceOutBanner();
				currentBatter.update();
				delivery.updateOut();
				advanceKeeper();
				advanceUmpire();
				advanceStumps();
				return;
			}

			case 4: {
				// Out from a shot: a tap brings in the next batter at once; otherwise
				// advanceFielder does so after the fielder animation.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					sendNextBatter();
					finishBall();
					return;
				}
				advanceOutBanner();
				advanceFielder();
				return;
			}

			case 5: {
				// Four: a tap stops sound 2 and moves on; otherwise advanceCheer does so after its
				// 30 counted steps.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					Sound.stop(2);
					finishBall();
					return;
				}
				if (scrollOffset < 82) {
					scrollOffset += 5;
				}
				toggleCrowd();
				advanceCheer();
				return;
			}

			case 6: {
				// Six: handled exactly as the four, apart from the banner drawn in paint.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					Sound.stop(2);
					finishBall();
					return;
				}
				if (scrollOffset < 82) {
					scrollOffset += 5;
				}
				toggleCrowd();
				advanceCheer();
				return;
			}

			case 7: {
				// Extra: moves on after 48 ticks or a tap.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					finishBall();
				} else if (screenTimer > 0) {
					screenTimer--;
				} else {
					finishBall();
				}

				currentBatter.update();
				advanceUmpire();
			}
			// falls through
			case 8: {
				// End of over: waits for a tap before the next ball.
				if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
					setPlayState((byte) 0);
				}
				break;
			}
			default:
				break;
			}
			return;
		}

		case 19: {
			// Up and down wrap around the menu; both are ignored while the exit prompt is open
			// (screenTimer 1).
			if ((pressedKeys & 0x404) != 0) {
				if (screenTimer == 0) {
					if (menuSelection > 0) {
						menuSelection--;
					} else {
						menuSelection = (byte) (menuLabels.length - 1);
					}
				}
			} else if ((pressedKeys & 0x900) != 0) {
				if (screenTimer == 0) {
					if (menuSelection < menuLabels.length - 1) {
						menuSelection++;
					} else {
						menuSelection = 0;
					}
				}
			} else if ((pressedKeys & 0x4020) != 0) {
				onMenuSelect();
			} else if ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50)) {
				if (screenTimer == 1) {
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
			} else if ((pressedKeys & 0x10000) != 0 || wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
				if (screenTimer == 1) {
					screenTimer = 0;
				}
			} else if (wasReleased(0, 0, screenWidth, screenHeight)) {
				// Items are hit-tested where drawMenu draws them, 58 pixels apart from y 110. A
				// tap on the selected item activates it; a tap on another item selects it.
				for (byte i = 0; i < menuLabels.length; i++) {
					if (wasReleased((screenWidth >> 1) - (menuItemSprite.frameWidth(0) >> 1),
							110 + i * 58, menuItemSprite.frameWidth(0), menuItemSprite.frameHeight(0)) && screenTimer == 0) {
						if (i == menuSelection) {
							onMenuSelect();
						} else {
							menuSelection = i;
						}
					}
				}
			}
			return;
		}
		case 20: {
			if (!loaded) {
				return;
			}
			if (selectingTeam) {
				if ((pressedKeys & 0x1010) != 0) {
					// Adding 12 before subtracting 1 keeps the index in 0..11, so team 0 steps
					// back to 11.
					selectedTeam = (selectedTeam + 12 - 1) % 12;
				} else if ((pressedKeys & 0x2040) != 0) {
					selectedTeam = (selectedTeam + 1) % 12;
				} else if ((pressedKeys & 0x4020) != 0) {
					// Confirming a team. In other modes this moves on to picking an opponent,
					// which starts on whichever of teams 0 and 1 differs from the team. Mode 0
					// instead draws the tournament opponents, sets up the innings and opens screen
					// 25.
					if (gameMode != 0) {
						selectingTeam = false;
					}
					if (selectedTeam == 0) {
						selectedOpponent = 1;
					} else {
						selectedOpponent = 0;
					}
					if (gameMode == 0) {
						setupOpponents();
						initGameMode();
						if (gameMode == 0) {
							runsTotal = 0;
							points = 0;
							setScreen((byte) 25);
						}
					}
				} else if (wasReleased(0, 0, screenWidth, screenHeight)) {
					if (wasReleased((screenWidth >> 1) - 140 - (selectSprite.frameWidth(1) >> 1),
							310 - (selectSprite.frameHeight(1) >> 1), selectSprite.frameWidth(1), selectSprite.frameHeight(1))) {
						selectedTeam = (selectedTeam + 12 - 1) % 12;
					} else if (wasReleased((screenWidth >> 1) + 140 - (selectSprite.frameWidth(2) >> 1),
							310 - (selectSprite.frameHeight(2) >> 1), selectSprite.frameWidth(2), selectSprite.frameHeight(2))) {
						selectedTeam = (selectedTeam + 1) % 12;
					} else if (wasReleased((screenWidth >> 1) - (selectSprite.frameWidth(0) >> 1),
							310 - (selectSprite.frameHeight(0) >> 1), selectSprite.frameWidth(0), selectSprite.frameHeight(0))) {
						System.out.println("Milo3:" + selectedTeam);
						if (gameMode != 0) {
							selectingTeam = false;
						}
						if (selectedTeam == 0) {
							selectedOpponent = 1;
						} else {
							selectedOpponent = 0;
						}
						if (gameMode == 0) {
							setupOpponents();
							initGameMode();
							if (gameMode == 0) {
								runsTotal = 0;
								points = 0;
								setScreen((byte) 25);
							} else if (gameMode == 1) {
								setScreen((byte) 25);
							}
						}
					}
				}
			} else if ((pressedKeys & 0x1010) != 0) {
				// Stepping the opponent jumps over the player's own team.
				selectedOpponent = (selectedOpponent + 12 - 1) % 12;
				if (selectedOpponent == selectedTeam) {
					selectedOpponent = (selectedOpponent + 12 - 1) % 12;
				}
			} else if ((pressedKeys & 0x2040) != 0) {
				selectedOpponent = (selectedOpponent + 1) % 12;
				if (selectedOpponent == selectedTeam) {
					selectedOpponent = (selectedOpponent + 1) % 12;
				}
			} else if ((pressedKeys & 0x4020) != 0) {
				// Confirming the opponent drops screen 20's images; screens 25 and 26 reload the
				// idle images through loadMenuImages on entry.
				unloadScreen((byte) 20);
				selectingTeam = true;
				initGameMode();
				if (gameMode == 0) {
					setScreen((byte) 26);
				} else if (gameMode == 1) {
					setScreen((byte) 25);
				}
			} else if (wasReleased(0, 0, screenWidth, screenHeight)) {
				if (wasReleased((screenWidth >> 1) - 140 - (selectSprite.frameWidth(1) >> 1),
						310 - (selectSprite.frameHeight(1) >> 1), selectSprite.frameWidth(1), selectSprite.frameHeight(1))) {
					selectedOpponent = (selectedOpponent + 12 - 1) % 12;
					if (selectedOpponent == selectedTeam) {
						selectedOpponent = (selectedOpponent + 12 - 1) % 12;
					}
				} else if (wasReleased((screenWidth >> 1) + 140 - (selectSprite.frameWidth(2) >> 1),
						310 - (selectSprite.frameHeight(2) >> 1), selectSprite.frameWidth(2), selectSprite.frameHeight(2))) {
					selectedOpponent = (selectedOpponent + 1) % 12;
					if (selectedOpponent == selectedTeam) {
						selectedOpponent = (selectedOpponent + 1) % 12;
					}
				} else if (wasReleased((screenWidth >> 1) - (selectSprite.frameWidth(0) >> 1),
						310 - (selectSprite.frameHeight(0) >> 1), selectSprite.frameWidth(0), selectSprite.frameHeight(0))) {
					unloadScreen((byte) 20);
					selectingTeam = true;
					initGameMode();
					if (gameMode == 0) {
						setScreen((byte) 26);
					} else if (gameMode == 1) {
						setScreen((byte) 25);
					}
				}
			}
			return;
		}
		case 21: {
			// The right key skips the entry parade.
			if ((pressedKeys & 0x10000) != 0) {
				unloadScreen((byte) 21);
				setScreen((byte) 17);
			}

			toggleCrowd();
			if (frameCounter % 2 == 0) {
				if (cheerFrame < cheerFrameMax) {
					cheerFrame++;
				} else {
					cheerFrame = 0;
				}
			}

			// Here screenTimer is the parade phase: 0 for the fielders, 1 for the batsmen, 2 when
			// done. The entry updaters advance it.
			if (screenTimer == 0) {
				updateFieldersEntry();
			} else if (screenTimer == 1) {
				updateBatsmenEntry();
			} else if (screenTimer == 2) {
				setScreen((byte) 17);
			}
			return;
		}
		case 22: {
			if (!loaded) {
				return;
			}
			// A tap leads to the score sheet (27) in mode 0, or to screenManager.changeScreen(0,
			// 5) in mode 1.
			if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
				if (gameMode == 0) {
					unloadScreen((byte) 22);
					setScreen((byte) 27);
				} else if (gameMode == 1) {
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
			}

			advanceKeeper();
			advanceUmpire();

			// The celebration toggles every 6 frames. Every second frame the banner first waits
			// out screenTimer, then steps stageIndex up from -5.
			if (frameCounter % 6 == 0) {
				celebrateFrame = (byte) (1 - celebrateFrame);
			}

			if (frameCounter % 2 == 0) {
				if (screenTimer > 0) {
					screenTimer--;
				} else if (stageIndex < batsmanRects.length - 1) {
					stageIndex++;
				}
			}
			return;
		}
		case 23: {
			if (!loaded) {
				return;
			}
			// In mode 0 any tap leaves. In mode 1, retry (left) and leave (right) are offered only
			// once the banner has fully grown.
			if (((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) && gameMode == 0) {
				unloadScreen((byte) 23);
				screenManager.changeScreen((byte) 0, (byte) 5);
			}
			if (gameMode == 1 && stageIndex == batsmanRects.length - 1) {
				if ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50)) {
					initGameMode();
					setScreen((byte) 25);
				} else if ((pressedKeys & 0x10000) != 0 || wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
					System.out.println("Main Menu load");
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
			}
			advanceKeeper();
			advanceUmpire();
			if (frameCounter % 2 == 0) {
				if (angryFrame < angryX.length - 1) {
					angryFrame++;
				} else if (frameCounter % 2 == 0 && stageIndex < batsmanRects.length - 1) {
					stageIndex++;
				}
			}
			return;
		}
		case 24: {
			if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
				// The final score divides pointTotal by ballsBowled and multiplies by 600 in
				// Decimal arithmetic, then parses the formatted text back: 90 points over 60 balls
				// give 1.5 × 600 = 900. A high score goes to name entry (28).
				Decimal point = new Decimal(pointTotal);
				Decimal ball = new Decimal(ballsBowled);
				Decimal result = new Decimal(point.divide(ball).multiply(600L));
				int finalScore = Integer.parseInt(result.format());

				if (isHighScore(finalScore)) {
					setScreen((byte) 28);
				} else {
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
			}

			toggleCrowd();
			if (frameCounter % 2 == 0) {
				if (cheerFrame < cheerFrameMax) {
					cheerFrame++;
				} else {
					cheerFrame = 0;
				}
			}

			if (frameCounter % 4 == 0) {
				celebrateFrame = (byte) (1 - celebrateFrame);
			}

			if (frameCounter % 2 == 0) {
				if (screenTimer > 0) {
					screenTimer--;
				} else if (stageIndex < batsmanRects.length - 1) {
					stageIndex++;
				}
			}
			return;
		}
		case 25: {
			// Continuing is accepted only once the team name is centred.
			if (((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) && teamAnimX == screenWidth >> 1) {
				if (gameMode == 0) {
					setScreen((byte) 17);
				} else if (gameMode == 1) {
					setScreen((byte) 17);
				}
			}

			if (teamAnimX > screenWidth >> 1) {
				teamAnimX -= 20;
			}
			if (opponentAnimX < screenWidth >> 1) {
				opponentAnimX += 20;
			}
			return;
		}
		case 26: {
			if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
				// A stage that is unplayed (-1) or won (1) starts its match. After a loss (0) the
				// tournament ends, with the same final-score check as screen 24.
				if (stageResults[stageNumber - 1] == -1
						|| stageResults[stageNumber - 1] == 1) {
					initGameMode();
					setScreen((byte) 25);
					return;
				}
				Decimal point = new Decimal(pointTotal);
				Decimal ball = new Decimal(ballsBowled);
				Decimal result = new Decimal(point.divide(ball).multiply(600L));
				int finalScore = Integer.parseInt(result.format());
				if (isHighScore(finalScore)) {
					setScreen((byte) 28);
					return;
				}
				screenManager.changeScreen((byte) 0, (byte) 5);
			}
			return;
		}
		case 27: {
			if ((pressedKeys & 0x4020) != 0 || wasReleased(0, 0, screenWidth, screenHeight)) {
				// After a win in mode 0 at stages 1 to 3, the stage is marked won, the stage
				// number advances and the opponent becomes that stage's team, then the table
				// shows. At stage 2: stageResults[1] = 1, stageNumber becomes 3 and the opponent
				// is teamOrder[2]. A win at stage 4 opens the tournament-win screen; a loss is
				// marked 0.
				if (previousScreen == 22) {
					if (gameMode == 0) {
						if (stageNumber < 4) {
							stageResults[stageNumber - 1] = 1;
							stageNumber++;
							selectedOpponent = teamOrder[stageNumber - 1];
							setScreen((byte) 26);
							return;
						}
						if (stageNumber == 4) {
							setScreen((byte) 24);
							return;
						}
					}
				} else if (previousScreen == 23 && gameMode == 0) {
					stageResults[stageNumber - 1] = 0;
					setScreen((byte) 26);
				}
			}
			return;
		}
		case 28: {
			if ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50)) {
				Decimal point = new Decimal(pointTotal);
				Decimal ball = new Decimal(ballsBowled);
				Decimal result = new Decimal(point.divide(ball).multiply(600L));
				int finalScore = Integer.parseInt(result.format());

				saveName(nameInput.toString(), finalScore);
				screenManager.changeScreen((byte) 0, (byte) 5);
			} else if ((pressedKeys & 0x10000) != 0 || wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
				screenManager.changeScreen((byte) 0, (byte) 5);
			} else if (wasReleased(0, 0, screenWidth, screenHeight)) {
				// 26 letter keys followed by a delete key
				for (int i = 0; i < 27; i++) {
					// Keys sit in 7 columns, 50 pixels apart from (5, 300), each 45 pixels square.
					// Key 9 is column 2, row 1, at (105, 350), and types character 97 + 9, which
					// is 'j'.
					if (wasReleased(5 + (i % 7) * 50, 300 + (i / 7) * 50, 45, 45)) {
						if (i == 26) {
							if (nameInput.length() > 0) {
								nameInput.deleteCharAt(nameInput.length() - 1);
							}
						} else if (nameInput.length() < 10) {
							nameInput.append((char) (97 + i));
						}
					}
				}
			}
			return;
		}
		case 29: {
			if ((pressedKeys & 0x10000) != 0 || wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
				// Help pages cycle through tabCount entries of menuIndices.
				tabPos = (byte) ((tabPos + 1) % tabCount);
				lines = GraphicsUtil.wrapText(strings[3][menuIndices[tabPos]], screenWidth - 30, GraphicsUtil.defaultFont);
			} else if ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50)) {
				setScreen((byte) 19);
			}
			return;
		}
		case 30: {
			System.out.println("Message Status" + submitRequest.status);
			// Status 2 finishes the screen: runsTotal is saved under a fixed name if it qualifies
			// as a high score, then control leaves. Status 3 lets the left key send again.
			if (submitState == 1 && submitRequest.status == 2) {
				if (isHighScore(runsTotal)) {
					saveName("Arlo", runsTotal);
				}
				submitState = 0;
				screenManager.changeScreen((byte) 0, (byte) 5);
			} else if (submitState == 1 && submitRequest.status == 3
					&& ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50))) {
				submitRequest.send();
				submitState = 1;
			}
			// The first left press sends and sets submitState to 1.
			if (submitState == 0 && ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50))) {
				submitRequest.send();
				submitState = 1;
				return;
			}
			// The right key skips sending, with the same high-score save.
			if ((pressedKeys & 0x10000) != 0 || wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
				if (isHighScore(runsTotal)) {
					saveName("Arlo", runsTotal);
				}
				submitState = 0;
				screenManager.changeScreen((byte) 0, (byte) 5);
			}
			return;
		}
		case 31: {
			// Each key bit maps to one digit as listed (bit 0 to 0, 0x80 to 7, and so on). At most
			// one digit is added per tick, up to 10.
			if (mobileNumber.length() < 10) {
				if ((pressedKeys & 1) != 0) {
					mobileNumber.append("0");
				} else if ((pressedKeys & 0x80) != 0) {
					mobileNumber.append("7");
				} else if ((pressedKeys & 0x100) != 0) {
					mobileNumber.append("8");
				} else if ((pressedKeys & 0x200) != 0) {
					mobileNumber.append("9");
				} else if ((pressedKeys & 0x10) != 0) {
					mobileNumber.append("4");
				} else if ((pressedKeys & 0x20) != 0) {
					mobileNumber.append("5");
				} else if ((pressedKeys & 0x40) != 0) {
					mobileNumber.append("6");
				} else if ((pressedKeys & 2) != 0) {
					mobileNumber.append("1");
				} else if ((pressedKeys & 4) != 0) {
					mobileNumber.append("2");
				} else if ((pressedKeys & 8) != 0) {
					mobileNumber.append("3");
				}
			} else if (mobileNumber.length() == 10) {
				mobileComplete = true;
			} else {
				mobileComplete = false;
			}
			// A Submit tap with 10 digits asks for confirmation. Confirming with the left key
			// opens a platform request carrying the number and points, then releases the match
			// assets and leaves. The right area cancels the prompt or leaves; Submit with fewer
			// digits shows the warning; otherwise the left key deletes the last digit.
			if (mobileComplete && wasReleased(75, 200, submitImage.getWidth(), submitImage.getHeight())) {
				submitState = 1;
			} else if (submitState == 1 && ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50))) {
				System.out.println("left pressed" + submitState);
				try {
					System.out.println("Submitted Stringhttp://203.0.113.4/api/submitscore.php?mno=91" + mobileNumber.toString() + "+&score=" + points);
					GameMidlet.app.platformRequest("http://203.0.113.4/api/submitscore.php?mno=91" + mobileNumber.toString() + "+&score=" + points);
				} catch (Exception e) {
					System.out.println("Exception in PLateForm Request" + e);
					e.printStackTrace();
					unloadScreen((byte) 31);
					unloadScreen((byte) 17);
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
				submitState = 0;
				unloadScreen((byte) 31);
				unloadScreen((byte) 17);
				screenManager.changeScreen((byte) 0, (byte) 5);
			} else if (wasReleased(screenWidth - 50, screenHeight - 50, 50, 50)) {
				if (submitState == 1) {
					submitState = 0;
				} else if (submitState == 0) {
					unloadScreen((byte) 31);
					unloadScreen((byte) 17);
					screenManager.changeScreen((byte) 0, (byte) 5);
				}
			} else if (!mobileComplete && wasReleased(75, 200, submitImage.getWidth(), submitImage.getHeight())) {
				invalidNumber = true;
				frameCounter = 0;
			} else if (submitState == 0 && ((pressedKeys & 0x8000) != 0 || wasReleased(0, screenHeight - 50, 50, 50))) {
				if (mobileNumber.length() >= 1) {
					mobileNumber.deleteCharAt(mobileNumber.length() - 1);
					mobileComplete = false;
				}
				submitState = 0;
			}
			if (invalidNumber && frameCounter == 20) {
				invalidNumber = false;
			}
			return;
		}
		default:
			return;
		}
	}

	/**
	 * frameCounter is incremented here, so every frame-based blink and pace in update follows the
	 * paint rate. Each frame starts from a white clear over the full clip, and blinking texts use
	 * frameCounter % 4 != 0 to show on three frames in four.
	 */
	public final void paint(Graphics g)
	{
		frameCounter++;
		g.setFont(GraphicsUtil.defaultFont);
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(GraphicsUtil.defaultFont);
		g.setColor(0x000000);
		switch (currentScreen) {
		case 17: {
			g.setColor(126, 45, 227);
			g.fillRect(0, 0, screenWidth, screenHeight);
			if (frameCounter % 4 != 0) {
				fontSmall.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
			}
			return;
		}

		case 18:
		{
			switch (playState) {
			case 0: {
				drawBackground(g, true);
				drawHudLogo(g);

				// Pitch objects are drawn shifted by (60, 30); the keeper and stumps come first,
				// so the batter, ball and umpire paint over them.
				g.translate(60, 30);
				drawKeeper(g);
				drawStumps(g);
				drawRunner(g);
				currentBatter.draw(g);
				delivery.draw(g);
				drawUmpire(g);
				g.translate(-60, -30);

				drawBottomBar(g);
				drawScoreBar(g);

				// The milestone banner is clipped to the current batsmanRects row, grown by 1
				// pixel on each side. "50" draws banner frames 5 and 0 side by side, and "100"
				// draws frames 1, 0 and 0.
				if (showBonus) {
					g.setClip(batsmanRects[stageIndex][0] - 1, batsmanRects[stageIndex][1] - 1, batsmanRects[stageIndex][2] + 2, batsmanRects[stageIndex][3] + 2);
					for (int i = 0; i < screenHeight / stripHeight; ++i) {
						g.drawImage(stripImage, 0, i * stripHeight, Graphics.TOP | Graphics.LEFT);
					}
					if (frameCounter % 4 != 0) {
						if (bonusText.equals("50")) {
							bannerSprite.drawFrame(g, 5, (screenWidth >> 1) - 1, 485, Graphics.RIGHT | Graphics.VCENTER);
							bannerSprite.drawFrame(g, 0, (screenWidth >> 1) + 1, 485, Graphics.LEFT | Graphics.VCENTER);
						} else if (bonusText.equals("100")) {
							bannerSprite.drawFrame(g, 1, (screenWidth >> 1) - 1 - bannerSprite.frameWidth(0) / 2, 485, Graphics.RIGHT | Graphics.VCENTER);
							bannerSprite.drawFrame(g, 0, screenWidth >> 1, 485, Graphics.HCENTER | Graphics.VCENTER);
							bannerSprite.drawFrame(g, 0, (screenWidth >> 1) + 1 + bannerSprite.frameWidth(0) / 2, 485, Graphics.LEFT | Graphics.VCENTER);
						}
					}

					// bonusTimer counts down here, one per painted frame, so showBonus clears 40
					// frames after rollRuns sets it.
					if (bonusTimer > 0) {
						bonusTimer--;
						return;
					}
					showBonus = false;
					return;
				}
				break;
			}

			case 1: {
				drawBackground(g, true);
				drawHudLogo(g);

				g.translate(60, 30);
				drawKeeper(g);
				drawStumps(g);
				drawRunner(g);
				currentBatter.draw(g);
				delivery.draw(g);
				drawUmpire(g);
				g.translate(-60, -30);

				drawPitchOverlay(g);
				drawBottomBar(g);
				// The arrows show only during the run-up, which is when update listens for them.
				if (delivery.runUp > 0) {
					g.drawImage(moveArrows[0], 74, 87, Graphics.TOP | Graphics.LEFT);
					g.drawImage(moveArrows[1], 221, 87, Graphics.TOP | Graphics.LEFT);
				}
				g.drawImage(pauseImage, 310, 38, Graphics.TOP | Graphics.LEFT);

				g.setColor(126, 45, 227);
				// The points box runs from 30 pixels left of the text to the screen edge, with the
				// text right-aligned 15 pixels in.
				g.fillRect(screenWidth - 30 - bitmapFont.stringWidth("points : " + points), 0, bitmapFont.stringWidth("points : " + points) + 30, 35);
				bitmapFont.drawString(g, "points : " + points, screenWidth - 15, 12, Graphics.TOP | Graphics.RIGHT);
				if (showBatsmanName && ballInOver == -1 && oversDone == 0) {
					g.setColor(126, 45, 227);
					g.fillRect(0, pointY, screenWidth, 40);
					if (currentBatter == batterA) {
						Player thisBatsman = players[batOrder[0]];
						bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
					} else if (currentBatter == batterB) {
						Player thisBatsman = players[batOrder[1]];
						bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
					}
				}

				// blink the lofted shot button
				if (loftedReady) {
					// When frameCounter % 4 is 1 or 2, loftedButtons[1] is drawn; at 0 or 3,
					// loftedButtons[0]. The inner test always passes, since one of two consecutive
					// numbers is even.
					if (frameCounter % 4 != 0 && (frameCounter + 1) % 4 != 0) {
						if (frameCounter % 2 == 0 || (frameCounter + 1) % 2 == 0) {
							g.drawImage(loftedButtons[1], 299, 76, 0);
						}
					} else {
						g.drawImage(loftedButtons[0], 299, 76, 0);
					}
				}
				drawScoreBar(g);
				return;
			}

			case 2: {
				drawFielder(g);
				drawHudLogo(g);

				// Two run markers cross the pitch diagram in opposite directions. One starts 70
				// left of centre at y 520 and moves right by ballBounce; the other starts 70 right
				// of centre near the bottom and moves left. Each is a 5 × 5 square with a 3 × 3
				// inner square in a second colour.
				pitchSprite.drawFrame(g, 0, screenWidth >> 1, 500, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0x820000);
				g.fillRect((screenWidth >> 1) - 70 + ballBounce, 520, 5, 5);
				g.setColor(0xff0000);
				g.fillRect((screenWidth >> 1) - 70 + ballBounce + 1, 520 + 1, 5 - 2, 5 - 2);

				g.setColor(0x820000);
				g.fillRect((screenWidth >> 1) + 70 - ballBounce - 5, 500 + pitchSprite.frameHeight(0) - 20 - 5, 5, 5);
				g.setColor(0xff0000);
				g.fillRect((screenWidth >> 1) + 70 - ballBounce + 1 - 5, 500 + pitchSprite.frameHeight(0) - 20 + 1 - 5, 5 - 2, 5 - 2);

				// Once the fielder reaches its last frame, the card and banner frame lastRuns
				// appear through a clip centred on y 307 that grows with scrollOffset.
				if (fielderFrame == fielderFrameMax) {
					g.setClip(83, 307 - scrollOffset - 1, 189, (scrollOffset << 1) + 2);
					g.drawImage(scoreCardImage, 177, 307, Graphics.HCENTER | Graphics.VCENTER);
					bannerSprite.drawFrame(g, lastRuns, 177, 307, Graphics.HCENTER | Graphics.VCENTER);
					g.setClip(0, 0, screenWidth, screenHeight);
					return;
				}
				break;
			}

			case 3: {
				drawBackground(g, true);
				drawHudLogo(g);

				g.translate(60, 30);
				drawKeeper(g);
				drawStumps(g);
				drawRunner(g);
				currentBatter.draw(g);
				delivery.drawOut(g);
				drawUmpire(g);
				g.translate(-60, -30);

				drawBottomBar(g);
				drawPitchOverlay(g);
				drawOutBanner(g);
				return;
			}

			case 4: {
				drawFielder(g);
				drawHudLogo(g);
				drawOutBanner(g);
				return;
			}

			case 5: {
				drawCrowd(g);
				drawHudLogo(g);
				drawCheer(g, cheerY);
				// Frame 4 of bannerSprite is the playState 5 banner; playState 6 uses frame 6.
				bannerSprite.drawFrame(g, 4, screenWidth >> 1, crowdSprite.frameHeight(0) + 20, Graphics.HCENTER | Graphics.TOP);
				g.setClip(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
					return;
				}
				break;
			}

			case 6: {
				drawCrowd(g);
				drawHudLogo(g);
				drawCheer(g, cheerY);
				bannerSprite.drawFrame(g, 6, screenWidth >> 1, crowdSprite.frameHeight(0) + 20, Graphics.HCENTER | Graphics.TOP);
				g.setClip(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
					return;
				}
				break;
			}

			case 7: {
				drawBackground(g, true);
				drawHudLogo(g);
				drawPitchOverlay(g);

				g.translate(60, 30);
				drawKeeper(g);
				drawStumps(g);
				drawRunner(g);
				currentBatter.draw(g);
				delivery.draw(g);
				drawUmpire(g);
				g.translate(-60, -30);

				drawBottomBar(g);
				return;
			}

			case 8: {
				drawBackground(g, true);
				g.translate(60, 30);
				drawKeeper(g);
				drawStumps(g);
				drawRunner(g);
				currentBatter.draw(g);
				delivery.draw(g);
				drawUmpire(g);
				g.translate(-60, -30);

				// The end of the over shows the score sheet over the pitch.
				drawScoreSheet(g);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
				}
				break;
			}
			default:
				break;
			}
			return;
		}

		case 19: {
			drawBackground(g, true);
			drawHudLogo(g);

			g.translate(60, 30);
			drawKeeper(g);
			drawStumps(g);
			drawRunner(g);
			currentBatter.draw(g);
			delivery.draw(g);
			drawUmpire(g);
			g.translate(-60, -30);

			GraphicsUtil.drawTiled(g, new int[]{0, 0, 360, 640}, overlayBg);
			g.drawImage(headerImage, 180, 91, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(logoImage, 180, 19, Graphics.TOP | Graphics.HCENTER);
			drawMenu(g, menuLabels, screenWidth >> 1, 110, Graphics.TOP | Graphics.HCENTER);

			// exit confirmation box
			if (screenTimer == 1) {
				// The box height follows the wrapped prompt: lines.size() × lineHeight + 10, with
				// its bottom edge at screenHeight - 50.
				g.setColor(24717);
				g.fillRect(10, screenHeight - 45 - lines.size() * lineHeight - 15,
						screenWidth - 20, lines.size() * lineHeight + 10);
				g.setColor(0xFFFFFF);
				g.fillRect(10, screenHeight - 45 - lines.size() * lineHeight - 15,
						screenWidth - 20, lines.size() * lineHeight + 10);
				g.setColor(0x000000);
				g.drawRect(10, screenHeight - 45 - lines.size() * lineHeight - 15,
						screenWidth - 20, lines.size() * lineHeight + 10);
				BitmapFont.drawList(g, fontSmall, lines, 10, lineHeight, screenWidth >> 1,
						screenHeight - 50 - lines.size() * lineHeight, Graphics.TOP | Graphics.HCENTER, 0);
				g.setColor(0x000000);
				g.fillRect(0, screenHeight - 15, screenWidth, 15);
				drawSoftKeys(g, yesLabel, noLabel);
			}
			return;
		}

		case 20: {
			if (!loaded)
			{
				g.setColor(126, 45, 227);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				return;
			}
			drawFrame(g, false, true);
			g.drawImage(boxImage, screenWidth >> 1, 165, Graphics.TOP | Graphics.HCENTER);
			selectSprite.drawFrame(g, 0, screenWidth >> 1, 310, Graphics.HCENTER | Graphics.VCENTER);
			selectSprite.drawFrame(g, 1, (screenWidth >> 1) - 140, 310, Graphics.HCENTER | Graphics.VCENTER);
			selectSprite.drawFrame(g, 2, (screenWidth >> 1) + 140, 310, Graphics.HCENTER | Graphics.VCENTER);
			if (selectingTeam)
			{
				// Logo frames 0 to 11 are the centre logos and 12 to 23 the side ones, so for team
				// 0 the sides are frames 23 and 13.
				teamLogoSprite.drawFrame(g, selectedTeam, screenWidth >> 1, 210, Graphics.HCENTER | Graphics.VCENTER);
				teamLogoSprite.drawFrame(g, 12 + (selectedTeam + 12 - 1) % 12, (screenWidth >> 1) - 80, 210, Graphics.HCENTER | Graphics.VCENTER);
				teamLogoSprite.drawFrame(g, 12 + (selectedTeam + 1) % 12, (screenWidth >> 1) + 80, 210, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(batIdleImages[selectedTeam], screenWidth >> 1, 310, Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				teamLogoSprite.drawFrame(g, selectedOpponent, screenWidth >> 1, 210, Graphics.HCENTER | Graphics.VCENTER);
				teamLogoSprite.drawFrame(g, 12 + (selectedOpponent + 12 - 1) % 12, (screenWidth >> 1) - 80, 210, Graphics.HCENTER | Graphics.VCENTER);
				teamLogoSprite.drawFrame(g, 12 + (selectedOpponent + 1) % 12, (screenWidth >> 1) + 80, 210, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(batIdleImages[selectedOpponent], screenWidth >> 1, 310, Graphics.HCENTER | Graphics.VCENTER);
			}
			drawHeader(g, 0, 23);
			if (gameMode == 0) {
				bitmapFont.drawString(g, "SELECT TEAM", screenWidth >> 1, 31, Graphics.TOP | Graphics.HCENTER);
			}
			else if (selectingTeam) {
				bitmapFont.drawString(g, "SELECT TEAM", screenWidth >> 1, 31, Graphics.TOP | Graphics.HCENTER);
			}
			else {
				bitmapFont.drawString(g, "SELECT OPPONENT", screenWidth >> 1, 31, Graphics.TOP | Graphics.HCENTER);
			}
			g.setColor(12124930);
			g.fillRect(60, 448, 240, 15);
			g.setColor(0x000000);
			g.drawRect(60, 448, 240, 15);

			if (selectingTeam) {
				bitmapFont.drawString(g, strings[6][selectedTeam], screenWidth >> 1, 450, Graphics.TOP | Graphics.HCENTER);
			}
			else {
				bitmapFont.drawString(g, strings[6][selectedOpponent], screenWidth >> 1, 450, Graphics.TOP | Graphics.HCENTER);
			}

			if (frameCounter % 4 != 0) {
				fontSmall.drawString(g, "touch Batsman to select", screenWidth >> 1, screenHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}

		case 21: {
			if (!loaded) {
				g.setColor(126, 45, 227);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				return;
			}
			drawCrowd(g);
			drawHudLogo(g);
			drawCheer(g, cheerY);

			// The parade phase in screenTimer picks which group is drawn.
			if (screenTimer == 0) {
				drawFieldersEntry(g);
			}
			else if (screenTimer == 1) {
				drawBatsmenEntry(g);
			}
			drawSoftKeys(g, "", "SKIP");
			return;
		}

		case 22: {
			if (!loaded) {
				g.setColor(337230);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				return;
			}
			drawBackground(g, true);

			g.translate(60, 30);
			drawStumps(g);
			drawKeeper(g);
			delivery.draw(g);
			drawUmpire(g);
			g.drawImage(batCelebrateImages[celebrateFrame], celebrateX[celebrateFrame], celebrateY[celebrateFrame], Graphics.TOP | Graphics.LEFT);
			g.drawImage(runCelebrateImages[celebrateFrame], celebrateRunX[celebrateFrame], celebrateRunY[celebrateFrame], Graphics.TOP | Graphics.LEFT);
			g.translate(-60, -30);

			// The win banner draws once stageIndex passes -1, clipped to the current batsmanRects
			// row; it uses resultSprite frame 1, while screen 23 uses frame 0.
			if (stageIndex > -1) {
				g.setClip(batsmanRects[stageIndex][0] - 1, batsmanRects[stageIndex][1] - 1, batsmanRects[stageIndex][2] + 2, batsmanRects[stageIndex][3] + 2);
				g.drawImage(resultImage, screenWidth >> 1, 485, Graphics.HCENTER | Graphics.VCENTER);
				if (frameCounter % 4 != 0) {
					resultSprite.drawFrame(g, 1, screenWidth >> 1, 485, Graphics.HCENTER | Graphics.VCENTER);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
			}

			if (frameCounter % 4 != 0) {
				bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 16, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}

		case 23: {
			if (!loaded) {
				g.setColor(126, 45, 227);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				return;
			}
			drawBackground(g, true);

			g.translate(60, 30);
			drawStumps(g);
			drawKeeper(g);
			delivery.draw(g);
			drawUmpire(g);
			g.drawImage(batAngryImages[angryFrame], angryX[angryFrame], angryY[angryFrame], Graphics.TOP | Graphics.LEFT);
			g.drawImage(runnerImages[2], runnerX[2], runnerY[2], Graphics.TOP | Graphics.LEFT);
			g.translate(-60, -30);

			// On the lose screen the strip covers the whole screen in two columns before the
			// banner is drawn.
			if (stageIndex > -1) {
				for (int i = 0; i < screenHeight / stripHeight + 1; i++)
				{
					g.drawImage(stripImage, 0, i * stripHeight, Graphics.TOP | Graphics.LEFT);
					g.drawImage(stripImage, stripImage.getWidth(), i * stripHeight, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(batsmanRects[stageIndex][0] - 1, batsmanRects[stageIndex][1] - 1, batsmanRects[stageIndex][2] + 2, batsmanRects[stageIndex][3] + 2);
				g.drawImage(resultImage, screenWidth >> 1, 485, Graphics.HCENTER | Graphics.VCENTER);
				if (frameCounter % 4 != 0) {
					resultSprite.drawFrame(g, 0, screenWidth >> 1, 485, Graphics.HCENTER | Graphics.VCENTER);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				if (gameMode == 1 && stageIndex == batsmanRects.length - 1) {
					drawSoftKeys(g, "retry", "menu");
				}
			}
			return;
		}

		case 24: {
			if (!loaded) {
				g.setColor(337230);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (frameCounter % 4 != 0) {
					bitmapFont.drawString(g, strings[0][8], screenWidth >> 1, screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				}
				return;
			}
			drawCrowd(g);
			// The tournament-win banner uses resultRects for its reveal, centred at y 567.
			if (stageIndex > -1) {
				g.setClip(resultRects[stageIndex][0] - 1, resultRects[stageIndex][1] - 1, resultRects[stageIndex][2] + 2, resultRects[stageIndex][3] + 2);
				g.drawImage(resultImage, screenWidth >> 1, 567, Graphics.HCENTER | Graphics.VCENTER);
				resultSprite.drawFrame(g, 0, screenWidth >> 1, 567, Graphics.HCENTER | Graphics.VCENTER);
				g.setClip(0, 0, screenWidth, screenHeight);
			}
			drawCheer(g, cheerY);

			// The celebration figures are drawn shifted by (60, 130).
			g.translate(60, 130);
			g.drawImage(tournamentImages[3], 53, 269, Graphics.TOP | Graphics.LEFT);
			g.drawImage(tournamentImages[4], 135, 272, Graphics.TOP | Graphics.LEFT);
			g.drawImage(tournamentImages[2], tournamentBatX[celebrateFrame], tournamentBatY[celebrateFrame], Graphics.TOP | Graphics.LEFT);
			g.drawImage(tournamentImages[celebrateFrame], tournamentX[celebrateFrame], tournamentY[celebrateFrame], Graphics.TOP | Graphics.LEFT);
			g.translate(-60, -130);
			if (frameCounter % 4 != 0) {
				bitmapFont.drawString(g, strings[6][selectedTeam], screenWidth >> 1,
						crowdSprite.frameHeight(0) + 30 + (stadiumSprite.frameHeight(3) >> 1), Graphics.HCENTER | Graphics.VCENTER);
				bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 3, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}

		case 25: {
			if (!loaded) {
				return;
			}
			drawFrame(g, false, true);
			menuItemSprite.drawFrameTransformed(g, 1, screenWidth >> 1, 230, Graphics.TOP | Graphics.HCENTER, 2);
			bitmapFont.drawString(g, strings[6][selectedTeam], teamAnimX, 238, Graphics.TOP | Graphics.HCENTER);
			if (teamAnimX == screenWidth >> 1) {
				fontSmall.drawString(g, "VS", screenWidth >> 1, 299, Graphics.TOP | Graphics.HCENTER);
				if (frameCounter % 4 != 0) {
					fontSmall.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
			menuItemSprite.drawFrameTransformed(g, 1, screenWidth >> 1, 360, Graphics.TOP | Graphics.HCENTER, 2);
			bitmapFont.drawString(g, strings[6][selectedOpponent], opponentAnimX, 368, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(batIdleImages[selectedTeam], screenWidth >> 1, 224, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawImage(bowlIdleImages[selectedOpponent], screenWidth >> 1, 512, Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}

		case 26: {
			if (!loaded) {
				return;
			}
			drawTournament(g);
			if (frameCounter % 4 != 0) {
				bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}

		case 27: {
			drawScoreSheet(g);
			if (frameCounter % 4 != 0) {
				bitmapFont.drawString(g, "Tap to Continue", screenWidth >> 1, screenHeight - 10, Graphics.BOTTOM | Graphics.HCENTER);
			}
			return;
		}

		case 28: {
			drawBackground(g, true);
			drawStumps(g);
			// The strip is tiled in two columns so it covers the full width behind the keyboard.
			for (int i = 0; i < screenHeight / stripHeight + 1; i++)
			{
				g.drawImage(stripImage, 0, i * stripHeight, Graphics.TOP | Graphics.LEFT);
				g.drawImage(stripImage, stripImage.getWidth(), i * stripHeight, Graphics.TOP | Graphics.LEFT);
			}

			drawHeader(g, 0, 31);
			bitmapFont.drawString(g, "ENTER YOUR NAME", screenWidth >> 1, 39, Graphics.TOP | Graphics.HCENTER);
			bitmapFont.drawString(g, nameInput.toString(), screenWidth >> 1, 258, Graphics.TOP | Graphics.HCENTER);
			String totalPointsStr = "" + pointTotal;
			bitmapFont.drawString(g, strings[0][21] + " : " + totalPointsStr, screenWidth >> 1, 120, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0x000000);
			g.fillRect(0, screenHeight - 15, screenWidth, 15);
			// The keyboard is drawn with the same geometry that update hit-tests.
			for (int i = 0; i < 27; i++) {
				g.setColor(0x000000);
				g.fillRect(5 + (i % 7) * 50, 300 + (i / 7) * 50, 45, 45);
				g.setColor(0xFFFFFF);
				g.drawRect(5 + (i % 7) * 50, 300 + (i / 7) * 50, 45, 45);
				if (i == 26) {
					bitmapFont.drawString(g, "<<", 5 + (i % 7) * 50 + 22, 300 + (i / 7) * 50 + 22, Graphics.VCENTER | Graphics.HCENTER);
				}
				else {
					bitmapFont.drawString(g, "" + (char) (97 + i), 5 + (i % 7) * 50 + 22, 300 + (i / 7) * 50 + 22, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
			// The left softkey label, which saves, appears only once the name has a non-blank
			// character.
			if (nameInput.toString().trim().equals("")) {
				drawSoftKeys(g, "", strings[0][1]);
				return;
			}
			drawSoftKeys(g, strings[0][4], strings[0][1]);
			return;
		}
		case 29: {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			drawTabs(g);
			drawHeader(g, 0, 23);
			bitmapFont.drawString(g, strings[1][1], screenWidth >> 1, 31, Graphics.TOP | Graphics.HCENTER);
			drawSoftKeys(g, menuLabelsA, menuLabelsB);
			return;
		}
		case 30: {
			drawBackground(g, true);
			drawHudLogo(g);
			g.setColor(0xffffff);
			g.fillRect(28, 88, 305, 378);
			g.drawImage(logoImage, 180, 95, Graphics.TOP | Graphics.HCENTER);
			fontSmall.drawString(g, "Submit Score To Server :", screenWidth >> 1, 160, Graphics.TOP | Graphics.HCENTER);
			g.setColor(126, 45, 227);
			g.drawRect(91, 409, 180, 35);
			g.drawRect(90, 408, 182, 37);
			fontSmall.drawString(g, "" + points + "  points", screenWidth >> 1, 415, Graphics.TOP | Graphics.HCENTER);
			// Status 3 shows the error box and relabels the left softkey as RETRY.
			if (submitState == 1 && submitRequest.status == 3) {
				g.setColor(0xffffff);
				g.fillRect(37, 485, 286, 55);
				g.setColor(0x000000);
				g.drawRect(37, 485, 286, 55);
				fontSmall.drawString(g, "Error: Can't Send Message", 180, 291, Graphics.TOP | Graphics.HCENTER);
				bitmapFont.drawString(g, "MAIN MENU", 360, 637, Graphics.BOTTOM | Graphics.RIGHT);
				bitmapFont.drawString(g, "RETRY", 0, 637, Graphics.BOTTOM | Graphics.LEFT);
				return;
			}
			bitmapFont.drawString(g, "MAIN MENU", 360, 637, Graphics.BOTTOM | Graphics.RIGHT);
			bitmapFont.drawString(g, "SEND", 0, 637, Graphics.BOTTOM | Graphics.LEFT);
			return;
		}
		case 31: {
			drawBackground(g, true);
			drawHudLogo(g);
			GraphicsUtil.drawTiled(g, new int[]{0, 0, 360, 640}, overlayBg);
			g.drawImage(logoImage, 180, 95, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(headerImage, 180, 91, Graphics.TOP | Graphics.HCENTER);
			g.setColor(0xFFFFFF);
			g.fillRect(10, 133, 219, 106);
			g.setColor(126, 45, 227);
			g.drawRect(10, 133, 219, 106);
			// While set, the warning replaces the rest of this screen's text.
			if (invalidNumber)
			{
				fontSmall.drawString(g, "Invalid No..Try Again ", 180, 160, Graphics.TOP | Graphics.HCENTER);
				return;
			}
			if (submitState == 1)
			{
				fontSmall.drawString(g, "Are You Sure?", 180, 160, Graphics.TOP | Graphics.HCENTER);
				drawSoftKeys(g, yesLabel, noLabel);
				return;
			}
			fontSmall.drawString(g, "Enter Your Mobile No :", 180, 160, Graphics.TOP | Graphics.HCENTER);
			fontSmall.drawString(g, "+91" + mobileNumber.toString(), 108, 175, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(submitImage, 180, 200, Graphics.TOP | Graphics.HCENTER);
			bitmapFont.drawString(g, " Submit ", 180, 200 + (submitImage.getHeight() >> 1), Graphics.HCENTER | Graphics.VCENTER);
			fontSmall.drawString(g, "MAIN MENU", 360, 637, Graphics.BOTTOM | Graphics.RIGHT);

			if (mobileNumber.length() > 0) {
				fontSmall.drawString(g, "CLEAR", 0, 637, Graphics.BOTTOM | Graphics.LEFT);
			}
			return;
		}
		default:
			return;
		}
	}

	/**
	 * Draws the pause button plus one of three overlays: before the first ball, the target box; on
	 * the first ball of a later over, the sliding name or bowler strip; mid-over, the name strip
	 * and the ball-by-ball bar. While waiting, each overlay adds the start prompt.
	 */
	private void drawScoreBar(Graphics g) {
		g.drawImage(pauseImage, 310, 38, Graphics.TOP | Graphics.LEFT);
		// first ball of the innings: show the target before play starts
		if (ballInOver == -1 && oversDone == 0 && playState == 0) {
			for (int i = 0; i < screenHeight / stripHeight; ++i) {
				g.drawImage(stripImage, 0, i * stripHeight, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(126, 45, 227);
			g.fillRect((screenWidth >> 1) - 70, 165, 140, 40);
			// Mode 0 shows the overs. Mode 1 shows what is left of the restored match; for match
			// 0, balls left is 7 minus matchStats[0][5], so a stored ballInOver of 2 gives 5.
			if (gameMode == 0) {
				bitmapFont.drawString(g, "overs : " + overs, screenWidth >> 1, 185, Graphics.TOP | Graphics.HCENTER);
			}
			else if (gameMode == 1) {
				if (matchIndex == 0) {
					fontSmall.drawString(g, "runs left : ", screenWidth >> 1, 180, Graphics.BOTTOM | Graphics.HCENTER);
					fontSmall.drawString(g, "balls left : " + (7 - matchStats[0][5]), screenWidth >> 1, 190, Graphics.TOP | Graphics.HCENTER);
				}
				else {
					fontSmall.drawString(g, "runs left : " + (targetRuns - runsTotal), screenWidth >> 1, 180, Graphics.BOTTOM | Graphics.HCENTER);
					fontSmall.drawString(g, "overs left : " + overs, screenWidth >> 1, 190, Graphics.TOP | Graphics.HCENTER);
				}
			}
			// The prompt band is the strip tiled through a 30-pixel clip just above the middle of
			// the screen.
			g.setClip(0, (screenHeight >> 1) - 50, screenWidth, 30);
			for (int i = 0; i < screenHeight / stripHeight; i++) {
				g.drawImage(stripImage, screenWidth >> 1, i * stripHeight, Graphics.TOP | Graphics.HCENTER);
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			bitmapFont.drawString(g, "Tap to start play", screenWidth >> 1, (screenHeight >> 1) - 35, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		if (ballInOver == -1) {
			g.setColor(126, 45, 227);
			g.fillRect(0, pointY, screenWidth, 40);

			if (overlayState == 0) {
				if (currentBatter == batterA) {
					Player thisBatsman = players[batOrder[0]];
					bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
				}
				else if (currentBatter == batterB) {
					Player thisBatsman = players[batOrder[1]];
					bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
				}
			}
			else if (overlayState == 1) {
				// Joins the arm (delivery.arm 0 for right, otherwise left) with OFF SPIN or LEG
				// SPIN by spinType for bowlerType 0, or with FAST for bowlerType 1.
				String bowler = "";
				if (delivery.bowlerType == 0) {
					String arm;
					if (delivery.arm == 0) {
						arm = "RIGHT ARM";
					} else {
						arm = "LEFT ARM";
					}
					if (delivery.spinType == 0) {
						bowler = arm + " OFF SPIN";
					}
					else {
						bowler = arm + " LEG SPIN";
					}
				}
				else if (delivery.bowlerType == 1) {
					String arm;
					if (delivery.arm == 0) {
						arm = "RIGHT ARM";
					} else {
						arm = "LEFT ARM";
					}
					bowler = arm + " FAST";
				}
				bitmapFont.drawString(g, bowler, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
			}
			if (playState == 0) {
				g.setClip(0, (screenHeight >> 1) - 50, screenWidth, 30);
				for (int i = 0; i < screenHeight / stripHeight; i++) {
					g.drawImage(stripImage, screenWidth >> 1, i * stripHeight, Graphics.TOP | Graphics.HCENTER);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				bitmapFont.drawString(g, "Tap to start play", screenWidth >> 1, (screenHeight >> 1) - 35, Graphics.HCENTER | Graphics.VCENTER);
				return;
			}
		}
		else {
			if (playState == 0) {
				g.setClip(0, (screenHeight >> 1) - 50, screenWidth, 30);
				for (int i = 0; i < screenHeight / stripHeight; ++i) {
					g.drawImage(stripImage, screenWidth >> 1, i * stripHeight, Graphics.TOP | Graphics.HCENTER);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				bitmapFont.drawString(g, "Tap to start play", screenWidth >> 1, (screenHeight >> 1) - 35, Graphics.HCENTER | Graphics.VCENTER);
			}
			g.setColor(126, 45, 227);
			g.fillRect(0, pointY, screenWidth, 40);
			if (currentBatter == batterA) {
				Player thisBatsman = players[batOrder[0]];
				bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
			}
			else if (currentBatter == batterB) {
				Player thisBatsman = players[batOrder[1]];
				bitmapFont.drawString(g, thisBatsman.name + "   " + currentBatter.runs, screenWidth >> 1, pointY + 12, Graphics.HCENTER | Graphics.TOP);
			}

			// balls already bowled this over in yellow, the remaining ones in white
			int balls = 6 - ballInOver - 1;
			// balls is what remains of the six. The yellow log entries and the white remaining
			// balls form one row, centred and 30 pixels apart. After the first ball (ballInOver 0,
			// one log entry), balls is 5 and the row of 6 runs from centre - 75 to centre + 75.
			// Extras, logged without counting a ball, make the row longer.
			int startPos = (screenWidth >> 1) - ((balls >> 1) * 30) + 15;
			int logStartPos = (screenWidth >> 1) - (((ballLog.size() + balls) >> 1) * 30) + 15;

			g.setColor(126, 45, 227);
			g.fillRect(0, screenHeight - overlayShift, screenWidth, 40);

			if (ballLog != null && ballLog.size() > 0) {
				for (int j = 0; j < ballLog.size(); j++) {
					g.drawImage(yellowBall, logStartPos + j * 30, screenHeight - overlayShift + 18, Graphics.VCENTER | Graphics.HCENTER);
					if (j == ballLog.size() - 1) {
						startPos = logStartPos + (j + 1) * 30;
					}

					// Log values of 0 or more print the runs; -1 prints W and -2 prints e.
					byte ballLogValue = ((Byte) ballLog.elementAt(j)).byteValue();
					if (ballLogValue >= 0) {
						bitmapFont.drawString(g, "" + ballLogValue, logStartPos + j * 30 + 1, screenHeight - overlayShift + 18 - 1, Graphics.HCENTER | Graphics.VCENTER);
					} else if (ballLogValue == -1) {
						bitmapFont.drawString(g, "W", logStartPos + j * 30, screenHeight - overlayShift + 18, Graphics.HCENTER | Graphics.VCENTER);
					} else if (ballLogValue == -2) {
						bitmapFont.drawString(g, "e", logStartPos + (j * 30 + 1), screenHeight - overlayShift + 18, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}

			// startPos has been moved to just after the last yellow ball, so the white balls
			// continue the row.
			for (int k = 0; k < balls; k++) {
				g.drawImage(whiteBall, startPos + k * 30, screenHeight - overlayShift + 18, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Bottom HUD: team name, runs - wickets, and overs as oversDone.balls. Since ballInOver counts
	 * from -1, ballInOver 3 in over 2 reads 2.4, and ballInOver 5 reads as the next whole over,
	 * 3.0.
	 */
	private void drawBottomBar(Graphics g) {
		g.drawImage(hudImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		fontSmall.drawString(g, strings[6][selectedTeam].toLowerCase(), 2, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
		fontSmall.drawString(g, ("" + runsTotal + " - " + wicketsLost).toLowerCase(), 175, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
		bitmapFont.drawString(g, "overs", 250, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
		if (ballInOver >= 5) {
			bitmapFont.drawString(g, "" + (oversDone + 1) + "." + 0, screenWidth - 2, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
			return;
		}
		bitmapFont.drawString(g, "" + oversDone + "." + (ballInOver + 1), screenWidth - 2, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Entry work for each playState; update and finishBall call it to move a ball on. States 2 to
	 * 7 each append exactly one entry to ballLog.
	 */
	private void setPlayState(byte newPlayState) {
		playState = newPlayState;

		switch (playState) {
		case 0:
			// Resets what a ball uses: the batter returns to its start with animation 11; the
			// keeper, stumps, umpire and delivery reset; and the per-ball flags and lofted mode
			// clear.
			setKeeperAnim((byte) 0);
			currentBatter.setPosition(batsmanStartX[currentBatter.hand], 33);
			currentBatter.setAnim(11);
			setStumpsAnim((byte) 0);
			setUmpireAnim((byte) 0);
			delivery.reset();
			runnerIndex = 0;
			shotPlayed = false;
			smashed = false;
			missed = false;
			bowledFlag = false;
			loftedEnabled = false;
			loftedReady = false;
			lastRuns = 0;

			// The strip overlay restarts, except on the first ball of a later over, where the
			// overlay state left by the previous over carries on.
			if (ballInOver == -1 && oversDone == 0 || ballInOver != -1) {
				overlayState = 0;
				overlaySubState = 0;
				overlayTimer = 10;
				pointY = -40;
				overlayShift = 0;
			}
			return;

		case 1: {
			// The delivery starts with the name strip fully shown (pointY 0).
			pointY = 0;
			currentBatter.setAnim(0);
			return;
		}

		case 2: {
			// The runs are logged and the run markers reset; bounceMax of lastRuns - 1 gives one
			// sweep per run.
			ballLog.addElement(new Byte((byte) lastRuns));
			ballBounce = 0;
			bounceState = 2;
			bounceMax = (byte) (lastRuns - 1);
			bounceCount = 0;

			scrollOffset = 0;
			if (shotFlag) {
				setFielderAnim((byte) 3);
				return;
			}
			setFielderAnim((byte) 1);
			return;
		}

		case 3:
			// Bowled: logged as -1 (W), the banner delayed five steps by stageIndex -5, and the
			// wicket screen held for 48 ticks.
			ballLog.addElement(new Byte((byte) -1));
			setUmpireAnim((byte) 1);
			setKeeperAnim((byte) 5);
			stageIndex = -5;
			delivery.onWicket();
			screenTimer = 48;
			showBatsmanName = true;
			return;

		case 4:
			// Out from a shot: logged as -1, with the fielder animation chosen by shotFlag.
			ballLog.addElement(new Byte((byte) -1));
			stageIndex = -5;
			if (shotFlag) {
				setFielderAnim((byte) 2);
			} else {
				setFielderAnim((byte) 0);
			}
			showBatsmanName = true;
			return;

		case 5:
			ballLog.addElement(new Byte((byte) 4));
			scrollOffset = 0;
			resetCheer();
			Sound.play(2, -1);
			return;

		case 6:
			ballLog.addElement(new Byte((byte) 6));
			scrollOffset = 0;
			resetCheer();
			Sound.play(2, -1);
			return;

		case 7: {
			// The extra is logged as -2 and adds one run and one extra, without counting a ball.
			ballLog.addElement(new Byte((byte) -2));
			runsTotal++;
			extras++;
			setUmpireAnim((byte) 2);
			screenTimer = 48;
			return;
		}
		case 8: {
			return;
		}
		default:
			return;
		}
	}

	/**
	 * Mode 0 draws four distinct opponents from the 11 teams other than selectedTeam; removing
	 * each pick from the Vector prevents repeats. selectedOpponent then becomes the current
	 * stage's team. Mode 1 draws from 0 to 7 until the result differs from the player's team.
	 */
	private void setupOpponents() {
		if (gameMode == 0) {
			teamOrder = new byte[4];
			stageResults = new byte[4];

			for (int i = 0; i < stageResults.length; ++i) {
				stageResults[i] = -1;
			}

			Vector teams = new Vector();
			for (int i = 0; i < 12; ++i) {
				teams.addElement(new Integer(i));
			}
			teams.removeElementAt(selectedTeam);

			for (int i = 0; i < 4; ++i) {
				int rand = GraphicsUtil.random(0, teams.size() - 1, true);
				Integer n = (Integer) teams.elementAt(rand);
				teamOrder[i] = (byte) n.intValue();
				teams.removeElementAt(rand);
			}

			selectedOpponent = teamOrder[stageNumber - 1];

			for (int j = 0; j < teamOrder.length; ++j) {
				System.out.println("no " + teamOrder[j]);
			}
			return;
		}
		if (gameMode == 1) {
			selectedOpponent = GraphicsUtil.random(0, 7, true);
			while (selectedOpponent == selectedTeam) {
				selectedOpponent = GraphicsUtil.random(0, 7, true);
			}
		}
	}

	// picks the runs for a hit shot and returns the fielder animation to play
	private int rollRuns(int shot) {
		// The outcome table is chosen first, then one entry is drawn from it; a -1 entry means
		// out. With loftedEnabled, the table depends only on difficulty and smashed, not on the
		// shot. Otherwise it depends on the shot animation and difficulty, and animations above 9
		// keep the default {0}. For example, difficulty 1, animation 4, not smashed gives {1, 2,
		// 3, 3, 4, -1}: 3 runs two times in six, out once.
		int runs = 0;
		int[] outcome = {0};
		int nextPlayState = 0;

		if (loftedEnabled) {
			switch (difficulty) {
				case 0:
					if (smashed) {
						outcome = new int[]{4, 4, 4, 6, 6};
					} else {
						outcome = new int[]{2, 2, 3, 4, 4, -1};
					}
					break;
				case 1:
					if (smashed) {
						outcome = new int[]{3, 4, 4, 4, 4, 6, 6};
					} else {
						outcome = new int[]{2, 2, 3, 3, 4, -1};
					}
					break;
				case 2:
					if (smashed) {
						outcome = new int[]{3, 3, 3, 4, 4, 4, 6, 6, 6, -1};
					} else {
						outcome = new int[]{2, 2, 3, 3, 4, -1};
					}
					break;
				default:
					break;
			}
		}
		else {
			switch (shot) {
				case 0:
					if (smashed) {
						outcome = new int[]{0};
					} else {
						outcome = new int[]{0};
					}
					break;
				case 1:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{4};
							} else {
								outcome = new int[]{1, 2, 3, 4};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{0, 1, 2, 3, 4};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{2, 2, 3, 4};
							} else {
								outcome = new int[]{0, 0, 1, 1, 2, 3, 4};
							}
							break;
						default:
							break;
					}
					break;
				case 2:
					switch (difficulty) {
						case 0:
						case 1:
						case 2:
							outcome = new int[]{0};
							break;
						default:
							break;
					}
					break;
				case 3:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{3, 4};
							} else {
								outcome = new int[]{1, 2, 3, 4};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 2, 3, 3, 4};
							} else {
								outcome = new int[]{0, 1, 2, 3, 4};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{2, 2, 2, 4};
							} else {
								outcome = new int[]{0, 1, 1, 2, 2, 4};
							}
							break;
						default:
							break;
					}
					break;
				case 4:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{2, 3, 4, 4, -1};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 2, 3, 4, 4};
							} else {
								outcome = new int[]{1, 2, 3, 3, 4, -1};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{1, 1, 2, 2, 3, 4, 4};
							} else {
								outcome = new int[]{1, 1, 2, 2, 3, 4, -1};
							}
							break;
						default:
							break;
					}
					break;
				case 5:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{3, 4, 4};
							} else {
								outcome = new int[]{1, 2, 3, 3, 4, -1};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{1, 1, 2, 3, 4, 4, 4};
							} else {
								outcome = new int[]{1, 2, 3, 3, 4, -1};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{1, 2, 3, 4, 4};
							} else {
								outcome = new int[]{1, 2, 4, 3, 3, -1};
							}
							break;
						default:
							break;
					}
					break;
				case 6:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{2, 3, 4};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{1, 2, 3, 4};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{2, 2, 3, 4};
							} else {
								outcome = new int[]{1, 1, 2, 2, 2, 3, 4};
							}
							break;
						default:
							break;
					}
					break;
				case 7:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{1, 2, 3, 4};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{1, 2, 3, 4};
							} else {
								outcome = new int[]{0, 1, 2, 3, 4};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{1, 1, 1, 2, 3, 4};
							} else {
								outcome = new int[]{0, 0, 1, 1, 2, 3, 4};
							}
							break;
						default:
							break;
					}
					break;
				case 8:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{1, 2, 3, 4};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 3, 4};
							} else {
								outcome = new int[]{0, 1, 2, 3};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{2, 3};
							} else {
								outcome = new int[]{0, 1, 2, 3};
							}
							break;
						default:
							break;
					}
					break;
				case 9:
					switch (difficulty) {
						case 0:
							if (smashed) {
								outcome = new int[]{2, 4};
							} else {
								outcome = new int[]{1, 2, 3};
							}
							break;
						case 1:
							if (smashed) {
								outcome = new int[]{2, 2, 4};
							} else {
								outcome = new int[]{1, 1, 2, 2, 3};
							}
							break;
						case 2:
							if (smashed) {
								outcome = new int[]{2, 2, 2, 4};
							} else {
								outcome = new int[]{1, 1, 2, 2, 3};
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// Cleared here so a smash never carries into the next ball.
		smashed = false;

		// The entry is picked by a random index over the whole table.
		runs = outcome[GraphicsUtil.random(0, outcome.length - 1, true)];
		if (runs > 0) {
			pointTotal += runs;
		}
		// -1 leads to playState 4 with no runs, and 0 back to waiting. Positive runs update the
		// totals and select state 2 (1 to 3 runs), 5 (four) or 6 (six).
		if (runs == -1) {
			nextPlayState = 4;
		} else if (runs == 0) {
			nextPlayState = 0;
		} else if (runs > 0) {
			lastRuns = runs;
			runsTotal += runs;
			int bonus;
			// Bonus points equal the runs up to 4, and are 5 to 10 for a six.
			switch (runs) {
			case 1:
				bonus = 1;
				break;
			case 2:
				bonus = 2;
				break;
			case 3:
				bonus = 3;
				break;
			case 4:
				bonus = 4;
				break;
			case 5:
				bonus = 1;
				break;
			case 6:
				bonus = GraphicsUtil.random(5, 10, true);
				break;
			default:
				bonus = 0;
				break;
			}

			System.out.println("congrats!... You Scored " + runs + "runs");
			System.out.println("congrats!... You Scored " + bonus + "points");
			points += bonus;
			if (runs < 4) {
				nextPlayState = 2;
			} else if (runs == 4) {
				nextPlayState = 5;
			} else if (runs == 6) {
				nextPlayState = 6;
			}

			currentBatter.runs += runs;

			// Milestones are per player. The fifty banner needs milestone 0 and a score of at
			// least 50; the hundred needs milestone 1 and at least 100, so each shows once and in
			// order. A batter on 48 who hits 4 reaches 52 and gets the fifty banner.
			if (currentBatter == batterA) {
				scores[batOrder[0]] += runs;

				if (scores[batOrder[0]] >= 100) {
					if (milestones[batOrder[0]] == 1 && milestones[batOrder[0]] != 2) {
						milestones[batOrder[0]] = 2;
						showBonus = true;
						bonusTimer = 40;
						bonusText = "100";
						stageIndex = 0;
					}
				} else if (scores[batOrder[0]] >= 50 && milestones[batOrder[0]] == 0 && milestones[batOrder[0]] != 1) {
					milestones[batOrder[0]] = 1;
					showBonus = true;
					bonusTimer = 40;
					bonusText = "50";
					stageIndex = 0;
				}
			} else if (currentBatter == batterB) {
				scores[batOrder[1]] += runs;

				if (scores[batOrder[1]] >= 100) {
					if (milestones[batOrder[1]] == 1 && milestones[batOrder[1]] != 2) {
						milestones[batOrder[1]] = 2;
						showBonus = true;
						bonusTimer = 40;
						bonusText = "100";
						stageIndex = 0;
					}
				} else if (scores[batOrder[1]] >= 50 && milestones[batOrder[1]] == 0 && milestones[batOrder[1]] != 1) {
					milestones[batOrder[1]] = 1;
					showBonus = true;
					bonusTimer = 40;
					bonusText = "50";
					stageIndex = 0;
				}
			}

			// an odd number of runs swaps the striker
			if (runs % 2 != 0) {
				if (currentBatter == batterA) {
					currentBatter = batterB;
				} else {
					currentBatter = batterA;
				}
			}
		}

		return nextPlayState;
	}

	/**
	 * Replaces the batter who is out (currentBatter) with the next player: player wicketsLost + 2
	 * takes that slot, since two players start at the crease. On the first wicket, wicketsLost 0
	 * brings in player 2. Mode 1's batOrder of wicketsLost and wicketsLost + 1 continues the same
	 * numbering. Once 10 wickets are down, nothing changes.
	 */
	private void sendNextBatter() {
		if (wicketsLost < 10) {
			if (currentBatter == batterA) {
				playerStatus[batOrder[0]] = 2;
				if (wicketsLost < 9) {
					batOrder[0] = (byte) (wicketsLost + 2);
				}

				playerStatus[batOrder[0]] = 1;
				batterA.setHand(players[batOrder[0]].hand);
				batterA.runs = 0;
			} else if (currentBatter == batterB) {
				playerStatus[batOrder[1]] = 2;
				if (wicketsLost < 9) {
					batOrder[1] = (byte) (wicketsLost + 2);
				}
				playerStatus[batOrder[1]] = 1;
				batterB.setHand(players[batOrder[1]].hand);
				batterB.runs = 0;
			}
			wicketsLost++;
		}
	}

	/**
	 * Resets or restores the innings counters. ballInOver -1 means no ball of the over has been
	 * bowled yet.
	 */
	private void initGameMode() {
		System.out.println("initGameMode");
		switch (gameMode) {
		case 0: {
			overs = OVERS;
			// The target is 12 runs per over plus a random value between 5 + 2 × stageNumber and
			// 15; with 2 overs at stage 1, that is 24 plus 7 to 15.
			targetRuns = (12 * overs) + GraphicsUtil.random(5 + (stageNumber << 1), 15, true);
			runsTotal = 0;
			wicketsLost = 0;
			oversDone = 0;
			ballInOver = -1;
			extras = 0;
			return;
		}
		case 1: {
			// matchStats columns are target, overs, runs, wickets, overs done, ball in over and
			// extras. The two batters at the crease are the next two players after those already
			// out.
			overs = matchStats[matchIndex][1];
			targetRuns = matchStats[matchIndex][0];
			runsTotal = matchStats[matchIndex][2];
			wicketsLost = matchStats[matchIndex][3];
			oversDone = matchStats[matchIndex][4];
			ballInOver = matchStats[matchIndex][5];
			extras = matchStats[matchIndex][6];
			batOrder = new byte[2];
			batOrder[0] = (byte) wicketsLost;
			batOrder[1] = (byte) (wicketsLost + 1);
			return;
		}
		default:
			return;
		}
	}

	/**
	 * Decides what follows a ball, in this order: ten wickets leads to the lose screen, and
	 * reaching the target to the win screen, so the last ball can still win. Otherwise, after the
	 * sixth ball (ballInOver 5), a new over begins: the log clears and oversDone counts up. With 2
	 * overs, the sixth ball of the second over makes oversDone 2 and opens screen 30.
	 */
	private void finishBall() {
		if (wicketsLost == 10) {
			unloadScreen((byte) 17);
			setScreen((byte) 23);
			return;
		}
		if (runsTotal >= targetRuns) {
			if (gameMode == 0) {
				unloadScreen((byte) 17);
				setScreen((byte) 22);
				return;
			}
			if (gameMode == 1) {
				unloadScreen((byte) 17);
				setScreen((byte) 22);
				return;
			}
		}
		else {
			if (ballInOver == 5) {
				ballLog = new Vector();
				ballInOver = -1;

				if (++oversDone == overs) {
					setScreen((byte) 30);
					return;
				}

				// A new over brings a new random bowler and changes the strike; mode 0 then pauses
				// on playState 8.
				newDelivery();
				if (currentBatter == batterA) {
					currentBatter = batterB;
				}
				else if (currentBatter == batterB) {
					currentBatter = batterA;
				}
				if (gameMode == 0) {
					setPlayState((byte) 8);
					return;
				}
				if (gameMode != 1) {
					return;
				}
			}
			setPlayState((byte) 0);
		}
	}

	/**
	 * Picks a random bowler type and, only for type 0, a random spin type.
	 */
	private void newDelivery() {
		byte bowlerType = (byte) GraphicsUtil.random(0, 1, true);
		byte spinType = 0;
		if (bowlerType == 0) {
			spinType = (byte) GraphicsUtil.random(0, 1, true);
		}
		delivery = new Delivery((byte) 0, bowlerType, spinType);
	}

	/**
	 * screenTimer 10 is the hold after the last frame, counted down in advanceFielder.
	 */
	private void setFielderAnim(byte fielderAnim) {
		this.fielderAnim = fielderAnim;
		fielderFrame = 0;
		fielderFrameMax = (byte) (fielderFrameMap[this.fielderAnim].length - 1);
		screenTimer = 10;
	}

	/**
	 * Steps every third frame: through the animation, then 10 hold steps, then on to the next
	 * ball. An 11-frame animation takes about 30 + 30 frames. In playState 4, the next batter
	 * comes in first.
	 */
	private void advanceFielder() {
		if (frameCounter % 3 == 0) {
			if (fielderFrame < fielderFrameMax) {
				fielderFrame++;
				return;
			}
			if (screenTimer > 0) {
				screenTimer--;
				return;
			}
			if (playState == 4) {
				sendNextBatter();
			}
			finishBall();
		}
	}

	/**
	 * The ground is drawn without the pitch shadow. The ball frames draw only where ballAltX is
	 * not -1, and pitchFlag mirrors the whole scene.
	 */
	private void drawFielder(Graphics g) {
		drawBackground(g, false);
		if (ballAltX[fielderAnim][fielderFrame] != -1) {
			if (pitchFlag) {
				// With pitchFlag, x is mirrored as 360 - x, and TRANS_MIRROR mirrors the image.
				ballSprite.drawFrame(g, 0, 360 - ballAltX[fielderAnim][fielderFrame], ballAltY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.RIGHT);
				ballSprite.drawFrame(g, 1, 360 - ballArcX[fielderAnim][fielderFrame], ballArcY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.RIGHT);
			} else {
				ballSprite.drawFrame(g, 0, ballAltX[fielderAnim][fielderFrame], ballAltY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.LEFT);
				ballSprite.drawFrame(g, 1, ballArcX[fielderAnim][fielderFrame], ballArcY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.LEFT);
			}
		}

		if (pitchFlag) {
			g.drawRegion(fielderImages[fielderFrameMap[fielderAnim][fielderFrame]], 0, 0,
					fielderImages[fielderFrameMap[fielderAnim][fielderFrame]].getWidth(),
					fielderImages[fielderFrameMap[fielderAnim][fielderFrame]].getHeight(), Sprite.TRANS_MIRROR,
					360 - fielderX[fielderAnim][fielderFrame], fielderY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.RIGHT);
			return;
		}
		g.drawImage(fielderImages[fielderFrameMap[fielderAnim][fielderFrame]], fielderX[fielderAnim][fielderFrame],
				fielderY[fielderAnim][fielderFrame], Graphics.TOP | Graphics.LEFT);
	}

	// animations from 6 on are the mirrored versions of 0..5
	private void setKeeperAnim(byte keeperAnim) {
		this.keeperAnim = keeperAnim;
		keeperFrame = 0;
		if (this.keeperAnim < 6)
		{
			keeperFrameMax = (byte) (keeperFrameMap[this.keeperAnim].length - 1);
			return;
		}
		keeperFrameMax = (byte) (keeperFrameMap[this.keeperAnim - 6].length - 1);
	}

	/**
	 * The keeper advances every second frame and holds its last frame.
	 */
	private void advanceKeeper() {
		if (frameCounter % 2 == 0 && keeperFrame < keeperFrameMax) {
			keeperFrame++;
		}
	}

	/**
	 * Base point (95, 6) plus the frame and animation offsets; mirrored animations subtract the x
	 * offsets instead.
	 */
	private void drawKeeper(Graphics g) {
		if (keeperAnim < 6)
		{
			g.drawImage(keeperImages[keeperFrameMap[keeperAnim][keeperFrame]],
					95 + keeperX[keeperAnim][keeperFrame] + keeperOffsetX[keeperAnim], 6 + keeperY[keeperAnim][keeperFrame] + keeperOffsetY[keeperAnim], Graphics.TOP | Graphics.LEFT);
			return;
		}
		g.drawRegion(keeperImages[keeperFrameMap[keeperAnim - 6][keeperFrame]], 0, 0,
				keeperImages[keeperFrameMap[keeperAnim - 6][keeperFrame]].getWidth(),
				keeperImages[keeperFrameMap[keeperAnim - 6][keeperFrame]].getHeight(), Sprite.TRANS_MIRROR,
				95 - keeperOffsetX[keeperAnim - 6] - keeperX[keeperAnim - 6][keeperFrame],
				6 + keeperOffsetY[keeperAnim - 6] + keeperY[keeperAnim - 6][keeperFrame], Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * The frame count comes from the length of the animation's row in umpireFrames.
	 */
	private void setUmpireAnim(byte umpireAnim) {
		this.umpireAnim = umpireAnim;
		umpireFrame = 0;
		umpireFrameMax = (byte) (umpireFrames[umpireAnim].length - 1);
	}

	private void advanceUmpire() {
		if (frameCounter % 2 == 0 && umpireFrame < umpireFrameMax) {
			umpireFrame++;
		}
	}

	/**
	 * Draws each part of the current frame: sprite frame at (104 + dx, 191 + dy), from the part's
	 * triple in umpireFrames.
	 */
	private void drawUmpire(Graphics g) {
		for (int i = 0; i < umpireFrames[umpireAnim][umpireFrame].length; ++i) {
			umpireSprite.drawFrame(g, umpireFrames[umpireAnim][umpireFrame][i][0], 104
					+ umpireFrames[umpireAnim][umpireFrame][i][1], 191
					+ umpireFrames[umpireAnim][umpireFrame][i][2], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * screenTimer 30 is the number of cheer steps advanceCheer shows before the ball ends.
	 */
	private void resetCheer() {
		cheerFrame = 0;
		cheerFrameMax = (byte) (cheerOffsetX.length - 1);
		screenTimer = 30;
	}

	/**
	 * Every second frame: the next cheer frame (wrapping after 12) and one step off screenTimer.
	 * At 0 it stops sound 2 and ends the ball, roughly 60 frames after resetCheer.
	 */
	private void advanceCheer() {
		if (frameCounter % 2 == 0) {
			if (cheerFrame < cheerFrameMax) {
				cheerFrame++;
			} else {
				cheerFrame = 0;
			}
			if (screenTimer > 0) {
				screenTimer--;
				return;
			}
			Sound.stop(2);
			finishBall();
		}
	}

	/**
	 * Lays out the platform halves mirrored at the centre, the cheerleaders with their extra layer
	 * and the side pieces, then platform frame 2 alternating sides every 5 frames. Math.abs keeps
	 * the test working if frameCounter turns negative, because % keeps the sign of its left
	 * operand.
	 */
	private void drawCheer(Graphics g, int[] y) {
		platformSprite.drawFrame(g, 0, screenWidth >> 1,
				screenHeight - (screenHeight >> 2) - 125, Graphics.BOTTOM | Graphics.RIGHT);
		platformSprite.drawFrameTransformed(g, 0, screenWidth >> 1,
				screenHeight - (screenHeight >> 2) - 125, Graphics.BOTTOM | Graphics.LEFT, 0);
		for (int i = 0; i < cheerX.length; ++i) {
			g.drawImage(cheerImages[13], cheerX[i] + 13 + cheerBob[cheerFrame], y[i] + 74,
					Graphics.TOP | Graphics.LEFT);
			g.drawImage(cheerImages[cheerFrame], cheerX[i] + cheerOffsetX[cheerFrame], y[i] + cheerOffsetY[cheerFrame] + 12,
					Graphics.TOP | Graphics.LEFT);
		}
		platformSprite.drawFrame(g, 1, (screenWidth >> 1) - platformSprite.frameWidth(0),
				screenHeight - (screenHeight >> 2) - 125, Graphics.RIGHT | Graphics.VCENTER);
		platformSprite.drawFrame(g, 1, (screenWidth >> 1) + platformSprite.frameWidth(0),
				screenHeight - (screenHeight >> 2) - 125, Graphics.LEFT | Graphics.VCENTER);

		if (Math.abs(frameCounter % 10) < 5) {
			platformSprite.drawFrame(g, 2, (screenWidth >> 1) - platformSprite.frameWidth(0) + 3,
					screenHeight - (screenHeight >> 2) - 2 - 125, Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}
		platformSprite.drawFrameTransformed(g, 2, (screenWidth >> 1) + platformSprite.frameWidth(0) - 3,
				screenHeight - (screenHeight >> 2) - 2 - 125, Graphics.BOTTOM | Graphics.HCENTER, 0);
	}

	private void toggleCrowd() {
		if (frameCounter % 5 == 0) {
			for (int i = 0; i < crowdFrames.length; ++i) {
				crowdFrames[i] = (byte) (1 - crowdFrames[i]);
			}
		}
	}

	private void drawHudLogo(Graphics g) {
		g.drawImage(liveImage, 2, 3, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Crowd tiles run across the top; stadium frame 0 is tiled with one extra tile so a partial
	 * width is still covered. Frames 3, 1 and 2 are then placed in pairs mirrored about the edges
	 * or the centre.
	 */
	private void drawCrowd(Graphics g) {
		drawBackground(g, false);
		for (int i = 0; i < crowdFrames.length; ++i) {
			crowdSprite.drawFrame(g, crowdFrames[i], 3 + i * crowdSprite.frameWidth(0), 0, Graphics.TOP | Graphics.LEFT);
		}

		for (int i = 0; i < screenWidth / stadiumSprite.frameWidth(0) + 1; ++i) {
			stadiumSprite.drawFrame(g, 0, i * stadiumSprite.frameWidth(0), crowdSprite.frameHeight(0),
					Graphics.TOP | Graphics.LEFT);
		}

		stadiumSprite.drawFrame(g, 3, 0,
				crowdSprite.frameHeight(0) + 10, Graphics.TOP | Graphics.LEFT);
		stadiumSprite.drawFrameTransformed(g, 3, screenWidth,
				crowdSprite.frameHeight(0) + 10, Graphics.TOP | Graphics.RIGHT, 0);
		stadiumSprite.drawFrame(g, 1, screenWidth >> 1,
				crowdSprite.frameHeight(0) + 10, Graphics.TOP | Graphics.RIGHT);
		stadiumSprite.drawFrameTransformed(g, 1, screenWidth >> 1,
				crowdSprite.frameHeight(0) + 10, Graphics.TOP | Graphics.LEFT, 0);
		stadiumSprite.drawFrame(g, 2, 0, crowdSprite.frameHeight(0)
				+ stadiumSprite.frameHeight(0) - 10, Graphics.BOTTOM | Graphics.LEFT);
		stadiumSprite.drawFrame(g, 2, screenWidth, crowdSprite.frameHeight(0)
				+ stadiumSprite.frameHeight(0) - 10, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * The frame count comes from stumpsFrameCounts.
	 */
	private void setStumpsAnim(byte stumpsAnim) {
		this.stumpsAnim = stumpsAnim;
		stumpsFrame = 0;
		stumpsFrameMax = (byte) (stumpsFrameCounts[this.stumpsAnim] - 1);
	}

	/**
	 * The stumps advance every third frame and hold the last frame.
	 */
	private void advanceStumps() {
		if (frameCounter % 3 == 0 && stumpsFrame < stumpsFrameMax) {
			stumpsFrame++;
		}
	}

	/**
	 * Animation 0 is one image at (114, 58); animations 1 and 2 draw every piece listed for the
	 * current frame.
	 */
	private void drawStumps(Graphics g) {
		switch (stumpsAnim) {
		case 0:
			stumpsSprite.drawFrame(g, 0, 114, 58, Graphics.TOP | Graphics.LEFT);
			return;
		case 1:
			for (int i = 0; i < brokenFrames[stumpsFrame].length; ++i) {
				stumpsSprite.drawFrame(g, brokenFrames[stumpsFrame][i], brokenX[stumpsFrame][i],
						brokenY[stumpsFrame][i], Graphics.TOP | Graphics.LEFT);
			}
			return;
		case 2:
			for (int i = 0; i < scatterFrames[stumpsFrame].length; ++i) {
				stumpsSprite.drawFrame(g, scatterFrames[stumpsFrame][i], scatterX[stumpsFrame][i],
						scatterY[stumpsFrame][i], Graphics.TOP | Graphics.LEFT);
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Every fourth frame, each fielder cycles through its 6 frames and moves right by 10 plus a
	 * random 0 to 2. The phase moves to 1 only when every fielder is past screenWidth: the loop
	 * returns with 0 at the first one still on screen.
	 */
	private void updateFieldersEntry() {
		if (frameCounter % 4 == 0) {
			for (int i = 0; i < fielderFrames.length; ++i) {
				if (fielderFrames[i] < 5) {
					fielderFrames[i]++;
				} else {
					fielderFrames[i] = 0;
				}
				fielderRunX[i] += 10 + GraphicsUtil.random(0, 2, true);
			}
		}

		for (int i = 0; i < fielderFrames.length; ++i) {
			screenTimer = 1;
			if (fielderRunX[i] <= screenWidth) {
				screenTimer = 0;
				return;
			}
		}
	}

	private void drawFieldersEntry(Graphics g) {
		for (int i = 0; i < fielderFrames.length; ++i) {
			g.drawImage(fielderEntryImages[fielderFrames[i]],
					fielderRunX[i], fielderRunY[i], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Same pattern for the two batsmen, moving the phase from 1 to 2.
	 */
	private void updateBatsmenEntry() {
		if (frameCounter % 4 == 0) {
			for (int i = 0; i < batsmanFrames.length; ++i) {
				if (batsmanFrames[i] < 5) {
					batsmanFrames[i]++;
				} else {
					batsmanFrames[i] = 0;
				}
				batsmanRunX[i] += 10 + GraphicsUtil.random(0, 2, true);
			}
		}

		for (int i = 0; i < batsmanFrames.length; ++i) {
			screenTimer = 2;
			if (batsmanRunX[i] <= screenWidth) {
				screenTimer = 1;
				return;
			}
		}
	}

	private void drawBatsmenEntry(Graphics g) {
		for (int i = 0; i < batsmanFrames.length; ++i) {
			g.drawImage(batsmanEntryImages[batsmanFrames[i]],
					batsmanRunX[i], batsmanRunY[i], Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Eleven player rows, 30 pixels apart with row i at y 100 + i × 30, then the total and the
	 * overs, computed as in drawBottomBar.
	 */
	private void drawScoreSheet(Graphics g)
	{
		for (int i = 0; i < screenHeight / stripHeight; i++)
		{
			g.drawImage(stripImage, screenWidth >> 1, i * stripHeight, Graphics.TOP | Graphics.HCENTER);
		}
		drawHeader(g, 0, 23);
		bitmapFont.drawString(g, strings[6][selectedTeam], screenWidth >> 1, 31, Graphics.TOP | Graphics.HCENTER);

		// status 1: batting now, 2: out
		for (int i = 1; i <= players.length; ++i) {
			// The second test is an if/else-if pair, so a status 1 row is drawn only by this first
			// block, an out player in fontSmall on white, and a status 0 row by the last block.
			if (playerStatus[i - 1] == 1)
			{
				g.setColor(16496);
				g.fillRect(25, 95 + i * 30, 300, 30);
				bitmapFont.drawString(g, players[i - 1].name,
						45, 100 + i * 30, Graphics.TOP | Graphics.LEFT);
				if (scores[i - 1] != -1) {
					bitmapFont.drawString(g, "" + scores[i - 1], 230 + bitmapFont.stringWidth("SCORE"),
							100 + i * 30, Graphics.TOP | Graphics.RIGHT);
				}
			}
			if (playerStatus[i - 1] == 2)
			{
				g.setColor(0xFFFFFF);
				g.fillRect(25, 97 + i * 30, 300, 30);
				g.setClip(0, 0, screenWidth, screenHeight);
				fontSmall.drawString(g, players[i - 1].name,
						45, 100 + i * 30, Graphics.TOP | Graphics.LEFT);
				if (scores[i - 1] != -1) {
					fontSmall.drawString(g, "" + scores[i - 1], 230 + bitmapFont.stringWidth("SCORE"),
							100 + i * 30, Graphics.TOP | Graphics.RIGHT);
				}
			}
			else if (playerStatus[i - 1] != 1) {
				bitmapFont.drawString(g, players[i - 1].name,
						45, 100 + i * 30, Graphics.TOP | Graphics.LEFT);
				if (scores[i - 1] != -1) {
					bitmapFont.drawString(g, "" + scores[i - 1], 230 + bitmapFont.stringWidth("SCORE"),
							100 + i * 30, Graphics.TOP | Graphics.RIGHT);
				}
			}
		}

		g.setColor(6316124);
		g.fillRect(200, 125, 2, 325);
		// Ten separator lines between the 11 rows.
		for (int i = 0; i < 10; ++i) {
			g.fillRect(25, 153 + i * 30, 300, 2);
		}
		g.setColor(6316124);
		g.fillRect(25, 450, 300, 30);
		g.setColor(6316124);
		g.fillRect(25, 480, 300, 23);
		g.setColor(0x000000);
		g.drawLine(25, 480, 325, 480);
		bitmapFont.drawString(g, "total", 158, 455, Graphics.TOP | Graphics.RIGHT);
		bitmapFont.drawString(g, ("" + runsTotal + " - " + wicketsLost).toLowerCase(),
				230 + bitmapFont.stringWidth("SCORE"), 455, Graphics.TOP | Graphics.RIGHT);

		if (ballInOver >= 5) {
			bitmapFont.drawString(g, "OVERS : " + (oversDone + 1) + "." + 0, screenWidth - 50, 484, Graphics.TOP | Graphics.RIGHT);
			return;
		}
		bitmapFont.drawString(g, "OVERS : " + oversDone + "." + (ballInOver + 1), screenWidth - 50, 484, Graphics.TOP | Graphics.RIGHT);
	}

	/**
	 * Draws the ground image and its mirror from the centre. With shadow, it also draws pitch
	 * frame 1 and its transformed copy in pitch coordinates. The second HUD image goes on top, and
	 * the ground line during playStates 5 and 6.
	 */
	private void drawBackground(Graphics g, boolean shadow) {
		g.drawImage(groundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The right half of the ground is the left half mirrored (TRANS_MIRROR) at the centre.
		g.drawRegion(groundImage, 0, 0, groundImage.getWidth(), groundImage.getHeight(), Sprite.TRANS_MIRROR, screenWidth >> 1, 0, Graphics.TOP | Graphics.LEFT);
		g.translate(60, 30);

		if (shadow) {
			pitchGround.drawFrame(g, 1, 0, 66, Graphics.TOP | Graphics.LEFT);
			pitchGround.drawFrameTransformed(g, 1, pitchGround.frameWidth(1), 66, Graphics.TOP | Graphics.LEFT, 0);
		}

		g.translate(-60, -30);
		g.drawImage(yahooImage, 180, 10, Graphics.TOP | Graphics.HCENTER);

		if (playState == 24 || playState == 5 || playState == 6) {
			g.drawImage(groundLine, 0, 386, 0);
		}
	}

	private void drawRunner(Graphics g) {
		g.drawImage(runnerImages[0], runnerX[0], runnerY[0], Graphics.TOP | Graphics.LEFT);
	}

	private void onMenuSelect() {
		switch (menuSelection) {
			// Resumes play by setting currentScreen directly, skipping setScreen, so nothing
			// reloads and the ball continues where it paused.
			case 0:
				previousScreen = currentScreen;
				currentScreen = 18;
				return;
			case 1:
				previousScreen = currentScreen;
				setScreen((byte) 29);
				return;
			// Volume steps up by 10 and wraps from 100 back to 0.
			case 2:
				if (Sound.getVolume() < 100) {
					Sound.setVolume(Sound.getVolume() + 10);
				} else {
					Sound.setVolume(0);
				}
				menuLabels[2] = strings[5][2] + " - " + Sound.getVolume();
				return;
			// Toggles soundOption between 0 and 1, vibrating when it turns to 1.
			case 3:
				soundOption = (byte) (1 - soundOption);
				if (soundOption == 1) {
					GameMidlet.vibrate(200);
				}
				menuLabels[3] = strings[5][3] + " - " + strings[0][17 + soundOption];
				return;
			// Opens the exit prompt: the text is wrapped into lines and screenTimer is set to 1,
			// the value update and paint test for the open prompt.
			case 4:
				if (screenTimer == 0) {
					lines = BitmapFont.wrap(bitmapFont, strings[0][15], screenWidth - 30);
					screenTimer = 1;
				}
				return;
			default:
				return;
		}
	}

	/**
	 * y and alignment are not used: items sit at 110 + i × 58, where update hit-tests them. The
	 * selected item uses sprite frame 1 and bitmapFont.
	 */
	private void drawMenu(Graphics g, String[] list, int x, int y, int alignment) {
		for (int i = 0; i < list.length; ++i) {
			if (i == menuSelection) {
				menuItemSprite.drawFrame(g, 1, screenWidth >> 1, 110 + i * 58, Graphics.TOP | Graphics.HCENTER);
				bitmapFont.drawString(g, list[i], x + 1, 118 + i * 58, Graphics.TOP | Graphics.HCENTER);
			} else {
				menuItemSprite.drawFrame(g, 0, screenWidth >> 1, 110 + i * 58, Graphics.TOP | Graphics.HCENTER);
				fontSmall.drawString(g, list[i], x + 1, 118 + i * 58, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Steps every second frame. From -5 the banner takes 10 frames to appear and 8 more to reach
	 * the last rectangle.
	 */
	private void advanceOutBanner() {
		if (frameCounter % 2 == 0 && stageIndex < outBannerRects.length - 1) {
			stageIndex++;
		}
	}

	/**
	 * Fills the current rectangle, then draws banner frame 7 inside the same clip.
	 */
	private void drawOutBanner(Graphics g) {
		if (stageIndex > -1) {
			g.setClip(outBannerRects[stageIndex][0] - 1, outBannerRects[stageIndex][1] - 1, outBannerRects[stageIndex][2] + 2, outBannerRects[stageIndex][3] + 2);
			g.setColor(8326925);
			g.fillRect(outBannerRects[stageIndex][0], outBannerRects[stageIndex][1], outBannerRects[stageIndex][2], outBannerRects[stageIndex][3]);
			bannerSprite.drawFrame(g, 7, screenWidth >> 1, 297, Graphics.HCENTER | Graphics.VCENTER);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	/**
	 * Builds the two plain images and loads the splash and team logos, with errors printed and
	 * ignored. It then makes one batting and one bowling idle image per team, the bowling one from
	 * frame 9.
	 */
	private void loadMenuImages() {
		splashImages = new Image[2];

		int[] colors1 = new int[splashWidth[0] * splashHeight[0]];
		for (int i = 0; i < colors1.length; ++i) {
			colors1[i] = -1946157056;
		}
		splashImages[0] = Image.createRGBImage(colors1, splashWidth[0], splashHeight[0], true);

		int[] colors2 = new int[splashWidth[1] * splashHeight[1]];
		for (int i = 0; i < colors2.length; ++i) {
			colors2[i] = -1001782525;
		}
		splashImages[1] = Image.createRGBImage(colors2, splashWidth[1], splashHeight[1], true);

		try
		{
			splashImage = GraphicsUtil.loadImage("/menu/splash.png");
			teamLogoSprite = new SpriteSheet("elements/teamLogos.sqa");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		PaletteImageLoader loader = new PaletteImageLoader();
		batIdleImages = new Image[12];
		for (int i = 0; i < 12; i++) {
			loader.load("/batting/ready");
			loader.setPalette(colorPalettes[12], colorPalettes[i], false);
			batIdleImages[i] = loader.getFrame(0);
		}

		bowlIdleImages = new Image[12];
		for (int i = 0; i < 12; i++) {
			loader.load("/bowling/slowBowler");
			loader.setPalette(colorPalettes[12], colorPalettes[i], false);
			bowlIdleImages[i] = loader.getFrame(9);
		}
	}

	/**
	 * After the header, team box and idle image, draws a table with a header row and one row per
	 * stage reached. At stage 2, rows for the first two stages sit at y 359 and 376, and a result
	 * shows only where stageResults is not -1.
	 */
	private void drawTournament(Graphics g) {
		g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		for (int i = 0; i < screenHeight / stripHeight; i++)
		{
			g.drawImage(stripImage, screenWidth >> 1, i * stripHeight, Graphics.TOP | Graphics.HCENTER);
		}

		drawHeader(g, 0, 31);
		bitmapFont.drawString(g, "TOURNAMENT", screenWidth >> 1, 39, Graphics.TOP | Graphics.HCENTER);
		g.setColor(12124930);
		g.fillRect(60, 150, 240, 15);
		g.setColor(0x000000);
		g.drawRect(60, 150, 240, 15);
		fontSmall.drawString(g, strings[6][selectedTeam], screenWidth >> 1, 152, Graphics.TOP | Graphics.HCENTER);
		g.drawImage(batIdleImages[selectedTeam], screenWidth >> 1, 300, Graphics.BOTTOM | Graphics.HCENTER);

		g.setColor(-16757650);
		g.fillRect(tableX[1], 357, 120, splashHeight[0] - 17);
		g.setColor(-16757650);
		g.fillRect(tableX[2], 357, splashWidth[1], splashHeight[1] - 17);

		g.setColor(12124930);
		for (int i = 0; i < 6; ++i) {
			g.fillRect(tableX[0], 338 + i * 17, 325, 2);
		}

		g.fillRect(tableX[0] + splashWidth[0], 340, 2, splashHeight[0]);
		g.fillRect(tableX[1] + splashWidth[0], 340, 2, splashHeight[1]);

		bitmapFont.drawString(g, "stage", tableX[0] + (splashWidth[0] >> 1), 342, Graphics.TOP | Graphics.HCENTER);
		bitmapFont.drawString(g, "vs", tableX[1] + 60, 342, Graphics.TOP | Graphics.HCENTER);
		bitmapFont.drawString(g, "result", tableX[2] + (splashWidth[1] >> 1), 342, Graphics.TOP | Graphics.HCENTER);

		for (int i = 0; i < stageNumber; ++i) {
			bitmapFont.drawString(g, stageNames[i], tableX[0] + (splashWidth[0] >> 1), 342 + (i + 1) * 17, Graphics.TOP | Graphics.HCENTER);
			fontSmall.drawString(g, strings[6][teamOrder[i]].toLowerCase(), tableX[1] + 60, 342 + (i + 1) * 17, Graphics.TOP | Graphics.HCENTER);
			if (stageResults[i] != -1) {
				bitmapFont.drawString(g, resultNames[stageResults[i]], tableX[2] + (splashWidth[1] >> 1), 342 + (i + 1) * 17, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * The stroke-direction image and its mirror meet at the centre at y 333. Each shot button
	 * takes its image from buttonFrameMap[hand][i] and is highlighted when its id equals
	 * hoveredButton; the lofted aim arrow replaces the normal one while loftedEnabled.
	 */
	private void drawPitchOverlay(Graphics g) {
		g.drawImage(groundLineImage, screenWidth >> 1, 333, Graphics.TOP | Graphics.RIGHT);
		g.drawRegion(groundLineImage, 0, 0, groundLineImage.getWidth(), groundLineImage.getHeight(), Sprite.TRANS_MIRROR, screenWidth >> 1, 333, Graphics.TOP | Graphics.LEFT);

		for (int i = 0; i < buttonImages.length; i++) {
			if (hoveredButton == buttonIds[i]) {
				g.drawImage(buttonHighlight[buttonFrameMap[currentBatter.hand][i]], buttonPositions[i][0], buttonPositions[i][1], Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(buttonImages[buttonFrameMap[currentBatter.hand][i]], buttonPositions[i][0], buttonPositions[i][1], Graphics.TOP | Graphics.LEFT);
			}
		}

		if (loftedEnabled) {
			g.drawImage(arrowImageLofted, aimPos[0], aimPos[1], Graphics.TOP | Graphics.LEFT);
			return;
		}
		g.drawImage(arrowImage, aimPos[0], aimPos[1], Graphics.TOP | Graphics.LEFT);
	}
}
