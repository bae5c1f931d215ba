/*
 * Draws and handles the event-list screen: a background with an event panel for the selected
 * option (1 to optionCount) above a bar of three buttons, Previous, Next and Back. The constructor
 * picks geometry and image names once from the screen width and stores them in static fields that
 * paint reads. Input handlers do not draw; they set static dirty and active flags and call
 * repaint, and paint draws only what those flags request before clearing them. Back, by pointer or
 * the right soft key, resets the calendar's draw flags and hands control to the calendar screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EventsCanvas extends Canvas {

// fonts and screen
    static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static String bgImageName;
    /**
     * Width captured at construction; paint compares it with 360 and 240 to pick label offsets,
     * and sizeChanged compares a new width with it to detect a swap between 240 and 320.
     */
    static int screenWidth;

// button images and layout geometry
    private static String optionButtonName;
    private static String optionHovButtonName;
    /**
     * Shared panel that draws the event list for selectedOption in paint and receives D-pad game
     * actions in keyPressed.
     */
    static EventStore eventPanel = new EventStore();

    static int baseX;
    static int cellSize;
    /**
     * Example: at 360 this is 360 - 120 - 10 = 230, at 240 it is 240 - 80 - 10 = 150, and at 320
     * the quarter is used, giving 320 - 80 - 10 = 230.
     */
    static int rightX;
    static int cellHeight;
    static int refWidth;
    static int iconSize;

// images
    static String starImageA;
    static String starImageB;
    static String starImageC;
    static String pournimaImageName;
    static String amabasyaImageName;
    static String vivahImageName;
    /**
     * Current option, kept within 1 to optionCount (4) by every handler that changes it; 1 greys
     * the Previous label and optionCount greys Next.
     */
    static int selectedOption = 1;

// state
    static int optionCount = 4;
    /**
     * One normal image and one pressed image, loaded in the constructor and reused for all three
     * buttons; the normal image's width also spaces the labels in paint.
     */
    private Image navIcon = null;
    private Image navHoverIcon = null;

    /**
     * Repaint flags: bgDirty redraws the background and panel, buttonsDirty the whole button bar.
     * Paint clears both at its end, so a handler must set them again before any repaint that needs
     * them.
     */
    static boolean bgDirty = true;
    static boolean buttonsDirty = true;
    /**
     * navActive together with exactly one of prevActive, nextActive or backActive tells paint to
     * redraw only that button; paint drops all four once the pointer is no longer held.
     */
    static boolean navActive = false;
    static boolean pressed = false; // pointer held
    /**
     * Set by pointerReleased and cleared only by reset(); while it is set, paint draws no
     * highlight fills.
     */
    private static boolean released = false; // pointer released
    static boolean highlightOn = false; // keyboard highlight

    static boolean prevActive = false; // Previous button active
    static boolean nextActive = false; // Next button active
    private static boolean backActive = false; // Back button active
    /**
     * True while sizeChanged shows the landscape warning; keyPressed ignores every key during that
     * time.
     */
    private static boolean resizedOverlay = false;
    /**
     * When true, paint calls EventStore.setHighlightColor; it starts true and is cleared at the
     * end of each paint.
     */
    private static boolean fullRedraw = true;

    public EventsCanvas() {
        EventsCanvas.screenWidth = this.getWidth();
        this.getHeight();

        // Only these three widths are handled; for any other width the image names stay null and
        // the geometry keeps its earlier static values, which are zero on first use.
        if (EventsCanvas.screenWidth == 360) {
            EventsCanvas.bgImageName = "bgEventList360.png";
            EventsCanvas.optionButtonName = "optionButton360.png";
            EventsCanvas.optionHovButtonName = "optionHovButton360.png";
            EventsCanvas.starImageA = "star60.png";
            EventsCanvas.starImageB = "star60.png";
            EventsCanvas.starImageC = "star60.png";
            EventsCanvas.pournimaImageName = "pournima60.png";
            EventsCanvas.amabasyaImageName = "amabasya60.png";
            EventsCanvas.vivahImageName = "vivah60.png";
            EventsCanvas.baseX = 0;
            EventsCanvas.cellSize = 60;
            EventsCanvas.rightX = EventsCanvas.screenWidth - EventsCanvas.screenWidth / 3 - 10;
            EventsCanvas.cellHeight = EventsCanvas.cellSize;
            EventsCanvas.refWidth = 360;
            EventsCanvas.iconSize = 60;

        } else if (EventsCanvas.screenWidth == 240) {
            EventsCanvas.bgImageName = "bgEventList240.png";
            EventsCanvas.optionButtonName = "optionButton240.png";
            EventsCanvas.optionHovButtonName = "optionHovButton240.png";
            EventsCanvas.starImageA = "star30.png";
            EventsCanvas.starImageB = "star30.png";
            EventsCanvas.starImageC = "star30.png";
            EventsCanvas.pournimaImageName = "pournima30.png";
            EventsCanvas.amabasyaImageName = "amabasya30.png";
            EventsCanvas.vivahImageName = "vivah30.png";

            EventsCanvas.baseX = 0;
            EventsCanvas.cellSize = 30;
            EventsCanvas.rightX = EventsCanvas.screenWidth - EventsCanvas.screenWidth / 3 - 10;
            EventsCanvas.cellHeight = EventsCanvas.cellSize;
            EventsCanvas.refWidth = 240;
            EventsCanvas.iconSize = 30;
        } else if (EventsCanvas.screenWidth == 320) {
            EventsCanvas.bgImageName = "bgEventList320.png";
            EventsCanvas.optionButtonName = "optionButton320.png";
            EventsCanvas.optionHovButtonName = "optionHovButton320.png";
            EventsCanvas.starImageA = "star19.png";
            EventsCanvas.starImageB = "star19.png";
            EventsCanvas.starImageC = "star19.png";
            EventsCanvas.pournimaImageName = "pournima19.png";
            EventsCanvas.amabasyaImageName = "amabasya19.png";
            EventsCanvas.vivahImageName = "vivah19.png";
            EventsCanvas.baseX = 0;
            // At 320 the cell (26) and the icon size (20) differ, while at the other widths both
            // equal the image size.
            EventsCanvas.cellSize = 26;
            EventsCanvas.rightX = EventsCanvas.screenWidth - EventsCanvas.screenWidth / 4 - 10;
            EventsCanvas.cellHeight = EventsCanvas.cellSize;
            EventsCanvas.refWidth = 320;
            EventsCanvas.iconSize = 20;
        }

        // If either image fails to load, the exception is swallowed and that icon stays null.
        try {
            navIcon = Image.createImage("/" + EventsCanvas.optionButtonName);
            navHoverIcon = Image.createImage("/" + EventsCanvas.optionHovButtonName);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Draws in layers chosen by the flags: background and panel, then the whole button bar, then a
     * single active button on top of it, then the highlight colour and the landscape warning. It
     * ends by clearing bgDirty, buttonsDirty and fullRedraw.
     */
    protected final void paint(Graphics g) {
        int buttonX, buttonY, label_x, label_y;
        final String prevLabel = "Previous";
        final String nextLabel = "Next";
        final String backLabel = "Back";
        int prevMidY;

        g.setColor(0x000000);
        if (EventsCanvas.bgDirty) {
            EventStore.drawNamedImage(g, EventsCanvas.bgImageName);
            eventPanel.drawEventPanel(g, selectedOption);
        }
        if (EventsCanvas.buttonsDirty) {

            // The three buttons sit side by side from x = 1, one buttonWidth apart, with their top
            // edge at buttonBarTop.
            g.drawImage(navIcon, 0 + 1, CalendarCanvas.buttonBarTop, Graphics.TOP | Graphics.LEFT);
            g.drawImage(navIcon, CalendarCanvas.buttonWidth + 1, CalendarCanvas.buttonBarTop, Graphics.TOP | Graphics.LEFT);
            g.drawImage(navIcon, 2 * CalendarCanvas.buttonWidth + 1, CalendarCanvas.buttonBarTop, Graphics.TOP | Graphics.LEFT);
            // Keyboard highlight: EventStore.viewState 1, 2 or 3 picks which button gets the cyan
            // fill. The fill is skipped while the pointer is held or after any release.
            if (EventsCanvas.highlightOn) {
                if (!EventsCanvas.pressed && !EventsCanvas.released) {
                    g.setColor(0x10EDEA);
                    if (EventStore.viewState == 1) {
                        g.fillRect(0, CalendarCanvas.buttonBarTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
                    } else if (EventStore.viewState == 2) {
                        g.fillRect(CalendarCanvas.secondButtonX, CalendarCanvas.buttonRowTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonBarBottom);
                    } else if (EventStore.viewState == 3) {
                        g.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.footerBottom);
                    }
                }

            }

            // Labels are centred horizontally within each icon; label_y is a per-width offset
            // below buttonBarTop: 14 at 360, 4 at 240 and 3 otherwise.
            label_x = navIcon.getWidth() / 2;
            if (EventsCanvas.screenWidth == 360) {
                label_y = 14;
            } else if (EventsCanvas.screenWidth == 240) {
                label_y = 4;
            } else {
                // screen width 320
                label_y = 3;
            }

            g.setFont(CalendarCanvas.fontLargeBold);
            // The colour is saved here and restored after the labels, and the font is set back to
            // CalendarCanvas.fontMedium.
            final int prevColor = g.getColor();
            // Previous is greyed at the first option and Next at the last, showing that a press
            // there will not move the selection.
            if (selectedOption == 1) {
                g.setColor(0x999999);
            } else {
                g.setColor(0);
            }
            g.drawString(prevLabel, 0 + label_x, CalendarCanvas.buttonBarTop + label_y, Graphics.TOP | Graphics.HCENTER);
            if (selectedOption == optionCount) {
                g.setColor(0x999999);
            } else {
                g.setColor(0);
            }
            g.drawString(nextLabel, 0 + navIcon.getWidth() + label_x, CalendarCanvas.buttonBarTop + label_y, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0);
            g.drawString(backLabel, 0 + navIcon.getWidth() * 2 + label_x, CalendarCanvas.buttonBarTop + label_y, Graphics.TOP | Graphics.HCENTER);
            g.setFont(CalendarCanvas.fontMedium);
            g.setColor(prevColor);
        }
        // Redraws only the button named by the active flag on top of the bar, using the hover
        // image while the pointer is held.
        if (EventsCanvas.navActive) {

            // buttonX holds the icon width here, and the Next and Back branches use it to offset
            // their labels. Example with an icon 120 px wide: the Previous label centres at 60,
            // Next at 120 + 60 = 180, and Back at 120 * 2 + 60 = 300.
            buttonX = navIcon.getWidth();
            if (EventsCanvas.prevActive) {
                buttonX = 0;
                buttonY = 0;
                // prevMidY is the top of the bar; it serves as the image's top edge and as the
                // base for label_y.
                prevMidY = CalendarCanvas.buttonBarTop;

                final int prevColor1 = g.getColor();
                if (EventsCanvas.pressed) {
                    g.drawImage(navHoverIcon, buttonX + 1, prevMidY, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(navIcon, buttonX + 1, prevMidY, Graphics.TOP | Graphics.LEFT);
                }

                if (!EventsCanvas.pressed && !EventsCanvas.released) {
                    g.setColor(0x10EDEA);
                    if (EventStore.viewState == 1) {
                        g.fillRect(0, CalendarCanvas.buttonBarTop, CalendarCanvas.buttonWidth - 1, CalendarCanvas.buttonHeight - 2);
                    }
                }
                // ----------------------
                // draw previous
                // ----------------------
                label_x = buttonX + navIcon.getWidth() / 2;
                if (EventsCanvas.screenWidth == 360) {

                    label_y = prevMidY + 14;

                } else if (EventsCanvas.screenWidth == 240) {
                    label_y = prevMidY + 4;
                } else {
                    // screen width 320
                    label_y = prevMidY + 3;
                }

                g.setFont(CalendarCanvas.fontLargeBold);

                if (selectedOption == 1) {
                    g.setColor(0x999999);
                } else {
                    g.setColor(0);
                }

                g.drawString(prevLabel, buttonX + label_x, label_y, Graphics.TOP | Graphics.HCENTER);

                g.setColor(prevColor1);
            } else if (EventsCanvas.nextActive) {
                // ----------------------
                // draw Next
                // ----------------------
                final int next_buttonX = CalendarCanvas.buttonWidth;
                final int next_buttonY = 0;

                // next_midX holds a y value, the top of the bar, and is used the same way as
                // prevMidY.
                final int next_midX = CalendarCanvas.buttonBarTop;

                if (EventsCanvas.pressed) {
                    g.drawImage(navHoverIcon, next_buttonX + 1, next_midX, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(navIcon, next_buttonX + 1, next_midX, Graphics.TOP | Graphics.LEFT);
                }

                if (!EventsCanvas.pressed && !EventsCanvas.released) {
                    g.setColor(0x10EDEA);
                    if (EventStore.viewState == 2) {
                        g.fillRect(CalendarCanvas.secondButtonX, CalendarCanvas.buttonRowTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonBarBottom);
                    }
                }

                label_x = buttonX + navIcon.getWidth() / 2;
                if (EventsCanvas.screenWidth == 360) {
                    label_y = next_midX + 14;

                } else if (EventsCanvas.screenWidth == 240) {

                    label_y = next_midX + 4;
                } else {
                    // screen width 320
                    label_y = next_midX + 3;
                }

                g.setFont(CalendarCanvas.fontLargeBold);

                final int nextColor = g.getColor();
                if (selectedOption == optionCount) {

                    g.setColor(0x999999);
                } else {
                    g.setColor(0);
                }

                // Drawn at label_x alone, because label_x already includes the icon-width offset
                // taken from buttonX.
                g.drawString(nextLabel, label_x, label_y, Graphics.TOP | Graphics.HCENTER);
                g.setColor(nextColor);
            } else if (EventsCanvas.backActive) {
                // ----------------------
                // draw Back
                // ----------------------
                final int back_buttonX = 2 * CalendarCanvas.buttonWidth;
                final int back_buttonY = 0;

                final int back_midX = CalendarCanvas.buttonBarTop;

                if (EventsCanvas.pressed) {
                    g.drawImage(navHoverIcon, back_buttonX + 1, back_midX, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(navIcon, back_buttonX + 1, back_midX, Graphics.TOP | Graphics.LEFT);
                }

                if (!EventsCanvas.pressed && !EventsCanvas.released) {
                    g.setColor(0x10EDEA);
                    if (EventStore.viewState == 3) {
                        g.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth - 1, CalendarCanvas.buttonHeight - 2);
                    }
                }

                // With buttonX equal to the icon width, this centres the label on the third
                // button.
                label_x = buttonX * 2 + navIcon.getWidth() / 2;

                if (EventsCanvas.screenWidth == 360) {

                    label_y = back_midX + 14;

                } else if (EventsCanvas.screenWidth == 240) {

                    label_y = back_midX + 4;

                } else {
                    // screen width 320
                    label_y = back_midX + 3;
                }

                g.setFont(CalendarCanvas.fontLargeBold);

                final int backColor = g.getColor();
                g.setColor(0);
                g.drawString(backLabel, label_x, label_y, Graphics.TOP | Graphics.HCENTER);
                g.setColor(backColor);
            }

            // While the pointer is held, the active flags stay set so that pointerReleased can
            // repaint the normal image. After that repaint, or after a key action that never sets
            // pressed, they are cleared.
            if (!EventsCanvas.pressed) {
                EventsCanvas.navActive = false;
                EventsCanvas.prevActive = false;
                EventsCanvas.backActive = false;
                EventsCanvas.nextActive = false;

            }

        }

        if (EventsCanvas.fullRedraw) {
            EventStore.setHighlightColor(g);
        }
        // The warning is drawn after the menu, so it covers it while resizedOverlay is set.
        if (resizedOverlay) {
            EventStore.drawLandscapeWarning(g);
        }

        // clear repaint flags after a full draw
        EventsCanvas.bgDirty = false;
        EventsCanvas.buttonsDirty = false;
        fullRedraw = false;
    }

    /**
     * Returns to the state of a fresh screen: everything is redrawn on the next paint and no
     * button is active or pressed. selectedOption, highlightOn and resizedOverlay keep their
     * values.
     */
    public static void reset() {
        EventsCanvas.bgDirty = true;
        EventsCanvas.buttonsDirty = true;
        EventsCanvas.navActive = false;
        EventsCanvas.pressed = false;
        EventsCanvas.released = false;
        EventsCanvas.prevActive = false;
        EventsCanvas.nextActive = false;
        EventsCanvas.backActive = false;
        EventsCanvas.fullRedraw = true;
    }

    /**
     * A width of 640, or a swap between 240 and 320 relative to the width captured at
     * construction, shows the landscape warning without redrawing the menu; any other size removes
     * the warning and resets for a full redraw. Example: built at 240, a change to 320 shows the
     * warning, while a change back to 240 fails both swap tests and restores the menu.
     */
    public final void sizeChanged(int newWidth, int newHeight) {
        // Known orientation changes show an overlay instead of the menu
        int refHeight = 640;

        if (newWidth == refHeight) {
            fullRedraw = false;
            EventsCanvas.resizedOverlay = true;
            this.repaint();
        } // Width changed from 240 to 320
        else if (newWidth == 320 && EventsCanvas.screenWidth == 240) {
            fullRedraw = false;
            EventsCanvas.resizedOverlay = true;
            this.repaint();

        } // Width changed from 320 to 240
        else if (newWidth == 240 && EventsCanvas.screenWidth == 320) {
            fullRedraw = false;
            EventsCanvas.resizedOverlay = true;
            this.repaint();
        }
        // Any other size: back to the normal menu
        else {
            EventsCanvas.resizedOverlay = false;
            reset();
            this.repaint();
        }
    }

    /**
     * Hit-tests three boxes, each buttonWidth by buttonHeight, placed side by side from x = 0 at
     * buttonBarTop. The comparisons are strict, so edge pixels hit nothing. Example with
     * buttonWidth 120: x from 1 to 119 is Previous, 121 to 239 is Next, and 241 to 359 is Back.
     */
    public final void pointerPressed(int x, int y) {
        final int buttonX, buttonY;
        final int buttonWidth, buttonHeight;
        buttonWidth = CalendarCanvas.buttonWidth;
        buttonHeight = CalendarCanvas.buttonHeight;

// Previous
        buttonX = 0;
        buttonY = CalendarCanvas.buttonBarTop;
        int pMxX = buttonX + buttonWidth;
        int pMxY = CalendarCanvas.buttonBarTop + buttonHeight;

// next
        final int nextMinX, nextMinY;
        final int nextMaxX, nextMaxY;
        nextMinX = buttonX + buttonWidth;
        nextMinY = CalendarCanvas.buttonBarTop;
        nextMaxX = nextMinX + buttonWidth;
        nextMaxY = CalendarCanvas.buttonBarTop + buttonHeight;

// back
        final int backMinX, backMinY;
        final int backMaxX, backMaxY;
        backMinX = nextMinX + buttonWidth;
        backMinY = CalendarCanvas.buttonBarTop;
        backMaxX = backMinX + buttonWidth;
        backMaxY = CalendarCanvas.buttonBarTop + buttonHeight;
        boolean changed = false;

        // Any tap turns off the keyboard highlight.
        EventsCanvas.highlightOn = false;
        if (x > buttonX && x < pMxX && y > buttonY && y < pMxY) {
            changed = true;
            // A step past either end is clamped and counts as no change: the button still shows as
            // pressed, but the background and panel are not redrawn.
            selectedOption--;
            if (selectedOption < 1) {
                selectedOption = 1;
                changed = false;
            }
            EventsCanvas.pressed = true;
            prevActive = true;
            navActive = true;
            if (changed) {

                bgDirty = true;
                buttonsDirty = true;
            }
        } else if (x > nextMinX && x < nextMaxX && y > nextMinY && y < nextMaxY) {
            changed = true;
            selectedOption = selectedOption + 1;
            if (selectedOption > optionCount) {
                selectedOption = optionCount;
                changed = false;
            }
            EventsCanvas.pressed = true;
            nextActive = true;
            navActive = true;
            if (changed) {

                bgDirty = true;
                buttonsDirty = true;
            }
        } else if (x > backMinX && x < backMaxX && y > backMinY && y < backMaxY) {
            EventsCanvas.pressed = true;
            backActive = true;
            navActive = true;
            // Back switches to the calendar screen at once, after telling it to redraw fully.
            CalendarCanvas.resetDrawFlags();
            TamilCal.callCanvasScreen();
        }
        // A tap outside the three buttons causes no repaint.
        if (changed || EventsCanvas.navActive) {
            this.repaint();
        }
    }

    /**
     * Releasing clears pressed, so the repaint draws the normal button image and paint then clears
     * the active flags.
     */
    public final void pointerReleased(int x, int y) {
        EventsCanvas.pressed = false;
        EventsCanvas.released = true;
        if (EventsCanvas.released == true && EventsCanvas.navActive) {
            this.repaint();
        }
    }

    protected final void keyPressed(int keyCode) {
        String key = this.getKeyName(keyCode);
        int action = this.getGameAction(keyCode);
        // Every key is ignored while the landscape warning is shown.
        if (!resizedOverlay) {
            // The left soft key acts as Previous but always forces a full redraw, even at option
            // 1. It never sets pressed, so paint clears the active flags in the same pass.
            if (key.equals("SOFT1") || key.equals("Left selection key")) {
                selectedOption--;
                if (selectedOption < 1) {
                    selectedOption = 1;
                }
                EventsCanvas.prevActive = true;
                EventsCanvas.navActive = true;

                EventsCanvas.bgDirty = true;
                EventsCanvas.buttonsDirty = true;
                fullRedraw = true;
                repaint();
            } else if (key.equals("SOFT2") || key.equals("Right selection key")) {
                CalendarCanvas.resetDrawFlags();
                TamilCal.callCanvasScreen();

            } // Allow D-Pad to highlight panels
            else if (eventPanel.handleKey(action)) {
                fullRedraw = true;
                highlightOn = true;
                repaint();

            }
        }
    }
}
