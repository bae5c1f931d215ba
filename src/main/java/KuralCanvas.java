import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class KuralCanvas
  extends Canvas
{
  /**
   * Proportional bold fonts in the large and small MIDP sizes; largeFont is set only for the
   * landscape warning and smallFont only for the exit dialog.
   */
  private Font largeFont = Font.getFont(64, 1, 16);
  private Font smallFont = Font.getFont(64, 1, 8);
  /**
   * Taken from getWidth in the constructor and used to choose every size-dependent value;
   * screenHeight is then forced to 640, 320 or 240 to match, not read from getHeight.
   */
  private int screenWidth;
  private int screenHeight;
  private String kuralTitle = null;
  /**
   * Vertical offset added to the title and "Description:" label positions in the header: 25 on
   * 360, 15 on 240, 4 on 320.
   */
  private int baseY;
  /**
   * These flags are static, so their values are shared by every instance and outlive a discarded
   * canvas; a new instance starts from whatever values an earlier one left.
   */
  private static boolean showHeader = true;
  private static boolean showBody = true;
  private static boolean showHoverButton = false;
  private boolean repaintPending = false;
  
  /**
   * Set true when an animation pass starts and false only when the drawing cursor reaches the
   * bottom limit; the No action runs only while it is false.
   */
  static boolean isRunning = true;
  /**
   * isPressed is true between a touch on Back and its release; isReleased is set by every release
   * and cleared only by resetFlags, and while either is true paint skips the keypad focus
   * highlight.
   */
  private static boolean isPressed = false;
  private static boolean isReleased = false;
  private static boolean hoverActive = false;
  /**
   * One-shot request for paint to draw the triple held in charIdA, charIdB and charIdC.
   */
  private static boolean showWordCard = false;
  private static boolean startAnimation = false;
  private boolean animationRunning = false;
  /**
   * While true, paint covers the screen with the landscape message and keyPressed ignores all
   * keys.
   */
  private boolean showLandscapeWarning;
  private static boolean showExitDialog = false;
  /**
   * animating is set with isRunning at the start of an animation pass and cleared with it at the
   * bottom limit; Yes acts only while it is false. isActive must be true for an animation pass to
   * keep looping, and Back acts only while it is false.
   */
  boolean animating = false;
  boolean isActive = false;
  /**
   * True only after a navigation key or FIRE asked for a repaint; a touch clears it, so the focus
   * fill is drawn for keypad use only.
   */
  private static boolean isSelecting = false;
  
  private int scrollOffset = 0;
  /**
   * Height of the banner row, used to centre the "TamilWords" title vertically in it.
   */
  private int rowHeight = 0;
  /**
   * Glyph id to image file name; an id from the data is an index here and into charImages, and
   * only ids 0 to 83 are filled.
   */
  private String[] charImageNames = new String[90];
  private String[] buttonLabels = new String[3];
  private String bannerImageName = "";
  private String optionButtonImageName = "";
  private String optionHovButtonImageName = "";
  private Image optionButtonImage = null;
  private Image hoverButtonImage = null;
  private Image bannerImage;
  /**
   * Loaded images by glyph id; only slots 0 to 83 are filled, so the id lists must stay within
   * that range.
   */
  private Image[] charImages = new Image[100];
  
  private String smallFontDir = "/fontsize20x20/";
  private String largeFontDir = "/fontsize30x30/";
  
  /**
   * Flat lists of id strings from the chosen entry, read in triples; a triple whose middle id is
   * 80 ends a word.
   */
  private Vector wordImageIds;
  private Vector descriptionImageIds;
  /**
   * Each triple is drawn as A, then B to its right, then a trailing sign C; the word, description
   * and paint copies are kept apart so a paint reads only charIdA to charIdC.
   */
  private int wordCharA = 0;
  private int wordCharB = 0;
  private int wordCharC = 0;
  private int descCharA = 0;
  private int descCharB = 0;
  private int descCharC = 0;
  private int charIdA = 0;
  private int charIdB = 0;
  private int charIdC = 0;
  /**
   * Pixel widths of the current triple's three images, written by both the animate loops and
   * paint; an id of 0, and in the C slot an id from 72 to 78, counts as width 0.
   */
  private int glyphWidth = 0;
  private int glyphWidthB = 0;
  private int glyphWidthC = 0;
  /**
   * Drawing position of the next triple; paint advances cursorX, and the animate methods reset it
   * to the left margin and step cursorY down on a line wrap.
   */
  private int cursorX = 0;
  private int cursorY = 0;
  
  /**
   * Bottom button bar layout set per screen size; the bar spans buttonY to buttonY + buttonHeight,
   * and the right button starts at twice buttonWidth.
   */
  private int originX;
  private int buttonY;
  private int buttonWidth;
  private int buttonHeight;
  private int highlightTop;
  private int highlightLeft;
  private int highlightBottom;
  /**
   * Rectangle filled as the right button's focus; highlightHeight holds the bar's bottom edge,
   * buttonY + buttonHeight, and is passed to fillRect as a height.
   */
  private int highlightX;
  private int highlightY;
  private int highlightHeight;
  /**
   * Only ever assigned 1 here, so paint always takes its viewMode == 1 branches and sizeChanged
   * reads stateIndexTable[1].
   */
  private int viewMode = 1;
  private int selectedIndex = 0;
  
  /**
   * Number of description triples, that is descriptionImageIds.size() / 3; paint compares
   * currentIndex with it to grey the middle label and move focus to the right button.
   */
  private int descriptionCount = 0;
  private int kuralId;
  /**
   * Count of triples actually drawn by paint; animateDescription resets it to 0 before drawing the
   * description.
   */
  private int currentIndex = 0;
  /**
   * Number of id strings, not triples, in the word list; descCount is the same for the description
   * list, and each bounds its animate loop.
   */
  private int fontCount = 0;
  /**
   * Never written here, so every element is 0 and sizeChanged sets currentIndex back to 0.
   */
  private int[] stateIndexTable = new int[10];
  private int descCount = 0;
  /**
   * Running right edge of the current line, used to decide whether the next word still fits before
   * screenWidth.
   */
  private int lineX = 0;
  /**
   * Keypad focus on the bottom bar: 1 is the left button, 3 the right one, 2 neither; it is
   * static, and paint moves it to 3 when the description reaches its last triple.
   */
  static int focusState = 2;
  
  /**
   * Fixes the size-dependent values first, because loadImages builds its file names from them;
   * then sets the Back label and loads the entry. Any width other than 360, 240 or 320 leaves
   * those values at their defaults.
   */
  KuralCanvas()
  {
    Font.getFont(64, 1, 0);
    kuralTitle = null;
    repaintPending = false;
    animationRunning = false;
    animating = false;
    isActive = false;
    

    scrollOffset = 0;
    rowHeight = 0;
    charImageNames = new String[90];
    buttonLabels = new String[3];
    bannerImageName = "";
    optionButtonImageName = "";
    optionHovButtonImageName = "";
    optionButtonImage = null;
    hoverButtonImage = null;
    charImages = new Image[100];
    
    smallFontDir = "/fontsize20x20/";
    largeFontDir = "/fontsize30x30/";
    
    wordCharA = 0;
    wordCharB = 0;
    wordCharC = 0;
    descCharA = 0;
    descCharB = 0;
    descCharC = 0;
    charIdA = 0;
    charIdB = 0;
    charIdC = 0;
    glyphWidth = 0;
    glyphWidthB = 0;
    glyphWidthC = 0;
    cursorX = 0;
    cursorY = 0;
    
    viewMode = 1;
    selectedIndex = 0;
    
    descriptionCount = 0;
    currentIndex = 0;
    fontCount = 0;
    stateIndexTable = new int[10];
    descCount = 0;
    lineX = 0;
    
    // getWidth at construction time chooses the layout; a later rotation is handled by
    // sizeChanged, not by rebuilding this setup.
    screenWidth = getWidth();
    screenHeight = getHeight();
    if (screenWidth == 360)
    {
      screenHeight = 640;
      bannerImageName = "bannerBlue360.png";
      optionButtonImageName = "optionButton360.png";
      optionHovButtonImageName = "optionHovButton360.png";
      
      // Slot 0 is the empty image drawn for id 0, and the same table layout is repeated for each
      // screen size with size-specific files, so an id means the same glyph on every device.
      charImageNames[0] = "char_empty3.png";
      charImageNames[1] = "char_30_a.png";
      charImageNames[2] = "char_30_aa.png";
      charImageNames[3] = "char_30_e.png";
      charImageNames[4] = "char_30_ee.png";
      charImageNames[5] = "char_small_u3.png";
      charImageNames[6] = "char_big_u3.png";
      charImageNames[7] = "char_ye3.png";
      charImageNames[8] = "char_yee3.png";
      charImageNames[9] = "char_i3.png";
      charImageNames[10] = "char_o3.png";
      charImageNames[11] = "char_oo3.png";
      charImageNames[12] = "char_dots_3.png";
      
      charImageNames[13] = "char_30_ka.png";
      charImageNames[14] = "char_q3.png";
      charImageNames[15] = "char_small_sa3.png";
      charImageNames[16] = "char_q1_3.png";
      charImageNames[17] = "char_ta3.png";
      charImageNames[18] = "char_big_na3.png";
      charImageNames[19] = "char_tha3.png";
      charImageNames[20] = "char_small_n3.png";
      charImageNames[21] = "char_pa3.png";
      charImageNames[22] = "char_ma3.png";
      charImageNames[23] = "char_ya3.png";
      charImageNames[24] = "char_ra3.png";
      charImageNames[25] = "char_lla3.png";
      charImageNames[26] = "char_va3.png";
      charImageNames[27] = "char_la3.png";
      charImageNames[28] = "char_la.png";
      charImageNames[29] = "char_small_ra3.png";
      charImageNames[30] = "char_small_na3.png";
      charImageNames[31] = "char_30_ku.png";
      charImageNames[32] = "char_30_koo.png";
      charImageNames[33] = "char_big_qq3.png";
      charImageNames[34] = "char_sa3.png";
      charImageNames[35] = "char_big_sa3.png";
      charImageNames[36] = "char_big_saa3.png";
      charImageNames[37] = "char_big_ww3.png";
      charImageNames[38] = "char_to3.png";
      charImageNames[39] = "char_too3.png";
      charImageNames[40] = "char_big_nu3.png";
      charImageNames[41] = "char_big_nnu3.png";
      charImageNames[42] = "char_thu3.png";
      charImageNames[43] = "char_big_thu3.png";
      charImageNames[44] = "char_nu3.png";
      charImageNames[45] = "char_bg_nu3.png";
      charImageNames[46] = "char_pu3.png";
      charImageNames[47] = "char_small_mu3.png";
      charImageNames[48] = "char_big_mu3.png";
      charImageNames[49] = "char_u3.png";
      charImageNames[50] = "char_small_ruu3.png";
      charImageNames[51] = "char_big_ruu3.png";
      charImageNames[52] = "char_small_lu3.png";
      charImageNames[53] = "char_big_luu3.png";
      charImageNames[54] = "char_vu3.png";
      charImageNames[55] = "char_lu3.png";
      charImageNames[56] = "char_big_lu3.png";
      charImageNames[57] = "char_small_l3.png";
      charImageNames[58] = "char_big_lla3.png";
      charImageNames[59] = "char_small_ru3.png";
      charImageNames[60] = "char_bg_ru_3.png";
      charImageNames[61] = "char_small_nu3.png";
      charImageNames[62] = "char_small_nnu3.png";
      charImageNames[63] = "char_30_ja.png";
      charImageNames[64] = "char_big_sha3.png";
      charImageNames[65] = "char_shaa3.png";
      charImageNames[66] = "char_sha3.png";
      charImageNames[67] = "char_ha3.png";
      charImageNames[68] = "char_small_p3.png";
      charImageNames[69] = "char_p3.png";
      
      charImageNames[70] = "char_n3.png";
      charImageNames[71] = "char_pp3.png";
      charImageNames[72] = "char_ri3.png";
      charImageNames[73] = "char_rii3.png";
      charImageNames[74] = "char_p_3.png";
      charImageNames[75] = "char_p2_3.png";
      charImageNames[76] = "char_pu_3.png";
      charImageNames[77] = "char_j1_3.png";
      charImageNames[78] = "char_dot_3.png";
      // Ids 79 and 80 also map to the empty image; 80 in the middle slot is the end-of-word
      // marker, so it draws nothing while still adding its image width.
      charImageNames[79] = "char_empty3.png";
      charImageNames[80] = "char_empty3.png";
      charImageNames[81] = "char_fullStop_3.png";
      charImageNames[82] = "char_comma_3.png";
      
      charImageNames[83] = "poo.png";
      scrollOffset = 0;
      // On 360 the bar is 120 by 60 and starts at 640 - 60 = 580; the right button starts at 120
      // << 1 = 240, so its focus rectangle is (240, 580).
      rowHeight = 60;
      buttonWidth = 120;
      buttonHeight = 60;
      originX = 0;
      buttonY = (640 - buttonHeight);
      
      highlightTop = buttonY;
      highlightLeft = (buttonWidth << 1);
      highlightBottom = (buttonY + buttonHeight);
      
      highlightX = highlightLeft;
      highlightY = highlightTop;
      highlightHeight = highlightBottom;
      
      // Starting cursor only; animateWords and animateDescription set their own start before
      // drawing.
      cursorX = 20;
      cursorY = 70;
      baseY = 25;
    }
    else if (screenWidth == 240)
    {
      // Portrait layout for a 240-wide screen: bar at 320 - 30 = 290, right button from 80 << 1 =
      // 160.
      screenHeight = 320;
      bannerImageName = "bannerBlue240.png";
      optionButtonImageName = "optionButton240.png";
      optionHovButtonImageName = "optionHovButton240.png";
      
      charImageNames[0] = "char_empty.png";
      charImageNames[1] = "char_a.png";
      charImageNames[2] = "char_aa.png";
      charImageNames[3] = "char_e.png";
      charImageNames[4] = "char_ee.png";
      charImageNames[5] = "char_u.png";
      charImageNames[6] = "char_uu.png";
      charImageNames[7] = "char_ye.png";
      charImageNames[8] = "char_ye1.png";
      charImageNames[9] = "char_I.png";
      charImageNames[10] = "char_o.png";
      charImageNames[11] = "char_o1.png";
      charImageNames[12] = "char_dots.png";
      
      charImageNames[13] = "char_ka1.png";
      charImageNames[14] = "char_q.png";
      charImageNames[15] = "char_sa.png";
      charImageNames[16] = "char_q1.png";
      charImageNames[17] = "char_ta.png";
      charImageNames[18] = "char_big_naa.png";
      charImageNames[19] = "char_tha.png";
      charImageNames[20] = "char_na.png";
      charImageNames[21] = "char_pa.png";
      charImageNames[22] = "char_ma.png";
      charImageNames[23] = "char_ya.png";
      charImageNames[24] = "char_ra.png";
      
      charImageNames[25] = "char_small_la.png";
      charImageNames[26] = "char_va.png";
      charImageNames[27] = "char_la.png";
      charImageNames[28] = "char_Big_la.png";
      charImageNames[29] = "char_big_ra.png";
      charImageNames[30] = "char_big_na.png";
      
      charImageNames[31] = "char_ku.png";
      charImageNames[32] = "big_ku.png";
      charImageNames[33] = "char_big_qq.png";
      charImageNames[34] = "char_saa.png";
      charImageNames[35] = "char_big_sa.png";
      charImageNames[36] = "char_big_ssa.png";
      charImageNames[37] = "char_big_ww.png";
      charImageNames[38] = "char_to.png";
      charImageNames[39] = "char_too.png";
      charImageNames[40] = "char_big_nu.png";
      charImageNames[41] = "big_nuu.png";
      charImageNames[42] = "char_small_thu.png";
      charImageNames[43] = "char_big_thu.png";
      charImageNames[44] = "char_nu1.png";
      charImageNames[45] = "char_big_nu1.png";
      charImageNames[46] = "char_pu.png";
      charImageNames[47] = "char_bmu.png";
      charImageNames[48] = "char_moo.png";
      charImageNames[49] = "char_u1.png";
      charImageNames[50] = "char_ru1.png";
      charImageNames[51] = "char_ru.png";
      charImageNames[52] = "char_big_lu.png";
      charImageNames[53] = "char_sm_lu.png";
      charImageNames[54] = "char_vu.png";
      charImageNames[55] = "char_lu.png";
      charImageNames[56] = "char_luu.png";
      charImageNames[57] = "char_p_lu.png";
      charImageNames[58] = "char_big_lla.png";
      charImageNames[59] = "char_big_ru.png";
      charImageNames[60] = "char_big_ru1.png";
      charImageNames[61] = "char_nu.png";
      charImageNames[62] = "big_nu.png";
      charImageNames[63] = "char_ja.png";
      charImageNames[64] = "char_sha.png";
      charImageNames[65] = "char_sa1.png";
      charImageNames[66] = "char_sri.png";
      charImageNames[67] = "char_ha.png";
      charImageNames[68] = "char_ra1.png";
      
      charImageNames[69] = "char_i1.png";
      charImageNames[70] = "char_n.png";
      charImageNames[71] = "char_n1.png";
      charImageNames[72] = "char_ri.png";
      charImageNames[73] = "char_rii.png";
      charImageNames[74] = "char_p1.png";
      charImageNames[75] = "char_dp.png";
      charImageNames[76] = "char_pu1.png";
      charImageNames[77] = "char_pp1.png";
      charImageNames[78] = "char_dot.png";
      charImageNames[79] = "char_empty.png";
      charImageNames[80] = "char_empty.png";
      
      charImageNames[81] = "char_fullstop.png";
      charImageNames[82] = "char_comma.png";
      charImageNames[83] = "poo.png";
      scrollOffset = 0;
      rowHeight = 30;
      buttonWidth = 80;
      buttonHeight = 30;
      originX = 0;
      buttonY = (320 - buttonHeight);
      
      highlightTop = buttonY;
      highlightLeft = (buttonWidth << 1);
      highlightBottom = (buttonY + buttonHeight);
      
      highlightX = highlightLeft;
      highlightY = highlightTop;
      highlightHeight = highlightBottom;
      
      cursorX = 10;
      cursorY = 70;
      baseY = 15;
    }
    else if (screenWidth == 320)
    {
      // Layout for a 320-wide, 240-high screen: bar at 240 - 26 = 214, right button from 106 << 1
      // = 212; it shares the 20x20 glyph images with the 240 layout.
      screenHeight = 240;
      bannerImageName = "bannerBlue320.png";
      optionButtonImageName = "optionButton320.png";
      optionHovButtonImageName = "optionHovButton320.png";
      
      charImageNames[0] = "char_empty.png";
      charImageNames[1] = "char_a.png";
      charImageNames[2] = "char_aa.png";
      charImageNames[3] = "char_e.png";
      charImageNames[4] = "char_ee.png";
      charImageNames[5] = "char_u.png";
      charImageNames[6] = "char_uu.png";
      charImageNames[7] = "char_ye.png";
      charImageNames[8] = "char_ye1.png";
      charImageNames[9] = "char_I.png";
      charImageNames[10] = "char_o.png";
      charImageNames[11] = "char_o1.png";
      charImageNames[12] = "char_dots.png";
      
      charImageNames[13] = "char_ka1.png";
      charImageNames[14] = "char_q.png";
      charImageNames[15] = "char_sa.png";
      charImageNames[16] = "char_q1.png";
      charImageNames[17] = "char_ta.png";
      charImageNames[18] = "char_big_naa.png";
      charImageNames[19] = "char_tha.png";
      charImageNames[20] = "char_na.png";
      charImageNames[21] = "char_pa.png";
      charImageNames[22] = "char_ma.png";
      charImageNames[23] = "char_ya.png";
      charImageNames[24] = "char_ra.png";
      
      charImageNames[25] = "char_small_la.png";
      charImageNames[26] = "char_va.png";
      charImageNames[27] = "char_la.png";
      charImageNames[28] = "char_Big_la.png";
      charImageNames[29] = "char_big_ra.png";
      charImageNames[30] = "char_big_na.png";
      
      charImageNames[31] = "char_ku.png";
      charImageNames[32] = "big_ku.png";
      charImageNames[33] = "char_big_qq.png";
      charImageNames[34] = "char_saa.png";
      charImageNames[35] = "char_big_sa.png";
      charImageNames[36] = "char_big_ssa.png";
      charImageNames[37] = "char_big_ww.png";
      charImageNames[38] = "char_to.png";
      charImageNames[39] = "char_too.png";
      charImageNames[40] = "char_big_nu.png";
      charImageNames[41] = "big_nuu.png";
      charImageNames[42] = "char_small_thu.png";
      charImageNames[43] = "char_big_thu.png";
      charImageNames[44] = "char_nu1.png";
      charImageNames[45] = "char_big_nu1.png";
      charImageNames[46] = "char_pu.png";
      charImageNames[47] = "char_bmu.png";
      charImageNames[48] = "char_moo.png";
      charImageNames[49] = "char_u1.png";
      charImageNames[50] = "char_ru1.png";
      charImageNames[51] = "char_ru.png";
      charImageNames[52] = "char_big_lu.png";
      charImageNames[53] = "char_sm_lu.png";
      charImageNames[54] = "char_vu.png";
      charImageNames[55] = "char_lu.png";
      charImageNames[56] = "char_luu.png";
      charImageNames[57] = "char_p_lu.png";
      charImageNames[58] = "char_big_lla.png";
      charImageNames[59] = "char_big_ru.png";
      charImageNames[60] = "char_big_ru1.png";
      charImageNames[61] = "char_nu.png";
      charImageNames[62] = "big_nu.png";
      charImageNames[63] = "char_ja.png";
      charImageNames[64] = "char_sha.png";
      charImageNames[65] = "char_sa1.png";
      charImageNames[66] = "char_sri.png";
      charImageNames[67] = "char_ha.png";
      charImageNames[68] = "char_ra1.png";
      
      charImageNames[69] = "char_i1.png";
      charImageNames[70] = "char_n.png";
      charImageNames[71] = "char_n1.png";
      charImageNames[72] = "char_ri.png";
      charImageNames[73] = "char_rii.png";
      charImageNames[74] = "char_p1.png";
      charImageNames[75] = "char_dp.png";
      charImageNames[76] = "char_pu1.png";
      charImageNames[77] = "char_pp1.png";
      charImageNames[78] = "char_dot.png";
      charImageNames[79] = "char_empty.png";
      charImageNames[80] = "char_empty.png";
      
      charImageNames[81] = "char_fullstop.png";
      charImageNames[82] = "char_comma.png";
      charImageNames[83] = "poo.png";
      scrollOffset = 0;
      rowHeight = 26;
      buttonWidth = 106;
      buttonHeight = 26;
      originX = 0;
      buttonY = (240 - buttonHeight);
      
      highlightTop = buttonY;
      highlightLeft = (buttonWidth << 1);
      highlightBottom = (buttonY + buttonHeight);
      
      highlightX = highlightLeft;
      highlightY = highlightTop;
      highlightHeight = highlightBottom;
      
      cursorX = 10;
      cursorY = 50;
      baseY = 4;
    }
    // Order matters: loadImages needs the names chosen above, and paint needs the labels and the
    // id lists.
    loadImages();
    resetButtons();
    loadKuralData();
  }
  
  /**
   * Loads the banner, both button images and glyph images 0 to 83 from the jar root; one try
   * covers all of them, so a missing resource leaves that image and every later one null.
   */
  private void loadImages()
  {
    try
    {
      bannerImage = Image.createImage("/" + bannerImageName);
      optionButtonImage = Image.createImage("/" + optionButtonImageName);
      hoverButtonImage = Image.createImage("/" + optionHovButtonImageName);
      for (int j = 0; j < 84; j++) {
        // 240 and 320 screens read glyphs from the 20x20 folder, 360 screens from the 30x30
        // folder; the slot index is the glyph id.
        if ((screenWidth == 240) || (screenWidth == 320)) {
          charImages[j] = 
          
            Image.createImage(smallFontDir + charImageNames[j]);
        } else if (screenWidth == 360) {
          charImages[j] = 
            Image.createImage(largeFontDir + charImageNames[j]);
        }
      }
    }
    catch (IOException e)
    {
    }
  }
  
  /**
   * Restores the start-up flags, except that startAnimation is set so the next paint starts a
   * KuralAnimationThread.
   */
  private static void resetFlags()
  {
    showHeader = true;
    

    showBody = true;
    

    showHoverButton = false;
    

    showWordCard = false;
    

    // Clearing isPressed and isReleased lets paint show the keypad focus fill again after a touch.
    isPressed = false;
    

    isReleased = false;
    

    startAnimation = true;
    

    hoverActive = false;
    

    showExitDialog = false;
  }
  
  /**
   * Draws, in this order, the header, the button bar, the pressed Back button, the animation
   * start, the landscape warning, one glyph triple and the exit dialog, each only when its flag is
   * set; later parts paint over earlier ones.
   */
  public final void paint(Graphics graphics)
  {
    if (showHeader)
    {
      // Vertically centres the title in the banner row: for a 14-pixel font on 240, (30 - 14) / 2
      // = 8.
      int i = (rowHeight - Font.getDefaultFont().getHeight()) / 2;
      // j and k are the title and "Description:" offsets below baseY and m is the label's x; these
      // first values are the ones kept on 320.
      int j = 25;
      int k = 90;
      int m = 95;
      if (screenWidth == 360)
      {
        j = 27;
        k = 145;
        m = 120;
      }
      else if (screenWidth == 240)
      {
        j = 30;
        k = 100;
        m = 65;
      }
      // Anchor 20 is TOP|LEFT and 17 is TOP|HCENTER, so strings and glyphs drawn with 17 are
      // centred on their x.
      graphics.drawImage(bannerImage, originX, 0, 20);
      graphics.drawString("TamilWords", screenWidth / 2, i, 17);
      if (viewMode == 1) {
        kuralTitle = ("Kural");
      }
      if (viewMode == 1)
      {
        graphics.setColor(0, 0, 0);
        
        // On 240 the title sits at y 15 + 30 = 45 and "Description:" at (65, 15 + 100 = 115), just
        // above where animateDescription starts at y 130.
        graphics.drawString(kuralTitle, screenWidth / 2, baseY + j, 17);
        graphics.drawString("Description:", m, baseY + k, 20);
      }
      else
      {
        graphics.setColor(0, 0, 0);
        
        graphics.drawString("Description:", m, rowHeight, 20);
      }
    }
    if (showBody)
    {
      // Draws the three button images at x 1, buttonWidth + 1 and 2 * buttonWidth + 1 along
      // buttonY.
      drawStateButtons(graphics, buttonWidth, 0, buttonY);
      // The keypad fill is drawn over the images but before the labels, so the label text stays
      // visible on it.
      if (!isPressed) {
        if (!isReleased)
        {
          if (isSelecting)
          {
            graphics.setColor(1109482);
            if (focusState == 1) {
              graphics.fillRect(0, buttonY, buttonWidth, buttonHeight);
            } else if (focusState == 3) {
              graphics.fillRect(highlightX, highlightY, buttonWidth, 
                highlightHeight);
            }
          }
        }
      }
      // Label centres come from the button image width, not buttonWidth: one half, three halves
      // and five halves of it.
      int i = optionButtonImage.getWidth() / 2;
      // Label text offset below buttonY: 3 on 320, 4 on 240, 14 on 360.
      int j = 3;
      if (screenWidth == 240) {
        j = 4;
      } else if (screenWidth == 360) {
        j = 14;
      }
      // The current colour is saved here and restored after the last label, so the label colours
      // do not carry into later parts of paint.
      int k = graphics.getColor();
      if (viewMode == 1) {
        graphics.setColor(10066329);
      } else {
        graphics.setColor(0, 0, 0);
      }
      // While the exit dialog is shown, the Yes label is drawn black instead of grey.
      if (showExitDialog) {
        graphics.setColor(0);
      }
      graphics.drawString(buttonLabels[0], i + 0, buttonY + j, 17);
      
      int m = i + optionButtonImage.getWidth();
      // The middle label turns grey once currentIndex reaches the last description triple or one
      // past it; for 40 triples, at 39 or 40.
      if ((descriptionCount - 1 == currentIndex) || (descriptionCount == currentIndex)) {
        graphics.setColor(10066329);
      } else {
        graphics.setColor(0, 0, 0);
      }
      graphics.drawString(buttonLabels[1], m + 0, buttonY + j, 17);
      int n = m + optionButtonImage.getWidth();
      // This second fill comes after the first two labels but before the third, so the right label
      // ("Back" or "No") is drawn on top of it.
      if ((!isPressed) && (!isReleased)) {
        if (isSelecting) {
          if (focusState == 3)
          {
            graphics.setColor(1109482);
            graphics.fillRect(highlightX, highlightY, buttonWidth, highlightHeight);
          }
        }
      }
      graphics.setColor(0, 0, 0);
      graphics.drawString(buttonLabels[2], n + 0, buttonY + j, 17);
      graphics.setColor(k);
    }
    if (showHoverButton)
    {
      // Same x as the third button image drawn by drawStateButtons, so the pressed image replaces
      // it exactly.
      int i = buttonWidth * 2 + 1;
      int j = 0;
      int k = buttonY;
      int m = optionButtonImage.getWidth();
      if (hoverActive)
      {
        // The hover image is shown only while a touch is held on Back; after release the normal
        // image is drawn instead.
        if (isPressed) {
          graphics.drawImage(hoverButtonImage, j + i, k, 20);
        } else {
          graphics.drawImage(optionButtonImage, j + i, k, 20);
        }
        if ((!isPressed) && (!isReleased))
        {
          graphics.setColor(1109482);
          if (focusState == 3) {
            graphics.fillRect(highlightX, highlightY, buttonWidth - 1, buttonHeight - 2);
          }
        }
        // Centre of the third image: for an image 80 wide, 160 + 40 = 200.
        i = m * 2 + m / 2;
        int n = 3;
        if (screenWidth == 240) {
          n = 4;
        } else if (screenWidth == 360) {
          n = 14;
        }
        int i1 = graphics.getColor();
        if ((!isPressed) && (!isReleased)) {
          if (isSelecting) {
            if (focusState == 3)
            {
              graphics.setColor(1109482);
              graphics.fillRect(highlightX, highlightY, buttonWidth, highlightHeight);
            }
          }
        }
        graphics.setColor(0, 0, 0);
        graphics.drawString(buttonLabels[2], j + i, k + n, 17);
        graphics.setColor(i1);
      }
      // Once the touch is released, the pressed look is cleared after this paint, so
      // pointerReleased's repaint shows the normal button once and then stops.
      if (!isPressed)
      {
        showHoverButton = false;
        hoverActive = false;
      }
    }
    // Each paint that sees startAnimation creates a new KuralAnimationThread. The flag is cleared at the
    // end of paint, so one request starts one thread.
    if (startAnimation)
    {
      animationRunning = false;
      if (!animationRunning)
      {
        KuralAnimationThread starter = new KuralAnimationThread(this);
        starter.start();
      }
    }
    // Paints a fixed 640 by 360 black area with a bordered message box; keys are ignored while it
    // shows.
    if (showLandscapeWarning)
    {
      graphics.setColor(0);
      graphics.fillRect(0, 0, 640, 360);
      graphics.setFont(largeFont);
      graphics.setColor(14079702);
      graphics.fillRect(15, 150, 610, 70);
      graphics.setColor(16711680);
      graphics.drawRect(15, 150, 610, 70);
      graphics.setColor(3743987);
      
      graphics.drawString("LandScape Mode is not Supported.", 25, 160, 20);
      graphics.drawString("Please Switch to Portrait.", 25, 185, 20);
    }
    // Draws the single triple held in charIdA to charIdC at the cursor and advances cursorX by its
    // width, which is how the animate methods put text on screen.
    if (showWordCard)
    {
      int i = 0;
      int j = 0;
      // k shifts the trailing sign, j adds spacing; both depend on the base glyph and screen size
      int k = 0;
      // Id 0 draws the empty image and must not add width, matching the measuring loops.
      if (charIdA == 0)
      {
        glyphWidth = 0;
      }
      else
      {
        glyphWidth = charImages[charIdA].getWidth();
      }
      if (charIdB == 0)
      {
        glyphWidthB = 0;
      }
      // The blocks below set k and j only when C is one of the signs 72, 74 or 77; they run in
      // order and a later match overrides an earlier one. Example on 240 with B = 23 and C = 72:
      // the group with 23 sets k = 2, j = 0, then the next group with 23 sets k = 4, j = 2, so the
      // sign sits 4 pixels right and the cursor moves 2 extra.
      if ((charIdB == 13) || (charIdB == 14) || (charIdB == 20) || (charIdB == 19) || (charIdB == 24) || (charIdB == 27) || 
        (charIdB == 68))
      {
        if (charIdC == 74)
        {
          k = 3;
          // The default of 3 stays for 320; 240 and 360 get their own shift for the sign.
          if (screenWidth == 240) {
            k = 2;
          } else if (screenWidth == 360) {
            k = 4;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 22) || (charIdB == 23) || (charIdB == 25) || (charIdB == 26) || (charIdB == 29))
      {
        if (charIdC == 74)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 3;
          } else if (screenWidth == 360) {
            k = 5;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 15) || (charIdB == 16) || (charIdB == 21) || (charIdB == 28) || (charIdB == 30) || (charIdB == 63) || 
        (charIdB == 65))
      {
        if (charIdC == 74)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 4;
          } else if (screenWidth == 360) {
            k = 5;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 18) || (charIdB == 64) || (charIdB == 67))
      {
        if (charIdC == 74)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 7;
          } else if (screenWidth == 360) {
            k = 8;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 26) || (charIdB == 27) || (charIdB == 28) || (charIdB == 29) || (charIdB == 30))
      {
        if (charIdC == 72)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 3;
          } else if (screenWidth == 360) {
            k = 6;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 13) || (charIdB == 15) || (charIdB == 19) || (charIdB == 20) || (charIdB == 21) || (charIdB == 22) || 
        (charIdB == 23) || (charIdB == 24) || (charIdB == 25) || (charIdB == 68))
      {
        if (charIdC == 72)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 2;
          } else if (screenWidth == 360) {
            k = 6;
          }
          j = 0;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 14) || (charIdB == 16) || (charIdB == 23) || (charIdB == 63))
      {
        if (charIdC == 72)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 4;
          } else if (screenWidth == 360) {
            k = 6;
          }
          j = 2;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 18) || (charIdB == 64) || (charIdB == 65) || (charIdB == 67))
      {
        if (charIdC == 72)
        {
          k = 3;
          if (screenWidth == 240) {
            k = 6;
          } else if (screenWidth == 360) {
            k = 13;
          }
          j = 2;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      if ((charIdB == 64) || (charIdB == 65) || (charIdB == 63))
      {
        if (charIdC == 77)
        {
          k = 7;
          if (screenWidth == 240) {
            k = 7;
          } else if (screenWidth == 360) {
            k = 9;
          }
          j = 5;
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      // Whatever the blocks above set, this if/else ends with B's own image width, but for id 0,
      // which adds no width, as the measuring loops take it.
      if (charIdB == 67)
      {
        if (charIdC == 77)
        {
          k = 9;
          if (screenWidth == 240) {
            k = 9;
          } else if (screenWidth == 360) {
            k = 12;
          }
          j = 6;
          if (screenWidth == 360) {
            j = 5;
          }
        }
        glyphWidthB = charImages[charIdB].getWidth();
      }
      else if (charIdB != 0)
      {
        glyphWidthB = charImages[charIdB].getWidth();
      }
      // The empty id and signs 72 to 78 add no width, so the next triple starts right after B.
      if ((charIdC == 0) || (charIdC == 72) || (charIdC == 73) || (charIdC == 74) || (charIdC == 75) || (charIdC == 76) || (charIdC == 77) || (charIdC == 78))
      {
        glyphWidthC = 0;
      }
      else
      {
        glyphWidthC = charImages[charIdC].getWidth();
      }
      // The triple is drawn only while it fits above the button bar by the height of C's image;
      // when it does not fit, neither cursorX nor currentIndex moves.
      if (cursorY < screenHeight - buttonHeight - charImages[charIdC].getHeight())
      {
        int j1 = 0;
        // Only C = 68 is placed after both A and B; every other sign is drawn at cursorX + k, near
        // where A starts, and centred there by anchor 17.
        if (charIdC == 68) {
          j1 = glyphWidth + glyphWidthB;
        }
        graphics.drawImage(charImages[charIdA], cursorX, cursorY, 17);
        
        graphics.drawImage(charImages[charIdB], cursorX + glyphWidth, cursorY, 17);
        
        graphics.drawImage(charImages[charIdC], cursorX + j1 + k, cursorY, 17);
        
        // Advance covers all three widths plus j and one spacing pixel: with A = 0, B 20 wide and
        // C = 0, cursorX moves 0 + 20 + 0 + 0 + 1 = 21.
        cursorX = (cursorX + glyphWidth + glyphWidthB + glyphWidthC + 
          j + 1);
        // Counts drawn triples only; the middle label's grey state and the focus move below depend
        // on it.
        currentIndex += 1;
      }
      // For 40 description triples this fires at 39, putting keypad focus on the right button.
      if (currentIndex == descriptionCount - 1) {
        focusState = 3;
      }
    }
    // The dialog is 90 pixels tall (180 on 360) and sits just above the bar: on 240, buttonY 290
    // gives a top of 200 and two 30-pixel bands at 200 and 230.
    if (showExitDialog)
    {
      int i = 90;
      if (screenWidth != 240)
      {
        if (screenWidth == 360) {
          i = 180;
        }
      }
      else {
        i = 90;
      }
      int j = i / 3;
      int k = buttonY - i;
      int m = screenWidth;
      int n = i;
      // Text inset from the top of each band: 3 on 320, 5 on 240, 10 on 360.
      int i1 = 3;
      if (screenWidth == 240) {
        i1 = 5;
      } else if (screenWidth == 360) {
        i1 = 10;
      }
      graphics.setColor(13421772);
      
      graphics.fillRect(0, k, m, n);
      
      graphics.setColor(10066431);
      
      graphics.setFont(smallFont);
      // The upper band takes a third of the dialog height in its own colour for the question; the
      // second band follows directly below it.
      graphics.fillRect(0, k, m, j);
      graphics.setColor(0);
      graphics.drawString("Are you Sure?", 5, k + i1, 20);
      
      k += j;
      graphics.setColor(13421772);
      
      graphics.fillRect(0, k, m, j);
      graphics.setColor(0);
      graphics.drawString("Want to go back?", 5, k + i1, 20);
    }
    // These flags are one-shot: the next paint redraws these parts only if something sets them
    // again.
    showHeader = false;
    
    showBody = false;
    showWordCard = false;
    
    startAnimation = false;
  }
  
  /**
   * Labels double as state: pointerPressed and keyPressed test label 0 for "Yes" and label 2 for
   * "Back" or "No" to decide what a press does.
   */
  private void resetButtons()
  {
    buttonLabels[0] = "";
    buttonLabels[1] = "";
    buttonLabels[2] = "Back";
  }
  
  /**
   * Switches the bar to the confirmation state; the blank middle label means the middle button has
   * no action.
   */
  private void setConfirmButtons()
  {
    buttonLabels[0] = "Yes";
    buttonLabels[1] = " ";
    buttonLabels[2] = "No";
  }
  
  /**
   * Treats some sizes as a landscape turn and shows the warning, clearing isActive so a running
   * animation stops at its next word; any other size restarts the animation.
   */
  public final void sizeChanged(int width, int height)
  {
    // 640 wide is the 360 by 640 screen turned sideways.
    if (width == 640)
    {
      isActive = false;
      showLandscapeWarning = true;
      repaint();
      return;
    }
    // Width 320 on a screen laid out for 240, or 240 on one laid out for 320, also means a
    // rotation, which the fixed layout cannot follow.
    if ((width == 320) && (screenWidth == 240))
    {
      isActive = false;
      showLandscapeWarning = true;
      repaint();
      return;
    }
    if ((width == 240) && (screenWidth == 320))
    {
      isActive = false;
      showLandscapeWarning = true;
      repaint();
      return;
    }
    showLandscapeWarning = false;
    // stateIndexTable holds only zeros, so this sets currentIndex to 0 before the restart.
    currentIndex = stateIndexTable[viewMode];
    // resetFlags sets startAnimation, so the repaint that follows starts a new
    // KuralAnimationThread.
    resetFlags();
    repaint();
  }
  
  /**
   * Fills wordImageIds and descriptionImageIds from the entry whose id matches a random number,
   * and sets fontCount, descCount and descriptionCount to match; when no id matches, all stay
   * empty or 0 and the animations draw nothing.
   */
  private void loadKuralData()
  {
    Document parser = new Document();
    wordImageIds = new Vector();
    descriptionImageIds = new Vector();
    
    Random random = new Random();
    // nextInt(99) yields 0 to 98 inclusive.
    int j = random.nextInt(99);
    InputStream resourceStream;
    try
    {
      // The name has no leading slash, so it is resolved next to this class; as the class sits in
      // the default package, that is the jar root.
      resourceStream = getClass().getResourceAsStream("kural.xml");
      InputStreamReader reader = new InputStreamReader(resourceStream);
      parser.parse(new TokenReader(reader));
      reader.close();
    }
    catch (IOException e)
    {
      // An IOException while reading leaves both lists empty and all counts at 0.
      return;
    }
    Element root = parser.getRootElement();
    int k = root.getChildCount();
    for (int m = 0; m < k; m++) {
      // Only children whose getType is 4 are treated as elements; every element must have an
      // integer "id" child, or parseInt throws.
      if (root.getType(m) == 4)
      {
        Element kural = root.getElement(m);
        kuralId = Integer.parseInt(kural.findChild("id").getValue());
        if (kuralId == j)
        {
          int n = kural.getChildCount();
          for (int i1 = 0; i1 < n; i1++) {
            if (kural.getType(i1) == 4)
            {
              Element entry = kural.getElement(i1);
              String[] parts;
              // Each part must be a plain integer, as the animate loops pass it to parseInt; a
              // part with spaces around it would throw there.
              if (entry.getTitle().equals("kuralfonts"))
              {
                parts = split(entry.getText(), ",");
                // Counts strings, not triples: "13,24,0,0,80,0" gives 6 here.
                fontCount = parts.length;
                for (int i2 = 0; i2 < parts.length; i2++) {
                  wordImageIds.addElement(parts[i2]);
                }
              }
              if (entry.getTitle().equals("kuraldescription"))
              {
                parts = split(entry.getText(), ",");
                descCount = parts.length;
                for (int i3 = 0; i3 < parts.length; i3++) {
                  descriptionImageIds.addElement(parts[i3]);
                }
                // Example: 120 id strings give 40 triples.
                descriptionCount = descriptionImageIds.size() / 3;
              }
            }
          }
        }
        // A count of 1 means the word text held no comma; zeroing fontCount and descCount keeps
        // both animate loops from reading the lists, while descriptionCount keeps its value.
        if (fontCount == 1)
        {
          fontCount = 0;
          descCount = 0;
        }
      }
    }
    try
    {
      resourceStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Splits on every occurrence of separator and keeps empty pieces: "13,,80," gives "13", "", "80"
   * and "". The result always has at least one element, the text itself when separator is absent.
   */
  private static String[] split(String text, String separator)
  {
    Vector parts = new Vector();
    String rest = text;
    // The first search runs on text and later ones on the shrinking rest, so each index is
    // relative to what is left.
    for (int i = text.indexOf(separator); i >= 0; i = rest.indexOf(separator))
    {
      parts.addElement(rest.substring(0, i));
      rest = rest.substring(i + separator.length());
    }
    // Whatever follows the last separator, possibly nothing, becomes the final piece.
    parts.addElement(rest);
    String[] result = new String[parts.size()];
    if (parts.size() > 0) {
      for (int i = 0; i < parts.size(); i++) {
        result[i] = ((String)parts.elementAt(i));
      }
    }
    return result;
  }
  
  /**
   * Puts the word on screen from its starting cursor, one whole word at a time; each triple
   * becomes a separate paint, so the call blocks for at least 30 ms per triple.
   */
  public final void animateWords()
  {
    int i = 0;
    int j = 0;
    // k is the left margin, m the line step and n the gap kept above the button bar; 360 uses 20,
    // 25 and 30, the other sizes 10, 15 and 20.
    int k = 10;
    int m = 15;
    int n = 20;
    if (screenWidth == 360)
    {
      k = 20;
      m = 25;
      n = 30;
    }
    else if (screenWidth == 240)
    {
      k = 10;
      m = 15;
      n = 20;
    }
    else if (screenWidth == 320)
    {
      k = 10;
      m = 15;
      n = 20;
    }
    
    animating = true;
    isRunning = true;
    if (screenWidth == 360)
    {
      cursorX = k;
      cursorY = 80;
    }
    else if (screenWidth == 240)
    {
      cursorX = k;
      cursorY = 60;
    }
    else if (screenWidth == 320)
    {
      cursorX = k;
      cursorY = 45;
    }
    // fontCount counts id strings, so the loop below runs while the next word's first string index
    // is below it.
    int i2 = fontCount;
    lineX = k;
    // isActive is checked only between words, so clearing it stops the pass after the word in
    // progress.
    while ((i < i2) && (isActive)) {
      wordCharB = 0;
      // measure the word up to its terminator (80) to decide on a line break
      do
      {
        // The list must end with a triple whose middle id is 80; otherwise the do-while reads past
        // the end and elementAt throws.
        wordCharA = Integer.parseInt((String)wordImageIds
          .elementAt(j));
        wordCharB = Integer.parseInt((String)wordImageIds
          .elementAt(j + 1));
        wordCharC = Integer.parseInt((String)wordImageIds
          .elementAt(j + 2));
        if (wordCharA == 0) {
          glyphWidth = 0;
        } else {
          glyphWidth = charImages[wordCharA].getWidth();
        }
        if (wordCharB == 0) {
          glyphWidthB = 0;
        } else {
          glyphWidthB = charImages[wordCharB].getWidth();
        }
        // As in paint, sign ids 72 to 78 and 0 add no width.
        if (wordCharC == 0)
        {
          glyphWidthC = 0;
        }
        else if (wordCharC < 72 || wordCharC > 78)
        {
          glyphWidthC = charImages[wordCharC].getWidth();
        }
        else
        {
          glyphWidthC = 0;
        }
        // The measured width leaves out the one-pixel gap and j spacing that paint adds, so it can
        // run a few pixels short of what is drawn.
        lineX = lineX + glyphWidth + glyphWidthB + glyphWidthC;
        j += 3;
      } while (wordCharB != 80);
      // Example on 240: lineX at 200 plus a 50-wide word gives 250 > 240, so the word starts a new
      // line at x 10, 15 pixels lower.
      if (lineX > screenWidth)
      {
        cursorX = k;
        cursorY += m;
      }
      int i4;
      // Draws the triples of just this word, from i up to the j found by the measuring loop.
      for (i4 = i; i4 < j; i4 += 3)
      {
        // Bottom limit on 240 is 320 - 30 - 20 = 270. The only place animating and isRunning are
        // cleared; after that each remaining word is still measured, but its draw loop exits at
        // once.
        if (cursorY >= screenHeight - buttonHeight - n)
        {
          isRunning = false;
          animating = false;
          break;
        }
        wordCharA = Integer.parseInt((String)wordImageIds
          .elementAt(i4));
        wordCharB = Integer.parseInt((String)wordImageIds
          .elementAt(i4 + 1));
        wordCharC = Integer.parseInt((String)wordImageIds
          .elementAt(i4 + 2));
        boolean changed;
        // Triples that are all zero request no paint; the sleep still runs for them.
        if (changed = selectChars(wordCharA, wordCharB, wordCharC))
        {
          showHeader = false;
          
          showBody = true;
          
          showWordCard = true;
          
          // repaint only requests a paint; serviceRepaints waits until paint has drawn this
          // triple, before the next one overwrites the ids.
          repaint();
          serviceRepaints();
        }
        // Paces the animation at 30 ms per triple on top of the paint time.
        try
        {
          Thread.sleep(30L);
        }
        catch (Exception e) {}
      }
      // After a wrap, the new line's edge is where paint left the cursor; without a wrap lineX
      // keeps its running sum.
      if (lineX > screenWidth) {
        lineX = cursorX;
      }
      i = j;
    }
    animationRunning = true;
  }
  
  /**
   * Same measuring, wrapping and drawing as animateWords but over descriptionImageIds and
   * descCount, starting lower, below the "Description:" label, and with currentIndex reset so it
   * counts only description triples.
   */
  public final void animateDescription()
  {
    int j = 0;
    int k = 10;
    int m = 15;
    int n = 20;
    if (screenWidth == 360)
    {
      k = 20;
      m = 25;
      n = 30;
    }
    else if (screenWidth == 240)
    {
      k = 10;
      m = 15;
      n = 20;
    }
    else if (screenWidth == 320)
    {
      k = 10;
      m = 15;
      n = 20;
    }
    
    animating = true;
    isRunning = true;
    if (screenWidth == 360)
    {
      cursorX = k;
      cursorY = 200;
      // currentIndex restarts here so paint's comparison with descriptionCount covers only this
      // pass.
      currentIndex = 0;
    }
    else if (screenWidth == 240)
    {
      cursorX = k;
      cursorY = 130;
      currentIndex = 0;
    }
    else if (screenWidth == 320)
    {
      cursorX = k;
      cursorY = 115;
      currentIndex = 0;
    }
    int i2 = 0;
    // descCount counts id strings, so i2 and j step through string indices three at a time.
    int i3 = descCount;
    lineX = k;
    while ((i2 < i3) && (isActive)) {
      descCharB = 0;
      // measure the word up to its terminator (80) to decide on a line break
      do
      {
        descCharA = Integer.parseInt((String)descriptionImageIds
          .elementAt(j));
        descCharB = Integer.parseInt((String)descriptionImageIds.elementAt(j + 1));
        
        descCharC = Integer.parseInt((String)descriptionImageIds.elementAt(j + 2));
        
        if (descCharA == 0) {
          glyphWidth = 0;
        } else {
          glyphWidth = charImages[descCharA].getWidth();
        }
        if (descCharB == 0) {
          glyphWidthB = 0;
        } else {
          glyphWidthB = charImages[descCharB].getWidth();
        }
        if (descCharC == 0)
        {
          glyphWidthC = 0;
        }
        else if (descCharC < 72 || descCharC > 78)
        {
          glyphWidthC = charImages[descCharC].getWidth();
        }
        else
        {
          glyphWidthC = 0;
        }
        lineX = lineX + glyphWidth + glyphWidthB + glyphWidthC;
        j += 3;
      } while (descCharB != 80);
      if (lineX > screenWidth)
      {
        cursorX = k;
        cursorY += m;
      }
      int i5;
      for (i5 = i2; i5 < j; i5 += 3)
      {
        // Same bottom limit as the word pass; reaching it clears animating and isRunning, which
        // the Yes and No actions wait for.
        if (cursorY >= screenHeight - buttonHeight - n)
        {
          isRunning = false;
          animating = false;
          break;
        }
        descCharA = Integer.parseInt((String)descriptionImageIds
          .elementAt(i5));
        descCharB = Integer.parseInt((String)descriptionImageIds
          .elementAt(i5 + 1));
        descCharC = Integer.parseInt((String)descriptionImageIds
          .elementAt(i5 + 2));
        boolean changed;
        if (changed = selectChars(descCharA, descCharB, descCharC))
        {
          showHeader = false;
          
          showBody = true;
          
          showWordCard = true;
          
          repaint();
          serviceRepaints();
        }
        try
        {
          Thread.sleep(30L);
        }
        catch (Exception e) {}
      }
      if (lineX > screenWidth) {
        lineX = cursorX;
      }
      i2 = j;
    }
    animationRunning = true;
  }
  
  /**
   * Copies a triple into the ids paint draws and reports whether a paint is worth requesting; an
   * all-zero triple leaves the previous ids in place and returns false.
   */
  private boolean selectChars(int charA, int charB, int charC)
  {
    if ((charA == 0) && (charB == 0) && (charC == 0)) {
      return false;
    }
    charIdA = charA;
    

    charIdB = charB;
    

    charIdC = charC;
    

    return true;
  }
  
  /**
   * Hit-tests the left and right buttons with strict bounds: on 240 the left button takes x 1 to
   * 79 and the right one x 161 to 239, both for y 291 to 319. The middle button and the rest of
   * the screen do nothing.
   */
  public final void pointerPressed(int x, int y)
  {
    int i = 0;
    int j = 0 + buttonWidth;
    int k = buttonHeight;
    int n = buttonY;
    int i1 = buttonY + k;
    
    int i2 = j + buttonWidth;
    int i3 = buttonY;
    int i4 = buttonY + k;
    
    // A touch hides the keypad focus fill on the next paint.
    isSelecting = false;
    if ((x > 0) && (x < j) && (y > n) && (y < i1))
    {
      // Yes acts only while no animation is running; the canvas reference is dropped before
      // control is handed on.
      if (buttonLabels[0].equals("Yes")) {
        if (!animating)
        {
          if (CalendarCanvas.kuralCanvas != null) {
            CalendarCanvas.kuralCanvas = null;
          }
          CalendarCanvas.resetDrawFlags();
          
          TamilCal.callCanvasScreen();
        }
      }
    }
    else if ((x > i2) && (x < j + buttonWidth * 2) && (y > i3) && (y < i4))
    {
      // No closes the dialog and restarts from the beginning, but only once the animation has
      // stopped at the bottom limit.
      if (buttonLabels[2].equals("No"))
      {
        if ((!animating) && (!isRunning))
        {
          resetFlags();
          resetButtons();
          
          currentIndex = 0;
          i = 1;
        }
      }
      else if ((buttonLabels[2].equals("Back")) && (!isActive))
      {
        // Back opens the confirmation only while isActive is false. isPressed makes paint show the
        // pressed image until pointerReleased, and the label change to Yes and No makes the next
        // press answer the question.
        hoverActive = true;
        
        isPressed = true;
        
        showHoverButton = true;
        
        showBody = true;
        
        showHeader = false;
        
        startAnimation = false;
        
        showWordCard = false;
        
        setConfirmButtons();
        
        showExitDialog = true;
        
        i = 1;
      }
    }
    // i marks that a state change needs a repaint; presses that change nothing cause no paint.
    if (i != 0) {
      repaint();
    }
  }
  
  /**
   * The three images are placed one width apart, each shifted by one pixel, starting at x.
   */
  private void drawStateButtons(Graphics graphics, int width, int x, int y)
  {
    graphics.drawImage(optionButtonImage, x + 1, y, 20);
    

    x += width;
    graphics.drawImage(optionButtonImage, x + 1, y, 20);
    

    x += width;
    graphics.drawImage(optionButtonImage, x + 1, y, 20);
  }
  
  /**
   * Ends the pressed look; the repaint is requested only while the pressed Back button is shown,
   * and isReleased stays true until resetFlags.
   */
  public final void pointerReleased(int x, int y)
  {
    isPressed = false;
    isReleased = true;
    if (showHoverButton) {
      repaint();
    }
  }
  
  /**
   * Soft keys act at once on the left or right button; the LEFT (2), RIGHT (5) and FIRE (8) game
   * actions move focus or act on the focused button.
   */
  protected final void keyPressed(int keyCode)
  {
    String str = getKeyName(keyCode);
    int j = getGameAction(keyCode);
    
    if (showLandscapeWarning) {
      return;
    }
    // Soft key names differ between devices, so both name strings are accepted for each soft key.
    if ((str.equals("SOFT1")) || (str.equals("Left selection key")))
    {
      if (buttonLabels[0].equals("Yes")) {
        if (!animating)
        {
          if (CalendarCanvas.kuralCanvas != null) {
            CalendarCanvas.kuralCanvas = null;
          }
          CalendarCanvas.resetDrawFlags();
          // The key paths also set MonthView.focusState to 38 before leaving; the touch path
          // does not.
          MonthView.focusState = 38;
          

          TamilCal.callCanvasScreen();
        }
      }
    }
    else if ((str.equals("SOFT2")) || (str.equals("Right selection key")))
    {
      // Mirrors the touch path on the right button, except that isPressed is not set, so the hover
      // image is not shown as pressed.
      if (buttonLabels[2].equals("No"))
      {
        if ((!animating) && (!isRunning))
        {
          resetFlags();
          resetButtons();
          
          currentIndex = 0;
          repaintPending = true;
        }
      }
      else if ((buttonLabels[2].equals("Back")) && (!isActive))
      {
        hoverActive = true;
        
        showHoverButton = true;
        
        showBody = true;
        
        showHeader = false;
        
        startAnimation = false;
        
        showWordCard = false;
        
        setConfirmButtons();
        
        showExitDialog = true;
        
        repaintPending = true;
      }
      // The right soft key always repaints, without setting isSelecting, so its repaint does not
      // turn on the focus fill.
      repaint();
    }
    else
    {
      // Here repaintPending records whether a key changed anything; only then is the focus fill
      // turned on and a paint requested.
      repaintPending = false;
      if (j == 2)
      {
        // LEFT moves focus from neither button to the left one; from the right button it moves
        // only while the exit dialog is open.
        switch (focusState)
        {
        case 2: 
          showHeader = false;
          
          showBody = true;
          
          showHoverButton = true;
          
          startAnimation = false;
          
          repaintPending = true;
          
          focusState = 1;
          
          break;
        case 3: 
          if (showExitDialog)
          {
            showBody = true;
            
            showHoverButton = true;
            
            repaintPending = true;
            
            focusState = 1;
          }
          break;
        }
      }
      else if (j == 5)
      {
        // RIGHT moves focus from neither button to the right one; from the left button it moves
        // only while the exit dialog is open.
        switch (focusState)
        {
        case 1: 
          if (showExitDialog)
          {
            showBody = true;
            
            showHoverButton = true;
            
            repaintPending = true;
            
            focusState = 3;
          }
          break;
        case 2: 
          showHeader = false;
          
          showBody = true;
          
          showHoverButton = true;
          
          startAnimation = false;
          
          repaintPending = true;
          
          focusState = 3;
          
          break;
        }
      }
      else if (j == 8)
      {
        // FIRE acts on the focused button as the soft keys do; with neither button focused
        // (focusState 2) it does nothing.
        switch (focusState)
        {
        case 1: 
          if (buttonLabels[0].equals("Yes")) {
            if (!animating)
            {
              if (CalendarCanvas.kuralCanvas != null) {
                CalendarCanvas.kuralCanvas = null;
              }
              CalendarCanvas.resetDrawFlags();
              MonthView.focusState = 38;
              

              TamilCal.callCanvasScreen();
            }
          }
          break;
        case 3: 
          if (buttonLabels[2].equals("No"))
          {
            if ((!animating) && (!isRunning))
            {
              resetFlags();
              resetButtons();
              
              currentIndex = 0;
              repaintPending = true;
            }
          }
          else if ((buttonLabels[2].equals("Back")) && (!isActive))
          {
            hoverActive = true;
            
            showHoverButton = true;
            
            showBody = true;
            
            showHeader = false;
            
            startAnimation = false;
            
            showWordCard = false;
            
            setConfirmButtons();
            
            showExitDialog = true;
            
            // Unlike the soft-key and touch paths, FIRE on Back also resets currentIndex to 0.
            currentIndex = 0;
            
            repaintPending = true;
          }
          break;
        }
      }
      // isSelecting is set only here, so the focus fill appears after a navigation or FIRE key
      // that changed state.
      if (repaintPending)
      {
        isSelecting = true;
        
        repaint();
      }
    }
  }
}
