import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sri Rama Chakkaram: a wheel of numbers with a Start and a Back button. Start runs an animation
 * over the numbers that stops on one picked at random and shows it in the panel. Drawing and key
 * handling go through RamaChakkaramScreen, which reads the layout statics set here.
 */
public final class RamaChakkaramCanvas extends Canvas {

    static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static int screenWidth;
    /** Logo (full background), banner and wheel images, loaded by RamaChakkaramScreen. */
    static String bannerFileName = "";
    static String backgroundFileName = "";
    static String wheelFileName = "";
    // The banner is drawn at headerY, gridTop and the wheel at marginX, marginY.
    static int headerY;
    static int gridTop;
    static int marginX;
    static int marginY;
    static int wheelSize;
    // The result panel is bannerHeight wide and bannerTextY high at numbersY.
    static int bannerHeight;
    static int bannerTextY;
    static int numbersY;
    // The title band: designWidth wide and designGap - 1 high at tamilImageY.
    static int tamilImageY;
    static int designWidth;
    static int designGap;

    /** The numbers around the wheel, clockwise from the top. */
    static final int[] WHEEL_NUMBERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /** Enabled flags of the bar's buttons, Start, the empty middle one and Back: 1 enabled, 0 greyed. */
    static int[] buttonStates = {1, 0, 1};
    static String[] buttonLabels = {"Start", "", "Back"};
    static boolean navEnabled = true;
    static boolean fullRedraw = true;
    static boolean startPressed = false;
    static boolean buttonsDirty = true;
    /** The wheel position the animation is on. */
    static int animStep = 0;
    /** The number the last run ended on, 0 before a run ends. */
    static int result = 0;
    private static boolean animating = false;
    private static boolean resized = false;

    private final RamaChakkaramScreen screen = new RamaChakkaramScreen();
    private Image buttonImage;

    public RamaChakkaramCanvas() {
        screenWidth = getWidth();
        String buttonFileName = "";
        if (screenWidth == 360) {
            bannerFileName = "bannerBlue360.png";
            backgroundFileName = "ramaBanner360.png";
            wheelFileName = "ramaWheel360.png";
            buttonFileName = "optionButton360.png";
            designGap = 51;
            gridTop = 51;
            wheelSize = 300;
            marginY = 120;
            numbersY = 450;
            bannerTextY = 60;
            bannerHeight = 200;
        } else if (screenWidth == 240) {
            bannerFileName = "bannerBlue240.png";
            backgroundFileName = "ramaBanner240.png";
            wheelFileName = "ramaWheel240.png";
            buttonFileName = "optionButton240.png";
            designGap = 31;
            gridTop = 31;
            wheelSize = 180;
            marginY = 62;
            numbersY = 252;
            bannerTextY = 30;
            bannerHeight = 120;
        } else if (screenWidth == 320) {
            bannerFileName = "bannerBlue320.png";
            backgroundFileName = "ramaBanner320.png";
            wheelFileName = "ramaWheel320.png";
            buttonFileName = "optionButton320.png";
            designGap = 26;
            gridTop = 26;
            wheelSize = 150;
            marginY = 30;
            numbersY = 184;
            bannerTextY = 26;
            bannerHeight = 120;
        }
        headerY = 0;
        tamilImageY = 0;
        designWidth = screenWidth;
        marginX = (screenWidth - wheelSize) / 2;
        screen.loadImages();
        try {
            buttonImage = Image.createImage("/" + buttonFileName);
        } catch (Exception ex) {
        }
    }

    /** A fresh screen: Start enabled and focused, no result, everything drawn. */
    public static void resetState() {
        navEnabled = true;
        startPressed = false;
        fullRedraw = true;
        buttonsDirty = true;
        resized = false;
        animStep = 0;
        result = 0;
    }

    /** Start was pressed: the button bar is drawn again, with Start greyed. */
    public final void setSelectMenuLabels() {
        buttonsDirty = true;
    }

    private static int[] numberCentre(int position) {
        double angle = 2 * Math.PI * position / WHEEL_NUMBERS.length;
        int radius = wheelSize / 2 - titleFont.getHeight();
        int centreX = marginX + wheelSize / 2;
        int centreY = marginY + wheelSize / 2;
        return new int[]{centreX + (int) (radius * Math.sin(angle)), centreY - (int) (radius * Math.cos(angle))};
    }

    protected final void paint(Graphics g) {
        if (fullRedraw) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            RamaChakkaramScreen.drawLogo(g);
            RamaChakkaramScreen.drawPanel(g);
            RamaChakkaramScreen.drawTitle(g);
            RamaChakkaramScreen.drawBanner(g);
            RamaChakkaramScreen.drawFooter(g);
        }
        g.setFont(titleFont);
        int size = titleFont.getHeight() + 4;
        for (int i = 0; i < WHEEL_NUMBERS.length; i++) {
            int[] centre = numberCentre(i);
            g.setColor(animating && i == animStep ? 0x10EDEA : 0xFFFFFF);
            g.fillRect(centre[0] - size / 2, centre[1] - size / 2, size, size);
            g.setColor(0x000000);
            g.drawString(String.valueOf(WHEEL_NUMBERS[i]), centre[0], centre[1] - titleFont.getHeight() / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
        if (result != 0) {
            g.setColor(0x000000);
            g.drawString(String.valueOf(result), screenWidth / 2, numbersY + (bannerTextY - titleFont.getHeight()) / 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
        if (buttonsDirty || fullRedraw) {
            drawButtons(g);
        }
        if (resized) {
            RamaChakkaramScreen.drawLandscapeWarning(g);
        }
        fullRedraw = false;
        buttonsDirty = false;
    }

    private void drawButtons(Graphics g) {
        MonthView.drawButtonBar(g, buttonImage, buttonLabels, buttonStates);
        // menuState 1 is Start, 2 is Back.
        int x = (RamaChakkaramScreen.menuState == 1 ? 0 : 2) * CalendarCanvas.buttonWidth;
        g.setColor(0x10EDEA);
        g.drawRect(x + 1, CalendarCanvas.buttonBarTop + 1, CalendarCanvas.buttonWidth - 3, CalendarCanvas.buttonHeight - 3);
    }

    /**
     * Steps the highlight round the wheel, slowing down, for two to three turns, and shows the
     * number it stops on. Stops early when the screen is left.
     */
    public final void runAnimation() {
        animating = true;
        int steps = 2 * WHEEL_NUMBERS.length + new Random().nextInt(WHEEL_NUMBERS.length);
        for (int i = 0; i < steps && animating; i++) {
            animStep = (animStep + 1) % WHEEL_NUMBERS.length;
            repaint();
            try {
                Thread.sleep(40 + 4 * i);
            } catch (InterruptedException ex) {
            }
        }
        if (animating) {
            result = WHEEL_NUMBERS[animStep];
        }
        animating = false;
        fullRedraw = true;
        repaint();
    }

    private void start() {
        if (startPressed && !animating && result == 0) {
            new RamaAnimationThread(this).start();
        }
    }

    private void back() {
        animating = false;
        RamaChakkaramScreen.menuState = 2;
        screen.handleKey(Canvas.FIRE);
    }

    protected final void keyPressed(int keyCode) {
        String keyName = getKeyName(keyCode);
        if (resized) {
            return;
        }
        if (keyName.equals("SOFT1") || keyName.equals("Left selection key")) {
            if (navEnabled) {
                RamaChakkaramScreen.menuState = 1;
                screen.handleKey(Canvas.FIRE);
                start();
                repaint();
            }
        } else if (keyName.equals("SOFT2") || keyName.equals("Right selection key")) {
            back();
        } else if (getGameAction(keyCode) == Canvas.FIRE && RamaChakkaramScreen.menuState == 2) {
            back();
        } else if (screen.handleKey(getGameAction(keyCode))) {
            start();
            buttonsDirty = true;
            repaint();
        }
    }

    protected final void pointerPressed(int x, int y) {
        int width = CalendarCanvas.buttonWidth;
        if (resized || y <= CalendarCanvas.buttonBarTop || y >= CalendarCanvas.buttonBarTop + CalendarCanvas.buttonHeight) {
            return;
        }
        if (x > 0 && x < width && navEnabled) {
            RamaChakkaramScreen.menuState = 1;
            screen.handleKey(Canvas.FIRE);
            start();
            repaint();
        } else if (x > 2 * width && x < 3 * width) {
            back();
        }
    }

    /**
     * A width of 640, or a swap between 240 and 320, shows the landscape warning; turning back
     * redraws everything.
     */
    public final void sizeChanged(int width, int height) {
        resized = width == 640 || (width == 320 && screenWidth == 240) || (width == 240 && screenWidth == 320);
        fullRedraw = true;
        buttonsDirty = true;
        repaint();
    }
}
