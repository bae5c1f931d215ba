import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.ToDo;
import javax.microedition.pim.ToDoList;

// Class Declaration
public final class ToDoCanvas extends Canvas {

    //Class Variables
    public static Font headingFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Monospace face used for field labels on the 240 and 320 layouts and for typed text;
     * headingFont is used for labels on the 360 layout and for every soft-key caption.
     */
    public static Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    static String backgroundImageName;
    /**
     * Read once in the constructor; every layout branch, truncation rule and rotation check
     * compares against this width, and sizeChanged never updates it.
     */
    static int screenWidth;
    static int screenHeight;

    /**
     * Holds the background drawn at the top-left corner by paint; if the resource fails to load,
     * the image simply stays unset.
     */
    private ImageHolder backgroundHolder;

    /**
     * Top offset of the first label: 60 on the 360 layout and 30 on the other two.
     */
    private static int labelInset;

    /**
     * Soft-key bar geometry: three buttons of buttonWidth sit side by side from x = 0 at height
     * buttonBarY, and both paint and the hit tests in pointerPressed use these values, so they
     * must stay in step.
     */
    private static int buttonWidth;
    private static int buttonHeight;
    private static int barOriginX;
    private static int buttonBarY;
    private int buttonScale;
    /**
     * Resource names chosen per width; the hover image is drawn in place of the normal one while a
     * touched button is held down.
     */
    private static String optionButtonName;
    private static String optionHoverButtonName;
    private Image optionButtonImage;
    private Image optionHoverButtonImage;
    /**
     * Index 0 is Save, 1 is Delete and 2 is Back; on the 240 and 360 layouts keyPressed relabels
     * index 2 as "Clear" while a field is selected.
     */
    private static String[] softKeyLabels = new String[3];
    /**
     * 1 draws the matching caption dark and 0 draws it grey. Index 1 (Delete) is turned on only
     * when a stored note is open, and both delete paths check it together with foundIndex.
     */
    private static int[] softKeyEnabled = new int[3];

    /**
     * showFields, showSoftKeys and showCursor are one-shot: paint clears them at its end, so a
     * later repaint redraws those layers only if resetScreen or a handler sets them again.
     */
    private static boolean showFields = true;
    private static boolean showSoftKeys = true;
    /**
     * showMenu asks paint to redraw the one button named by saveHeld, deleteHeld or backHeld;
     * paint drops all four flags again once buttonPressed is false.
     */
    private static boolean showMenu = false;
    private static boolean buttonPressed = false;
    private static boolean buttonReleased = false;
    /**
     * Set when a key press caused the repaint and cleared by pointerPressed; the keyboard-focus
     * fill in the soft-key bar is drawn only while it is set.
     */
    private static boolean keyHeld = false;
    private static boolean saveHeld = false;
    private static boolean deleteHeld = false;
    private static boolean backHeld = false;
    private static boolean showCursor = true;

    /**
     * Created lazily on the first touch of a field and then reused for all three fields, each time
     * with that field's length limit and a fresh id.
     */
    private VirtualKeyboard noteTextBox;

    /**
     * Drawn by paint at the matching field coordinates; they show the text that saveToDo later
     * stores.
     */
    static WrappedTextBox subjectField;
    static WrappedTextBox noteField;
    static WrappedTextBox dateField;
    private static WrappedTextBox spareField;

    /**
     * Each touch on a field stores a new id from noteTextBox.nextRandom() in the matching field
     * here; applyEditedText compares the id it receives against these three to decide which field
     * the edited text belongs to.
     */
    private int subjectMenuId;
    private int noteMenuId;
    private int dateMenuId;


    /**
     * Set by the constructor so that each label sits above its field and each field below the
     * previous one; on the 360 layout this gives label and field tops of 70/110 for the subject,
     * 190/230 for the note and 310/350 for the date.
     */
    static int subjectLabelX;
    static int subjectLabelY;
    static int noteLabelX;
    static int noteLabelY;
    static int dateLabelX;
    static int dateLabelY;

    static int subjectFieldX;
    static int subjectFieldY;
    static int noteFieldX;
    static int noteFieldY;
    static int dateFieldX;
    static int dateFieldY;

    private static int spareFieldX;
    private static int spareInsetX;
    private static int spareFieldY;
    /**
     * Shared by all field boxes: 335x60 on 360, 215x30 on 240 and 300x20 on 320; they also bound
     * the touch targets and the highlight rectangle.
     */
    private static int fieldWidth;
    private static int fieldHeight;

    /**
     * Current field texts that saveToDo and parseDate read. dateText is expected as day/month/year
     * separated by "/".
     */
    private static String subjectText;
    private static String noteText;
    private static String dateText;

    /**
     * One calendar shared for converting due dates between milliseconds and day, month and year;
     * each conversion overwrites its fields, so the time of day it last held is carried into the
     * next save.
     */
    private static Calendar calendar;
    /**
     * The day chosen on the calendar screen, set by openNoteForDate with a month from 1 to 12;
     * used to prefill the date of a new or deleted note.
     */
    private static int selectedDay;
    private static int selectedMonth;
    private static int selectedYear;

    /**
     * True when the microedition.pim.version system property is present, which is how the platform
     * reports the optional PIM package.
     */
    public static boolean todoSupported;
    private static ToDoList todoList;
    private static ToDo currentToDo;
    /**
     * Snapshot filled by findToDoForDate in list order up to and including the matching item, so
     * foundIndex addresses the same item here.
     */
    private static Vector todoItems;
    private static Enumeration todoEnumeration = null;
    private static int foundIndex;

    /**
     * Drawn on every paint in a strip above the soft-key bar; parseDate writes its rejection
     * reason here.
     */
    private static String statusMessage = "";

    /**
     * Rectangle outlined by paint while showCursor is set, written through setHighlight.
     */
    private static int highlightX = 0;
    private static int highlightY = 0;
    private static int highlightWidth = 0;
    private static int highlightHeight = 0;
    /**
     * Keyboard focus: 0 before any navigation, 1 subject, 2 note, 3 date, 4 Save, 5 Delete and 6
     * Back; handleNavigationKey moves between these and FIRE acts on the current one.
     */
    private static int focusIndex = 0;

    /**
     * Returned by handleNavigationKey so keyPressed knows whether to repaint.
     */
    private boolean needsRepaint;
    /**
     * Returned by handleTextInput for the same purpose.
     */
    private boolean textChanged;
    /**
     * Character produced by the latest multi-tap press; it keeps its value when a key is not
     * recognized.
     */
    private String keyText;
    private static String textBuffer = "";
    /**
     * Last key text handed to handleTextInput; onMultiTapTimeout commits this value when the wait
     * ends.
     */
    private String lastKeyName;
    /**
     * Texts paint draws while dirty is set, read from the Selection labels or, for a pending
     * multi-tap character, from textBuffer.
     */
    private String subjectDisplay;
    private String noteDisplay;
    private String dateDisplay;

    /**
     * Tap counters, one per keypad key, that pick the character within the key's letter group;
     * they return to 0 when the multi-tap wait runs out or when another key starts a new
     * character.
     */
    private int zeroPresses;
    private int onePresses;
    private int twoPresses;
    private int threePresses;
    private int fourPresses;
    private int fivePresses;
    private int sixPresses;
    private int sevenPresses;
    private int eightPresses;
    private int ninePresses;
    private int starPresses;
    /**
     * Number of 100 ms ticks the multi-tap wait lasts, set to 18 in the constructor.
     */
    private int multiTapTimeout;
    private int timeoutTicks;
    /**
     * 1 while a multi-tap character is shown but not yet committed, 0 otherwise; the timeout loop
     * stops as soon as it drops to 0.
     */
    private int multiTapActive;

    /**
     * Toggled by the "*" key: an odd number of presses selects capitals.
     */
    private boolean uppercase;
    /**
     * Set when navigation selects a field; on the 240 and 360 layouts multi-tap text reaches
     * handleTextInput only while it is set.
     */
    private boolean actionPending;
    /**
     * Set by keyPressed and cleared by pointerPressed; paint redraws the field texts from the
     * Selection labels only while it is set, so touch edits are shown through the field boxes
     * instead.
     */
    private boolean dirty;

    /**
     * Each Selection holds a text position 2 pixels inside its field, the typed text as its label,
     * and a selected flag that decides which field receives key input.
     */
    private static Selection subjectCursor;
    private static Selection noteCursor;
    private static Selection dateCursor;
    private Thread multiTapThread;
    /**
     * Set by sizeChanged when the device is rotated; paint then covers the screen with a warning
     * and keyPressed ignores keys.
     */
    private static boolean landscapeWarning = false;

    // Constructor
    public ToDoCanvas() {
        buttonScale = 1;

        needsRepaint = false;
        textChanged = false;
        keyText = "";
        lastKeyName = "";
        subjectDisplay = "";
        noteDisplay = "";
        dateDisplay = "";

        zeroPresses = 0;
        onePresses = 0;
        twoPresses = 0;
        threePresses = 0;
        fourPresses = 0;
        fivePresses = 0;
        sixPresses = 0;
        sevenPresses = 0;
        eightPresses = 0;
        ninePresses = 0;
        starPresses = 0;
        // With a 100 ms sleep per tick, 18 ticks make the multi-tap wait last about 1.8 seconds.
        multiTapTimeout = 18;
        timeoutTicks = 1;
        multiTapActive = 0;

        uppercase = false;
        actionPending = false;
        dirty = false;
        multiTapThread = null;

        backgroundHolder = new ImageHolder();

        // The size is read only here, so the layout matches the orientation the canvas was created
        // in.
        screenWidth = getWidth();
        screenHeight = getHeight();

        softKeyLabels[0] = "Save";
        softKeyLabels[1] = "Delete";
        softKeyLabels[2] = "Back";

        // Delete starts disabled because no stored note is loaded yet.
        softKeyEnabled[0] = 1;
        softKeyEnabled[1] = 0;
        softKeyEnabled[2] = 1;

        // 360-wide layout: every label sits 40 pixels above its field and every field 80 pixels
        // below the previous one. The bar top is computed from a fixed 640 instead of
        // screenHeight: 640 - 60 = 580.
        if (screenWidth == 360) {
            backgroundImageName = "todoList360.png";
            optionButtonName = "optionButton360.png";
            optionHoverButtonName = "optionHovButton360.png";

            labelInset = 60;

            subjectLabelX = 10;
            subjectLabelY = labelInset + 10;

            subjectFieldX = 10;
            subjectFieldY = subjectLabelY + 40;

            noteLabelX = 10;
            noteLabelY = subjectFieldY + 80;

            noteFieldX = 10;
            noteFieldY = noteLabelY + 40;

            dateLabelX = 10;
            dateLabelY = noteFieldY + 80;

            dateFieldX = 10;
            dateFieldY = dateLabelY + 40;

            spareInsetX = dateFieldY + 80;

            spareFieldX = 10;
            spareFieldY = spareInsetX + 40;

            buttonWidth = 120;
            buttonHeight = 60;
            barOriginX = 0;
            buttonBarY = 640 - buttonHeight;

            fieldWidth = 335;
            fieldHeight = 60;

            // initFields has to run after fieldWidth and fieldHeight are set, because the boxes
            // take their size at construction.
            initFields();

        } else if (screenWidth == 240) {
            // 240-wide layout with half the 360 spacing: labels at 40, 100 and 160, fields at 60,
            // 120 and 180, and the bar at 320 - 30 = 290, where three 80-wide buttons fill the
            // width.
            backgroundImageName = "todoList240.png";
            optionButtonName = "optionButton240.png";
            optionHoverButtonName = "optionHovButton240.png";

            labelInset = 30;

            subjectLabelX = 10;
            subjectLabelY = labelInset + 10;

            subjectFieldX = 10;
            subjectFieldY = subjectLabelY + 20;

            noteLabelX = 10;
            noteLabelY = subjectFieldY + 40;

            noteFieldX = 10;
            noteFieldY = noteLabelY + 20;

            dateLabelX = 10;
            dateLabelY = noteFieldY + 40;

            dateFieldX = 10;
            dateFieldY = dateLabelY + 20;

            spareInsetX = dateFieldY + 40;

            spareFieldX = 10;
            spareFieldY = spareInsetX + 20;

            buttonWidth = 80;
            buttonHeight = 30;
            barOriginX = 0;
            buttonBarY = 320 - buttonHeight;

            fieldWidth = 215;
            fieldHeight = 30;

            initFields();
        } else if (screenWidth == 320) {
            // 320-wide layout with tighter rows: labels at 40, 85 and 130, fields at 60, 105 and
            // 150, and the bar at 240 - 26 = 214, where three 106-wide buttons cover 318 of the
            // 320 pixels.
            backgroundImageName = "todoList320.png";
            optionButtonName = "optionButton320.png";
            optionHoverButtonName = "optionHovButton320.png";

            labelInset = 30;

            subjectLabelX = 10;
            subjectLabelY = labelInset + 10;

            subjectFieldX = 10;
            subjectFieldY = subjectLabelY + 20;

            noteLabelX = 10;
            noteLabelY = subjectFieldY + 25;

            noteFieldX = 10;
            noteFieldY = noteLabelY + 20;

            dateLabelX = 10;
            dateLabelY = noteFieldY + 25;

            dateFieldX = 10;
            dateFieldY = dateLabelY + 20;

            spareInsetX = dateFieldY + 25;

            spareFieldX = 10;
            spareFieldY = spareInsetX + 20;

            buttonWidth = 106;
            buttonHeight = 26;
            barOriginX = 0;
            buttonBarY = 240 - buttonHeight;

            fieldWidth = 300;
            fieldHeight = 20;

            initFields();
        }

        optionButtonImage = null;
        optionHoverButtonImage = null;

        // A load failure is swallowed and leaves the image null; paint draws these images without
        // checking.
        try {
            optionButtonImage = Image.createImage("/" + optionButtonName);
            optionHoverButtonImage = Image.createImage("/" + optionHoverButtonName);
        } catch (Exception exception) {
        }

        try {
            backgroundHolder.image = Image.createImage("/" + backgroundImageName);
        } catch (Exception exception) {
        }

        // Starts at the current time; the due-date conversions later reuse this instance.
        calendar = Calendar.getInstance();
        subjectText = "";
        noteText = "";
        dateText = "";
        // -1 means no stored note is loaded, which disables deleting and means a save adds a note
        // without removing another.
        foundIndex = -1;

        String todoVersion = System.getProperty("microedition.pim.version");
        todoSupported = todoVersion != null;

        try {
            if (todoSupported) {
                try {
                    todoList = (ToDoList) PIM.getInstance().openPIMList(PIM.TODO_LIST, PIM.READ_WRITE);
                } catch (PIMException exception) {
                } catch (SecurityException exception) {
                } catch (Exception exception) {
                }

                // The snapshot vector exists only when PIM is reported; findToDoForDate is
                // likewise only called in that case.
                todoItems = new Vector();
            } else {
                statusMessage = "ToDo List is not supported";
            }
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }

        // Each cursor sits 2 pixels inside its field's top-left corner so that key-typed text
        // drawn by paint lands inside the border.
        subjectCursor = new Selection();
        subjectCursor.setPosition(subjectFieldX + 2, subjectFieldY + 2);

        noteCursor = new Selection();
        noteCursor.setPosition(noteFieldX + 2, noteFieldY + 2);

        dateCursor = new Selection();
        dateCursor.setPosition(dateFieldX + 2, dateFieldY + 2);
    }

// Reset the focus
    public static void resetFocus() {
        // Clears the highlight and returns focus to 0, so the next direction key starts again at
        // the subject field, and deselects every field so keys no longer type into one.
        highlightX = 0;
        highlightY = 0;
        highlightWidth = 0;
        highlightHeight = 0;
        focusIndex = 0;

        subjectCursor.setSelected(false);
        noteCursor.setSelected(false);
        dateCursor.setSelected(false);
    }


// Create the Display TextBoxes
    private static void initFields() {
        // All four boxes share the size chosen by the constructor branch and the same styling; the
        // cursor is hidden because key-typed text is drawn by paint itself.
        subjectField = new WrappedTextBox(fieldWidth, fieldHeight);
        subjectField.setCursorVisible(false);
        subjectField.setBorderColor(0xE024C1C);
        subjectField.setBackgroundColor(0xFFFFFF);
        subjectField.setTextColor(0x33CC);

        noteField = new WrappedTextBox(fieldWidth, fieldHeight);
        noteField.setCursorVisible(false);
        noteField.setBorderColor(0xE024C1C);
        noteField.setBackgroundColor(0xFFFFFF);
        noteField.setTextColor(0x33CC);

        dateField = new WrappedTextBox(fieldWidth, fieldHeight);
        dateField.setCursorVisible(false);
        dateField.setBorderColor(0xE024C1C);
        dateField.setBackgroundColor(0xFFFFFF);
        dateField.setTextColor(0x33CC);

        spareField = new WrappedTextBox(fieldWidth, fieldHeight);
        spareField.setCursorVisible(false);
        spareField.setBorderColor(0xE024C1C);
        spareField.setBackgroundColor(0xFFFFFF);
        spareField.setTextColor(0x33CC);
    }

// Display the GUI Components
    protected final void paint(Graphics graphics) {
        // Layers are drawn in a fixed order, each gated by its flag: background and fields,
        // soft-key bar, focus outline, pressed button, key-typed text, rotation warning, and then
        // the status strip, which is drawn every time. The last step clears the one-shot flags.
        graphics.setColor(0);

        if (showFields) {
            // The background goes first so labels and fields are drawn over it.
            graphics.drawImage(backgroundHolder.image, 0, 0, Graphics.LEFT | Graphics.TOP);

            Graphics gfx = graphics;
            gfx.setColor(0);

            // Bold proportional labels on the 360 layout, plain monospace on the others.
            if (screenWidth == 360) {
                gfx.setFont(headingFont);
            } else {
                gfx.setFont(bodyFont);
            }

            // The chosen font is kept so that colour and font can be set again after each field's
            // render call, and the next label then does not depend on what render leaves in the
            // Graphics.
            Font font = gfx.getFont();

            gfx.drawString("Subject", subjectLabelX, subjectLabelY, Graphics.LEFT | Graphics.TOP);
            subjectField.render(gfx, subjectFieldX, subjectFieldY);

            gfx.setColor(0);
            gfx.setFont(font);
            gfx.drawString("ToDo Note", noteLabelX, noteLabelY, Graphics.LEFT | Graphics.TOP);
            noteField.render(gfx, noteFieldX, noteFieldY);

            gfx.setColor(0);
            gfx.setFont(font);
            gfx.drawString("Due Date (dd/mm/yyyy)", dateLabelX, dateLabelY, Graphics.LEFT | Graphics.TOP);
            dateField.render(gfx, dateFieldX, dateFieldY);


            gfx.setColor(0);
            gfx.setFont(font);

        }

        if (showSoftKeys) {
            Graphics gfx = graphics;
            ToDoCanvas keyboard = this;
            int buttonW = buttonWidth;
            int fillColor = 0;
            int buttonBarTop = buttonBarY;

            // Three copies of the normal button image at x = 1, buttonWidth + 1 and 2 *
            // buttonWidth + 1, matching the touch areas in pointerPressed.
            gfx.drawImage(keyboard.optionButtonImage, fillColor + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
            gfx.drawImage(keyboard.optionButtonImage, fillColor + buttonW + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
            gfx.drawImage(keyboard.optionButtonImage, fillColor + buttonW * 2 + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);

            String label1 = softKeyLabels[0];
            String label2 = softKeyLabels[1];
            String label3 = softKeyLabels[2];
            int enabled1 = softKeyEnabled[0];
            int enabled2 = softKeyEnabled[1];
            int enabled3 = softKeyEnabled[2];
            // Captions are centred: the first at half a button width and each next one a full
            // image width further. On 240, with an 80-wide image, this gives 40, 120 and 200.
            int labelX1stbtn = buttonW / 2;

            // Vertical caption offset inside the button, tuned per width.
            int labelYstbtn;
            if (screenWidth == 360) {
                labelYstbtn = 14;
            } else if (screenWidth == 240) {
                labelYstbtn = 4;
            } else {
                labelYstbtn = 3;
            }

            gfx.setFont(headingFont);

            // The focus fill is shown only when a key moved focus (keyHeld) and no touch is in
            // progress; the rectangle for focus 4 and 6 uses geometry read from CalendarCanvas.
            if (!buttonPressed && !buttonReleased && keyHeld) {
                gfx.setColor(0x10EDEA);

                if (focusIndex == 4) {
                    gfx.fillRect(0, CalendarCanvas.buttonBarTop,
                            CalendarCanvas.buttonWidth + 2, CalendarCanvas.buttonHeight + 2);
                } else if (focusIndex == 5) {
                    gfx.fillRect(fillColor + buttonW, buttonBarY,
                            fillColor + buttonW, buttonBarY + buttonHeight);
                } else if (focusIndex == 6) {
                    gfx.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop,
                            CalendarCanvas.buttonWidth, CalendarCanvas.footerBottom);
                }
            }

            // The colour is saved so the bar leaves the Graphics colour as it found it; disabled
            // captions are drawn grey.
            int oldColor = gfx.getColor();

            if (enabled1 == 0) {
                gfx.setColor(0x999999);
            } else {
                gfx.setColor(0);
            }

            gfx.drawString(label1, labelX1stbtn + fillColor, buttonBarTop + labelYstbtn, Graphics.HCENTER | Graphics.TOP);

            int labelX2ndBtn = labelX1stbtn + keyboard.optionButtonImage.getWidth();

            if (enabled2 == 0) {
                gfx.setColor(0x999999);
            } else {
                gfx.setColor(0);
            }

            gfx.drawString(label2, labelX2ndBtn + fillColor, buttonBarTop + labelYstbtn, Graphics.HCENTER | Graphics.TOP);

            int labelX3rdBtn = labelX2ndBtn + keyboard.optionButtonImage.getWidth();

            if (enabled3 == 0) {
                gfx.setColor(0x999999);
            } else {
                gfx.setColor(0);
            }

            gfx.drawString(label3, labelX3rdBtn + fillColor, buttonBarTop + labelYstbtn, Graphics.HCENTER | Graphics.TOP);

            gfx.setFont(bodyFont);
            gfx.setColor(oldColor);
        }

        // Outlines the field or button last passed to setHighlight.
        if (showCursor) {
            Graphics gfx = graphics;
            graphics.setColor(0x10EDEA);
            gfx.drawRect(highlightX, highlightY, highlightWidth, highlightHeight);
        }

        // Redraws just the button being acted on: the hover image while the pointer is down, the
        // normal one after release. Because the flags are cleared only once buttonPressed is
        // false, a press followed by a release produces two paints, one pressed and one released.
        if (showMenu) {
            Graphics gfx = graphics;
            ToDoCanvas keyboard = this;
            int buttonW = buttonWidth;
            int colorSave = gfx.getColor();

            if (saveHeld) {
                int fillColor = 0;
                int fillColorr = 0;
                int buttonBarTop = buttonBarY;

                if (buttonPressed) {
                    gfx.drawImage(keyboard.optionHoverButtonImage, fillColor + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
                } else {
                    gfx.drawImage(keyboard.optionButtonImage, fillColor + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
                }

                if (!buttonPressed && !buttonReleased) {
                    gfx.setColor(0x10EDEA);

                    if (focusIndex == 4) {
                        gfx.fillRect(0, CalendarCanvas.buttonBarTop,
                                CalendarCanvas.buttonWidth + 2, CalendarCanvas.buttonHeight + 2);
                    }
                }

                String softkeyText = softKeyLabels[0];
                int enabled = softKeyEnabled[0];
                // Same caption position and colour rules as in the full bar, applied to the Save
                // button alone.
                int labelX1stbtn = buttonW / 2;

                int labelYstbtn;
                if (screenWidth == 360) {
                    labelYstbtn = 14;
                } else if (screenWidth == 240) {
                    labelYstbtn = 4;
                } else {
                    labelYstbtn = 3;
                }

                gfx.setFont(headingFont);

                if (enabled == 0) {
                    gfx.setColor(0x999999);
                } else {
                    gfx.setColor(0);
                }

                gfx.drawString(softkeyText, labelX1stbtn + fillColorr, buttonBarTop + labelYstbtn, Graphics.HCENTER | Graphics.TOP);
                gfx.setColor(colorSave);
            } else if (deleteHeld) {
                int buttonBarTopp = buttonBarY;
                int fillColor = 0;

                if (buttonPressed) {
                    gfx.drawImage(keyboard.optionHoverButtonImage, fillColor + buttonW + 1, buttonBarTopp, Graphics.LEFT | Graphics.TOP);
                } else {
                    gfx.drawImage(keyboard.optionButtonImage, fillColor + buttonW + 1, buttonBarTopp, Graphics.LEFT | Graphics.TOP);
                }

                if (!buttonPressed && !buttonReleased) {
                    gfx.setColor(0x10EDEA);

                    if (focusIndex == 5) {
                        gfx.fillRect(fillColor + buttonWidth, buttonBarY,
                                fillColor + buttonWidth, buttonBarY + buttonHeight);
                    }
                }

                // Centre of the second button: for 80-wide buttons, 80 + 40 = 120.
                int labelX2ndBtn = buttonW + buttonW / 2;

                int labelYstbtn;
                if (screenWidth == 360) {
                    labelYstbtn = 14;
                } else if (screenWidth == 240) {
                    labelYstbtn = 4;
                } else {
                    labelYstbtn = 3;
                }

                String softkeyText1 = softKeyLabels[1];
                int enabled1 = softKeyEnabled[1];

                gfx.setFont(headingFont);

                if (enabled1 == 0) {
                    gfx.setColor(0x999999);
                } else {
                    gfx.setColor(0);
                }

                gfx.drawString(softkeyText1, labelX2ndBtn + fillColor, buttonBarTopp + labelYstbtn, Graphics.HCENTER | Graphics.TOP);
                gfx.setColor(colorSave);
            } else if (backHeld) {
                int fillColor = 0;
                int buttonBarTop = buttonBarY;

                if (buttonPressed) {
                    gfx.drawImage(keyboard.optionHoverButtonImage, fillColor + buttonW * 2 + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
                } else {
                    gfx.drawImage(keyboard.optionButtonImage, fillColor + buttonW * 2 + 1, buttonBarTop, Graphics.LEFT | Graphics.TOP);
                }

                if (!buttonPressed && !buttonReleased) {
                    gfx.setColor(0x10EDEA);

                    if (focusIndex == 6) {
                        gfx.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop,
                                CalendarCanvas.buttonWidth, CalendarCanvas.footerBottom);
                    }
                }

                // Centre of the third button: for 80-wide buttons, 160 + 40 = 200.
                int labelX3rbutton = buttonW * 2 + buttonW / 2;

                int labelYstbtn;
                if (screenWidth == 360) {
                    labelYstbtn = 14;
                } else if (screenWidth == 240) {
                    labelYstbtn = 4;
                } else {
                    labelYstbtn = 3;
                }

                String softkeyText2 = softKeyLabels[2];
                int enabled2 = softKeyEnabled[2];

                gfx.setFont(headingFont);

                if (enabled2 == 0) {
                    gfx.setColor(0x999999);
                } else {
                    gfx.setColor(0);
                }

                gfx.drawString(softkeyText2, labelX3rbutton + fillColor, buttonBarTop + labelYstbtn, Graphics.HCENTER | Graphics.TOP);
                gfx.setColor(colorSave);
            }

            // A held pointer keeps the pressed state for the next paint; otherwise the held-button
            // state ends here.
            if (!buttonPressed) {
                showMenu = false;
                saveHeld = false;
                backHeld = false;
                deleteHeld = false;
            }
        }

        // After key input, each field's interior is repainted and its text redrawn from the
        // Selection labels at the cursor positions. While a multi-tap character is pending, the
        // selected field shows textBuffer, which already holds that uncommitted character.
        if (dirty) {
            Graphics gfx = graphics;
            ToDoCanvas keyboard = this;
            gfx.setFont(bodyFont);

            int subjectLabelPosX = subjectCursor.getX();
            int subjectLabelPosY = subjectCursor.getY();
            int notePosX = noteCursor.getX();
            int notePosY = noteCursor.getY();
            int datePosX = dateCursor.getX();
            int datePosY = dateCursor.getY();

            keyboard.subjectDisplay = subjectCursor.getLabel();
            keyboard.noteDisplay = noteCursor.getLabel();
            keyboard.dateDisplay = dateCursor.getLabel();

            if (subjectCursor.isSelected()) {
                if (keyboard.multiTapActive == 1) {
                    keyboard.subjectDisplay = textBuffer;
                }
            } else if (noteCursor.isSelected()) {
                if (keyboard.multiTapActive == 1) {
                    keyboard.noteDisplay = textBuffer;
                }
            } else if (dateCursor.isSelected()) {
                if (keyboard.multiTapActive == 1) {
                    keyboard.dateDisplay = textBuffer;
                }
            }

            // The fill stays 1 pixel inside the box on every side so the border drawn by render
            // survives.
            gfx.setColor(0xFFFFFF);
            gfx.fillRect(subjectFieldX + 1, subjectFieldY + 1, fieldWidth - 2, fieldHeight - 2);
            gfx.setColor(0x33CC);

            String subjectText1 = keyboard.subjectDisplay;

            // Long texts keep their tail so the newest characters stay visible: on 320 the last 33
            // characters behind "...", on 240 the last 25, so a 40-character subject on 240 shows
            // "..." plus 25 characters. The 360 layout is not shortened.
            if (subjectText1.length() > 33 && screenWidth == 320) {
                subjectText1 = "..." + subjectText1.substring(subjectText1.length() - 33);
            } else if (subjectText1.length() > 25 && screenWidth == 240) {
                subjectText1 = "..." + subjectText1.substring(subjectText1.length() - 25);
            }

            gfx.drawString(subjectText1, subjectLabelPosX, subjectLabelPosY, Graphics.LEFT | Graphics.TOP);

            gfx.setColor(0xFFFFFF);
            gfx.fillRect(noteFieldX + 1, noteFieldY + 1, fieldWidth - 2, fieldHeight - 2);
            gfx.setColor(0x33CC);

            String noteText1 = keyboard.noteDisplay;

            if (noteText1.length() > 33 && screenWidth == 320) {
                noteText1 = "..." + noteText1.substring(noteText1.length() - 33);
            } else if (noteText1.length() > 25 && screenWidth == 240) {
                noteText1 = "..." + noteText1.substring(noteText1.length() - 25);
            }

            gfx.drawString(noteText1, notePosX, notePosY, Graphics.LEFT | Graphics.TOP);

            gfx.setColor(0xFFFFFF);
            gfx.fillRect(dateFieldX + 1, dateFieldY + 1, fieldWidth - 2, fieldHeight - 2);
            gfx.setColor(0x33CC);

            String dateText1 = keyboard.dateDisplay;

            // A date display longer than 10 characters is drawn without its last character; an
            // 11-character text shows its first 10.
            if (dateText1.length() > 10) {
                dateText1 = dateText1.substring(0, dateText1.length() - 1);
            }

            gfx.drawString(dateText1, datePosX, datePosY, Graphics.LEFT | Graphics.TOP);

            // Copies what was shown back into the static texts so that saveToDo and parseDate see
            // typed input. dateText ends as the displayed date text, because the second assignment
            // replaces the one built from the selected day.
            subjectField.setText(keyboard.subjectDisplay);
            subjectText = keyboard.subjectDisplay;
            noteField.setText(keyboard.noteDisplay);
            noteText = keyboard.noteDisplay;
            dateField.setText(dateText);
            dateText = "" + selectedDay + "/" + selectedMonth + "/" + selectedYear;
            dateText = keyboard.dateDisplay;
        }

        // Covers a 640x360 area and draws a message box over everything drawn before it; the
        // status strip below is still painted afterwards.
        if (landscapeWarning) {
            Graphics gfx = graphics;
            graphics.setColor(0);
            gfx.fillRect(0, 0, 640, 360);

            gfx.setFont(headingFont);

            gfx.setColor(0xD6D6D6);
            gfx.fillRect(15, 150, 610, 70);

            gfx.setColor(0xFF0000);
            gfx.drawRect(15, 150, 610, 70);

            gfx.setColor(0x3920F3);
            gfx.drawString("LandScape Mode is not Supported.", 25, 160, Graphics.LEFT | Graphics.TOP);
            gfx.drawString("Please Switch to Portrait.", 25, 185, Graphics.LEFT | Graphics.TOP);
        }

        // The status strip has the height of one button and sits directly above the bar: on 240
        // its top is 290 - 30 = 260.
        Graphics gfx = graphics;
        int statusBarTop = buttonBarY - buttonHeight;
        int statusBarX = screenWidth;
        int statusBarY = buttonHeight;
        gfx.setColor(0x464646);
        gfx.fillRect(0, statusBarTop, statusBarX, statusBarY);
        gfx.setColor(0xFFFFFF);
        gfx.drawString(statusMessage, 5, statusBarTop + 3, Graphics.LEFT | Graphics.TOP);

// Reset Flags
        showFields = false;
        // Clearing these makes the next repaint draw only the layers a handler asks for again.
        showSoftKeys = false;
        showCursor = false;
    }

// Open a ToDo Note for a Selected Date
    public static void openNoteForDate(int day, int month, int year) {
        // Entry point from the calendar screen with a month from 1 to 12, matching the +1
        // conversion in findToDoForDate. The subject field is selected at once so keys type into
        // it.
        selectedDay = day;
        selectedMonth = month;
        selectedYear = year;
        subjectCursor.setSelected(true);
        boolean found = false;

        // Any exception in the search is swallowed and leaves found false, so the screen opens as
        // a new note.
        try {
            if (todoSupported) {
                found = findToDoForDate(selectedDay, selectedMonth, selectedYear);
            } else {
                statusMessage = "ToDo List is not supported";
            }
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }

        // New note: the date is prefilled from the selected day without zero padding, so day 5 and
        // month 3 give "5/3/" followed by the year, and Delete stays off because there is nothing
        // stored to remove.
        if (!found) {
            setSubjectText(subjectText);
            setNoteText(noteText);
            subjectCursor.setLabel(subjectText);
            noteCursor.setLabel(noteText);
            dateText = "" + selectedDay + "/" + selectedMonth + "/" + selectedYear;
            setDateText(dateText);
            dateCursor.setLabel(dateText);
            softKeyEnabled[1] = 0;
            statusMessage = "Opening New ToDo Note";
        } else {
            setSubjectText(subjectText);
            setNoteText(noteText);
            setDateText(dateText);
            subjectCursor.setLabel(subjectText);
            noteCursor.setLabel(noteText);
            dateCursor.setLabel(dateText);
            softKeyEnabled[1] = 1;
            statusMessage = "Opening Existing ToDo Note";
        }
    }

// Set the text of the display fields
    private static void setSubjectText(String string) {
        // Passes the text to the field box; a null text fails at length() with a
        // NullPointerException before the field is touched, and the same holds for the note and
        // date setters below.
        String fixed = string;
        int length = fixed.length();

        if (length == 0) {
            fixed = "";
        }

        subjectField.setText(fixed);
    }

    private static void setNoteText(String string) {
        String fixed = string;
        int length = fixed.length();

        if (length == 0) {
            fixed = "";
        }

        noteField.setText(fixed);
    }

    private static void setDateText(String string) {
        String fixed = string;
        int length = fixed.length();

        if (length == 0) {
            fixed = "";
        }

        dateField.setText(fixed);
    }

// Reset the Screen before texting
    public static void resetScreen() {
        // Asks the next paint for the full form, soft keys and focus outline, and drops any
        // pressed-button state; handlers call it before moving focus, and applyEditedText calls it
        // after returning from the keyboard.
        showFields = true;
        showSoftKeys = true;
        showMenu = false;
        buttonPressed = false;
        buttonReleased = false;
        saveHeld = false;
        deleteHeld = false;
        backHeld = false;
        showCursor = true;
    }

// Handling the Screen size when switching to Landscape Orientation
    public final void sizeChanged(int width, int height) {
        // Rotation check: width 640 means the 360 layout was turned, and 320 on the 240 layout or
        // 240 on the 320 layout means the same. Each case shows the warning, and any other width
        // returns to the normal screen with a full redraw.
        if (width == 640) {
            showCursor = false;
            landscapeWarning = true;
            repaint();
            return;
        }

        if (width == 320 && screenWidth == 240) {
            showCursor = false;
            landscapeWarning = true;
            repaint();
            return;
        }

        if (width == 240 && screenWidth == 320) {
            showCursor = false;
            landscapeWarning = true;
            repaint();
            return;
        }

        landscapeWarning = false;
        resetScreen();
        repaint();
    }

// Handle Touch Screen Events
    public final void pointerPressed(int pointerX, int pointerY) {
        // Clearing dirty keeps paint from redrawing key-typed text over what touch edits put in
        // the field boxes.
        dirty = false;
        int actionFlag = 0;
        int buttonW = buttonWidth;
        int buttonH = buttonHeight;

        // Touch areas use strict comparisons, so the edges themselves miss. On 240, Save spans 0 <
        // x < 80, Delete 80 < x < 160 and Back 160 < x < 240, all with 290 < y < 320.
        int btn1X1 = 0;
        int btn1Y1 = buttonBarY;
        int btn1X2 = btn1X1 + buttonW;
        int btn1Y2 = btn1Y1 + buttonH;

        int btn2X1 = btn1X2;
        int btn2Y1 = buttonBarY;
        int btn2X2 = btn2X1 + buttonW;
        int btn2Y2 = btn2Y1 + buttonH;

        int btn3X1 = btn2X2;
        int btn3Y1 = buttonBarY;
        int btn3X2 = btn3X1 + buttonW;
        int btn3Y2 = btn3Y1 + buttonH;

        int subjSpareX1 = subjectFieldX;
        int subjSpareY1 = subjectFieldY;
        int subjSpareX2 = subjSpareX1 + fieldWidth;
        int subjSpareY2 = subjSpareY1 + fieldHeight;

        int noteSpareX1 = noteFieldX;
        int noteSpareY1 = noteFieldY;
        int noteSpareX2 = noteSpareX1 + fieldWidth;
        int noteSpareY2 = noteSpareY1 + fieldHeight;

        int dateSpareX1 = dateFieldX;
        int dateSpareY1 = dateFieldY;
        int dateSpareX2 = dateSpareX1 + fieldWidth;
        int dateSpareY2 = dateSpareY1 + fieldHeight;

        // A touch hides the keyboard-focus fill in the soft-key bar.
        keyHeld = false;

        // Save by touch runs the same steps as saveNote.
        if (pointerX > btn1X1 && pointerX < btn1X2 && pointerY > btn1Y1 && pointerY < btn1Y2) {
            actionFlag = 1;
            buttonPressed = true;
            saveHeld = true;
            showMenu = true;

            // parseDate returns {valid flag, day, month, year}; the numbers may be filled even
            // when the flag is 0.
            int[] dateData = parseDate(dateText);
            int dateValid = dateData[0];
            int dateDay = dateData[1];
            int dateMonth = dateData[2];
            int dateYear = dateData[3];

            // Short-circuit order: saveToDo runs only for a valid date on a device with PIM
            // support. If anything fails, the screen stays up and the status strip shows
            // parseDate's reason, if it gave one.
            if (dateValid == 1 && todoSupported && saveToDo(dateDay, dateMonth, dateYear)) {
                statusMessage = "Saving ToDo Note";
                softKeyEnabled[1] = 1;
                showFields = true;
                showSoftKeys = true;
                CalendarCanvas.resetDrawFlags();
                TamilCal.callCanvasScreen();
            }
        } else if (pointerX > btn2X1 && pointerX < btn2X2 && pointerY > btn2Y1 && pointerY < btn2Y2) {
            // Delete acts only when enabled and a stored item index is known; actionFlag stays 0,
            // but showMenu still triggers the repaint below.
            buttonPressed = true;
            deleteHeld = true;
            showMenu = true;

            if (softKeyEnabled[1] == 1 && foundIndex != -1) {
                deleteToDoAt(foundIndex);
                statusMessage = "Deleting ToDo Note";
                softKeyEnabled[1] = 0;
                showFields = true;
                showSoftKeys = true;
                CalendarCanvas.resetDrawFlags();
                TamilCal.callCanvasScreen();
            }
        } else if (pointerX > btn3X1 && pointerX < btn3X2 && pointerY > btn3Y1 && pointerY < btn3Y2) {
            // Back leaves without saving; edits live on only in the static texts.
            actionFlag = 1;
            buttonPressed = true;
            backHeld = true;
            showMenu = true;
            CalendarCanvas.resetDrawFlags();
            TamilCal.callCanvasScreen();
        } else if (pointerX > subjSpareX1 && pointerX < subjSpareX2 && pointerY > subjSpareY1 && pointerY < subjSpareY2) {
            // The shared keyboard opens with the field's current text; the subject is limited to
            // 50 characters, the note to 150 and the date to 20, and the id drawn here routes the
            // result in applyEditedText.
            String existing = subjectField.getText();

            if (noteTextBox == null) {
                createTextBox();
            }

            subjectMenuId = noteTextBox.nextRandom();
            noteTextBox.setMaxLength(50);
            noteTextBox.setText(existing);
            // Hands the screen to the keyboard; the canvas becomes current again in
            // applyEditedText.
            TamilCal.display.setCurrent(noteTextBox);
        } else if (pointerX > noteSpareX1 && pointerX < noteSpareX2 && pointerY > noteSpareY1 && pointerY < noteSpareY2) {
            String existing = noteField.getText();

            if (noteTextBox == null) {
                createTextBox();
            }

            noteMenuId = noteTextBox.nextRandom();
            noteTextBox.setMaxLength(150);
            noteTextBox.setText(existing);
            TamilCal.display.setCurrent(noteTextBox);
        } else if (pointerX > dateSpareX1 && pointerX < dateSpareX2 && pointerY > dateSpareY1 && pointerY < dateSpareY2) {
            String existing = dateField.getText();

            if (noteTextBox == null) {
                createTextBox();
            }

            dateMenuId = noteTextBox.nextRandom();
            noteTextBox.setMaxLength(20);
            noteTextBox.setText(existing);
            TamilCal.display.setCurrent(noteTextBox);
        }

        // A repaint is needed only when a button was hit; field touches switch screens instead.
        if (actionFlag == 1 || showMenu) {
            repaint();
        }
    }

// Handle the Screen Released Event
    public final void pointerReleased(int pointerX, int pointerY) {
        // After release, paint draws the held button in its normal state and then drops the menu
        // flags.
        buttonPressed = false;
        buttonReleased = true;

        if (showMenu) {
            repaint();
        }
    }

// Close ToDo List
    public static void closeToDoList() throws PIMException {
        // Close errors are swallowed, and the reference is dropped either way, so saveToDo opens
        // the list afresh next time.
        if (todoList != null) {
            try {
                todoList.close();
            } catch (PIMException exception) {
            }
        }

        todoList = null;
    }

// Save the ToDo Note; false when it could not be stored
    private static boolean saveToDo(int day, int month, int year) {
        // Builds a new item instead of editing the loaded one, adding each value only when the
        // list supports the field; any exception makes the method return false.
        try {
            // The list the editor's note was found in stays open, so that note can be replaced.
            if (todoList == null) {
                todoList = (ToDoList) PIM.getInstance().openPIMList(PIM.TODO_LIST, PIM.READ_WRITE);
            }
            currentToDo = todoList.createToDo();

            if (todoList.isSupportedField(ToDo.SUMMARY)) {
                // Empty input is stored as "Unnamed" and an empty note as a single space; these
                // replacements also change the static texts the form shows.
                if (subjectText.length() == 0) {
                    subjectText = "Unnamed";
                }

                currentToDo.addString(ToDo.SUMMARY, PIMItem.ATTR_NONE, subjectText);
            }

            if (todoList.isSupportedField(ToDo.NOTE)) {
                if (noteText.length() == 0) {
                    noteText = " ";
                }

                currentToDo.addString(ToDo.NOTE, PIMItem.ATTR_NONE, noteText);
            }

            if (todoList.isSupportedField(ToDo.DUE)) {
                // Calendar months run from 0, so month 3 is set as 2. The time of day is whatever
                // the shared calendar last held.
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                Date date = calendar.getTime();
                long dueMillis = date.getTime();
                currentToDo.addDate(ToDo.DUE, PIMItem.ATTR_NONE, dueMillis);
            }

            // The older item is removed only after the new one is committed, so a failed commit
            // leaves the stored note in place.
            currentToDo.commit();
            // The note opened for editing is replaced by the one just saved.
            if (foundIndex != -1) {
                // foundIndex refers to the snapshot taken by the last findToDoForDate call.
                todoList.removeToDo((ToDo) todoItems.elementAt(foundIndex));
            }
            return true;
        } catch (PIMException exception) {
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }
        return false;
    }

// Find the ToDo Note For the certain Date
    private static boolean findToDoForDate(int day, int month, int year) {
        // The texts and index are reset first, so a day with no stored item opens with empty
        // fields and foundIndex -1.
        boolean found = false;
        subjectText = "";
        noteText = "";
        dateText = "";
        foundIndex = -1;
        int index = 0;

        try {
            // The snapshot is rebuilt on each search so that foundIndex, counted over the same
            // enumeration, names the right item.
            todoItems.removeAllElements();
            todoEnumeration = todoList.items();

            while (todoEnumeration.hasMoreElements()) {
                currentToDo = (ToDo) todoEnumeration.nextElement();
                todoItems.addElement(currentToDo);

                String subjectSpare;
                // A field the item lacks reads as empty, and an item with no due date matches no
                // date.
                if (currentToDo.countValues(ToDo.SUMMARY) > 0 && currentToDo.getString(ToDo.SUMMARY, 0).length() > 0) {
                    subjectSpare = currentToDo.getString(ToDo.SUMMARY, 0);
                } else {
                    subjectSpare = "";
                }

                String noteSpare;
                if (currentToDo.countValues(ToDo.NOTE) > 0 && currentToDo.getString(ToDo.NOTE, 0).length() > 0) {
                    noteSpare = currentToDo.getString(ToDo.NOTE, 0);
                } else {
                    noteSpare = "";
                }

                boolean hasDue = currentToDo.countValues(ToDo.DUE) > 0;
                // Items without a due date are given 0 milliseconds only so the conversion can
                // run; hasDue keeps them from matching.
                long dueMillis = hasDue ? currentToDo.getDate(ToDo.DUE, 0) : 0;
                Date date = new Date(dueMillis);
                calendar.setTime(date);
                int dueDay = calendar.get(Calendar.DAY_OF_MONTH);
                // Converts to months 1 to 12 for comparison with the caller's month.
                int dueMonth = calendar.get(Calendar.MONTH) + 1;
                int dueYear = calendar.get(Calendar.YEAR);

                // The first item whose due day, month and year all match wins; the loop stops
                // there, so later items on the same day are ignored.
                if (hasDue && dueDay == day && dueMonth == month && dueYear == year) {
                    found = true;
                    softKeyEnabled[1] = 1;
                    subjectText = subjectSpare;
                    noteText = noteSpare;
                    // The date is rebuilt without zero padding, in the day/month/year form
                    // parseDate accepts.
                    dateText = "" + dueDay + "/" + dueMonth + "/" + dueYear;
                    foundIndex = index;
                }

                if (found) {
                    break;
                }

                index = index + 1;
            }
        } catch (PIMException exception) {
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }

        return found;
    }

// Check whether a ToDo Note exists for the Date
    public static boolean hasToDoOnDate(int day, int month, int year) {
        boolean found = false;

        try {
            todoEnumeration = todoList.items();

            while (todoEnumeration.hasMoreElements()) {
                currentToDo = (ToDo) todoEnumeration.nextElement();
                boolean hasDue = currentToDo.countValues(ToDo.DUE) > 0;
                long dueMillis = hasDue ? currentToDo.getDate(ToDo.DUE, 0) : 0;
                Date date = new Date(dueMillis);
                calendar.setTime(date);
                int dueDay = calendar.get(Calendar.DAY_OF_MONTH);
                int dueMonth = calendar.get(Calendar.MONTH) + 1;
                int dueYear = calendar.get(Calendar.YEAR);

                if (hasDue && dueDay == day && dueMonth == month && dueYear == year) {
                    found = true;
                }

                if (found) {
                    break;
                }
            }
        } catch (PIMException exception) {
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }

        return found;
    }

// Delete a ToDo Note at a particular index
    private static void deleteToDoAt(int index) {
        // The item comes from the snapshot; a failed removal is swallowed, and the form is cleared
        // to a new note for the selected day either way.
        try {
            currentToDo = (ToDo) todoItems.elementAt(index);
            todoList.removeToDo(currentToDo);
        } catch (PIMException exception) {
        } catch (SecurityException exception) {
        } catch (Exception exception) {
        }

        subjectText = "";
        noteText = "";
        dateText = "" + selectedDay + "/" + selectedMonth + "/" + selectedYear;
        setSubjectText(subjectText);
        setNoteText(noteText);
        setDateText(dateText);
    }

// Parse the Date Month and Year Field
    private static int[] parseDate(String input) {
        // Result layout: [0] is 1 only when every check passes, and [1] to [3] hold day, month and
        // year. Each rejection writes its reason to statusMessage and returns early.
        String remaining = input;
        int[] result = new int[4];
        result[0] = 0;
        result[1] = 0;
        result[2] = 0;
        result[3] = 0;

        Vector tokens = new Vector();
        String separator = "/";

        // Splits on "/" by hand, since the CLDC String class has no split. "a/b/c" yields three
        // tokens, a text without "/" yields one, and tokens after the third are ignored.
        for (int index = remaining.indexOf(separator); index >= 0; index = remaining.indexOf(separator)) {
            tokens.addElement(remaining.substring(0, index));
            remaining = remaining.substring(index + separator.length());
        }

        tokens.addElement(remaining);
        String[] array = new String[tokens.size()];

        if (tokens.size() > 0) {
            for (int i = 0; i < tokens.size(); i++) {
                array[i] = (String) tokens.elementAt(i);
            }
        }

        int count = array.length;

        // Fewer than three parts, including an empty text, which gives a single empty token.
        if (count < 3) {
            statusMessage = "Invalid Date";
            return result;
        }

        String dayString = array[0];
        dayString = dayString.trim();
        String monthString = array[1];
        monthString = monthString.trim();
        String yearString = array[2];
        yearString = yearString.trim();

        if (dayString.length() < 1) {
            statusMessage = "Invalid Date";
            return result;
        }

        if (monthString.length() < 1) {
            statusMessage = "Invalid Month";
            return result;
        }

        // The year needs at least four characters, so a two-digit year is rejected here.
        if (yearString.length() < 4) {
            statusMessage = "Invalid Year";
            return result;
        }

        // Zero padding only changes the strings; the parsed numbers are the same with or without
        // it.
        if (dayString.length() == 1) {
            dayString = "0" + dayString;
        }

        if (monthString.length() == 1) {
            monthString = "0" + monthString;
        }

        int year = 0;
        int day = 0;
        int month = 0;

        // A non-numeric part makes parseInt throw NumberFormatException, which is reported for
        // that part; the year is checked before the month and the day.
        try {
            year = Integer.parseInt(yearString);
        } catch (Exception ex) {
            statusMessage = "Invalid Year";
            return result;
        }

        try {
            month = Integer.parseInt(monthString);
        } catch (Exception ex) {
            statusMessage = "Invalid Month";
            return result;
        }

        try {
            day = Integer.parseInt(dayString);
        } catch (Exception ex) {
            statusMessage = "Invalid Date";
            return result;
        }

        // The numbers are stored before the range checks, but the flag stays 0 until all checks
        // pass.
        result[0] = 0;
        result[1] = day;
        result[2] = month;
        result[3] = year;

        // Day must be 1 to 31 and month 1 to 12; only February gets a tighter limit below.
        if (day > 31 || day < 1) {
            statusMessage = "Invalid Day";
            return result;
        }

        if (month > 12 || month < 1) {
            statusMessage = "Invalid Month";
            return result;
        }

        // For February, a year divisible by 4 allows up to day 29 and any other year up to day 28.
        if (year % 4 == 0 && month == 2) {
            if (day > 29) {
                statusMessage = "Invalid Day";
                return result;
            }
        } else if (month == 2 && day > 28) {
            statusMessage = "Invalid Day";
            return result;
        }

        String test = "";
        test = dayString + "/" + monthString + "/" + yearString;
        // Reached only after every check, which is the only way the valid flag becomes 1.
        result[0] = 1;
        return result;
    }

// Create the Text Box
    private void createTextBox() {
        // The keyboard's first constructor argument is chosen per layout width, and the canvas
        // registers itself with setListener so edited text can come back to it.
        int width = screenWidth;

        if (width == 360) {
            noteTextBox = new VirtualKeyboard(1, 0, 0, false);
        } else if (width == 240) {
            noteTextBox = new VirtualKeyboard(0, 0, 0, false);
        } else if (width == 320) {
            noteTextBox = new VirtualKeyboard(2, 0, 0, false);
        }

        noteTextBox.insertCode(0xE0DBCA);
        noteTextBox.removeCode(0x40477);
        noteTextBox.setLimit(0x33CC);
        noteTextBox.clearColor(0);
        noteTextBox.shiftOrigin(0, 0);
        noteTextBox.activatePointer();
        noteTextBox.setListener(this);
    }

// Listen for the Keyboard Actions
    public final void applyEditedText(int menuId, String text) {
        // Makes the form current again and asks for a full redraw, then routes the text by the id
        // drawn when the field was touched; an id matching none of the three drops the text. Dates
        // are not checked here, only when saving.
        TamilCal.display.setCurrent(CalendarCanvas.toDoCanvas);
        resetScreen();

        if (menuId == subjectMenuId) {
            subjectField.setText(text);
            subjectText = text;
        } else if (menuId == noteMenuId) {
            noteField.setText(text);
            noteText = text;
        } else if (menuId == dateMenuId) {
            dateField.setText(text);
            dateText = text;
        }
    }

// Focus the Corresponding Component
    private static void setHighlight(int x, int y, int width, int height) {
        // Stored for paint, which outlines this rectangle while showCursor is set.
        highlightX = x;
        highlightY = y;
        highlightWidth = width;
        highlightHeight = height;
    }

// Handling the Keyboard Events in Portrait and Landscape Mode
    protected final void keyPressed(int keyCode) {
        // Keys are ignored while the rotation warning is up. On the 320 layout the key name itself
        // is the typed text. Other widths treat every non-direction key as multi-tap input, and so
        // also the digits 2, 4, 5, 6 and 8, which MIDP maps to UP, LEFT, FIRE, RIGHT and DOWN on
        // phone keypads.
        String name = getKeyName(keyCode);
        int action = getGameAction(keyCode);
        boolean key = false;
        dirty = true;

        if (!landscapeWarning) {
            if (screenWidth == 320) {
                // On the 320 layout only named navigation keys move focus; any other key types its
                // name into the selected field.
                if (name.equals("Navigation key down") || name.equals("Navigation key up")
                        || name.equals("Navigation key left") || name.equals("Navigation key right")) {
                    key = handleNavigationKey(action);
                } else if (subjectCursor.isSelected() || noteCursor.isSelected() || dateCursor.isSelected()) {
                    keyText = getKeyName(keyCode);

                    // "Space" becomes a blank, while Enter, Edit and Select add nothing because
                    // they become empty text.
                    if (keyText.equals("Space")) {
                        keyText = " ";
                    } else if (keyText.equals("Enter") || keyText.equals("Edit key") || keyText.equals("Select")) {
                        keyText = "";
                    }

                    lastKeyName = keyText;
                    key = handleTextInput(lastKeyName, 0);
                }
            } else if ((action != UP && action != DOWN && action != LEFT && action != RIGHT && action != FIRE)
                    || name.equals("2") || name.equals("4") || name.equals("5")
                    || name.equals("6") || name.equals("8")) {
                if (subjectCursor.isSelected() || noteCursor.isSelected() || dateCursor.isSelected()) {
                    // The first tap of a new character starts a background thread for the
                    // multi-tap wait; soft keys and clear keys are left out so they act at once.
                    lastKeyName = handleMultiTapKey(keyCode);

                    if (multiTapActive == 0 && !getKeyName(keyCode).equals("SOFT2") && !getKeyName(keyCode).equals("Right selection key")
                            && !getKeyName(keyCode).equals("Clear") && !getKeyName(keyCode).equals("Clear key")
                            && !getKeyName(keyCode).equals("SOFT1") && !getKeyName(keyCode).equals("Left selection key")) {
                        multiTapActive = 1;
                        multiTapThread = new MultiTapTimeoutThread(this);
                        multiTapThread.start();
                    }

                    // Input passes through only while a field was selected by navigation. With
                    // multiTapActive at 1, handleTextInput only previews the character in
                    // textBuffer and leaves the label unchanged.
                    if (actionPending) {
                        key = handleTextInput(lastKeyName, multiTapActive);
                    }
                }
            } else {
                getKeyCode(action);
                key = handleNavigationKey(action);
            }

            // With no field selected, key code -6 saves and -7 leaves for the calendar; on the 320
            // layout -7 leaves even while a field is selected.
            if (!subjectCursor.isSelected() && !noteCursor.isSelected() && !dateCursor.isSelected() && keyCode == -6) {
                saveNote();
            } else if (!subjectCursor.isSelected() && !noteCursor.isSelected() && !dateCursor.isSelected() && keyCode == -7) {
                openOptionsMenu();
            } else if (screenWidth == 320 && keyCode == -7) {
                openOptionsMenu();
            }

            // Outside the 320 layout, the third caption reads "Clear" while typing, matching
            // handleTextInput, which treats that key as backspace.
            if (screenWidth != 320) {
                if (subjectCursor.isSelected() || noteCursor.isSelected() || dateCursor.isSelected()) {
                    showSoftKeys = true;
                    softKeyLabels[2] = "Clear";
                } else {
                    showSoftKeys = true;
                    softKeyLabels[2] = "Back";
                }
            }

            // A repaint happens only when a handler reported a change.
            if (key) {
                showCursor = true;
                keyHeld = true;
                repaint();
            }
        }
    }

// Go back to the Calendar Screen
    private static void openOptionsMenu() {
        // Marks Back as held and returns to the calendar screen without saving.
        backHeld = true;
        showMenu = true;
        CalendarCanvas.resetDrawFlags();
        TamilCal.callCanvasScreen();
    }

// Handle the Text Entered by the User
    private boolean handleTextInput(String key, int multiTap) {
        // Applies one key to the selected field: clear-type keys remove the last character, the
        // left soft key saves, and anything else is appended. The label is updated only when
        // multiTap is 0. With label "ab" and key "c" at multiTap 1, textBuffer becomes "abc" for
        // paint's preview while the label stays "ab" until the commit.
        textBuffer = "";

        if (subjectCursor.isSelected()) {
            textBuffer = subjectCursor.getLabel();

            if (key.equals("SOFT2") || key.equals("Right selection key") || key.equals("Clear")
                    || key.equals("Clear key") || key.equals("Backspace")) {
                // Deleting from an empty text leaves it empty.
                if (textBuffer.length() != 0) {
                    textBuffer = textBuffer.substring(0, textBuffer.length() - 1);
                }
            } else if (key.equals("SOFT1") || key.equals("Left selection key")) {
                saveNote();
            } else {
                textBuffer = textBuffer + key;
            }

            if (multiTap == 0) {
                subjectCursor.setLabel(textBuffer);
            }

            textChanged = true;
        } else if (noteCursor.isSelected()) {
            textBuffer = noteCursor.getLabel();

            if (key.equals("SOFT2") || lastKeyName.equals("Right selection key") || key.equals("Clear")
                    || lastKeyName.equals("Clear key") || key.equals("Backspace")) {
                if (textBuffer.length() != 0) {
                    textBuffer = textBuffer.substring(0, textBuffer.length() - 1);
                }
            } else if (key.equals("SOFT1") || key.equals("Left selection key")) {
                saveNote();
            } else {
                textBuffer = textBuffer + key;
            }

            if (multiTap == 0) {
                noteCursor.setLabel(textBuffer);
            }

            textChanged = true;
        } else if (dateCursor.isSelected()) {
            textBuffer = dateCursor.getLabel();

            if (key.equals("SOFT2") || lastKeyName.equals("Right selection key") || key.equals("Clear")
                    || lastKeyName.equals("Clear key") || key.equals("Backspace")) {
                if (textBuffer.length() != 0) {
                    textBuffer = textBuffer.substring(0, textBuffer.length() - 1);
                }
            } else if (key.equals("SOFT1") || lastKeyName.equals("Left selection key")) {
                saveNote();
            } else {
                textBuffer = textBuffer + key;
            }

            if (multiTap == 0) {
                dateCursor.setLabel(textBuffer);
            }

            textChanged = true;
        } else if (!subjectCursor.isSelected() && !noteCursor.isSelected() && !dateCursor.isSelected() && (lastKeyName.equals("SOFT2") || lastKeyName.equals("Right selection key"))) {
            // With no field selected, the right soft key leaves for the calendar and the left one
            // saves.
            needsRepaint = true;
            backHeld = true;
            showMenu = true;
            CalendarCanvas.resetDrawFlags();
            TamilCal.callCanvasScreen();
        } else if (!subjectCursor.isSelected() && !noteCursor.isSelected() && !dateCursor.isSelected() && (lastKeyName.equals("SOFT1") || lastKeyName.equals("Left selection key"))) {
            saveNote();
        }

        return textChanged;
    }

// Handle Navigation between the Fields
    private boolean handleNavigationKey(int action) {
        // The action numbers compared below are the MIDP Canvas game actions: 1 UP, 2 LEFT, 5
        // RIGHT, 6 DOWN and 8 FIRE. Each direction first calls resetScreen so the next paint
        // redraws the whole form with the new highlight.
        int buttonW = buttonWidth;
        int btn1View = 0;
        int btn2View = btn1View + buttonW;
        int btn2HovView = btn2View;
        int btn3View = btn2View + buttonW;
        int btn3HovView = btn3View;
        int navY = buttonBarY;
        int k2Y = buttonBarY;
        int k3Y = buttonBarY;
        int navX = subjectFieldX;
        int navSpareY = subjectFieldY;
        int topSpareX = noteFieldX;
        int topSpareY = noteFieldY;
        int spareX = dateFieldX;
        int spareY = dateFieldY;

        actionPending = false;

        if (action != -7 || action != -8) {
            subjectCursor.setSelected(false);
            noteCursor.setSelected(false);
            dateCursor.setSelected(false);
        }

        // LEFT: the first press selects the subject field, Back moves to Delete, and Delete moves
        // to Save except on the 320 layout.
        if (action == 2) {
            resetScreen();

            switch (focusIndex) {
                case 0:
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(navX, navSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 1;
                    break;

                case 1:
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 2:
                    noteCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 3:
                    dateCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 5:
                    if (screenWidth != 320) {
                        setHighlight(0, navY, buttonWidth, buttonHeight);
                        needsRepaint = true;
                        focusIndex = 4;
                    }
                    break;

                case 6:
                    setHighlight(btn2HovView, k2Y, buttonWidth, buttonHeight);
                    needsRepaint = true;
                    focusIndex = 5;
                    break;

                default:
                    break;
            }
        }

        // RIGHT: the first press selects the subject field, Save moves to Delete, and Delete moves
        // to Back except on the 320 layout.
        if (action == 5) {
            resetScreen();

            switch (focusIndex) {
                case 0:
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(navX, navSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 1;
                    break;

                case 1:
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 2:
                    noteCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 3:
                    dateCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 4:
                    setHighlight(btn2HovView, k2Y, buttonWidth, buttonHeight);
                    needsRepaint = true;
                    focusIndex = 5;
                    break;

                case 5:
                    if (screenWidth != 320) {
                        setHighlight(btn3HovView, k3Y, buttonWidth, buttonHeight);
                        needsRepaint = true;
                        focusIndex = 6;
                    }
                    break;

                default:
                    break;
            }
        }

        // UP: note to subject, date to note, and any button to the date field. Setting
        // multiTapActive to 0 ends a pending wait, and the 100 ms pause matches one tick of the
        // wait loop in onMultiTapTimeout.
        if (action == 1) {
            resetScreen();

            switch (focusIndex) {
                case 0:
                    multiTapActive = 0;
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(navX, navSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 1;
                    break;

                case 1:
                    subjectCursor.setSelected(true);
                    break;

                case 2:
                    multiTapActive = 0;

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                    }

                    subjectCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(navX, navSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 1;
                    break;

                case 3:
                    multiTapActive = 0;

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                    }

                    noteCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(topSpareX, topSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 2;
                    break;

                case 4:
                case 5:
                case 6:
                    multiTapActive = 0;

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                    }

                    dateCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(spareX, spareY, fieldWidth, fieldHeight);
                    focusIndex = 3;
                    needsRepaint = true;
                    break;

                default:
                    break;
            }
        }

        // DOWN: subject to note to date. From the date field focus goes to Delete when a stored
        // note is open, to Delete without a repaint request on the 240 and 360 layouts otherwise,
        // and stays on the date field on the 320 layout.
        if (action == 6) {
            resetScreen();

            switch (focusIndex) {
                case 0:
                    multiTapActive = 0;
                    setHighlight(navX, navSpareY, fieldWidth, fieldHeight);
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    needsRepaint = true;
                    focusIndex = 1;
                    break;

                case 1:
                    multiTapActive = 0;

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                    }

                    noteCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(topSpareX, topSpareY, fieldWidth, fieldHeight);
                    needsRepaint = true;
                    focusIndex = 2;
                    break;

                case 2:
                    multiTapActive = 0;

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException exception) {
                    }

                    dateCursor.setSelected(true);
                    actionPending = true;
                    setHighlight(spareX, spareY, fieldWidth, fieldHeight);
                    focusIndex = 3;
                    needsRepaint = true;
                    break;

                case 3:
                    if (softKeyEnabled[1] == 1 && foundIndex != -1) {
                        setHighlight(btn2HovView, k2Y, buttonWidth, buttonHeight);
                        needsRepaint = true;
                        focusIndex = 5;
                    } else if (screenWidth != 320) {
                        setHighlight(btn2HovView, k2Y, buttonWidth, buttonHeight);
                        focusIndex = 5;
                    } else {
                        dateCursor.setSelected(true);
                    }
                    break;

                default:
                    break;
            }
        }

        // FIRE reselects the focused field for typing, or on a button performs Save, Delete or
        // Back just as a touch would.
        if (action == 8) {
            switch (focusIndex) {
                case 1:
                    subjectCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 2:
                    noteCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 3:
                    dateCursor.setSelected(true);
                    actionPending = true;
                    break;

                case 4:
                    saveNote();
                    break;

                case 5:
                    deleteHeld = true;
                    showMenu = true;

                    if (softKeyEnabled[1] == 1 && foundIndex != -1) {
                        deleteToDoAt(foundIndex);
                        statusMessage = "Deleting ToDo Note";
                        softKeyEnabled[1] = 0;
                        showFields = true;
                        showSoftKeys = true;
                        CalendarCanvas.resetDrawFlags();
                        TamilCal.callCanvasScreen();
                    }
                    break;

                case 6:
                    needsRepaint = true;
                    backHeld = true;
                    showMenu = true;
                    CalendarCanvas.resetDrawFlags();
                    TamilCal.callCanvasScreen();
                    break;

                default:
                    break;
            }
        }

        // needsRepaint is not reset in this method, so it reports the latest value set here or
        // earlier.
        return needsRepaint;

    }

// Save the ToDo Note for the Date
    private void saveNote() {
        // Key counterpart of the touch Save path: it leaves for the calendar only when the date is
        // valid, PIM is supported and saveToDo succeeds.
        saveHeld = true;
        showMenu = true;

        int[] dateData = parseDate(dateText);
        int dateValid = dateData[0];
        int dateDay = dateData[1];
        int dateMonth = dateData[2];
        int dateYear = dateData[3];

        if (dateValid == 1 && todoSupported && saveToDo(dateDay, dateMonth, dateYear)) {
            statusMessage = "Saving ToDo Note";
            softKeyEnabled[1] = 1;
            showFields = true;
            showSoftKeys = true;
            CalendarCanvas.resetDrawFlags();
            TamilCal.callCanvasScreen();
        }
    }

// Wait for the multi-tap timeout, then commit the pending character
    public final void onMultiTapTimeout() {
        // Waits in 100 ms ticks while the character stays pending. Starting from 1, the loop
        // sleeps 18 times before the count passes 18, and at count 18 every counter except "*" is
        // cleared so the next tap starts a new character. A first tap of another key sets
        // multiTapActive to 0 and ends the wait early; then lastKeyName is committed with multiTap
        // 0.
        timeoutTicks = 1;

        while (timeoutTicks <= multiTapTimeout && multiTapActive == 1) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException exception) {
            }

            timeoutTicks++;

            if (timeoutTicks == multiTapTimeout) {
                onePresses = 0;
                twoPresses = 0;
                threePresses = 0;
                fourPresses = 0;
                fivePresses = 0;
                sixPresses = 0;
                sevenPresses = 0;
                eightPresses = 0;
                ninePresses = 0;
                zeroPresses = 0;
            }
        }

        boolean commit = false;
        multiTapActive = 0;
        boolean key = handleTextInput(lastKeyName, multiTapActive);
        commit = key;

        if (commit) {
            repaint();
        }
    }

// Handle the Multiple Key Code Entered by the User
    private String handleMultiTapKey(int keyCode) {
        // Maps a keypad press to a character by how many times the key was tapped in the current
        // cycle. Pressing "2" three times gives a, b, then c, and the timeout commits "c". A count
        // past the end of a key's list leaves keyText unchanged, as does any key not handled here.
        String keyName = getKeyName(keyCode);

        if (keyName.equals("1")) {
            onePresses = onePresses + 1;

            // A first tap while another key's character is pending cancels that wait and clears
            // the other counters; the key's own counter was already reset by the timeout. The 100
            // ms pause matches one tick of the wait loop.
            if (onePresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                keyText = ".";
            } else if (onePresses == 2) {
                keyText = ",";
            } else if (onePresses == 3) {
                keyText = "/";
            } else if (onePresses == 4) {
                keyText = "&";
            } else if (onePresses == 5) {
                keyText = "?";
            } else if (onePresses == 6) {
                keyText = "1";
            }
        } else if (keyName.equals("2")) {
            twoPresses = twoPresses + 1;

            if (twoPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "A";
                } else {
                    keyText = "a";
                }
            } else if (twoPresses == 2 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "B";
                } else {
                    keyText = "b";
                }
            } else if (twoPresses == 3 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "C";
                } else {
                    keyText = "c";
                }
            } else if (twoPresses == 4 && multiTapActive == 1) {
                keyText = "2";
            }
        } else if (keyName.equals("3")) {
            threePresses = threePresses + 1;

            if (threePresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "D";
                } else {
                    keyText = "d";
                }
            } else if (threePresses == 2 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "E";
                } else {
                    keyText = "e";
                }
            } else if (threePresses == 3 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "F";
                } else {
                    keyText = "f";
                }
            } else if (threePresses == 4 && multiTapActive == 1) {
                keyText = "3";
            }
        } else if (keyName.equals("4")) {
            fourPresses = fourPresses + 1;

            if (fourPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "G";
                } else {
                    keyText = "g";
                }
            } else if (fourPresses == 2 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "H";
                } else {
                    keyText = "h";
                }
            } else if (fourPresses == 3 && multiTapActive == 1) {
                if (uppercase) {
                    keyText = "I";
                } else {
                    keyText = "i";
                }
            } else if (fourPresses == 4 && multiTapActive == 1) {
                keyText = "4";
            }
        } else if (keyName.equals("5")) {
            fivePresses = fivePresses + 1;

            if (fivePresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "J";
                } else {
                    keyText = "j";
                }
            } else if (fivePresses == 2) {
                if (uppercase) {
                    keyText = "K";
                } else {
                    keyText = "k";
                }
            } else if (fivePresses == 3) {
                if (uppercase) {
                    keyText = "L";
                } else {
                    keyText = "l";
                }
            } else if (fivePresses == 4) {
                keyText = "5";
            }
        } else if (getKeyName(keyCode).equals("6")) {
            sixPresses = sixPresses + 1;

            if (sixPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "M";
                } else {
                    keyText = "m";
                }
            } else if (sixPresses == 2) {
                if (uppercase) {
                    keyText = "N";
                } else {
                    keyText = "n";
                }
            } else if (sixPresses == 3) {
                if (uppercase) {
                    keyText = "O";
                } else {
                    keyText = "o";
                }
            } else if (sixPresses == 4) {
                keyText = "6";
            }
        } else if (keyName.equals("7")) {
            sevenPresses = sevenPresses + 1;

            if (sevenPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "P";
                } else {
                    keyText = "p";
                }
            } else if (sevenPresses == 2) {
                if (uppercase) {
                    keyText = "Q";
                } else {
                    keyText = "q";
                }
            } else if (sevenPresses == 3) {
                if (uppercase) {
                    keyText = "R";
                } else {
                    keyText = "r";
                }
            } else if (sevenPresses == 4) {
                if (uppercase) {
                    keyText = "S";
                } else {
                    keyText = "s";
                }
            } else if (sevenPresses == 5) {
                keyText = "7";
            }
        } else if (keyName.equals("8")) {
            eightPresses = eightPresses + 1;

            if (eightPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    ninePresses = 0;
                    zeroPresses = 0;
                }

                try
                {
                    Thread.sleep(100L);
                } catch (InterruptedException exception)
                        {
                }

                if (uppercase) {
                    keyText = "T";
                } else {
                    keyText = "t";
                }
            } else if (eightPresses == 2) {
                if (uppercase) {
                    keyText = "U";
                } else {
                    keyText = "u";
                }
            } else if (eightPresses == 3) {
                if (uppercase) {
                    keyText = "V";
                } else {
                    keyText = "v";
                }
            } else if (eightPresses == 4) {
                keyText = "8";
            }
        } else if (keyName.equals("9")) {
            ninePresses = ninePresses + 1;

            if (ninePresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    zeroPresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                if (uppercase) {
                    keyText = "W";
                } else {
                    keyText = "w";
                }
            } else if (ninePresses == 2) {
                if (uppercase) {
                    keyText = "X";
                } else {
                    keyText = "x";
                }
            } else if (ninePresses == 3) {
                if (uppercase) {
                    keyText = "Y";
                } else {
                    keyText = "y";
                }
            } else if (ninePresses == 4) {
                if (uppercase) {
                    keyText = "Z";
                } else {
                    keyText = "z";
                }
            } else if (ninePresses == 5) {
                keyText = "9";
            }
        } else if (keyName.equals("0")) {
            // 0 gives a space on the first tap and the digit on the second.
            zeroPresses = zeroPresses + 1;

            if (zeroPresses == 1) {
                if (multiTapActive == 1) {
                    multiTapActive = 0;
                    onePresses = 0;
                    twoPresses = 0;
                    threePresses = 0;
                    fourPresses = 0;
                    fivePresses = 0;
                    sixPresses = 0;
                    sevenPresses = 0;
                    eightPresses = 0;
                    ninePresses = 0;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException exception) {
                }

                keyText = " ";
            } else if (zeroPresses == 2) {
                keyText = "0";
            }
        } else if (keyName.equals("*")) {
            // An odd number of "*" presses selects capitals and an even number selects lower case;
            // this counter is never cleared by the timeout.
            starPresses = starPresses + 1;

            if (starPresses % 2 == 0) {
                uppercase = false;
            } else {
                uppercase = true;
            }
        } else if (keyName.equals("#")) {
            // "#" yields empty text, so it appends nothing.
            keyText = "";
        } else if (keyName.equals("SOFT2")) {
            // Soft and clear key names pass through unchanged so handleTextInput can recognize
            // them as save or delete-character commands.
            keyText = "SOFT2";
        } else if (keyName.equals("SOFT1")) {
            keyText = "SOFT1";
        } else if (keyName.equals("Clear")) {
            keyText = "Clear";
        } else if (keyName.equals("Right selection key")) {
            keyText = "Right selection key";
        } else if (keyName.equals("Left selection key")) {
            keyText = "Left selection key";
        } else if (keyName.equals("Clear key")) {
            keyText = "Clear key";
        }

        return keyText;
    }
}
