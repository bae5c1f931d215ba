/*
 * Shows one randomly chosen entry of daily words as a run of glyph images on a MIDP Canvas, with
 * three buttons along the bottom for paging back, paging forward and leaving. The constructor
 * picks image names, button geometry and draw origins for screen widths 360, 240 and 320, reads
 * one entry's comma-separated glyph codes into wordIds and loads the images. layoutWords walks
 * those codes three at a time and wraps lines at word separators; for each group it sets the
 * fields paint reads, requests a repaint and waits for it. Static dirty flags tell paint which
 * regions to draw, and paint starts a WordsLayoutThread whenever startupPending is set.
 * pointerPressed, keyPressed and sizeChanged set those flags, move pageIndex and position, and
 * switch the labels between a paging set and a Yes/No set whose text the handlers compare to
 * choose their action.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The event handlers and layoutWords write the fields, and paint reads them; the serviceRepaints
 * call in layoutWords keeps paint in step with each group.
 */
public final class DailyWordsCanvas extends Canvas {
    /**
     * Font.getFont(face, style, size) with MIDP constants: proportional face (64), bold (1), small
     * size (8). paint uses it only for the landscape warning.
     */
    private Font titleFont = Font.getFont(64, 1, 8);
    /**
     * Monospace face (32), plain style (0), small size (8); paint selects it after drawing the
     * header on 240 and 320 wide screens.
     */
    private Font bodyFont = Font.getFont(32, 0, 8);
    /**
     * Proportional bold at medium size (0); paint selects it after the header on 360 wide screens,
     * and always for the confirmation panel.
     */
    private Font largeFont = Font.getFont(64, 1, 0);
    /**
     * Read from the canvas once; every layout choice in the class branches on 360, 240 or 320.
     */
    private int screenWidth;
    /**
     * The constructor replaces this with a fixed height per width (640, 320 or 240). The button
     * row and the bottom margin in layoutWords use that value, not the one the canvas reports.
     */
    private int screenHeight;
    /**
     * Centre point of the header title. paint draws the title with HCENTER | TOP, so titleX is its
     * middle, for example 120 on a 240 wide screen.
     */
    private int titleX;
    private int titleY;
    /**
     * headerDirty, bodyDirty, navDirty and wordsDirty each mark one region for the next paint: the
     * banner, the three-button row, a single pressed button, and one glyph group. They are static,
     * so all instances share them, and paint clears all of them except navDirty at its end.
     */
    private static boolean headerDirty = true;
    private static boolean bodyDirty = true;
    /**
     * Cleared by resetFlags, or by paint's single-button block once pressed is false. A press
     * therefore keeps it set until pointerReleased asks for one more paint.
     */
    private static boolean navDirty = false;
    /**
     * keyPressed sets this when a key changed something; only then does it show the highlight and
     * repaint.
     */
    private static boolean redrawRequested = false;
    /**
     * True while the Yes/No confirmation panel is shown; it also forces the first label to black.
     */
    private static boolean confirmShown = false;
    /**
     * layoutWords clears this when the pen reaches the bottom margin. Previous, Next and No act
     * only while it is false, that is, once the current page has filled.
     */
    static boolean layoutFits = true;
    /**
     * pressed is set by a touch that triggered Previous, Next or Back, and cleared by
     * pointerReleased or resetFlags. While it is set, paint draws the hover image for that button.
     */
    private static boolean pressed = false;
    /**
     * Only pointerReleased sets this, and only resetFlags clears it. While either flag is true,
     * every keyboard highlight fill in paint is skipped.
     */
    private static boolean released = false;
    /**
     * These three flags say which single button the navDirty block repaints. They are checked in
     * the order one, two, three, so each paint draws only the first one that is set.
     */
    private static boolean labelOneDirty = false;
    private static boolean labelTwoDirty = false;
    private static boolean labelThreeDirty = false;
    /**
     * layoutWords sets this before each repaint, so paint draws the group held in firstWordImage,
     * secondWordImage and thirdWordImage.
     */
    private static boolean wordsDirty = false;
    /**
     * Asks paint to start a WordsLayoutThread; paint clears it at its end.
     */
    private static boolean startupPending = false;
    /**
     * Chooses where layoutWords starts. True restarts at pagePositions[pageIndex]; false continues
     * from position on pages after the first.
     */
    private boolean restoreIndex = false;
    /**
     * Set at the end of layoutWords, and cleared by paint just before it starts a new
     * WordsLayoutThread.
     */
    private boolean threadDone = false;
    /**
     * Set by sizeChanged. While it is true, paint draws the warning panel and keyPressed ignores
     * every key.
     */
    private boolean landscape;
    /**
     * layoutWords sets this true on entry and false when the page runs out of room. The Yes and No
     * actions require it to be false.
     */
    boolean layoutComplete = false;
    /**
     * Loop condition of layoutWords. This class only ever clears it, in sizeChanged when the
     * screen turns to landscape. Back opens the confirmation only while it is false.
     */
    boolean running = false;
    /**
     * Controls whether paint fills the focused button. A touch clears it; a key that changed state
     * sets it.
     */
    static boolean highlightVisible = false;
    private int scrollOffset = 0;
    /**
     * Resource names per glyph code, indexed by the codes read from wordIds. For each supported
     * width, slots 0 to 83 are filled.
     */
    private String[] imageNames = new String[90];
    /**
     * Texts of the three buttons. The handlers compare these strings to choose an action, so
     * changing a label text also changes behaviour.
     */
    private String[] buttonLabels = new String[3];
    /**
     * Resource names that loadImages resolves from the root of the class path.
     */
    private String bannerImageName = "";
    private String optionImageName = "";
    private String optionHoverImageName = "";
    private Image optionImage = null;
    private Image optionHoverImage = null;
    private Image bannerImage;
    /**
     * Images for glyph codes 0 to 83, loaded from smallImageDir or largeImageDir. A code from
     * wordIds is used directly as the index.
     */
    private Image[] wordImages = new Image[85];
    /**
     * Glyph folder for 240 and 320 wide screens; largeImageDir is used for 360.
     */
    private String smallImageDir = "/fontsize20x20/";
    private String largeImageDir = "/fontsize30x30/";
    /**
     * Glyph codes as decimal strings, in the order the entry lists them. They are read in triples,
     * so group k is entries 3k, 3k+1 and 3k+2.
     */
    private Vector wordIds;
    /**
     * Codes of the triple layoutWords is currently reading; the measuring and drawing loops both
     * overwrite them.
     */
    private int firstWordCode = 0;
    private int secondWordCode = 0;
    private int thirdWordCode = 0;
    /**
     * Codes of the group paint draws next. layoutWords copies them from the word codes only for
     * groups that are not all zero.
     */
    private int firstWordImage = 0;
    private int secondWordImage = 0;
    private int thirdWordImage = 0;
    /**
     * Pixel widths of the three images, rewritten by both layoutWords and paint.
     */
    private int firstWordWidth = 0;
    private int secondWordWidth = 0;
    private int thirdWordWidth = 0;
    /**
     * Pen position for the next group. paint draws there and moves drawX right; layoutWords sets
     * the start point and moves drawY down on a wrap.
     */
    private int drawX = 0;
    private int drawY = 0;
    private int rowIndex;
    /**
     * Bottom button row: three buttons of buttonWidth side by side from x = 0, all starting at
     * buttonY.
     */
    private int buttonY;
    private int buttonWidth;
    private int buttonHeight;
    private int button2X;
    private int button2Y;
    private int button3X;
    private int button2Bottom;
    private int button3Left;
    private int button3Y;
    private int button3Bottom;
    /**
     * The button keyboard focus is on: 1, 2 or 3, or 0 before any has been chosen. It is static
     * and shared with paint.
     */
    static int highlightButton = 0;
    /**
     * Page number, starting at 1. Next increments it; Previous decrements it but not below 1.
     */
    private int pageIndex = 1;
    /**
     * The position recorded when Next was taken; No and the key Back restore it.
     */
    private int savedPosition = 0;
    /**
     * Number of whole triples in wordIds. It is compared with position to grey out Next and to
     * refuse further paging.
     */
    private int wordPageCount = 0;
    /**
     * Number of groups painted so far. paint adds one for each group it draws, and each new page
     * starts from this value.
     */
    private int position = 0;
    /**
     * Number of codes in the chosen entry; layoutWords stops its index here.
     */
    private int entryCount;
    /**
     * Start position of each page, indexed by pageIndex. Next writes the slot for the new page;
     * Previous and sizeChanged read it. Slot 1 stays 0, so page 1 always restarts from the first
     * group. With ten slots, pageIndex has to stay below 10.
     */
    private int[] pagePositions = new int[10];

    /**
     * Chooses per-width resources and geometry, then reads the entry and loads its images. The
     * order matters: wordPageCount needs wordIds filled, and loadImages needs imageNames set.
     */
    public DailyWordsCanvas() {
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        // 360 wide: the height is taken as 640 and the larger glyph names are used. For a width
        // other than 360, 240 or 320, no branch runs, so names, sizes and origins keep their field
        // defaults.
        if (this.screenWidth == 360) {
            this.screenHeight = 640;
            this.bannerImageName = "bannerBlue360.png";
            this.optionImageName = "optionButton360.png";
            this.optionHoverImageName = "optionHovButton360.png";
            this.imageNames[0] = "char_empty3.png";
            this.imageNames[1] = "char_30_a.png";
            this.imageNames[2] = "char_30_aa.png";
            this.imageNames[3] = "char_30_e.png";
            this.imageNames[4] = "char_30_ee.png";
            this.imageNames[5] = "char_small_u3.png";
            this.imageNames[6] = "char_big_u3.png";
            this.imageNames[7] = "char_ye3.png";
            this.imageNames[8] = "char_yee3.png";
            this.imageNames[9] = "char_i3.png";
            this.imageNames[10] = "char_o3.png";
            this.imageNames[11] = "char_oo3.png";
            this.imageNames[12] = "char_dots_3.png";
            this.imageNames[13] = "char_30_ka.png";
            this.imageNames[14] = "char_q3.png";
            this.imageNames[15] = "char_small_sa3.png";
            this.imageNames[16] = "char_q1_3.png";
            this.imageNames[17] = "char_ta3.png";
            this.imageNames[18] = "char_big_na3.png";
            this.imageNames[19] = "char_tha3.png";
            this.imageNames[20] = "char_small_n3.png";
            this.imageNames[21] = "char_pa3.png";
            this.imageNames[22] = "char_ma3.png";
            this.imageNames[23] = "char_ya3.png";
            this.imageNames[24] = "char_ra3.png";
            this.imageNames[25] = "char_lla3.png";
            this.imageNames[26] = "char_va3.png";
            this.imageNames[27] = "char_la3.png";
            this.imageNames[28] = "char_la.png";
            this.imageNames[29] = "char_small_ra3.png";
            this.imageNames[30] = "char_small_na3.png";
            this.imageNames[31] = "char_30_ku.png";
            this.imageNames[32] = "char_30_koo.png";
            this.imageNames[33] = "char_big_qq3.png";
            this.imageNames[34] = "char_sa3.png";
            this.imageNames[35] = "char_big_sa3.png";
            this.imageNames[36] = "char_big_saa3.png";
            this.imageNames[37] = "char_big_ww3.png";
            this.imageNames[38] = "char_to3.png";
            this.imageNames[39] = "char_too3.png";
            this.imageNames[40] = "char_big_nu3.png";
            this.imageNames[41] = "char_big_nnu3.png";
            this.imageNames[42] = "char_thu3.png";
            this.imageNames[43] = "char_big_thu3.png";
            this.imageNames[44] = "char_nu3.png";
            this.imageNames[45] = "char_bg_nu3.png";
            this.imageNames[46] = "char_pu3.png";
            this.imageNames[47] = "char_small_mu3.png";
            this.imageNames[48] = "char_big_mu3.png";
            this.imageNames[49] = "char_u3.png";
            this.imageNames[50] = "char_small_ruu3.png";
            this.imageNames[51] = "char_big_ruu3.png";
            this.imageNames[52] = "char_small_lu3.png";
            this.imageNames[53] = "char_big_luu3.png";
            this.imageNames[54] = "char_vu3.png";
            this.imageNames[55] = "char_lu3.png";
            this.imageNames[56] = "char_big_lu3.png";
            this.imageNames[57] = "char_small_l3.png";
            this.imageNames[58] = "char_big_lla3.png";
            this.imageNames[59] = "char_small_ru3.png";
            this.imageNames[60] = "char_bg_ru_3.png";
            this.imageNames[61] = "char_small_nu3.png";
            this.imageNames[62] = "char_small_nnu3.png";
            this.imageNames[63] = "char_30_ja.png";
            this.imageNames[64] = "char_big_sha3.png";
            this.imageNames[65] = "char_shaa3.png";
            this.imageNames[66] = "char_sha3.png";
            this.imageNames[67] = "char_ha3.png";
            this.imageNames[68] = "char_small_p3.png";
            this.imageNames[69] = "char_p3.png";
            this.imageNames[70] = "char_n3.png";
            this.imageNames[71] = "char_pp3.png";
            this.imageNames[72] = "char_ri3.png";
            this.imageNames[73] = "char_rii3.png";
            this.imageNames[74] = "char_p_3.png";
            this.imageNames[75] = "char_p2_3.png";
            this.imageNames[76] = "char_pu_3.png";
            this.imageNames[77] = "char_j1_3.png";
            this.imageNames[78] = "char_dot_3.png";
            this.imageNames[79] = "char_empty3.png";
            this.imageNames[80] = "char_empty3.png";
            this.imageNames[81] = "char_fullStop_3.png";
            this.imageNames[82] = "char_comma_3.png";
            this.imageNames[83] = "poo.png";
            this.scrollOffset = 0;
            this.buttonWidth = 120;
            this.buttonHeight = 60;
            this.rowIndex = 0;
            // The buttons sit on the bottom edge: 640 - 60 gives buttonY 580. button2X is 120, and
            // button3X, buttonWidth shifted left by one, is 240.
            this.buttonY = this.screenHeight - this.buttonHeight;
            this.button2X = 0 + this.buttonWidth;
            this.button2Y = this.buttonY;
            this.button3X = this.buttonWidth << 1;
            this.button2Bottom = this.buttonY + this.buttonHeight;
            this.button3Left = this.button3X;
            this.button3Y = this.button2Y;
            this.button3Bottom = this.button2Bottom;
            // Pen origin and title centre used until layoutWords sets its own start point.
            this.drawX = 20;
            this.drawY = 70;
            this.titleX = 180;
            this.titleY = 25;
        } else {
            // 240 wide: the height is fixed at 320 and the buttons are 80 by 30, so buttonY is 290
            // and the buttons start at x 0, 80 and 160.
            if (this.screenWidth == 240) {
                this.screenHeight = 320;
                this.bannerImageName = "bannerBlue240.png";
                this.optionImageName = "optionButton240.png";
                this.optionHoverImageName = "optionHovButton240.png";
                this.imageNames[0] = "char_empty.png";
                this.imageNames[1] = "char_a.png";
                this.imageNames[2] = "char_aa.png";
                this.imageNames[3] = "char_e.png";
                this.imageNames[4] = "char_ee.png";
                this.imageNames[5] = "char_u.png";
                this.imageNames[6] = "char_uu.png";
                this.imageNames[7] = "char_ye.png";
                this.imageNames[8] = "char_ye1.png";
                this.imageNames[9] = "char_I.png";
                this.imageNames[10] = "char_o.png";
                this.imageNames[11] = "char_o1.png";
                this.imageNames[12] = "char_dots.png";
                this.imageNames[13] = "char_ka1.png";
                this.imageNames[14] = "char_q.png";
                this.imageNames[15] = "char_sa.png";
                this.imageNames[16] = "char_q1.png";
                this.imageNames[17] = "char_ta.png";
                this.imageNames[18] = "char_big_naa.png";
                this.imageNames[19] = "char_tha.png";
                this.imageNames[20] = "char_na.png";
                this.imageNames[21] = "char_pa.png";
                this.imageNames[22] = "char_ma.png";
                this.imageNames[23] = "char_ya.png";
                this.imageNames[24] = "char_ra.png";
                this.imageNames[25] = "char_small_la.png";
                this.imageNames[26] = "char_va.png";
                this.imageNames[27] = "char_la.png";
                this.imageNames[28] = "char_Big_la.png";
                this.imageNames[29] = "char_big_ra.png";
                this.imageNames[30] = "char_big_na.png";
                this.imageNames[31] = "char_ku.png";
                this.imageNames[32] = "big_ku.png";
                this.imageNames[33] = "char_big_qq.png";
                this.imageNames[34] = "char_saa.png";
                this.imageNames[35] = "char_big_sa.png";
                this.imageNames[36] = "char_big_ssa.png";
                this.imageNames[37] = "char_big_ww.png";
                this.imageNames[38] = "char_to.png";
                this.imageNames[39] = "char_too.png";
                this.imageNames[40] = "char_big_nu.png";
                this.imageNames[41] = "big_nuu.png";
                this.imageNames[42] = "char_small_thu.png";
                this.imageNames[43] = "char_big_thu.png";
                this.imageNames[44] = "char_nu1.png";
                this.imageNames[45] = "char_big_nu1.png";
                this.imageNames[46] = "char_pu.png";
                this.imageNames[47] = "char_bmu.png";
                this.imageNames[48] = "char_moo.png";
                this.imageNames[49] = "char_u1.png";
                this.imageNames[50] = "char_ru1.png";
                this.imageNames[51] = "char_ru.png";
                this.imageNames[52] = "char_big_lu.png";
                this.imageNames[53] = "char_sm_lu.png";
                this.imageNames[54] = "char_vu.png";
                this.imageNames[55] = "char_lu.png";
                this.imageNames[56] = "char_luu.png";
                this.imageNames[57] = "char_p_lu.png";
                this.imageNames[58] = "char_big_lla.png";
                this.imageNames[59] = "char_big_ru.png";
                this.imageNames[60] = "char_big_ru1.png";
                this.imageNames[61] = "char_nu.png";
                this.imageNames[62] = "big_nu.png";
                this.imageNames[63] = "char_ja.png";
                this.imageNames[64] = "char_sha.png";
                this.imageNames[65] = "char_sa1.png";
                this.imageNames[66] = "char_sri.png";
                this.imageNames[67] = "char_ha.png";
                this.imageNames[68] = "char_ra1.png";
                this.imageNames[69] = "char_i1.png";
                this.imageNames[70] = "char_n.png";
                this.imageNames[71] = "char_n1.png";
                this.imageNames[72] = "char_ri.png";
                this.imageNames[73] = "char_rii.png";
                this.imageNames[74] = "char_p1.png";
                this.imageNames[75] = "char_dp.png";
                this.imageNames[76] = "char_pu1.png";
                this.imageNames[77] = "char_pp1.png";
                this.imageNames[78] = "char_dot.png";
                this.imageNames[79] = "char_empty.png";
                this.imageNames[80] = "char_empty.png";
                this.imageNames[81] = "char_fullstop.png";
                this.imageNames[82] = "char_comma.png";
                this.imageNames[83] = "poo.png";
                this.scrollOffset = 0;
                this.buttonWidth = 80;
                this.buttonHeight = 30;
                this.rowIndex = 0;
                this.buttonY = this.screenHeight - this.buttonHeight;
                this.button2X = 0 + this.buttonWidth;
                this.button2Y = this.buttonY;
                this.button3X = this.buttonWidth << 1;
                this.button2Bottom = this.buttonY + this.buttonHeight;
                this.button3Left = this.button3X;
                this.button3Y = this.button2Y;
                this.button3Bottom = this.button2Bottom;
                this.drawX = 10;
                this.drawY = 70;
                this.titleX = 120;
                this.titleY = 15;
            } else if (this.screenWidth == 320) {
                this.screenHeight = 240;
                this.bannerImageName = "bannerBlue320.png";
                this.optionImageName = "optionButton320.png";
                this.optionHoverImageName = "optionHovButton320.png";
                this.imageNames[0] = "char_empty.png";
                this.imageNames[1] = "char_a.png";
                this.imageNames[2] = "char_aa.png";
                this.imageNames[3] = "char_e.png";
                this.imageNames[4] = "char_ee.png";
                this.imageNames[5] = "char_u.png";
                this.imageNames[6] = "char_uu.png";
                this.imageNames[7] = "char_ye.png";
                this.imageNames[8] = "char_ye1.png";
                this.imageNames[9] = "char_I.png";
                this.imageNames[10] = "char_o.png";
                this.imageNames[11] = "char_o1.png";
                this.imageNames[12] = "char_dots.png";
                this.imageNames[13] = "char_ka1.png";
                this.imageNames[14] = "char_q.png";
                this.imageNames[15] = "char_sa.png";
                this.imageNames[16] = "char_q1.png";
                this.imageNames[17] = "char_ta.png";
                this.imageNames[18] = "char_big_naa.png";
                this.imageNames[19] = "char_tha.png";
                this.imageNames[20] = "char_na.png";
                this.imageNames[21] = "char_pa.png";
                this.imageNames[22] = "char_ma.png";
                this.imageNames[23] = "char_ya.png";
                this.imageNames[24] = "char_ra.png";
                this.imageNames[25] = "char_small_la.png";
                this.imageNames[26] = "char_va.png";
                this.imageNames[27] = "char_la.png";
                this.imageNames[28] = "char_Big_la.png";
                this.imageNames[29] = "char_big_ra.png";
                this.imageNames[30] = "char_big_na.png";
                this.imageNames[31] = "char_ku.png";
                this.imageNames[32] = "big_ku.png";
                this.imageNames[33] = "char_big_qq.png";
                this.imageNames[34] = "char_saa.png";
                this.imageNames[35] = "char_big_sa.png";
                this.imageNames[36] = "char_big_ssa.png";
                this.imageNames[37] = "char_big_ww.png";
                this.imageNames[38] = "char_to.png";
                this.imageNames[39] = "char_too.png";
                this.imageNames[40] = "char_big_nu.png";
                this.imageNames[41] = "big_nuu.png";
                this.imageNames[42] = "char_small_thu.png";
                this.imageNames[43] = "char_big_thu.png";
                this.imageNames[44] = "char_nu1.png";
                this.imageNames[45] = "char_big_nu1.png";
                this.imageNames[46] = "char_pu.png";
                this.imageNames[47] = "char_bmu.png";
                this.imageNames[48] = "char_moo.png";
                this.imageNames[49] = "char_u1.png";
                this.imageNames[50] = "char_ru1.png";
                this.imageNames[51] = "char_ru.png";
                this.imageNames[52] = "char_big_lu.png";
                this.imageNames[53] = "char_sm_lu.png";
                this.imageNames[54] = "char_vu.png";
                this.imageNames[55] = "char_lu.png";
                this.imageNames[56] = "char_luu.png";
                this.imageNames[57] = "char_p_lu.png";
                this.imageNames[58] = "char_big_lla.png";
                this.imageNames[59] = "char_big_ru.png";
                this.imageNames[60] = "char_big_ru1.png";
                this.imageNames[61] = "char_nu.png";
                this.imageNames[62] = "big_nu.png";
                this.imageNames[63] = "char_ja.png";
                this.imageNames[64] = "char_sha.png";
                this.imageNames[65] = "char_sa1.png";
                this.imageNames[66] = "char_sri.png";
                this.imageNames[67] = "char_ha.png";
                this.imageNames[68] = "char_ra1.png";
                this.imageNames[69] = "char_i1.png";
                this.imageNames[70] = "char_n.png";
                this.imageNames[71] = "char_n1.png";
                this.imageNames[72] = "char_ri.png";
                this.imageNames[73] = "char_rii.png";
                this.imageNames[74] = "char_p1.png";
                this.imageNames[75] = "char_dp.png";
                this.imageNames[76] = "char_pu1.png";
                this.imageNames[77] = "char_pp1.png";
                this.imageNames[78] = "char_dot.png";
                this.imageNames[79] = "char_empty.png";
                this.imageNames[80] = "char_empty.png";
                this.imageNames[81] = "char_fullstop.png";
                this.imageNames[82] = "char_comma.png";
                this.imageNames[83] = "poo.png";
                this.scrollOffset = 0;
                this.buttonWidth = 106;
                this.buttonHeight = 26;
                this.rowIndex = 0;
                this.buttonY = this.screenHeight - this.buttonHeight;
                this.button2X = 0 + this.buttonWidth;
                this.button2Y = this.buttonY;
                this.button3X = this.buttonWidth << 1;
                this.button2Bottom = this.buttonY + this.buttonHeight;
                this.button3Left = this.button3X;
                this.button3Y = this.button2Y;
                this.button3Bottom = this.button2Bottom;
                this.drawX = 10;
                this.drawY = 50;
                this.titleX = 150;
                this.titleY = 4;
            }
        }

        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, hence
        // the + 1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        String monthText;
        // Values below 10 get a leading zero, so month 3 becomes "03" and month 11 stays "11".
        if (month <= 9) {
            monthText = new StringBuffer().append("0").append(month).toString();
        } else {
            monthText = new StringBuffer().append("").append(month).toString();
        }

        String dayText;
        if (day <= 9) {
            dayText = new StringBuffer().append("0").append(day).toString();
        } else {
            dayText = new StringBuffer().append("").append(day).toString();
        }

        new StringBuffer().append(dayText).append("-").append(monthText).append("-").append(year).toString();
        this.loadDailyWords();
        // Integer division: an entry of 92 codes gives 30 groups, and the last two codes are left
        // out of the count.
        this.wordPageCount = this.wordIds.size() / 3;
        this.loadImages();
        this.setDefaultLabels();
    }

    /**
     * Loads the banner, the two button images and glyph images 0 to 83 for the current width. Any
     * IOException ends the whole method, so if a button image fails, all glyphs stay null as well.
     */
    private void loadImages() {
        try {
            // The leading "/" makes the name resolve from the root of the class path rather than
            // from this class's package.
            this.bannerImage = Image.createImage(new StringBuffer().append("/").append(this.bannerImageName).toString());
            this.optionImage = Image.createImage(new StringBuffer().append("/").append(this.optionImageName).toString());
            this.optionHoverImage = Image.createImage(new StringBuffer().append("/").append(this.optionHoverImageName).toString());

            // 84 glyphs, one per filled imageNames slot; wordImages has room for 85.
            for(int index = 0; index < 84; ++index) {
                // 240 and 320 share the small folder and only 360 uses the large one; any other
                // width loads no glyphs.
                if (this.screenWidth != 240 && this.screenWidth != 320) {
                    if (this.screenWidth == 360) {
                        this.wordImages[index] = Image.createImage(new StringBuffer().append(this.largeImageDir).append(this.imageNames[index]).toString());
                    }
                } else {
                    this.wordImages[index] = Image.createImage(new StringBuffer().append(this.smallImageDir).append(this.imageNames[index]).toString());
                }
            }
        } catch (IOException e) {
            // loading stops at the first missing image
        }

    }

    /**
     * Returns to the full-redraw start state. startupPending makes the next paint start a
     * WordsLayoutThread.
     */
    public static void resetFlags() {
        headerDirty = true;
        bodyDirty = true;
        navDirty = false;
        // With no group or hover image pending, the next paint draws only the full header and
        // button row.
        wordsDirty = false;
        pressed = false;
        released = false;
        startupPending = true;
        confirmShown = false;
        // With the single-button flags cleared, the first paint after a reset redraws the whole
        // button row rather than one button.
        labelOneDirty = false;
        labelTwoDirty = false;
        labelThreeDirty = false;
    }

    /**
     * Draws only the regions whose flags are set, in a fixed order: landscape warning, header,
     * button row, one pressed button, layout start, one glyph group, confirmation panel. The
     * one-shot flags are cleared at the end.
     */
    public final void paint(Graphics graphics) {
        // The warning covers a 640 by 360 area. paint does not return afterwards, so the other
        // blocks still draw on top of it when their flags are set.
        if (landscape) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, 640, 360);
            graphics.setFont(this.titleFont);
            graphics.setColor(14079702);
            graphics.fillRect(15, 150, 610, 70);
            graphics.setColor(16711680);
            graphics.drawRect(15, 150, 610, 70);
            graphics.setColor(3743987);
            // Anchor 20 is TOP | LEFT, so each line starts 10 pixels inside the framed box.
            graphics.drawString("LandScape Mode is not Supported.", 25, 160, 20);
            graphics.drawString("Please Switch to Portrait.", 25, 185, 20);
        }

        // The title is drawn in whatever colour and font the Graphics already has. The font chosen
        // just after it carries over, within this paint call, to the button labels.
        if (headerDirty) {
            int savedColor = graphics.getColor();
            // Anchor 20 (TOP | LEFT) puts the banner's top-left corner at the origin.
            graphics.drawImage(this.bannerImage, 0, 0, 20);
            graphics.drawString("Today Information", this.titleX, this.titleY, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(savedColor);
            if (this.screenWidth == 240 || this.screenWidth == 320) {
                graphics.setFont(this.bodyFont);
            } else if (this.screenWidth == 360) {
                graphics.setFont(this.largeFont);
            }

            graphics.setColor(0);
        }

        if (bodyDirty) {
            // Draws three copies of the button image, each one pixel right of its slot start: at
            // 1, buttonWidth + 1 and 2 * buttonWidth + 1.
            int width = this.buttonWidth;
            int left = 0;
            int top = this.buttonY;
            graphics.drawImage(this.optionImage, 1, top, 20);
            graphics.drawImage(this.optionImage, width + left + 1, top, 20);
            graphics.drawImage(this.optionImage, left + width * 2 + 1, top, 20);
            // The keyboard highlight is filled only when no touch is pressed or has been released
            // since the last reset, and a key has made it visible.
            if (!pressed && !released && highlightVisible) {
                graphics.setColor(1109482);
                if (highlightButton == 1) {
                    graphics.fillRect(0, this.buttonY, this.buttonWidth, this.buttonHeight);
                } else if (highlightButton == 2) {
                    graphics.fillRect(this.button2X, this.button2Y, this.buttonWidth, this.button2Bottom);
                } else if (highlightButton == 3) {
                    graphics.fillRect(this.button3Left, this.button3Y, this.buttonWidth, this.button3Bottom);
                }
            }

            // Labels use anchor 17 (TOP | HCENTER), so labelX is each button's centre: half the
            // image width, then one more image width per button.
            int labelX = this.optionImage.getWidth() / 2;
            int labelOffset;
            // Vertical inset of the labels: 14 on 360, 4 on 240 and 3 otherwise.
            if (this.screenWidth == 360) {
                labelOffset = 14;
            } else if (this.screenWidth == 240) {
                labelOffset = 4;
            } else {
                labelOffset = 3;
            }

            int savedColor = graphics.getColor();
            // Previous is drawn in 10066329 instead of black on page 1. The confirmation mode
            // overrides this, because the same slot then reads Yes.
            if (this.pageIndex == 1) {
                graphics.setColor(10066329);
            } else {
                graphics.setColor(0);
            }

            if (confirmShown) {
                graphics.setColor(0);
            }

            graphics.drawString(this.buttonLabels[0], labelX + left, top + labelOffset, 17);
            labelX = labelX + this.optionImage.getWidth();
            if (!pressed && !released && highlightVisible && highlightButton == 2) {
                graphics.setColor(1109482);
                graphics.fillRect(this.button2X, this.button2Y, this.buttonWidth, this.button2Bottom);
            }

            // Next is drawn in 10066329 when position equals wordPageCount - 1 or wordPageCount.
            // For example, with 31 groups that is position 30 or 31; any other position gives
            // black.
            if (this.wordPageCount - 1 != this.position && this.wordPageCount != this.position) {
                graphics.setColor(0);
            } else {
                graphics.setColor(10066329);
            }

            graphics.drawString(this.buttonLabels[1], labelX + 0, top + labelOffset, 17);
            labelX += this.optionImage.getWidth();
            if (!pressed && !released && highlightVisible && highlightButton == 3) {
                graphics.setColor(1109482);
                graphics.fillRect(this.button3Left, this.button3Y, this.buttonWidth, this.button3Bottom);
            }

            // The third label, Back or No, is always drawn in black.
            graphics.setColor(0);
            graphics.drawString(this.buttonLabels[2], labelX + 0, top + labelOffset, 17);
            graphics.setColor(savedColor);
        }

        // Redraws just one button after a press: the hover image while pressed is true, the normal
        // image after release. The flags stay set while pressed, so the repaint from
        // pointerReleased comes back here and draws the normal image.
        if (navDirty) {
            int imageWidth = optionImage.getWidth();
            int left;
            if (labelOneDirty) {
                left = 0;
                int top = this.buttonY;
                int savedColor = graphics.getColor();
                if (pressed) {
                    graphics.drawImage(this.optionHoverImage, left + 1, top, 20);
                } else {
                    graphics.drawImage(this.optionImage, left + 1, top, 20);
                }

                if (!pressed && !released && highlightVisible) {
                    graphics.setColor(1109482);
                    if (highlightButton == 1) {
                        // Here the fill is one pixel narrower and two pixels shorter than the
                        // button.
                        graphics.fillRect(0, this.buttonY, this.buttonWidth - 1, this.buttonHeight - 2);
                    }
                }

                int labelX = imageWidth / 2;
                int labelOffset;
                if (this.screenWidth == 360) {
                    labelOffset = 14;
                } else if (this.screenWidth == 240) {
                    labelOffset = 4;
                } else {
                    labelOffset = 3;
                }

                if (!pressed && !released && highlightVisible && highlightButton == 1) {
                    graphics.setColor(1109482);
                    graphics.fillRect(0, this.buttonY, this.buttonWidth - 1, this.buttonHeight - 2);
                }

                if (this.pageIndex == 1) {
                    graphics.setColor(10066329);
                } else {
                    graphics.setColor(0);
                }

                if (confirmShown) {
                    graphics.setColor(0);
                }

                graphics.drawString(this.buttonLabels[0], labelX + 0, top + labelOffset, 17);
                graphics.setColor(savedColor);
            } else if (labelTwoDirty) {
                int width = this.buttonWidth;
                left = 0;
                int top = this.buttonY;
                if (pressed) {
                    graphics.drawImage(this.optionHoverImage, width + left + 1, top, 20);
                } else {
                    graphics.drawImage(this.optionImage, width + left + 1, top, 20);
                }

                if (!pressed && !released && highlightVisible) {
                    graphics.setColor(1109482);
                    if (highlightButton == 2) {
                        graphics.fillRect(this.button2X, this.button2Y, this.buttonWidth, this.button2Bottom);
                    }
                }

                // Centre of the second button: one image width plus half of another.
                int labelX = imageWidth + imageWidth / 2;
                int labelOffset;
                if (this.screenWidth == 360) {
                    labelOffset = 14;
                } else if (this.screenWidth == 240) {
                    labelOffset = 4;
                } else {
                    labelOffset = 3;
                }

                int savedColor = graphics.getColor();
                if (!pressed && !released && highlightVisible && highlightButton == 2) {
                    graphics.setColor(1109482);
                    graphics.fillRect(this.button2X, this.button2Y, this.buttonWidth, this.button2Bottom);
                }

                if (this.position != this.wordPageCount - 1 && this.wordPageCount != this.position) {
                    graphics.setColor(0);
                } else {
                    graphics.setColor(10066329);
                }

                graphics.drawString(this.buttonLabels[1], labelX + 0, top + labelOffset, 17);
                graphics.setColor(savedColor);
            } else if (labelThreeDirty) {
                int width = this.buttonWidth;
                left = 0;
                int top = this.buttonY;
                if (pressed) {
                    graphics.drawImage(this.optionHoverImage, left + width * 2 + 1, top, 20);
                } else {
                    graphics.drawImage(this.optionImage, left + width * 2 + 1, top, 20);
                }

                if (!pressed && !released && highlightVisible) {
                    graphics.setColor(1109482);
                    if (highlightButton == 3) {
                        graphics.fillRect(this.button3Left, this.button3Y, this.buttonWidth - 1, this.buttonHeight - 2);
                    }
                }

                // Centre of the third button: two image widths plus half of another.
                int labelX = imageWidth * 2 + imageWidth / 2;
                int labelOffset;
                if (this.screenWidth == 360) {
                    labelOffset = 14;
                } else if (this.screenWidth == 240) {
                    labelOffset = 4;
                } else {
                    labelOffset = 3;
                }

                int savedColor = graphics.getColor();
                if (!pressed && !released && highlightVisible && highlightButton == 3) {
                    graphics.setColor(1109482);
                    graphics.fillRect(this.button3Left, this.button3Y, this.buttonWidth, this.button3Bottom);
                }

                graphics.setColor(0);
                graphics.drawString(this.buttonLabels[2], labelX + 0, top + labelOffset, 17);
                graphics.setColor(savedColor);
            }

            // The single-button flags are dropped only after release. Dropping them earlier would
            // leave the hover image on screen, because nothing would repaint the normal one.
            if (!pressed) {
                navDirty = false;
                labelOneDirty = false;
                labelThreeDirty = false;
                labelTwoDirty = false;
            }
        }

        // A WordsLayoutThread is started on every paint that sees startupPending. The flag is cleared at
        // the end of paint, so one request starts one thread.
        if (startupPending) {
            this.threadDone = false;
            if (!this.threadDone) {
                new WordsLayoutThread(this).start();
            }
        }

        // Draws the group set by layoutWords. The first image sits at drawX and the second after
        // the first image's width; the third is shifted by glyphOffset, or placed after both when
        // its code is 68. When several blocks below match, the later one overrides glyphOffset and
        // extraSpacing. On a 240 wide screen, second 23 with third 72 first takes offset 2, then
        // the block for 14, 16, 23 and 63 sets offset 4 and spacing 2.
        if (wordsDirty) {
            int glyphOffset = 0;
            int extraSpacing = 0;
            // Code 0 counts as zero width, even though wordImages[0] is still drawn for it.
            if (this.firstWordImage == 0) {
                this.firstWordWidth = 0;
            } else {
                this.firstWordWidth = this.wordImages[this.firstWordImage].getWidth();
            }

            if (this.secondWordImage == 0) {
                this.secondWordWidth = 0;
            }

            // offsets of the vowel sign drawn after the consonant
            if (this.secondWordImage == 13 || this.secondWordImage == 14 || this.secondWordImage == 20 || this.secondWordImage == 19 || this.secondWordImage == 24 || this.secondWordImage == 27 || this.secondWordImage == 68) {
                if (this.thirdWordImage == 74) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 4;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 2;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 22 || this.secondWordImage == 23 || this.secondWordImage == 25 || this.secondWordImage == 26 || this.secondWordImage == 29) {
                if (this.thirdWordImage == 74) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 5;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 15 || this.secondWordImage == 16 || this.secondWordImage == 21 || this.secondWordImage == 28 || this.secondWordImage == 30 || this.secondWordImage == 63 || this.secondWordImage == 65) {
                if (this.thirdWordImage == 74) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 5;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 4;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 18 || this.secondWordImage == 64 || this.secondWordImage == 67) {
                if (this.thirdWordImage == 74) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 8;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 7;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            // The blocks for third code 72 follow those for 74. Both sets can match the same
            // second code, but only the block for the actual third code changes the offset.
            if (this.secondWordImage == 26 || this.secondWordImage == 27 || this.secondWordImage == 28 || this.secondWordImage == 29 || this.secondWordImage == 30) {
                if (this.thirdWordImage == 72) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 6;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 13 || this.secondWordImage == 15 || this.secondWordImage == 19 || this.secondWordImage == 20 || this.secondWordImage == 21 || this.secondWordImage == 22 || this.secondWordImage == 23 || this.secondWordImage == 24 || this.secondWordImage == 25 || this.secondWordImage == 68) {
                if (this.thirdWordImage == 72) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 6;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 2;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 0;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 14 || this.secondWordImage == 16 || this.secondWordImage == 23 || this.secondWordImage == 63) {
                if (this.thirdWordImage == 72) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 6;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 4;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 2;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            if (this.secondWordImage == 18 || this.secondWordImage == 64 || this.secondWordImage == 65 || this.secondWordImage == 67) {
                if (this.thirdWordImage == 72) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 13;
                    } else if (this.screenWidth == 240) {
                        glyphOffset = 6;
                    } else {
                        glyphOffset = 3;
                    }

                    extraSpacing = 2;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            // Third code 77 also adds extraSpacing, which widens the advance for this group only.
            if (this.secondWordImage == 64 || this.secondWordImage == 65 || this.secondWordImage == 63) {
                if (this.thirdWordImage == 77) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 9;
                    } else {
                        glyphOffset = 7;
                    }

                    extraSpacing = 5;
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            // Both branches read the image width, so secondWordWidth ends up as the width of
            // wordImages[secondWordImage] here, but for code 0, which layoutWords measures as 0.
            if (this.secondWordImage == 67) {
                if (this.thirdWordImage == 77) {
                    if (this.screenWidth == 360) {
                        glyphOffset = 12;
                    } else {
                        glyphOffset = 9;
                    }

                    if (this.screenWidth == 360) {
                        extraSpacing = 5;
                    } else {
                        extraSpacing = 6;
                    }
                }

                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            } else if (this.secondWordImage != 0) {
                this.secondWordWidth = this.wordImages[this.secondWordImage].getWidth();
            }

            int thirdImage;
            // Third codes 0 and 72 to 78 add no width, so they overlap the glyphs before them and
            // do not push the next group right.
            if (this.thirdWordImage != 0 && this.thirdWordImage != 72 && this.thirdWordImage != 73 && this.thirdWordImage != 74 && this.thirdWordImage != 75 && this.thirdWordImage != 76 && this.thirdWordImage != 77 && this.thirdWordImage != 78) {
                this.thirdWordWidth = this.wordImages[this.thirdWordImage].getWidth();
                thirdImage = this.thirdWordImage;
            } else {
                this.thirdWordWidth = 0;
                thirdImage = this.thirdWordImage;
            }

            // The group is drawn only if it fits above the buttons, measured with the third
            // image's height. On 240 with a 20 pixel high image, drawY must be below 320 - 30 - 20
            // = 270. A group that does not fit is skipped, and position does not grow.
            if (this.drawY < this.screenHeight - this.buttonHeight - this.wordImages[thirdImage].getHeight()) {
                int thirdX = 0;
                // Only third code 68 is placed after the first two glyphs; every other third image
                // starts at drawX plus glyphOffset.
                if (this.thirdWordImage == 68) {
                    thirdX = this.firstWordWidth + this.secondWordWidth;
                }

                // Anchor 17 (TOP | HCENTER) centres each image horizontally on its x.
                graphics.drawImage(this.wordImages[this.firstWordImage], this.drawX, this.drawY, 17);
                graphics.drawImage(this.wordImages[this.secondWordImage], this.drawX + this.firstWordWidth, this.drawY, 17);
                graphics.drawImage(this.wordImages[this.thirdWordImage], this.drawX + thirdX + glyphOffset, this.drawY, 17);
                // The advance is the three widths plus extraSpacing plus a one-pixel gap, for
                // example 12 + 10 + 0 + 2 + 1 = 25.
                this.drawX = this.drawX + this.firstWordWidth + this.secondWordWidth + this.thirdWordWidth + extraSpacing + 1;
                ++this.position;
            }

            // For example, with 31 groups, painting the 30th group moves keyboard focus to the
            // third button.
            if (this.position == this.wordPageCount - 1) {
                highlightButton = 3;
            }
        }

        // The confirmation panel sits directly above the buttons: 180 high on 360, 90 otherwise,
        // in three rows of which the first two carry text. On 240, buttonY 290 gives panelTop 200
        // and rows 30 high.
        if (confirmShown) {
            int panelHeight;
            if (this.screenWidth == 360) {
                panelHeight = 180;
            } else {
                panelHeight = 90;
            }

            int rowHeight = panelHeight / 3;
            int panelTop = this.buttonY - panelHeight;
            int panelWidth = this.screenWidth;
            int textOffset;
            if (this.screenWidth == 360) {
                textOffset = 10;
            } else if (this.screenWidth == 240) {
                textOffset = 5;
            } else {
                textOffset = 3;
            }

            graphics.setColor(13421772);
            graphics.fillRect(0, panelTop, panelWidth, panelHeight);
            graphics.setColor(10066431);
            graphics.setFont(this.largeFont);
            graphics.fillRect(0, panelTop, panelWidth, rowHeight);
            graphics.setColor(0);
            graphics.drawString("Are you Sure?", 5, panelTop + textOffset, 20);
            int rowTop = panelTop + rowHeight;
            graphics.setColor(13421772);
            graphics.fillRect(0, rowTop, panelWidth, rowHeight);
            graphics.setColor(0);
            graphics.drawString("Want to go back?", 5, rowTop + textOffset, 20);
        }

        // Each paint consumes these flags, so a later repaint from elsewhere redraws none of these
        // regions unless they are set again.
        headerDirty = false;
        bodyDirty = false;
        wordsDirty = false;
        startupPending = false;
    }

    /**
     * The paging labels. The handlers test "Previous" and "Back" to allow paging and opening the
     * confirmation.
     */
    private void setDefaultLabels() {
        this.buttonLabels[0] = "Previous";
        this.buttonLabels[1] = "Next";
        this.buttonLabels[2] = "Back";
    }

    /**
     * The confirmation labels. The handlers treat "Yes" in the first slot as leaving the screen
     * and "No" in the third as closing the panel. The middle label is blank, and keyPressed skips
     * button two while confirmShown is set.
     */
    private void setConfirmLabels() {
        this.buttonLabels[0] = "Yes";
        this.buttonLabels[1] = " ";
        this.buttonLabels[2] = "No";
    }

    /**
     * A width of 640, or a swap between 240 and 320 relative to the width seen at construction,
     * counts as landscape: clearing running stops the layout, and paint shows the warning. For
     * example, a canvas built at 240 that becomes 320 wide is landscape, while one built at 360
     * that becomes 320 wide takes the portrait branch.
     */
    public final void sizeChanged(int width, int height) {
        if (width == 640) {
            this.running = false;
            this.landscape = true;
            this.repaint();
        } else if (width == 320 && this.screenWidth == 240) {
            this.running = false;
            this.landscape = true;
            this.repaint();
        } else if (width == 240 && this.screenWidth == 320) {
            this.running = false;
            this.landscape = true;
            this.repaint();
        } else {
            // Back in portrait, the current page restarts from its recorded start. resetFlags
            // triggers a full redraw and a new WordsLayoutThread.
            this.landscape = false;
            this.position = this.pagePositions[this.pageIndex];
            resetFlags();
            this.repaint();
        }
    }

    /**
     * Reads dailyWords.xml, picks a random id from 0 to 264, and appends the comma-separated codes
     * of the matching child of BookNo to wordIds. If reading throws an IOException, it returns
     * with wordIds empty, so wordPageCount becomes 0. With no match, wordIds also stays empty. If
     * several children share the id, their codes are appended in turn and entryCount keeps the
     * count of the last one.
     */
    private void loadDailyWords() {
        Document parser = new Document();
        this.wordIds = new Vector();

        InputStream stream;
        try {
            // A name without a leading "/" resolves against this class's package.
            stream = this.getClass().getResourceAsStream("dailyWords.xml");
            InputStreamReader reader = new InputStreamReader(stream);
            parser.parse(new TokenReader(reader));
            reader.close();
        } catch (IOException e) {
            return;
        }

        Element books = parser.getRootElement().getNamed("BookNo");
        books.findChild("id");
        int count = books.getChildCount();
        // nextInt(265) returns 0 to 264 inclusive. The number is compared, as decimal text, with
        // each child's id value.
        int bookNumber = new Random().nextInt(265);
        String bookKey = new StringBuffer().append("").append(bookNumber).toString();

        for(int index = 0; index < count; ++index) {
            // Only children whose type is 4 are read as elements.
            if (books.getType(index) == 4) {
                Element book = books.getElement(index);
                String id = book.findChild("id").getValue();
                if (id.equals(bookKey)) {
                    // The child's whole text is split on commas, so every piece has to be a
                    // decimal code that layoutWords can parse with parseInt.
                    String[] codes = splitString(book.getText(), ",");
                    this.entryCount = codes.length;

                    for(int codeIndex = 0; codeIndex < codes.length; ++codeIndex) {
                        this.wordIds.addElement(codes[codeIndex]);
                    }
                }
            }
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits on every occurrence of separator and keeps empty pieces: "1,,2," gives "1", "", "2",
     * "". A text without the separator, including an empty text, gives one piece.
     */
    private static String[] splitString(String text, String separator) {
        Vector parts = new Vector();
        String sep = separator;
        int index;
        if ((index = text.indexOf(sep)) >= 0) {
            do {
                parts.addElement(text.substring(0, index));
                text = text.substring(index + sep.length());
            } while((index = text.indexOf(sep)) >= 0);
        }

        parts.addElement(text);
        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for(int i = 0; i < parts.size(); ++i) {
                result[i] = (String)parts.elementAt(i);
            }
        }

        return result;
    }

    /**
     * Walks the codes from the page's start point, one word at a time. It first measures the
     * word's groups up to the separator, wraps to a new line if the word would cross the right
     * edge, then hands each group to paint and waits. It stops when the entries run out or running
     * is false, and it stops drawing when drawY reaches the bottom margin.
     */
    public final void layoutWords() {
        int drawIndex = 0;
        int scanIndex = 0;
        int endIndex = 0;
        int lineX = 0;
        int projectedX = 0;
        int separatorCode = 0;
        int wordEndX = 0;
        int lineStartX;
        // Line start, line height and bottom margin are 20, 25 and 30 on 360 wide screens, and 10,
        // 15 and 20 otherwise.
        if (screenWidth == 360)
        	lineStartX = 20;
        else
        	lineStartX = 10;

        int lineHeight;
        if (screenWidth == 360)
        	lineHeight = 25;
        else
        	lineHeight = 15;

        int bottomMargin;
        if (screenWidth == 360)
        	bottomMargin = 30;
        else
        	bottomMargin = 20;

        // Both start true and are cleared only when the page fills. A page that holds all the
        // remaining text leaves them true, and paging stays disabled.
        this.layoutComplete = true;
        layoutFits = true;
        // The layout pen starts at a different height from the constructor's origin, for example y
        // 60 instead of 70 on 240.
        if (screenWidth == 360) {
            drawX = 20;
            drawY = 80;
            lineX = 20;
        } else if (screenWidth == 240) {
            drawX = 10;
            drawY = 60;
            lineX = 10;
        } else if (screenWidth == 320) {
            drawX = 10;
            drawY = 45;
            lineX = 10;
        }

        // Continuing (Next, or the first page): start at the group after the last one painted. For
        // example, position 40 gives index 120.
        if (!restoreIndex) {
            if (pageIndex > 1) {
                scanIndex = drawIndex = position * 3;
            }

            endIndex = entryCount;
        }

        // Restoring (Previous): jump to the recorded page start and reset position to it. For
        // example, pagePositions[2] = 40 gives index 120 and position 40.
        if (restoreIndex && pageIndex >= 1) {
            drawIndex = pagePositions[pageIndex] * 3;
            position = drawIndex / 3;
            scanIndex = drawIndex;
            endIndex = entryCount;
        }

        // Each pass handles one word, and drawIndex catches up with scanIndex at the end of the
        // drawing loop. If running is false on entry, nothing is laid out.
        for(; drawIndex < endIndex && running; drawIndex = scanIndex) {
            // measure the glyph groups up to the next word separator (code 80)
            for(int code = 0; code != 80; code = secondWordCode) {
                // The scan reads three entries per step without checking the size of wordIds. The
                // entry therefore has to consist of whole triples, and each word has to end with a
                // triple whose second code is 80.
                firstWordCode = Integer.parseInt((String)wordIds.elementAt(scanIndex));
                secondWordCode = Integer.parseInt((String)wordIds.elementAt(scanIndex + 1));
                thirdWordCode = Integer.parseInt((String)wordIds.elementAt(scanIndex + 2));
                // A first or second code of 0 measures as zero width.
                if (firstWordCode == 0) {
                    firstWordWidth = 0;
                } else {
                    firstWordWidth = wordImages[firstWordCode].getWidth();
                }

                if (secondWordCode == 0) {
                    secondWordWidth = 0;
                } else {
                    secondWordWidth = wordImages[secondWordCode].getWidth();
                }

                // As in paint, third codes 72 to 78 and 0 add no width.
                if (thirdWordCode == 0) {
                    thirdWordWidth = 0;
                } else if (thirdWordCode < 72 || thirdWordCode > 78) {
                    thirdWordWidth = wordImages[thirdWordCode].getWidth();
                } else {
                    thirdWordWidth = 0;
                }

                // lineX sums only the glyph widths; paint's advance also adds extraSpacing and one
                // pixel per group.
                int previousX = lineX;
                lineX = lineX + firstWordWidth + secondWordWidth + thirdWordWidth;
                if (secondWordCode == 80) {
                    separatorCode = secondWordCode;
                    wordEndX = lineX;
                }

                // On the separator triple, wordEndX becomes the line end and previousX the end
                // before that triple, so projectedX is the word end plus one more separator width.
                // For example, from 220 with a 12 wide separator group, wordEndX is 232 and
                // projectedX is 244, which wraps on a 240 wide screen.
                projectedX = wordEndX + (wordEndX - previousX);
                scanIndex += 3;
            }

            // wrap to a new line when the word would run past the screen edge
            if (projectedX > screenWidth && separatorCode == 80) {
                // A wrap only moves the pen; lineX is reset after drawing, once drawX holds the
                // end of the wrapped word.
                drawX = lineStartX;
                drawY += lineHeight;
                wordEndX = 0;
            }

            for(; drawIndex < scanIndex; drawIndex += 3) {
                // Out of room once drawY reaches screenHeight - buttonHeight - bottomMargin, for
                // example 320 - 30 - 20 = 270 on 240. The break ends only this word. The outer
                // loop keeps scanning the remaining entries but draws nothing more, because drawY
                // never decreases.
                if (drawY >= screenHeight - buttonHeight - bottomMargin) {
                    layoutFits = false;
                    this.layoutComplete = false;
                    break;
                }

                this.firstWordCode = Integer.parseInt((String)this.wordIds.elementAt(drawIndex));
                this.secondWordCode = Integer.parseInt((String)this.wordIds.elementAt(drawIndex + 1));
                this.thirdWordCode = Integer.parseInt((String)this.wordIds.elementAt(drawIndex + 2));
                int first = this.firstWordCode;
                int second = this.secondWordCode;
                int third = this.thirdWordCode;
                boolean hasGlyphs;
                // A group of three zero codes is skipped without a paint, so position, which paint
                // advances, does not count it.
                if (first == 0 && second == 0 && third == 0) {
                    hasGlyphs = false;
                } else {
                    this.firstWordImage = first;
                    this.secondWordImage = second;
                    this.thirdWordImage = third;
                    hasGlyphs = true;
                }

                if (hasGlyphs) {
                    // The button row is redrawn with every group so that the grey state of the
                    // Next label follows position; the header is left alone.
                    headerDirty = false;
                    bodyDirty = true;
                    wordsDirty = true;
                    // repaint only queues a paint, and paint reads firstWordImage, secondWordImage
                    // and thirdWordImage set just above; serviceRepaints waits until it has.
                    this.repaint();
                    this.serviceRepaints();
                }

                try {
                    // The pause paces the groups as they appear.
                    Thread.sleep(30L);
                } catch (Exception e) {
                    ;
                }
            }

            // After a wrap, measuring continues from where the wrapped word ended.
            if (projectedX > screenWidth && separatorCode == 80) {
                lineX = drawX;
            }
        }

        // paint sets this back to false before it starts the next WordsLayoutThread.
        this.threadDone = true;
    }

    /**
     * Hit-tests the three bottom buttons with strict bounds, so the edges belong to no button; on
     * 240 the first button takes x 1 to 79 and y 291 to 319. The action depends on the label
     * currently in the slot, and an accepted action sets dirty flags and repaints.
     */
    public final void pointerPressed(int x, int y) {
        boolean handled = false;
        int width = this.buttonWidth;
        int height = this.buttonHeight;
        int firstRight = 0 + width;
        int firstTop = this.buttonY;
        int firstBottom = this.buttonY + height;
        int secondLeft = firstRight;
        int secondRight = firstRight + width;
        int secondTop = this.buttonY;
        int secondBottom = this.buttonY + height;
        int thirdLeft = firstRight + width;
        int thirdRight = thirdLeft + width;
        int thirdTop = this.buttonY;
        int thirdBottom = this.buttonY + height;
        // A touch hides the keyboard highlight until a key sets it again.
        highlightVisible = false;
        if (x > 0 && x < firstRight && y > firstTop && y < firstBottom) {
            if (this.buttonLabels[0].equals("Yes")) {
                // layoutComplete is false before the first layout pass and after a pass that
                // filled its page; at any other time Yes does nothing.
                if (!this.layoutComplete) {
                    if (CalendarCanvas.dailyWordsCanvas != null) {
                        CalendarCanvas.dailyWordsCanvas = null;
                    }

                    CalendarCanvas.resetDrawFlags();
                    TamilCal.callCanvasScreen();
                }
            } else if (this.buttonLabels[0].equals("Previous") && !layoutFits) {
                handled = true;
                --this.pageIndex;
                if (this.pageIndex < 1) {
                    this.pageIndex = 1;
                    handled = false;
                }

                if (handled) {
                    headerDirty = true;
                    bodyDirty = true;
                    pressed = true;
                    labelOneDirty = true;
                    navDirty = true;
                    startupPending = true;
                    // restoreIndex makes the next layout start from pagePositions[pageIndex].
                    this.restoreIndex = true;
                }
            }
        } else if (x > secondLeft && x < secondRight && y > secondTop && y < secondBottom) {
            // Next records the painted count as the new page's start and saves it for No; for
            // example, 40 painted groups make pagePositions[2] = 40. It is refused once position
            // equals wordPageCount.
            if (!layoutFits) {
                handled = false;
                if (this.wordPageCount != this.position) {
                    ++this.pageIndex;
                    headerDirty = true;
                    bodyDirty = true;
                    pressed = true;
                    labelTwoDirty = true;
                    navDirty = true;
                    startupPending = true;
                    this.restoreIndex = false;
                    this.pagePositions[this.pageIndex] = this.position;
                    handled = true;
                    this.savedPosition = this.position;
                }
            }
        } else if (x > thirdLeft && x < thirdRight && y > thirdTop && y < thirdBottom) {
            // No closes the panel: resetFlags redraws everything and restarts the layout, and
            // position returns to the saved page start.
            if (this.buttonLabels[2].equals("No")) {
                if (!this.layoutComplete && !layoutFits) {
                    resetFlags();
                    this.setDefaultLabels();
                    this.position = this.savedPosition;
                    handled = true;
                }
            } else if (this.buttonLabels[2].equals("Back") && !this.running) {
                labelThreeDirty = true;
                pressed = true;
                navDirty = true;
                bodyDirty = true;
                headerDirty = false;
                startupPending = false;
                wordsDirty = false;
                this.setConfirmLabels();
                confirmShown = true;
                handled = true;
            }
        }

        if (handled) {
            this.repaint();
        }

    }

    /**
     * Ends the press, so the next paint swaps the hover image back and drops the single-button
     * flags.
     */
    public final void pointerReleased(int x, int y) {
        pressed = false;
        released = true;
        // A repaint is requested only if a press left a button redraw pending.
        if (navDirty) {
            this.repaint();
        }

    }

    /**
     * Ignored in landscape. The left soft key acts like the first button and the right soft key
     * like the third. Other keys go by game action: LEFT (2) and RIGHT (5) move focus, and FIRE
     * (8) presses the focused button. Key names are compared as the text the platform reports.
     */
    protected final void keyPressed(int keyCode) {
        String keyName = this.getKeyName(keyCode);
        int gameAction = this.getGameAction(keyCode);
        if (!landscape) {
            if (!keyName.equals("SOFT1") && !keyName.equals("Left selection key")) {
                if (!keyName.equals("SOFT2") && !keyName.equals("Right selection key")) {
                    int action = gameAction;
                    redrawRequested = false;
                    // LEFT moves focus from 2 to 1. From 3 it moves to 1 while the confirmation
                    // shows, because the middle slot is blank then, and to 2 otherwise. Focus on 1
                    // or 0 stays where it is.
                    if (action == 2) {
                        switch(highlightButton) {
                            case 2:
                                headerDirty = false;
                                bodyDirty = true;
                                navDirty = true;
                                startupPending = false;
                                this.restoreIndex = false;
                                redrawRequested = true;
                                highlightButton = 1;
                            default:
                                break;
                            case 3:
                                if (confirmShown) {
                                    bodyDirty = true;
                                    navDirty = true;
                                    redrawRequested = true;
                                    highlightButton = 1;
                                } else {
                                    headerDirty = false;
                                    bodyDirty = true;
                                    navDirty = true;
                                    startupPending = false;
                                    this.restoreIndex = false;
                                    redrawRequested = true;
                                    highlightButton = 2;
                                }
                        }
                    } else if (action == 5) {
                        switch(highlightButton) {
                            case 1:
                                if (confirmShown) {
                                    bodyDirty = true;
                                    navDirty = true;
                                    redrawRequested = true;
                                    highlightButton = 3;
                                } else {
                                    headerDirty = false;
                                    bodyDirty = true;
                                    navDirty = true;
                                    startupPending = false;
                                    this.restoreIndex = false;
                                    redrawRequested = true;
                                    highlightButton = 2;
                                }
                                break;
                            case 2:
                                headerDirty = false;
                                bodyDirty = true;
                                navDirty = true;
                                startupPending = false;
                                this.restoreIndex = false;
                                redrawRequested = true;
                                highlightButton = 3;
                            default:
                                break;
                        }
                    } else if (action != 1 && action != 6 && action == 8) {
                        switch(highlightButton) {
                            case 1:
                                // Yes through a key also sets MonthView.focusState to 38 before
                                // leaving, which the touch path does not do.
                                if (this.buttonLabels[0].equals("Yes")) {
                                    if (!this.layoutComplete) {
                                        if (CalendarCanvas.dailyWordsCanvas != null) {
                                            CalendarCanvas.dailyWordsCanvas = null;
                                        }

                                        CalendarCanvas.resetDrawFlags();
                                        MonthView.focusState = 38;
                                        TamilCal.callCanvasScreen();
                                    }
                                } else if (this.buttonLabels[0].equals("Previous")) {
                                    // Leaving page 2 moves focus to button two, because page 1
                                    // draws Previous in 10066329.
                                    if (this.pageIndex == 2) {
                                        highlightButton = 2;
                                    }

                                    if (!layoutFits) {
                                        redrawRequested = true;
                                        --this.pageIndex;
                                        if (this.pageIndex < 1) {
                                            this.pageIndex = 1;
                                            redrawRequested = false;
                                        }

                                        if (redrawRequested) {
                                            headerDirty = true;
                                            bodyDirty = true;
                                            labelOneDirty = true;
                                            navDirty = true;
                                            startupPending = true;
                                            this.restoreIndex = true;
                                        }
                                    }
                                }
                            // Case 1 runs on into default, which breaks.
                            default:
                                break;
                            // Same rules as the touch Next: requires a filled page, and is refused
                            // once position equals wordPageCount.
                            case 2:
                                redrawRequested = false;
                                if (!layoutFits) {
                                    if (this.wordPageCount != this.position) {
                                        ++this.pageIndex;
                                        this.pagePositions[this.pageIndex] = this.position;
                                        redrawRequested = true;
                                    }

                                    if (redrawRequested) {
                                        headerDirty = true;
                                        bodyDirty = true;
                                        labelTwoDirty = true;
                                        navDirty = true;
                                        startupPending = true;
                                        this.restoreIndex = false;
                                        this.savedPosition = this.position;
                                    }
                                }
                                break;
                            case 3:
                                if (this.buttonLabels[2].equals("No")) {
                                    if (!this.layoutComplete && !layoutFits) {
                                        resetFlags();
                                        this.setDefaultLabels();
                                        this.position = this.savedPosition;
                                        redrawRequested = true;
                                    }
                                } else if (this.buttonLabels[2].equals("Back") && !this.running) {
                                    labelThreeDirty = true;
                                    navDirty = true;
                                    bodyDirty = true;
                                    headerDirty = false;
                                    startupPending = false;
                                    wordsDirty = false;
                                    this.setConfirmLabels();
                                    confirmShown = true;
                                    this.position = this.savedPosition;
                                    redrawRequested = true;
                                }
                        }
                    }

                    // Only a key that changed state shows the highlight and repaints.
                    if (redrawRequested) {
                        highlightVisible = true;
                        this.repaint();
                    }

                } else {
                    // Right soft key: same as touching the third button, except that it always
                    // repaints.
                    if (this.buttonLabels[2].equals("No")) {
                        if (!this.layoutComplete && !layoutFits) {
                            resetFlags();
                            this.setDefaultLabels();
                            this.position = this.savedPosition;
                            redrawRequested = true;
                        }
                    } else if (this.buttonLabels[2].equals("Back") && !this.running) {
                        labelThreeDirty = true;
                        navDirty = true;
                        bodyDirty = true;
                        headerDirty = false;
                        startupPending = false;
                        wordsDirty = false;
                        this.setConfirmLabels();
                        confirmShown = true;
                        redrawRequested = true;
                    }

                    this.repaint();
                }
            } else {
                // Left soft key: Yes leaves at once, and Previous pages back as the touch path
                // does. labelOneDirty is set even when page 1 blocks the move. This path does not
                // set navDirty, so the single-button block does not draw that button by itself.
                boolean moved = false;
                if (this.buttonLabels[0].equals("Yes")) {
                    if (!this.layoutComplete) {
                        if (CalendarCanvas.dailyWordsCanvas != null) {
                            CalendarCanvas.dailyWordsCanvas = null;
                        }

                        CalendarCanvas.resetDrawFlags();
                        MonthView.focusState = 38;
                        TamilCal.callCanvasScreen();
                        return;
                    }
                } else if (this.buttonLabels[0].equals("Previous") && !layoutFits) {
                    moved = true;
                    if (this.pageIndex == 2) {
                        highlightButton = 2;
                    }

                    --this.pageIndex;
                    if (this.pageIndex < 1) {
                        this.pageIndex = 1;
                        moved = false;
                    }

                    labelOneDirty = true;
                    if (moved) {
                        headerDirty = true;
                        bodyDirty = true;
                        startupPending = true;
                        this.restoreIndex = true;
                        this.repaint();
                    }
                }
            }
        }

    }
}
