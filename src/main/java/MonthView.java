import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The month view behind CalendarCanvas: the shown Tamil month as a grid of its days, the focus
 * over the month arrows, the day cells, the three buttons and the Options popup, and the selected
 * day with its panchangam fields. The layout comes from the static anchors CalendarCanvas sets
 * before this is built.
 *
 * Focus states: 1 and 2 the previous and next month arrows, 3 to 34 the days 1 to 32, 38 to 40
 * the Options, Events and Exit buttons, 41 to 44 the popup rows from About Us up to Daily
 * Information.
 */
public final class MonthView {

    static int focusState = 3;
    /** Index of the shown month in the loaded range, 0 for Chithirai of Khara. */
    static int selectedIndex = 0;
    static int selectedDay;
    static int selectedMonth;
    static int selectedYear;
    /** Weekday of the selected day, 0 for Sunday. */
    static int selectedWeekday;
    // Tithi, Nakshatrem, Yogam, Pirai and Muhurtha Neram of the selected day.
    static String tithi = "";
    static String nakshatrem = "";
    static String yogam = "";
    static String pirai = "";
    static String muhurthaNeram = "";
    /** Year id of the shown month: 25 for Khara, 26 for Nandana. */
    static int tamilYear = 25;
    /** Month of the shown month within its Tamil year, 1 for Chithirai. */
    static int tamilMonthIndex = 1;
    static String[] tamilMonthNames = {"Chithirai", "Vaikasi", "Aani", "Aadi", "Aavani", "Purattasi",
            "Aippasi", "Karthikai", "Margazhi", "Thai", "Maasi", "Panguni"};

    private static final String[] GREGORIAN_MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    // The loaded range, one entry per Tamil month.
    private static int monthCount = 0;
    private static int[] monthYear = new int[24];
    private static int[] monthNumber = new int[24];
    private static int[] monthStart = new int[24];
    private static int[] monthLength = new int[24];
    /** [month][day - 1][field], the five fields in the order of tithi to muhurthaNeram. */
    private static String[][][] dayFields = new String[24][][];

    private static Image splashImage = null;
    private static Image[] progressImages = new Image[4];

    /** Popup rows below its title row. */
    int rowCount = 4;
    /** Set when select lands on a popup row that CalendarCanvas opens (44 and 43). */
    boolean popupRowChosen = false;
    Image prevArrowImage;
    Image nextArrowImage;
    private Image prevHoverImage;
    private Image nextHoverImage;
    private Image headerImage;
    private Image weekdaysImage;
    private Image daysImage;
    private Image logoImage;
    private Image buttonImage;
    private Image optionHoverImage;
    private Image yearImage;
    private Image[] monthImages = new Image[12];
    private Image[] weekdayImages = new Image[7];
    private Image[] digitImages = new Image[10];
    private Image[] markImages = new Image[4];
    private Image todoImage;

    private final int today;
    private EventStore events = new EventStore();
    private int gridX;
    private int gridTop;
    private int cellWidth;
    private int cellHeight;
    private int cellX;
    private int cellY;

    public MonthView(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        today = dayNumber(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        if (CalendarCanvas.expiredLicense) {
            focusState = 40;
        }
        cellWidth = CalendarCanvas.calendarX;
        gridX = (CalendarCanvas.screenWidth - 7 * cellWidth) / 2;
        gridTop = CalendarCanvas.eventListY;
        cellHeight = Math.min(CalendarCanvas.calendarWidth + CalendarCanvas.calendarY,
                (CalendarCanvas.buttonBarTop - gridTop) / 6);
        if (CalendarCanvas.toDoCanvas == null) {
            CalendarCanvas.toDoCanvas = new ToDoCanvas();
            CalendarCanvas.toDoCanvas.setFullScreenMode(true);
        }
    }

    /**
     * Days since 1 Jan 1970 of a Gregorian date; month is 1-based.
     */
    static int dayNumber(int year, int month, int day) {
        int y = month <= 2 ? year - 1 : year;
        int era = (y >= 0 ? y : y - 399) / 400;
        int yearOfEra = y - era * 400;
        int dayOfYear = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
        int dayOfEra = yearOfEra * 365 + yearOfEra / 4 - yearOfEra / 100 + dayOfYear;
        return era * 146097 + dayOfEra - 719468;
    }

    /**
     * The Gregorian date of a day number as {year, month, day}, month 1-based.
     */
    static int[] civilDate(int days) {
        int z = days + 719468;
        int era = (z >= 0 ? z : z - 146096) / 146097;
        int dayOfEra = z - era * 146097;
        int yearOfEra = (dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365;
        int dayOfYear = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - yearOfEra / 100);
        int mp = (5 * dayOfYear + 2) / 153;
        int day = dayOfYear - (153 * mp + 2) / 5 + 1;
        int month = mp < 10 ? mp + 3 : mp - 9;
        return new int[]{yearOfEra + era * 400 + (month <= 2 ? 1 : 0), month, day};
    }

    /** 0 for Sunday. */
    static int weekday(int days) {
        return ((days + 4) % 7 + 7) % 7;
    }

    /**
     * Reads the months of the range and their days from /calendar.xml.
     */
    public final void loadXmlData() {
        Document parser = new Document();
        InputStream stream = getClass().getResourceAsStream("/calendar.xml");
        try {
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            parser.parse(new TokenReader(reader));
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        Element root = parser.getRootElement();
        monthCount = 0;
        for (int i = 0; i < root.getChildCount() && monthCount < 24; i++) {
            if (root.getType(i) != 4) {
                continue;
            }
            Element month = root.getElement(i);
            String[] start = split(month.findChild("start").getValue(), '-');
            monthYear[monthCount] = Integer.parseInt(month.findChild("year").getValue());
            monthNumber[monthCount] = Integer.parseInt(month.findChild("month").getValue());
            monthStart[monthCount] = dayNumber(Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(start[2]));
            monthLength[monthCount] = Integer.parseInt(month.findChild("days").getValue());
            String[][] fields = new String[monthLength[monthCount]][];
            int day = 0;
            for (int d = 0; d < month.getChildCount() && day < fields.length; d++) {
                if (month.getType(d) == 4) {
                    Element dayBlock = month.getElement(d);
                    fields[day++] = new String[]{value(dayBlock, "t"), value(dayBlock, "n"), value(dayBlock, "y"), value(dayBlock, "p"), value(dayBlock, "m")};
                }
            }
            dayFields[monthCount] = fields;
            monthCount++;
        }
    }

    private static String value(Element block, String name) {
        return block.findChild(name).getValue();
    }

    private static String[] split(String text, char separator) {
        int first = text.indexOf(separator);
        int second = text.indexOf(separator, first + 1);
        return new String[]{text.substring(0, first), text.substring(first + 1, second), text.substring(second + 1)};
    }

    /**
     * Shows the month that holds the date this view was built with, and selects that day. A date
     * outside the loaded range leaves everything as it is.
     */
    public final void updateTamilDate() {
        for (int i = 0; i < monthCount; i++) {
            if (today >= monthStart[i] && today < monthStart[i] + monthLength[i]) {
                showMonth(i);
                selectDay(today - monthStart[i] + 1);
                return;
            }
        }
    }

    private void showMonth(int index) {
        selectedIndex = index;
        tamilYear = monthYear[index];
        tamilMonthIndex = monthNumber[index];
        events.buildDayMarks(tamilYear, tamilMonthIndex);
        yearImage = load(tamilYear == 25 ? CalendarCanvas.karaImageName : CalendarCanvas.nanImageName);
    }

    /**
     * Makes a day of the shown month the selected date, with its weekday and panchangam fields.
     */
    final void selectDay(int day) {
        int days = monthStart[selectedIndex] + day - 1;
        int[] date = civilDate(days);
        selectedYear = date[0];
        selectedMonth = date[1];
        selectedDay = date[2];
        selectedWeekday = weekday(days);
        String[] field = dayFields[selectedIndex][day - 1];
        tithi = field[0];
        nakshatrem = field[1];
        yogam = field[2];
        pirai = field[3];
        muhurthaNeram = field[4];
    }

    private static Image load(String name) {
        try {
            return Image.createImage("/" + name);
        } catch (Exception ex) {
            return null;
        }
    }

    public final void loadImages() {
        prevArrowImage = load(CalendarCanvas.prevIconName);
        nextArrowImage = load(CalendarCanvas.nextIconName);
        prevHoverImage = load(CalendarCanvas.prevHoverIconName);
        nextHoverImage = load(CalendarCanvas.nextHoverIconName);
        headerImage = load(CalendarCanvas.headerImageName);
        weekdaysImage = load(CalendarCanvas.weekdaysImageName);
        daysImage = load(CalendarCanvas.daysImageName);
        logoImage = load(CalendarCanvas.logoImageName);
        buttonImage = load(CalendarCanvas.optionButtonImageName);
        optionHoverImage = load(CalendarCanvas.optionHoverButtonImageName);
        markImages[1] = load(CalendarCanvas.vivahImageName);
        markImages[2] = load(CalendarCanvas.amabasyaImageName);
        markImages[3] = load(CalendarCanvas.pournimaImageName);
        todoImage = load(CalendarCanvas.todoImageName);
        for (int i = 0; i < 12; i++) {
            monthImages[i] = load(CalendarCanvas.monthImages[i]);
        }
        for (int i = 0; i < 7; i++) {
            weekdayImages[i] = load(CalendarCanvas.weekdayImages[i]);
        }
        for (int i = 0; i < 10; i++) {
            digitImages[i] = load(CalendarCanvas.digitImages24[i]);
        }
    }

    public final void loadSplashImages() {
        splashImage = load(CalendarCanvas.companyLogoImageName);
        progressImages[0] = load(CalendarCanvas.statusBarOneImageName);
        progressImages[1] = load(CalendarCanvas.statusBarTwoImageName);
        progressImages[2] = load(CalendarCanvas.statusBarThreeImageName);
        progressImages[3] = load(CalendarCanvas.statusBarFourImageName);
    }

    private static void drawImage(Graphics g, Image image, int x, int y, int anchor) {
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        }
    }

    /** The progress frame of CalendarCanvas.progressFrame, centred on the screen. */
    public final void drawSplashForState(Graphics g) {
        drawImage(g, progressImages[CalendarCanvas.progressFrame], CalendarCanvas.screenWidth / 2,
                CalendarCanvas.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** The header row. */
    public final void drawBackgroundImage(Graphics g) {
        g.setColor(0x557EE2);
        g.fillRect(0, 0, CalendarCanvas.screenWidth, CalendarCanvas.rowOneY);
        drawImage(g, headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /** The month arrows at both ends of the header, each in its hover look while focused. */
    public final void drawNavArrows(Graphics g, int x, int y, int width) {
        drawImage(g, focusState == 1 ? prevHoverImage : prevArrowImage, x, y, Graphics.TOP | Graphics.LEFT);
        drawImage(g, focusState == 2 ? nextHoverImage : nextArrowImage, x + width, y, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * The row under the header: the Tamil month and year images, the month's name and its
     * Gregorian months; and a frame around the focused arrow in the header.
     */
    public final void drawArrowHighlight(Graphics g, int x, int y, int width) {
        g.setColor(0xD0D8E8);
        g.fillRect(x, y, width, CalendarCanvas.menuY - y);
        if (monthCount == 0) {
            return;
        }
        drawImage(g, monthImages[tamilMonthIndex - 1], x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
        drawImage(g, yearImage, x + width - 2, y + 1, Graphics.TOP | Graphics.RIGHT);
        int[] first = civilDate(monthStart[selectedIndex]);
        int[] last = civilDate(monthStart[selectedIndex] + monthLength[selectedIndex] - 1);
        g.setColor(0);
        g.setFont(CalendarCanvas.fontSmall);
        g.drawString(tamilMonthNames[tamilMonthIndex - 1] + " " + (tamilYear == 25 ? "Khara" : "Nandana"), x + width / 2, y + 1,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString(GREGORIAN_MONTHS[first[1] - 1] + " - " + GREGORIAN_MONTHS[last[1] - 1] + " " + last[0], x + width / 2,
                CalendarCanvas.menuY - 1, Graphics.BOTTOM | Graphics.HCENTER);
        Image arrow = focusState == 1 ? prevArrowImage : focusState == 2 ? nextArrowImage : null;
        if (arrow != null) {
            g.setColor(0x10EDEA);
            g.drawRect(focusState == 1 ? x : x + width - arrow.getWidth(), 0, arrow.getWidth() - 1, arrow.getHeight() - 1);
        }
    }

    /** The weekday strip above the grid. */
    public final void drawHeaderImage(Graphics g) {
        g.setColor(0xD0D8E8);
        g.fillRect(0, CalendarCanvas.menuY, CalendarCanvas.screenWidth, gridTop - CalendarCanvas.menuY);
        drawImage(g, weekdaysImage, 0, CalendarCanvas.menuY, Graphics.TOP | Graphics.LEFT);
    }

    /** One weekday image a column, Sunday first, in the strip from top. */
    public final void drawWeekdayLabels(Graphics g, int columnWidth, int gap, int rowHeight, int top) {
        for (int i = 0; i < 7; i++) {
            drawImage(g, weekdayImages[i], gridX + i * columnWidth + columnWidth / 2, top + gap, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /** The grid area between the weekday strip and the logo. */
    public final void drawFooterImage(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, gridTop, CalendarCanvas.screenWidth, 6 * cellHeight);
        drawImage(g, daysImage, 0, gridTop, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Days 1 to the month's length in their weekday columns: the Tamil day in digit images, the
     * Gregorian day in small text, the day mark of EventStore and the to-do mark. The focused day
     * is framed and the selected one shaded.
     */
    public final void drawCalendarGrid(Graphics g, int columnWidth, int gap, int rowHeight, int top) {
        if (monthCount == 0) {
            return;
        }
        int start = monthStart[selectedIndex];
        int offset = weekday(start);
        int selected = dayNumber(selectedYear, selectedMonth, selectedDay);
        g.setFont(CalendarCanvas.fontSmall);
        for (int day = 1; day <= monthLength[selectedIndex]; day++) {
            int cell = offset + day - 1;
            int x = gridX + (cell % 7) * cellWidth;
            int y = gridTop + (cell / 7) * cellHeight;
            int[] date = civilDate(start + day - 1);
            if (start + day - 1 == selected) {
                g.setColor(0xD0D8E8);
                g.fillRect(x + gap, y + gap, cellWidth - gap, cellHeight - gap);
            }
            int digitX = x + 2;
            String number = String.valueOf(day);
            for (int i = 0; i < number.length(); i++) {
                Image digit = digitImages[number.charAt(i) - '0'];
                drawImage(g, digit, digitX, y + 2, Graphics.TOP | Graphics.LEFT);
                digitX += digit == null ? 0 : digit.getWidth();
            }
            g.setColor(cell % 7 == 0 ? 0xFF0000 : 0x000000);
            g.drawString(String.valueOf(date[2]), x + cellWidth - 1, y + cellHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
            drawImage(g, markImages[EventStore.getDayMark(day - 1)], x + cellWidth - 1, y + 1, Graphics.TOP | Graphics.RIGHT);
            if (ToDoCanvas.hasToDoOnDate(date[2], date[1], date[0])) {
                drawImage(g, todoImage, x + 1, y + cellHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
            }
            g.setColor(0x557EE2);
            g.drawRect(x, y, cellWidth, cellHeight);
        }
        if (focusState >= 3 && focusState <= 34) {
            setCellPosition(focusState);
            g.setColor(0x10EDEA);
            g.drawRect(cellX + 1, cellY + 1, cellWidth - 2, cellHeight - 2);
        }
    }

    /** The space between the grid and the button bar. */
    public final void drawBottomImage(Graphics g) {
        int bottom = gridTop + 6 * cellHeight;
        g.setColor(0xD0D8E8);
        g.fillRect(0, bottom, CalendarCanvas.screenWidth, CalendarCanvas.buttonBarTop - bottom);
    }

    public final void drawLogo(Graphics g) {
        drawImage(g, logoImage, CalendarCanvas.screenWidth / 2, CalendarCanvas.buttonBarTop, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /** The button bar with CalendarCanvas.menuLabels, greyed where menuEnabled is 0. */
    public final void drawTamilHeader(Graphics g) {
        drawButtonBar(g, buttonImage, CalendarCanvas.menuLabels, CalendarCanvas.menuEnabled);
    }

    /** Three buttons on CalendarCanvas's button bar, each label greyed where its enabled entry is 0. */
    static void drawButtonBar(Graphics g, Image button, String[] labels, int[] enabled) {
        int width = CalendarCanvas.buttonWidth;
        int top = CalendarCanvas.buttonBarTop;
        for (int i = 0; i < 3; i++) {
            g.setColor(0x557EE2);
            g.fillRect(i * width, top, width, CalendarCanvas.buttonHeight);
            drawImage(g, button, i * width + 1, top, Graphics.TOP | Graphics.LEFT);
            drawLabel(g, labels, enabled, i);
        }
    }

    /** The label of button i of the bar, greyed where its enabled entry is 0. */
    private static void drawLabel(Graphics g, String[] labels, int[] enabled, int i) {
        int width = CalendarCanvas.buttonWidth;
        g.setFont(CalendarCanvas.fontLargeBold);
        g.setColor(enabled[i] == 1 ? 0x000000 : 0x999999);
        g.drawString(labels[i], i * width + width / 2, CalendarCanvas.buttonBarTop + (CalendarCanvas.buttonHeight - CalendarCanvas.fontLargeBold.getHeight()) / 2,
                Graphics.TOP | Graphics.HCENTER);
        g.setFont(CalendarCanvas.fontMedium);
    }

    /** The focused button of the bar, 38 to 40. */
    public final void drawTabHighlight(Graphics g) {
        if (focusState >= 38 && focusState <= 40) {
            int x = (focusState - 38) * CalendarCanvas.buttonWidth;
            drawImage(g, optionHoverImage, x + 1, CalendarCanvas.buttonBarTop, Graphics.TOP | Graphics.LEFT);
            drawLabel(g, CalendarCanvas.menuLabels, CalendarCanvas.menuEnabled, focusState - 38);
            g.setColor(0x10EDEA);
            g.drawRect(x + 1, CalendarCanvas.buttonBarTop + 1, CalendarCanvas.buttonWidth - 3, CalendarCanvas.buttonHeight - 3);
        }
    }

    /**
     * The Options popup: the title row, then one row for each CalendarCanvas.mainMenuItems entry,
     * stacked on the button bar as CalendarCanvas.pointerPressed tests them.
     */
    public final void drawMonthList(Graphics g) {
        int rowHeight = CalendarCanvas.rowHeight;
        int top = CalendarCanvas.buttonBarTop - rowHeight * (rowCount + 1);
        int width = CalendarCanvas.screenWidth;
        g.setFont(CalendarCanvas.fontLargeBold);
        g.setColor(0x9999FF);
        g.fillRect(0, top, width, rowHeight);
        g.setColor(0);
        g.drawString(CalendarCanvas.menuTitle, 5, top + 3, Graphics.TOP | Graphics.LEFT);
        for (int row = 0; row < rowCount; row++) {
            int y = top + (row + 1) * rowHeight;
            g.setColor(focusState == 44 - row ? 0x10EDEA : 0xCCCCCC);
            g.fillRect(0, y, width, rowHeight);
            g.setColor(0x999999);
            g.drawLine(0, y, width, y);
            g.setColor(0);
            g.drawString(CalendarCanvas.mainMenuItems[row], 5, y + 3, Graphics.TOP | Graphics.LEFT);
        }
        g.setFont(CalendarCanvas.fontMedium);
    }

    public static void setMarkColor(Graphics g) {
        EventStore.setHighlightColor(g);
    }

    /** The expiry splash: the logo on black over everything above the button bar. */
    public static void drawSplash(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, CalendarCanvas.screenWidth, CalendarCanvas.buttonBarTop);
        drawImage(g, splashImage, CalendarCanvas.screenWidth / 2, CalendarCanvas.buttonBarTop / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public static void drawLandscapeWarning(Graphics g) {
        DayScreen.drawLandscapeWarning(g);
    }

    /** Stores the top-left corner of the day cell of a focus state from 3 to 34. */
    final void setCellPosition(int state) {
        if (monthCount == 0 || state < 3 || state > 34) {
            return;
        }
        int cell = weekday(monthStart[selectedIndex]) + state - 3;
        cellX = gridX + (cell % 7) * cellWidth;
        cellY = gridTop + (cell / 7) * cellHeight;
    }

    private static void redrawMonthView() {
        CalendarCanvas.firstPaint = true;
        CalendarCanvas.redrawEvents = true;
        CalendarCanvas.redrawHeader = true;
        CalendarCanvas.needsRepaint = true;
        CalendarCanvas.menuToggled = CalendarCanvas.menuVisible;
    }

    /**
     * Shows the month step months away, staying put at the ends of the range. Returns whether
     * the shown month changed.
     */
    final boolean changeMonth(int step) {
        int index = selectedIndex + step;
        if (index < 0 || index >= monthCount) {
            return false;
        }
        showMonth(index);
        CalendarCanvas.resetDrawFlags();
        return true;
    }

    /** Selects a day and opens its panchangam, loading ListCanvas behind the progress frames. */
    private void openDay(int day) {
        focusState = day + 2;
        selectDay(day);
        TamilCal.canvasScreen.startLoading("tamileventcanvas");
        new DayScreenInitThread(this).start();
    }

    private void openPopup() {
        CalendarCanvas.menuVisible = true;
        CalendarCanvas.menuToggled = true;
        CalendarCanvas.setSelectMenuLabels();
        CalendarCanvas.redrawHeader = true;
        focusState = 44;
    }

    /**
     * Select on a popup row: 44 and 43 are opened by CalendarCanvas through popupRowChosen, Sri Rama
     * Chakkaram and About Us here.
     */
    private boolean selectPopupRow() {
        if (focusState == 44 || focusState == 43) {
            popupRowChosen = true;
        } else if (focusState == 42) {
            CalendarCanvas.menuVisible = false;
            createRamaScreen();
            RamaChakkaramScreen.menuState = 1;
            RamaChakkaramCanvas.buttonStates[0] = 1;
            RamaChakkaramCanvas.resetState();
            TamilCal.display.setCurrent(CalendarCanvas.ramaCanvas);
        } else if (focusState == 41) {
            CalendarCanvas.menuVisible = false;
            resetHelpPage();
            HelpCanvas.resetState();
            TamilCal.display.setCurrent(CalendarCanvas.aboutCanvas);
        }
        return true;
    }

    /** The left soft key: opens the popup, or selects its focused row while it is open. */
    public final boolean handleBack() {
        if (CalendarCanvas.menuVisible) {
            return selectPopupRow();
        }
        openPopup();
        return true;
    }

    private void openEvents() {
        createEventsScreen();
        EventsCanvas.highlightOn = false;
        EventsCanvas.selectedOption = 1;
        EventStore.viewState = 2;
        EventsCanvas.reset();
        TamilCal.display.setCurrent(CalendarCanvas.eventsCanvas);
    }

    /**
     * Moves the focus, or acts on the focused item for FIRE. Returns whether anything changed.
     */
    public final boolean handleKey(int action) {
        if (CalendarCanvas.expiredLicense) {
            if (action == Canvas.FIRE) {
                new AdCheckThread(TamilCal.canvasScreen).start();
            }
            return false;
        }
        int state = focusState;
        int length = monthCount == 0 ? 0 : monthLength[selectedIndex];
        if (CalendarCanvas.exitDialogShown) {
            if (action == Canvas.LEFT || action == Canvas.RIGHT) {
                state = action == Canvas.LEFT ? 38 : 40;
            } else if (action == Canvas.FIRE && state == 38) {
                new AdCheckThread(TamilCal.canvasScreen).start();
                return false;
            } else if (action == Canvas.FIRE) {
                CalendarCanvas.resetDrawFlags();
                focusState = CalendarCanvas.lastMenuAction;
                return true;
            }
        } else if (CalendarCanvas.menuVisible) {
            if (action == Canvas.UP && state < 44) {
                state++;
            } else if (action == Canvas.DOWN && state > 41) {
                state--;
            } else if (action == Canvas.FIRE) {
                return selectPopupRow();
            }
        } else if (action == Canvas.FIRE) {
            if (state == 1 || state == 2) {
                return changeMonth(state == 1 ? -1 : 1);
            } else if (state >= 3 && state <= 34) {
                openDay(state - 2);
            } else if (state == 38) {
                openPopup();
                return true;
            } else if (state == 39 && selectedIndex <= 26) {
                openEvents();
            } else if (state == 40) {
                CalendarCanvas.lastMenuAction = 40;
                CalendarCanvas.setConfirmMenuLabels();
                CalendarCanvas.exitDialogShown = true;
                focusState = 38;
                redrawMonthView();
                return true;
            }
            return false;
        } else if (state == 1 || state == 2) {
            if (action == Canvas.LEFT || action == Canvas.RIGHT) {
                state = action == Canvas.LEFT ? 1 : 2;
            } else if (action == Canvas.DOWN && length > 0) {
                state = 3;
            }
        } else if (state >= 3 && state <= 34) {
            int day = state - 2;
            if (action == Canvas.LEFT && day > 1) {
                day--;
            } else if (action == Canvas.RIGHT) {
                day++;
            } else if (action == Canvas.UP) {
                day -= 7;
            } else if (action == Canvas.DOWN) {
                day += 7;
            }
            state = day < 1 ? 1 : day > length ? 38 : day + 2;
        } else if (state >= 38 && state <= 40) {
            if (action == Canvas.LEFT && state > 38) {
                state--;
            } else if (action == Canvas.RIGHT && state < 40) {
                state++;
            } else if (action == Canvas.UP && length > 0) {
                state = length + 2;
            }
        }
        if (state == focusState) {
            return false;
        }
        focusState = state;
        redrawMonthView();
        return true;
    }

    /**
     * A tap outside the button bar and the popup: the month arrows change the month, a day cell
     * selects that day and opens its panchangam. Returns 1 when the screen needs a repaint.
     */
    public final int handlePointer(int x, int y) {
        if (CalendarCanvas.expiredLicense || CalendarCanvas.menuVisible || CalendarCanvas.exitDialogShown || monthCount == 0) {
            return 0;
        }
        if (prevArrowImage != null && x < prevArrowImage.getWidth() && y < prevArrowImage.getHeight()) {
            focusState = 1;
            return changeMonth(-1) ? 1 : 0;
        }
        if (nextArrowImage != null && x >= CalendarCanvas.screenWidth - nextArrowImage.getWidth() && y < nextArrowImage.getHeight()) {
            focusState = 2;
            return changeMonth(1) ? 1 : 0;
        }
        if (x < gridX || y < gridTop || x >= gridX + 7 * cellWidth) {
            return 0;
        }
        int day = ((y - gridTop) / cellHeight) * 7 + (x - gridX) / cellWidth - weekday(monthStart[selectedIndex]) + 1;
        if (day < 1 || day > monthLength[selectedIndex]) {
            return 0;
        }
        openDay(day);
        return 1;
    }

    /** Daily Information: builds DailyWordsCanvas once behind the progress frames. */
    public final void startDailyWordsLoad() {
        new DailyWordsInitThread(this).start();
    }

    /** Dhinam Oru Kural: builds KuralCanvas once behind the progress frames. */
    public final void startKuralLoad() {
        new KuralInitThread(this).start();
    }

    /** Before the Events screen: builds it once. */
    static void createEventsScreen() {
        if (CalendarCanvas.eventsCanvas == null) {
            CalendarCanvas.eventsCanvas = new EventsCanvas();
            CalendarCanvas.eventsCanvas.setFullScreenMode(true);
        }
    }

    /** Before Sri Rama Chakkaram: builds its screen once. */
    static void createRamaScreen() {
        if (CalendarCanvas.ramaCanvas == null) {
            CalendarCanvas.ramaCanvas = new RamaChakkaramCanvas();
            CalendarCanvas.ramaCanvas.setFullScreenMode(true);
        }
    }

    /** Before About Us: the Help page comes first. */
    static void resetHelpPage() {
        HelpCanvas.menuMode = 1;
        HelpCanvas.contentMode = 1;
        HelpCanvas.currentLabel = "Help";
        HelpCanvas.highlighted = false;
        HelpScreen.menuState = 1;
    }

    /** Before the day panchangam: mode 1 with Next focused, drawn in full. */
    static void resetDayScreen() {
        ListCanvas.currentMode = 1;
        ListCanvas.actionPending = false;
        DayScreen.resetMode();
        ListCanvas.requestRedraw();
    }
}
