/*
 * Draws and drives the main month screen of a calendar and routes its touch and key input to the
 * other screens. The constructor seeds the event store, picks image names and pixel anchors for
 * one of three screen widths, and computes a numeric key for today that decides whether the full
 * calendar or only an exit option is shown. paint draws each region only when its one-shot redraw
 * flag is set, then clears those flags. Input handlers set shared static flags and menu labels,
 * and resetDrawFlags raises every region again for a full redraw. Slow screens are opened through
 * startLoading, which runs a progress animation that switches the display once loadingDone is set
 * elsewhere.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.pim.PIMException;

/**
 * State is almost entirely static, so any other screen can read the layout anchors or set flags
 * such as needsRepaint, and every instance shares the same values.
 */
public final class CalendarCanvas extends Canvas {
    //Fonts
    static javax.microedition.lcdui.Font fontLargeBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static javax.microedition.lcdui.Font fontLarge = Font.getFont(64, 0, Font.SIZE_SMALL);
    static javax.microedition.lcdui.Font fontMedium = Font.getFont(32, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static javax.microedition.lcdui.Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    //Layout Anchors
    static int calendarY = 0;
    /**
     * The anchors below stay zero until the constructor matches the screen width, and most are
     * derived from headerHeight, weekRowHeight, buttonWidth and buttonHeight.
     */
    static int screenWidth = 0;
    static int screenHeight = 0;
    static int calendarX;
    static int calendarWidth;
    static int dayListX;
    static int dayListY;
    static int weekdayX;
    static int rowOneY;
    static int eventListX;
    static int eventListY;
    static int footerX;
    private static int headerHeight;
    private static int headerWidth;
    static int weekRowHeight;
    private static int rowWidth;
    static int buttonHeight;
    static int buttonWidth;
    static int buttonBarTop;
    static int secondButtonX;
    static int buttonRowTop;
    private static int doubleButtonWidth;
    static int buttonBarBottom;
    static int thirdButtonX;
    static int footerTop;
    static int footerBottom;
    static int menuX = 0;
    static int menuY = 0;
    static int statusIconX;
    static int statusIconY;
    static int clockX;
    static int clockY;
    static int weekTextX;
    static int weekTextY;
    static int dialogX;
    static int dialogBottomY;
    static int rowHeight;
    /**
     * The three widths the constructor and sizeChanged match exactly; any other width falls
     * through every branch.
     */
    private static int width240 = 240;
    private static int width320 = 320;
    private static int width360 = 360;

    //Cross Screen
    static MonthView calendarView = null;
    static EventsCanvas eventsCanvas;

    //Data
    private static EventStore dataStore = null;
    static ListCanvas dayCanvas = null;
    static RamaChakkaramCanvas ramaCanvas = null;
    static ToDoCanvas toDoCanvas = null;

    static KuralCanvas kuralCanvas = null;
    static DailyWordsCanvas dailyWordsCanvas = null;
    static HelpCanvas aboutCanvas = null;


    static MIDlet midlet;

    /**
     * One-shot redraw flags: paint draws a region only while its flag is true and clears the flag
     * afterwards, and resetDrawFlags sets them again to force a full redraw.
     */
    static boolean firstPaint = true;
    private static boolean redrawDays = true;
    static  boolean redrawEvents = true;
    private static boolean redrawStatus = true;
    static boolean redrawHeader = true;
    static boolean needsRepaint = false;
    /**
     * pointerDown, pointerUp and keyDown are only set here; other classes may read them.
     */
    static boolean pointerDown = false;
    static boolean pointerUp = false;
    static boolean keyDown = false;

    static boolean leftKeyHeld = false;
    static boolean rightKeyHeld = false;
    static boolean aboutRequested = false;
    static boolean eventsRequested = false;
    static boolean exitRequested = false;
    static boolean expiredLicense = false;
    /**
     * Guards startLoading so only one progress thread runs at a time; it is cleared when
     * loadingDone is seen or when the tick limit runs out.
     */
    private static boolean loadingInProgress = false;
    /**
     * Set outside this class to tell runProgressAnimation that the target screen is ready to show.
     */
    static boolean loadingDone = false;
    static boolean menuToggled = false;
    static boolean menuVisible = false;
    static boolean backgroundFlag = false;
    static boolean exitDialogShown = false;
    private static boolean showProgressScreen = false;
    private static boolean clearScreenPending = false;
    private static boolean drawMenuBar = true;
    private static boolean drawFooter = true;
    private static boolean showFullscreenAlert = false;
    /**
     * Today's date as the digits of year, two-digit month and two-digit day, compared against the
     * supported range.
     */
    private static int todayDateKey = 0;
    static boolean unusedFlag = false;

    static int focusIndex = 0;
    static int lastFocusIndex = 0;
    static int lastKeyCode = -1;
    /**
     * The focusState saved when a menu or the exit dialog opens, so the right soft key can put
     * focus back where it was.
     */
    static int lastMenuAction = 0;
    /**
     * Which of the four progress animation frames the splash drawing should show, cycled 0 to 3 by
     * runProgressAnimation.
     */
    static int progressFrame = 0;

    static String prevIconName = "";
    static String nextIconName = "";
    static String prevHoverIconName = "";
    static String nextHoverIconName = "";
    static String headerImageName;
    static String weekdaysImageName;
    static String daysImageName;
    static String logoImageName;
    static String buttonImageName;
    static String companyLogoImageName;
    static String optionButtonImageName;
    static String optionHoverButtonImageName;
    static String vivahImageName;
    static String pournimaImageName;
    static String amabasyaImageName;
    static String todoImageName;
    static String karaImageName;
    static String nanImageName;
    static String menuTitle;
    static String statusBarOneImageName = "";
    static String statusBarTwoImageName = "";
    static String statusBarThreeImageName = "";
    static String statusBarFourImageName = "";
    /**
     * The three soft-button captions and their enabled flags are paired by index, and the set*
     * methods below always rewrite both arrays together.
     */
    static String[] menuLabels = new String[3];
    static int[] menuEnabled = new int[3];
    static String[] weekdayImages = new String[7];
    static String[] digitImages24 = new String[10];
    static String[] monthImages = new String[12];
    private static String[] smallDigitImages = new String[10];
    static String[] mainMenuItems = new String[4];

    /**
     * Upper bound on animation rounds; with all four sleeps running each round takes
     * 250+250+200+200 = 900 ms, so a load is abandoned after about 480 × 0.9 = 432 seconds.
     */
    private int tickLimit = 480;

    /**
     * Setup order matters: the store is seeded and closed, the width-specific layout is chosen,
     * today's key is checked, and only then is the MonthView built and loaded.
     */
    public CalendarCanvas(MIDlet app) {
        this.midlet = app;
        // The XML events are imported only when the record store is empty, so later launches reuse
        // the saved records, and the store is closed before any drawing starts.
        this.dataStore = new EventStore();
        if (this.dataStore.getRecordCount() <= 0) {
            this.dataStore.loadYear("/event.xml");
            this.dataStore.saveRecords();
        }
        this.dataStore.closeStore();
        // screenHeight is read here but then replaced with a fixed height inside each width
        // branch.
        this.screenWidth = getWidth();
        this.screenHeight = getHeight();
        this.menuTitle = "Select Options";
        // Only widths of exactly 360, 240 and 320 are matched; for any other width the image names
        // and anchors keep their initial values.
        if (this.screenWidth == width360) {
            this.headerImageName = "header1_2BlueTheme360.png";
            this.weekdaysImageName = "weekdaysBlueTheme360.png";
            this.daysImageName = "daysofMonthBlueTheme360.png";
            this.logoImageName = "LogoSpaceBlueTheme360.png";
            this.prevIconName = "prevIcon60.png";
            this.nextIconName = "nextIcon60.png";
            this.prevHoverIconName = "prevHovIcon60.png";
            this.nextHoverIconName = "nextHovIcon60.png";
            this.optionButtonImageName = "optionButton360.png";
            this.optionHoverButtonImageName = "optionHovButton360.png";
            this.companyLogoImageName = "eoxysLogo.png";
            this.vivahImageName = "vivah15.png";
            this.pournimaImageName = "pournima15.png";
            this.amabasyaImageName = "Amabasya15.png";
            this.todoImageName = "todo15.png";
            this.statusBarOneImageName = "stsbarOne.png";
            this.statusBarTwoImageName = "stsbarTwo.png";
            this.statusBarThreeImageName = "stsbarThree.png";
            this.statusBarFourImageName = "stsbarFour.png";
            this.weekdayImages[0] = "sun48.png";
            this.weekdayImages[1] = "mon48.png";
            this.weekdayImages[2] = "tus48.png";
            this.weekdayImages[3] = "wed48.png";
            this.weekdayImages[4] = "thur48.png";
            this.weekdayImages[5] = "fri48.png";
            this.weekdayImages[6] = "sat48.png";
            this.digitImages24[0] = "zero24.png";
            this.digitImages24[1] = "one24.png";
            this.digitImages24[2] = "two24.png";
            this.digitImages24[3] = "three24.png";
            this.digitImages24[4] = "four24.png";
            this.digitImages24[5] = "five24.png";
            this.digitImages24[6] = "six24.png";
            this.digitImages24[7] = "seven24.png";
            this.digitImages24[8] = "eight24.png";
            this.digitImages24[9] = "nine24.png";
            this.buttonImageName = "button360.png";
            this.monthImages[0] = "chithirai45.png";
            this.monthImages[1] = "vaikasi45.png";
            this.monthImages[2] = "aani45.png";
            this.monthImages[3] = "aadi45.png";
            this.monthImages[4] = "aavani45.png";
            this.monthImages[5] = "purattasi45.png";
            this.monthImages[6] = "ippasi45.png";
            this.monthImages[7] = "karthikai45.png";
            this.monthImages[8] = "markazhi45.png";
            this.monthImages[9] = "thai45.png";
            this.monthImages[10] = "masi45.png";
            this.monthImages[11] = "panguni45.png";
            this.karaImageName = "kara28.png";
            this.nanImageName = "nan28.png";
            this.smallDigitImages[0] = "zero.png";
            this.smallDigitImages[1] = "one.png";
            this.smallDigitImages[2] = "two.png";
            this.smallDigitImages[3] = "three.png";
            this.smallDigitImages[4] = "four.png";
            this.smallDigitImages[5] = "five.png";
            this.smallDigitImages[6] = "six.png";
            this.smallDigitImages[7] = "seven.png";
            this.smallDigitImages[8] = "eight.png";
            this.smallDigitImages[9] = "nine.png";
            // Worked numbers for the 360 layout: rowOneY = 61, menuY = 121, eventListY = 181,
            // buttonBarTop = 580, the buttons start at x 0, 120 and 240, and buttonBarBottom =
            // 640.
            this.calendarY = 2;
            this.calendarX = 49;
            this.calendarWidth = 58;
            this.dayListX = 0;
            this.weekdayX = 0;
            this.headerHeight = 60;
            this.headerWidth = 360;
            this.dayListY = 0;
            this.rowOneY = this.headerHeight + 1;
            this.weekRowHeight = 60;
            this.rowWidth = 360;
            this.menuX = 0;
            this.menuY = this.headerHeight + this.weekRowHeight + 1;
            this.eventListX = 0;
            this.eventListY = (this.headerHeight + this.weekRowHeight) + 60 + 1;
            // The height is fixed to 640 here rather than taken from getHeight, and the button bar
            // is placed from that fixed value.
            this.screenHeight = 640;
            this.buttonWidth = 120;
            this.buttonHeight = 60;
            this.footerX = 0;
            this.buttonBarTop = 640 - this.buttonHeight;
            this.secondButtonX = 0 + this.buttonWidth;
            this.buttonRowTop = this.buttonBarTop;
            // doubleButtonWidth is two button widths (shift by one), which is where the third
            // button starts.
            this.doubleButtonWidth = this.buttonWidth << 1;
            this.buttonBarBottom = this.buttonBarTop + this.buttonHeight;
            this.thirdButtonX = this.doubleButtonWidth;
            this.footerTop = this.buttonRowTop;
            this.footerBottom = this.buttonBarBottom;
            // dialogX centres a 100 pixel wide box: (360 - 100) / 2 = 130; dialogBottomY = 580 -
            // 80 = 500.
            this.dialogX = (this.screenWidth - 100) / 2;
            this.dialogBottomY = this.buttonBarTop - 80 ;
            this.rowHeight = 60;
        } else if (this.screenWidth == width240) {
            this.headerImageName = "header1_2BlueTheme240.png";
            this.weekdaysImageName = "weekdaysBlueTheme240.png";
            this.daysImageName = "daysofMonthBlueTheme240.png";
            this.logoImageName = "LogoSpaceBlueTheme240.png";
            this.prevIconName = "prevIcon30.png";
            this.nextIconName = "nextIcon30.png";
            this.prevHoverIconName = "prevHovIcon30.png";
            this.nextHoverIconName = "nextHovIcon30.png";
            this.optionButtonImageName = "optionButton240.png";
            this.optionHoverButtonImageName = "optionHovButton240.png";
            this.companyLogoImageName = "eoxysLogo.png";
            this.vivahImageName = "vivah8.png";
            this.pournimaImageName = "pournima8.png";
            this.amabasyaImageName = "Amabasya8.png";
            this.todoImageName = "todo8.png";
            this.statusBarOneImageName = "stsbarOne.png";
            this.statusBarTwoImageName = "stsbarTwo.png";
            this.statusBarThreeImageName = "stsbarThree.png";
            this.statusBarFourImageName = "stsbarFour.png";
            this.weekdayImages[0] = "sun40.png";
            this.weekdayImages[1] = "mon40.png";
            this.weekdayImages[2] = "tus40.png";
            this.weekdayImages[3] = "wed40.png";
            this.weekdayImages[4] = "thur40.png";
            this.weekdayImages[5] = "fri40.png";
            this.weekdayImages[6] = "sat40.png";
            this.karaImageName = "kara22.png";
            this.nanImageName = "nan22.png";
            this.smallDigitImages[0] = "zero15.png";
            this.smallDigitImages[1] = "one15.png";
            this.smallDigitImages[2] = "two15.png";
            this.smallDigitImages[3] = "three15.png";
            this.smallDigitImages[4] = "four15.png";
            this.smallDigitImages[5] = "five15.png";
            this.smallDigitImages[6] = "six15.png";
            this.smallDigitImages[7] = "seven15.png";
            this.smallDigitImages[8] = "eight15.png";
            this.smallDigitImages[9] = "nine15.png";
            this.buttonImageName = "button240.png";
            this.digitImages24[0] = "0.png";
            this.digitImages24[1] = "1.png";
            this.digitImages24[2] = "2.png";
            this.digitImages24[3] = "3.png";
            this.digitImages24[4] = "4.png";
            this.digitImages24[5] = "5.png";
            this.digitImages24[6] = "6.png";
            this.digitImages24[7] = "7.png";
            this.digitImages24[8] = "8.png";
            this.digitImages24[9] = "9.png";
            this.monthImages[0] = "chithirai.png";
            this.monthImages[1] = "vaikasi.png";
            this.monthImages[2] = "aani.png";
            this.monthImages[3] = "aadi.png";
            this.monthImages[4] = "aavani.png";
            this.monthImages[5] = "purattasi.png";
            this.monthImages[6] = "ippasi.png";
            this.monthImages[7] = "karthikai.png";
            this.monthImages[8] = "markazhi.png";
            this.monthImages[9] = "thai.png";
            this.monthImages[10] = "masi.png";
            this.monthImages[11] = "panguni.png";
            this.calendarY = 1;
            this.calendarX = 33;
            this.calendarWidth = 29;
            this.screenHeight = 320;
            this.dayListX = 0;
            this.weekdayX = 0;
            this.headerHeight = 30;
            this.headerWidth = 240;
            this.dayListY = 0;
            this.rowOneY = this.headerHeight + 1;
            this.weekRowHeight = 30;
            this.rowWidth = 240;
            this.menuX = 0;
            this.menuY = this.headerHeight + this.weekRowHeight + 1;
            this.eventListX = 0;
            this.eventListY = (this.headerHeight + this.weekRowHeight) + 30 + 1;
            this.buttonWidth = 80;
            this.buttonHeight = 30;
            this.footerX = 0;
            this.buttonBarTop = 320 - this.buttonHeight;
            this.secondButtonX = 0 + this.buttonWidth;
            this.buttonRowTop = this.buttonBarTop;
            this.doubleButtonWidth = this.buttonWidth << 1;
            this.buttonBarBottom = this.buttonBarTop + this.buttonHeight;
            this.thirdButtonX = this.doubleButtonWidth;
            this.footerTop = this.buttonRowTop;
            this.footerBottom = this.buttonBarBottom;
            this.dialogX = (this.screenWidth - 100) / 2;
            this.dialogBottomY = this.buttonBarTop - 40 ;
            this.rowHeight = 30;
            // The status icon, clock and week-text anchors are set only in the 240 and 320
            // branches, so the 360 layout leaves them at zero.
            this.statusIconX = 232;
            this.statusIconY = 235;
            this.clockX = 201;
            this.clockY = 205;
            this.weekTextX = 171;
            this.weekTextY = 175;
        } else if (this.screenWidth == width320) {
            this.headerImageName = "header1_2BlueTheme320.png";
            this.weekdaysImageName = "weekdaysBlueTheme320.png";
            this.daysImageName = "daysofMonthBlueTheme320.png";
            this.logoImageName = "LogoSpaceBlueTheme320.png";
            this.prevIconName = "prevIcon26.png";
            this.nextIconName = "nextIcon26.png";
            this.prevHoverIconName = "prevHovIcon26.png";
            this.nextHoverIconName = "nextHovIcon26.png";
            this.optionButtonImageName = "optionButton320.png";
            this.optionHoverButtonImageName = "optionHovButton320.png";
            this.companyLogoImageName = "eoxysLogo.png";
            this.vivahImageName = "vivah7.png";
            this.pournimaImageName = "pournima7.png";
            this.amabasyaImageName = "Amabasya7.png";
            this.todoImageName = "todo7.png";
            this.statusBarOneImageName = "stsbarOne.png";
            this.statusBarTwoImageName = "stsbarTwo.png";
            this.statusBarThreeImageName = "stsbarThree.png";
            this.statusBarFourImageName = "stsbarFour.png";
            this.weekdayImages[0] = "sun18.png";
            this.weekdayImages[1] = "mon18.png";
            this.weekdayImages[2] = "tus18.png";
            this.weekdayImages[3] = "wed18.png";
            this.weekdayImages[4] = "thur18.png";
            this.weekdayImages[5] = "fri18.png";
            this.weekdayImages[6] = "sat18.png";
            this.karaImageName = "kara320.png";
            this.nanImageName = "nan320.png";
            this.buttonImageName = "button320.png";
            this.digitImages24[0] = "0.png";
            this.digitImages24[1] = "1.png";
            this.digitImages24[2] = "2.png";
            this.digitImages24[3] = "3.png";
            this.digitImages24[4] = "4.png";
            this.digitImages24[5] = "5.png";
            this.digitImages24[6] = "6.png";
            this.digitImages24[7] = "7.png";
            this.digitImages24[8] = "8.png";
            this.digitImages24[9] = "9.png";
            this.monthImages[0] = "chithirai22.png";
            this.monthImages[1] = "vaikasi22.png";
            this.monthImages[2] = "aani22.png";
            this.monthImages[3] = "aadi22.png";
            this.monthImages[4] = "aavani22.png";
            this.monthImages[5] = "purattasi22.png";
            this.monthImages[6] = "ippasi22.png";
            this.monthImages[7] = "karthikai22.png";
            this.monthImages[8] = "markazhi22.png";
            this.monthImages[9] = "thai22.png";
            this.monthImages[10] = "masi22.png";
            this.monthImages[11] = "panguni22.png";
            this.calendarY = 1;
            this.calendarX = 44;
            this.calendarWidth = 25;
            this.dayListX = 0;
            this.weekdayX = 0;
            this.headerHeight = 26;
            this.headerWidth = 320;
            this.dayListY = 0;
            this.rowOneY = this.headerHeight + 1;
            this.weekRowHeight = 26;
            this.rowWidth = 320;
            this.screenHeight = 240;
            this.menuX = 0;
            this.menuY = this.headerHeight + this.weekRowHeight + 1;
            this.eventListX = 0;
            this.eventListY = (this.headerHeight + this.weekRowHeight) + 26 + 1;
            this.buttonWidth = 106;
            this.buttonHeight = 25;
            this.footerX = 0;
            this.buttonBarTop = 240 - this.buttonHeight;
            this.secondButtonX = 0 + this.buttonWidth;
            this.buttonRowTop = this.buttonBarTop;
            this.doubleButtonWidth = this.buttonWidth << 1;
            this.buttonBarBottom = this.buttonBarTop + this.buttonHeight;
            this.thirdButtonX = this.doubleButtonWidth;
            this.footerTop = this.buttonRowTop;
            this.footerBottom = this.buttonBarBottom;
            this.dialogX = (this.screenWidth - 100) / 2;
            this.dialogBottomY = this.buttonBarTop - 10 ;
            this.rowHeight = 26;
            this.statusIconX = 164;
            this.statusIconY = 166;
            this.clockX = 138;
            this.clockY = 140;
            this.weekTextX = 112;
            this.weekTextY = 114;
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH counts from zero,
        // hence the + 1.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int currentYear = cal.get(1);
        int currentMonth = cal.get(2) + 1;
        int currentDay = cal.get(5);
        String monthStr = null;
        String dayStr = null;
        // Month and day are zero padded to two digits so the concatenated key sorts as a number,
        // for example month 3 and day 15 end the key with 0315.
        if (currentMonth <= 9) {
            monthStr = new StringBuffer().append("0").append(currentMonth).toString();
        } else {
            monthStr = new StringBuffer().append("").append(currentMonth).toString();
        }
        if (currentDay <= 9) {
            dayStr = new StringBuffer().append("0").append(currentDay).toString();
        } else {
            dayStr = new StringBuffer().append("").append(currentDay).toString();
        }
        this.todayDateKey = Integer.parseInt(new StringBuffer().append(currentYear).append("").append(monthStr).append("").append(dayStr).toString());
        // Initial focus for the month view, set before the range check so it holds in both the
        // full and the exit-only modes.
        MonthView.focusState = 3;
        // outside the supported date range only the exit option is offered
        if (this.todayDateKey >= 20130414 || this.todayDateKey <= 20110413) {
            this.expiredLicense = true;
        }
        this.clearScreenPending = false;
        // loadXmlData runs only inside the supported range; the Tamil date, images and splash
        // images are loaded in either mode because the exit-only screen still draws a header and
        // splash.
        this.calendarView = new MonthView(new Date());
        if (!this.expiredLicense) {
            this.calendarView.loadXmlData();
        }
        this.mainMenuItems[0] = "Daily Information";
        this.mainMenuItems[1] = "Dhinam Oru Kural";
        this.mainMenuItems[2] = "Sri Rama Chakkaram";
        this.mainMenuItems[3] = "About Us";
        this.aboutCanvas = new HelpCanvas();
        this.aboutCanvas.setFullScreenMode(true);
        this.calendarView.updateTamilDate();
        this.calendarView.loadImages();
        this.calendarView.loadSplashImages();
        // The main labels are set first and then replaced by the exit-only labels when the key
        // falls outside the range.
        setMainMenuLabels();
        if (this.expiredLicense) {
            setNoCalendarMenuLabels();
        }
    }

    /**
     * Each block draws only when its flag is set, so a repaint after a small change redraws just
     * those regions; the flags are cleared at the end.
     */
    protected final void paint(Graphics g) {
        // While a load runs, only the progress splash is drawn, after one black clear of the full
        // screen requested by runProgressAnimation; the early return leaves the other flags set
        // for the next normal paint.
        if (showProgressScreen) {
            if (clearScreenPending) {
                clearScreenPending = false;
                g.setColor(0);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            }
            this.calendarView.drawSplashForState(g);
            return;
        }
        g.setFont(fontMedium);
        if (!this.expiredLicense) {
            // firstPaint draws the background and arrow images once; later repaints skip them
            // until resetDrawFlags sets the flag again.
            if (firstPaint) {
                this.calendarView.drawBackgroundImage(g);
                this.calendarView.drawNavArrows(g, 0, 0, headerWidth);
                this.calendarView.drawArrowHighlight(g, 0, this.rowOneY, rowWidth);
            }
            if (redrawDays) {
                this.calendarView.drawHeaderImage(g);
                this.calendarView.drawWeekdayLabels(g, calendarX, calendarY, calendarWidth, menuY);
            }
            if (redrawEvents) {
                this.calendarView.drawFooterImage(g);
                this.calendarView.drawCalendarGrid(g, calendarX, calendarY, calendarWidth, eventListY);
            }
            if (redrawStatus) {
                this.calendarView.drawBottomImage(g);
                this.calendarView.drawLogo(g);
            }
        }
        // The Tamil header is drawn in both modes, unlike the grid and logo, which need the full
        // calendar.
        if (redrawHeader) {
            this.calendarView.drawTamilHeader(g);
        }
        if (!this.expiredLicense) {
            if (menuToggled) {
                this.calendarView.drawMonthList(g);
            }
            // drawFooter is cleared on the first pointer press and never set again in this class,
            // so after any touch the mark colour is not set here.
            if (drawMenuBar && drawFooter) {
                MonthView.setMarkColor(g);
            }
        }
        // In the exit-only mode a splash is drawn over the header instead of the calendar regions.
        if (this.expiredLicense) {
            MonthView.drawSplash(g);
        }
        if (!this.expiredLicense) {
            if (needsRepaint) {
                this.calendarView.drawTabHighlight(g);
            }
        }
        // exitDialogShown is not cleared by paint, so the confirmation box is drawn on every
        // repaint until the dialog is closed.
        if (exitDialogShown) {
            String title = "Alert!";
            String message = "Want to Exit...";
            // The box is 180 pixels high on 360 wide screens and 90 on the others; a third of that
            // is the title band, and the box sits directly above the button bar, for example 580 -
            // 180 = 400 on the 360 layout.
            int dialogHeight = this.screenWidth != width240 ? this.screenWidth == width360 ? 180 : 90 : 90;
            int labelHeight = dialogHeight / 3;
            int dialogTop = this.buttonBarTop - dialogHeight;
            int dialogWidth = this.screenWidth;
            int dialogBottom = dialogHeight;
            // padding moves the text down inside its band: 10, 5 or 3 pixels for the 360, 240 and
            // other widths.
            int padding = this.screenWidth == width360 ? 10 : this.screenWidth == width240 ? 5 : 3;
            g.setColor(0xCCCCCC);
            g.fillRect(0, dialogTop, dialogWidth, dialogBottom);
            g.setColor(0x9999FF);
            g.setFont(fontLargeBold);
            g.fillRect(0, dialogTop, dialogWidth, labelHeight);
            g.setColor(0);
            // Anchor 20 is Graphics.TOP | LEFT, so the string's top-left corner is at the given
            // point.
            g.drawString(title, 5, dialogTop + padding, 20);
            int messageTop = dialogTop + labelHeight;
            g.setColor(0xCCCCCC);
            g.fillRect(0, messageTop, dialogWidth, labelHeight);
            g.setColor(0);
            g.drawString(message, 5, messageTop + padding, 20);
        }
        if (showFullscreenAlert) {
            // The landscape warning is drawn last so it covers everything else, and keyPressed
            // ignores keys while it shows.
            MonthView.drawLandscapeWarning(g);
        }
        // Clearing the one-shot flags here means the next repaint only draws what input handlers
        // raise again.
        firstPaint = false;
        redrawDays = false;
        redrawEvents = false;
        redrawStatus = false;
        redrawHeader = false;
        menuToggled = false;
        drawMenuBar = false;
        showProgressScreen = false;
    }

    /**
     * Puts the screen back into its full-redraw, no-dialog state and restores the Options, Events
     * and Exit labels; menuVisible, the loading flags and the landscape warning are left
     * unchanged.
     */
    public static void resetDrawFlags() {
        firstPaint = true;
        redrawDays = true;
        redrawEvents = true;
        redrawStatus = true;
        redrawHeader = true;
        needsRepaint = false;
        menuToggled = false;
        drawMenuBar = true;
        pointerDown = false;
        pointerUp = false;
        leftKeyHeld = false;
        rightKeyHeld = false;
        aboutRequested = false;
        eventsRequested = false;
        exitRequested = false;
        exitDialogShown = false;
        setMainMenuLabels();
    }

    /**
     * Normal labels with all three buttons enabled.
     */
    private static void setMainMenuLabels() {
        menuLabels[0] = "Options";
        menuLabels[1] = "Events";
        menuLabels[2] = "Exit";
        menuEnabled[0] = 1;
        menuEnabled[1] = 1;
        menuEnabled[2] = 1;
    }

    /**
     * Leaves only the right-hand Exit button labelled and enabled, for the exit-only mode.
     */
    private static void setNoCalendarMenuLabels() {
        System.out.println("nocaloptions cald");
        menuLabels[0] = "";
        menuLabels[1] = "";
        menuLabels[2] = "Exit";
        menuEnabled[0] = 0;
        menuEnabled[1] = 0;
        menuEnabled[2] = 1;
    }

    /**
     * Labels while the options menu is open: the middle button is disabled.
     */
    public static void setSelectMenuLabels() {
        menuLabels[0] = "Select";
        menuLabels[1] = "Events";
        menuLabels[2] = "Cancel";
        menuEnabled[0] = 1;
        menuEnabled[1] = 0;
        menuEnabled[2] = 1;
    }

    /**
     * Labels while the exit confirmation is shown: left confirms, right cancels, middle is blank
     * and disabled.
     */
    public static void setConfirmMenuLabels() {
        menuLabels[0] = "Yes";
        menuLabels[1] = " ";
        menuLabels[2] = "No";
        menuEnabled[0] = 1;
        menuEnabled[1] = 0;
        menuEnabled[2] = 1;
    }

    /**
     * A width of 640, or a swap between 240 and 320 from the width seen at startup, means the
     * device turned to landscape, so the menu bar is suppressed and a warning is shown.
     */
    public final void sizeChanged(int w, int h) {
        if (w == 640) {
            drawMenuBar = false;
            showFullscreenAlert = true;
        } else if (w == 320 && this.screenWidth == 240) {
            drawMenuBar = false;
            showFullscreenAlert = true;
        } else if (w == 240 && this.screenWidth == 320) {
            drawMenuBar = false;
            showFullscreenAlert = true;
        } else {
            showFullscreenAlert = false;
            resetDrawFlags();
            if (this.expiredLicense) {
                MonthView.focusState = 40;
                setNoCalendarMenuLabels();
            }
        }
        repaint();
    }

    public final void pointerPressed(int x, int y) {
        // Cleared on every press, even one ignored because a load is in progress.
        drawFooter = false;
        int repaintNeeded = 0;
        int firstButtonLeft = 0;
        int firstButtonRight = 0 + this.buttonWidth;
        int firstButtonTop = this.buttonBarTop;
        int firstButtonBottom = this.buttonBarTop + this.buttonHeight;
        int secondButtonLeft = firstButtonRight;
        int secondButtonRight = firstButtonRight + this.buttonWidth;
        int secondButtonTop = this.buttonBarTop;
        int secondButtonBottom = this.buttonBarTop + this.buttonHeight;
        int thirdButtonLeft = secondButtonRight;
        int thirdButtonRight = secondButtonRight + this.buttonWidth;
        int thirdButtonTop = this.buttonBarTop;
        int thirdButtonBottom = this.buttonBarTop + this.buttonHeight;
        // The options popup is (rowCount + 1) rows tall and sits on top of the button bar, split
        // into five bands of rowHeight each; with rowHeight 30, buttonBarTop 290 and rowCount 4
        // the bands start at y 140, 170, 200, 230 and 260.
        int menuHeight = this.rowHeight * (this.calendarView.rowCount + 1);
        int menuTop = this.buttonBarTop - menuHeight;
        int menuRight = this.screenWidth;
        int menuBottom = menuTop + this.rowHeight;
        int option2Top = menuTop + this.rowHeight;
        int option2Right = this.screenWidth;
        int option2Bottom = option2Top + this.rowHeight;
        int option3Top = option2Top + this.rowHeight;
        int option3Right = this.screenWidth;
        int option3Bottom = option3Top + this.rowHeight;
        int option4Top = option3Top + this.rowHeight;
        int option4Right = this.screenWidth;
        int option4Bottom = option4Top + this.rowHeight;
        int option5Top = option4Top + this.rowHeight;
        int option5Right = this.screenWidth;
        int option5Bottom = option5Top + this.rowHeight;
        // Taps are ignored while a progress animation runs, so a second loader cannot start.
        if (loadingInProgress) {
            return;
        }
        // Popup bands are tested first and only while menuVisible; every bound is strict, so a tap
        // exactly on a band edge or at x 0 falls through to the next test.
        if ((x > 0) && (x < menuRight) && (y > menuTop) && (y < menuBottom) && (menuVisible)) {
            System.out.println("First optn");
        } else if ((x > 0) && (x < option2Right) && (y > option2Top) && (y < option2Bottom) && (menuVisible)) {
            startLoading("DailyNews");
            System.out.println("DailyNews Pressed");
            pointerDown = true;
            this.calendarView.startDailyWordsLoad();
            menuVisible = false;
            DailyWordsCanvas.resetFlags();
        }

        else if ((x > 0) && (x < option3Right) && (y > option3Top) && (y < option3Bottom) && (menuVisible)) {
            System.out.println("kural canvas Pressed");

            startLoading("kural");

            pointerDown = true;
            this.calendarView.startKuralLoad();
        }

        else if ((x > 0) && (x < option4Right) && (y > option4Top) && (y < option4Bottom) && (menuVisible)) {
            System.out.println("Rama canvas pressed");

            menuVisible = false;

            pointerDown = true;
            // setting focus and menustate for shri rama chakkaram screen.
            MonthView.createRamaScreen();
            RamaChakkaramScreen.menuState = 1;
            RamaChakkaramCanvas.buttonStates[0] = 1;

            // reseting the focus state for all other buttons in shri rama chakkarm screen.
            RamaChakkaramCanvas.resetState();

            TamilCal.display.setCurrent(ramaCanvas);
        }

        else if ((x > 0) && (x < option5Right) && (y > option5Top) && (y < option5Bottom) && (menuVisible)) {
            System.out.println("About us pressed");
            menuVisible = false;
            pointerDown = true;
            aboutRequested = true;
            needsRepaint = true;

            MonthView.resetHelpPage();
            menuVisible = false;
            HelpCanvas.resetState();
            TamilCal.display.setCurrent(aboutCanvas);

        } else if ((x > firstButtonLeft) && (x < firstButtonRight) && (y > firstButtonTop) && (y < firstButtonBottom)) {
            pointerDown = true;
            aboutRequested = true;
            needsRepaint = true;
            // Raises the popup redraw only when the menu was closed before this tap.
            menuToggled = !menuVisible;
            if ((menuVisible) && (!expiredLicense)) {

                startLoading("DailyNews");
                menuVisible = false;
                pointerDown = true;
                aboutRequested = true;
                needsRepaint = true;
                this.calendarView.startDailyWordsLoad();
                DailyWordsCanvas.resetFlags();
            } else if ((exitDialogShown) && (!expiredLicense)) {
                // Confirming the exit dialog starts AdCheckThread.
                startWorkerThread();
            } else if (!expiredLicense) {
                menuToggled = true;
                menuVisible = true;
                setSelectMenuLabels();
            }
        } else if ((x > secondButtonLeft) && (x < secondButtonRight) && (y > secondButtonTop) && (y < secondButtonBottom)) {

            // The Events screen opens only when no popup or dialog is shown, in the full mode, and
            // with MonthView.selectedIndex at most 26.
            if (menuVisible == false && !exitDialogShown && !expiredLicense && MonthView.selectedIndex <= 26) {
                MonthView.createEventsScreen();
                EventsCanvas.highlightOn = false;
                EventsCanvas.selectedOption = 1;
                EventStore.viewState = 2;
                EventsCanvas.reset();
                TamilCal.display.setCurrent(eventsCanvas);
            }
            // These flags are raised even when the Events screen was not opened, so the tap still
            // triggers a repaint.
            pointerDown = true;
            eventsRequested = true;
            needsRepaint = true;

        } else if ((x > thirdButtonLeft) && (x < thirdButtonRight) && (y > thirdButtonTop) && (y < thirdButtonBottom)) {
            pointerDown = true;
            exitRequested = true;
            needsRepaint = true;
            // In the exit-only mode the right button starts the worker thread at once, then falls
            // through to the dialog handling below.
            if (expiredLicense) {
                startWorkerThread();
            }
            // A second tap on the right button cancels the popup or dialog and redraws everything.
            if ((this.menuVisible) || (this.exitDialogShown)) {
                this.menuVisible = false;

                resetDrawFlags();

                repaintNeeded = 1;
            } else {
                // The to-do list is closed before the confirmation opens; a PIMException while
                // closing is ignored so the dialog still appears.
                try {
                    if (ToDoCanvas.todoSupported) {
                        ToDoCanvas.closeToDoList();
                    }
                } catch (PIMException ex) {
                }
                setConfirmMenuLabels();
                redrawHeader = true;
                this.exitDialogShown = true;
            }
        } else {
            // Taps outside the popup and buttons go to the month view, whose return value of 1
            // asks for a repaint.
            repaintNeeded = this.calendarView.handlePointer(x, y);
        }
        // needsRepaint stays set until resetDrawFlags clears it, so once raised, later taps
        // repaint too.
        if ((repaintNeeded == 1) || (this.needsRepaint)) {
            repaint();
        }
    }

    /**
     * The release only repaints when an earlier handler left needsRepaint set.
     */
    public final void pointerReleased(int x, int y) {
        this.pointerDown = false;
        this.pointerUp = true;
        boolean repaintNeeded = true;
        if ((repaintNeeded) && (this.needsRepaint)) {
            repaint();
        }
    }

    /**
     * Soft keys are recognised by key name, because their key codes differ between devices; all
     * other keys go to the month view as game actions.
     */
    protected final void keyPressed(int keyCode) {
        String keyName = getKeyName(keyCode);
        int gameAction = getGameAction(keyCode);
        boolean repaintNeeded = false;
        this.keyDown = true;
        // Keys are ignored while the landscape warning is shown.
        if (showFullscreenAlert) {
            return;
        }
        // Two name spellings are accepted for the left soft key; in the exit-only mode it does
        // nothing.
        if (keyName.equals("SOFT1") || keyName.equals("Left selection key")) {
            if (expiredLicense) {
                return;
            }
            boolean handled = false;
            if (this.exitDialogShown) {
                System.out.println("S1");
                startWorkerThread();
                System.out.println("S2");
            } else {
                // States 41 to 44 are not saved as the return point, so lastMenuAction keeps the
                // cell or arrow focused before those states.
                if ((MonthView.focusState != 41) && (MonthView.focusState != 42) && (MonthView.focusState != 43) && (MonthView.focusState != 44)) {
                    lastMenuAction = MonthView.focusState;
                }
                // handleBack decides whether the left key changed anything, and that result
                // decides the repaint.
                handled = this.calendarView.handleBack();
            }
            repaintNeeded = handled;
        } else if ((keyName.equals("SOFT2") || keyName.equals("Right selection key"))) {
            // With nothing open, the right key saves the current focus, opens the exit
            // confirmation and moves focus to state 38.
            if ((!this.menuVisible) && (!this.exitDialogShown) && (!expiredLicense)) {
                lastMenuAction = MonthView.focusState;
                setConfirmMenuLabels();
                redrawHeader = true;
                this.exitDialogShown = true;
                MonthView.focusState = 38;
            } else if (!expiredLicense) {
                // With the popup or dialog open, the right key closes it and restores focus from
                // lastMenuAction: states 39, 1 and 2 are set directly, any other value is a grid
                // cell, so setCellPosition moves the cell highlight first.
                this.menuVisible = false;
                resetDrawFlags();
                drawMenuBar = true;
                if (lastMenuAction == 39) {
                    MonthView.focusState = 39;
                } else if (lastMenuAction == 1) {
                    int itemWidth = this.calendarView.prevArrowImage.getWidth();
                    MonthView.focusState = 1;
                } else if (lastMenuAction == 2) {
                    int arrowWidth = this.calendarView.nextArrowImage.getWidth();
                    int arrowRight = this.calendarView.nextArrowImage.getWidth();
                    int arrowBottom = this.calendarView.nextArrowImage.getHeight();
                    MonthView.focusState = 2;
                } else {
                    this.calendarView.setCellPosition(lastMenuAction);
                    MonthView.focusState = lastMenuAction;
                }
            }
            repaintNeeded = true;
        } else {
            // Arrow and fire keys are translated by getGameAction and handled by the month view.
            repaintNeeded = this.calendarView.handleKey(gameAction);
        }
        // Any handled key brings the menu bar back, since paint clears drawMenuBar after each
        // frame.
        if (repaintNeeded) {
            drawMenuBar = true;
            // A key that lands on state 44 or 43 while popupRowChosen is set opens Daily Information or
            // Kural. popupRowChosen is cleared so the same key cannot start a second load. If a load is
            // already running, this returns before the repaint.
            if ((MonthView.focusState == 44) && (this.calendarView.popupRowChosen)) {
                if (loadingInProgress) {
                    return;
                }
                startLoading("DailyNews");
                this.calendarView.popupRowChosen = false;
                this.calendarView.startDailyWordsLoad();
                DailyWordsCanvas.highlightButton = 2;
                DailyWordsCanvas.highlightVisible = true;

                DailyWordsCanvas.resetFlags();
                menuVisible = false;
                menuToggled = false;
            }

            // Same hand-off as state 44, but it opens the Kural screen with its focus set to 3.
            if ((MonthView.focusState == 43) && (this.calendarView.popupRowChosen)) {
                if (loadingInProgress) {
                    return;
                }
                startLoading("kural");
                this.calendarView.popupRowChosen = false;
                this.calendarView.startKuralLoad();

                KuralCanvas.focusState = 3;
                menuVisible = false;
                menuToggled = false;

            }

            repaint();
        }
    }

    /**
     * Only the first call while idle starts a thread; later calls are dropped until
     * loadingInProgress is cleared, so the destination of the first call wins.
     */
    public final void startLoading(String destination) {
        if (!loadingInProgress) {
            loadingInProgress = true;
            ProgressAnimationThread loader = new ProgressAnimationThread(this, destination);
            loader.start();
        }
    }

    // cycles the progress frames until loading finishes or the tick limit is reached
    public final void runProgressAnimation(String destination) {
        // Blocks the calling thread; each round shows frames 0 to 3, and every frame first checks
        // loadingInProgress so the animation stops mid-round once a load ends.
        boolean running = true;
        int tickCount = 0;
        System.out.println("ProgressDraw");
        // Asks paint for one black full-screen clear before the first splash frame.
        this.clearScreenPending = true;
        while (running) {
            // loadingDone is consumed here: the loading flags are dropped and the display switches
            // by destination name; an unknown name leaves the current screen shown.
            if (loadingDone) {
                loadingDone = false;
                loadingInProgress = false;
                showProgressScreen = false;
                System.out.println(new StringBuffer().append("isRunning-3=").append(false).toString());
                System.out.println(new StringBuffer().append("finalstr=").append(destination).toString());
                if (destination.equals("DailyNews")) {
                    TamilCal.display.setCurrent(this.dailyWordsCanvas);
                } else if (destination.equals("kural")) {
                    System.out.println("switch to kuralsyncCanvas");
                    TamilCal.display.setCurrent(this.kuralCanvas);
                } else if (destination.equals("eCanvas")) {
                    TamilCal.display.setCurrent(this.eventsCanvas);
                } else if (destination.equals("tamileventcanvas")) {
                    System.out.println("tamilevevntcanvas1");
                    TamilCal.display.setCurrent(this.dayCanvas);
                    System.out.println("tamilevevntcanvas2");
                }
            }
            // Each frame sets showProgressScreen again because paint's early return path never
            // clears it.
            if (loadingInProgress) {
                progressFrame = 0;
                showProgressScreen = true;
                repaint();
                try {
                    Thread.sleep(250L);
                } catch (Exception ex) {
                }
            }
            if (loadingInProgress) {
                progressFrame = 1;
                showProgressScreen = true;
                repaint();
                try {
                    Thread.sleep(250L);
                } catch (Exception ex) {
                }
            }
            if (loadingInProgress) {
                progressFrame = 2;
                showProgressScreen = true;
                repaint();
                try {
                    Thread.sleep(200L);
                } catch (Exception ex) {
                }
            }
            if (loadingInProgress) {
                progressFrame = 3;
                showProgressScreen = true;
                repaint();
                try {
                    Thread.sleep(200L);
                } catch (Exception ex) {
                }
            }
            // Once loadingInProgress is false, for example after loadingDone was handled above,
            // the round ends and the loop stops through the else branch.
            tickCount++;
            // Past the tick limit, the loop gives up the load and the month view is drawn again.
            if (tickCount > this.tickLimit) {
                progressFrame = 0;
                loadingInProgress = false;
                showProgressScreen = false;
                resetDrawFlags();
                repaint();
                running = false;
            } else if (!loadingInProgress) {
                running = false;
            }
        }

        // A last repaint so the month view draws once the splash is no longer requested.
        repaint();
    }

    /**
     * Starts AdCheckThread with this canvas, on both exit confirmation and the right button in the
     * exit-only mode.
     */
    private void startWorkerThread() {
        AdCheckThread worker = new AdCheckThread(this);
        worker.start();
    }
}
