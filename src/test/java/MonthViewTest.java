/*
 * Checks the month grid through the emulator. Each test opens the month view at a Gregorian date,
 * acts by tap, key or soft key, and reads MonthView's static fields and the screen's pixels.
 * focusState tells where the focus is: 1 and 2 are the previous and next month arrows, a day cell
 * holds its day number plus 2, 38 is the Options button, and the 40s are the popup's rows.
 * selectedIndex counts months across the two Tamil years shown, from 0 to 23.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The month grid, its navigation and the Options popup, through CalendarCanvas and MonthView. */
public class MonthViewTest {
    // At 240x320 the grid's columns are 33 wide from x 4, its rows 30 high from y 91.
    private static int cellX(int column) {
        // This is the x of a point 10 pixels inside a column: column 5 gives 4 + 165 + 10 = 179.
        return 4 + column * 33 + 10;
    }

    private static int cellY(int row) {
        // The y works the same way: row 0 gives 101, row 5 gives 251.
        return 91 + row * 30 + 10;
    }

    /**
     * Weekday counts from Sunday as 0, so Friday 20 January 2012 is 5.
     */
    private static void assertSelected(int day, int month, int year, int weekday) {
        assertEquals(day, MonthView.selectedDay);
        assertEquals(month, MonthView.selectedMonth);
        assertEquals(year, MonthView.selectedYear);
        assertEquals(weekday, MonthView.selectedWeekday);
    }

    @Test
    public void showsTheMonthOfItsDateWithThatDaySelected() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        assertEquals(25, MonthView.tamilYear);
        assertEquals("Thai", MonthView.tamilMonthNames[MonthView.tamilMonthIndex - 1]);
        assertSelected(20, 1, 2012, 5);
        assertArrayEquals(new String[]{"Options", "Events", "Exit"}, CalendarCanvas.menuLabels);
        // Thai starts on Sunday 15 January: the selected 20th is day 6, shaded in column 5 of row 0.
        int[] rgb = Emulator.screen();
        // The mask drops the alpha byte; the 19th, one column to the left, stays white.
        assertEquals(0xD0D8E8, rgb[cellY(0) * 240 + cellX(5)] & 0xFFFFFF);
        assertEquals(0xFFFFFF, rgb[cellY(0) * 240 + cellX(4)] & 0xFFFFFF);
        assertFalse("".equals(MonthView.tithi));
    }

    @Test
    public void tappingADaySelectsItsDateAndFields() throws Exception {
        // Purattasi of Khara starts on Saturday 17 September 2011: its day 31 is in the sixth row.
        CalendarCanvas canvas = Emulator.monthView(2011, 9, 20);
        Emulator.tap(canvas, cellX(0), cellY(0));
        assertEquals(3, MonthView.focusState);
        // Row 5, column 1 is day 31, so the focus is 31 + 2 = 33; that day is Monday 17 October,
        // and it opens ListCanvas.
        Emulator.tap(canvas, cellX(1), cellY(5));
        assertSelected(17, 10, 2011, 1);
        assertEquals(33, MonthView.focusState);
        Emulator.waitFor(ListCanvas.class);
    }

    @Test
    public void arrowsChangeTheMonthAndStopAtTheEndsOfTheRange() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2011, 4, 20);
        MonthView.focusState = 1;
        Emulator.key(canvas, Canvas.FIRE);
        assertEquals(0, MonthView.selectedIndex);
        Emulator.key(canvas, Canvas.RIGHT);
        assertEquals(2, MonthView.focusState);
        Emulator.key(canvas, Canvas.FIRE);
        assertEquals(1, MonthView.selectedIndex);
        assertEquals(2, MonthView.tamilMonthIndex);
        // A tap at the top left corner acts as the previous arrow, and one at the top right as
        // next.
        Emulator.tap(canvas, 10, 10);
        assertEquals(0, MonthView.selectedIndex);

        Emulator.monthView(2013, 4, 13);
        // 13 April 2013 falls in the last month of year 26, so the index is 12 + 11 = 23.
        assertEquals(23, MonthView.selectedIndex);
        assertEquals(26, MonthView.tamilYear);
        Emulator.tap(canvas, 230, 10);
        assertEquals(23, MonthView.selectedIndex);
        Emulator.tap(canvas, 10, 10);
        assertEquals(22, MonthView.selectedIndex);
        // Index 22 is year 26's month 11: (26 - 25) * 12 + 11 - 1.
        assertEquals(11, MonthView.tamilMonthIndex);
    }

    @Test
    public void keysWalkTheDaysOfA32DayMonthOnToTheButtons() throws Exception {
        // Aani of Khara: 15 June to 16 July 2011.
        CalendarCanvas canvas = Emulator.monthView(2011, 6, 20);
        int[] moves = {Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.RIGHT, Canvas.RIGHT, Canvas.RIGHT};
        for (int i = 0; i < moves.length; i++) {
            Emulator.key(canvas, moves[i]);
        }
        // The walk ends on day 32, the last, held as 32 + 2 = 34; RIGHT from there moves to the
        // Options button, 38.
        assertEquals(34, MonthView.focusState);
        Emulator.key(canvas, Canvas.RIGHT);
        assertEquals(38, MonthView.focusState);
        // The focused Options button keeps its label over the hover art: dark pixels in the button.
        int[] rgb = Emulator.screen();
        int dark = 0;
        // Counts the pixels whose blue byte is under 96 in a 60 by 20 box from (10, 295).
        for (int i = 0; i < 60 * 20; i++) {
            dark += (rgb[(295 + i / 60) * 240 + 10 + i % 60] & 0xFF) < 96 ? 1 : 0;
        }
        assertTrue(dark > 20);
        Emulator.key(canvas, Canvas.UP);
        assertEquals(34, MonthView.focusState);
        Emulator.key(canvas, Canvas.FIRE);
        // Day 32 of Aani is Saturday 16 July 2011.
        assertSelected(16, 7, 2011, 6);
        Emulator.waitFor(ListCanvas.class);
        Emulator.monthView(2011, 6, 20);
        MonthView.focusState = 34;
        // Five UPs carry the focus from day 32 out of the grid to the previous arrow.
        for (int i = 0; i < 5; i++) {
            Emulator.key(canvas, Canvas.UP);
        }
        assertEquals(1, MonthView.focusState);
    }

    @Test
    public void aLoadPastTheTickLimitGivesTheMonthViewBack() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        // tickLimit is private, so it is set by reflection; 0 makes the load pass its limit at
        // once.
        java.lang.reflect.Field limit = CalendarCanvas.class.getDeclaredField("tickLimit");
        limit.setAccessible(true);
        limit.setInt(canvas, 0);
        // A load that never says it is done: no loader runs for it.
        canvas.startLoading("kural");
        // Waits up to about five seconds for loadingInProgress to clear.
        for (int i = 0; i < 50 && ((Boolean) Emulator.field(canvas, "loadingInProgress")).booleanValue(); i++) {
            Thread.sleep(100);
        }
        limit.setInt(canvas, 480);
        Emulator.tap(canvas, 40, 305);
        assertTrue(CalendarCanvas.menuVisible);
        // y 215 is in the popup row above Sri Rama Chakkaram's 230 to 260, and that row opens
        // KuralCanvas.
        Emulator.tap(canvas, 100, 215);
        Emulator.waitFor(KuralCanvas.class);
    }

    @Test
    public void optionsPopupOpensWalksItsRowsAndCloses() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        MonthView.focusState = 5;
        Emulator.softKey(canvas, 1);
        assertTrue(CalendarCanvas.menuVisible);
        // Opening the popup keeps focus 5 aside and sets 44, the top row; Cancel later puts 5
        // back.
        assertEquals(44, MonthView.focusState);
        assertArrayEquals(new String[]{"Select", "Events", "Cancel"}, CalendarCanvas.menuLabels);
        for (int i = 0; i < 4; i++) {
            Emulator.key(canvas, Canvas.DOWN);
        }
        // DOWN lowers the state and ends on the bottom row, 41; UP raises it to 42.
        assertEquals(41, MonthView.focusState);
        Emulator.key(canvas, Canvas.UP);
        assertEquals(42, MonthView.focusState);
        // The popup's rows stand on the button bar: the highlighted one is Sri Rama Chakkaram.
        int[] rgb = Emulator.screen();
        // The sampled y is 290 - 60 + 25 = 255, inside the 230 to 260 row.
        assertEquals(0x10EDEA, rgb[(290 - 2 * 30 + 25) * 240 + 200] & 0xFFFFFF);
        Emulator.softKey(canvas, 2);
        assertFalse(CalendarCanvas.menuVisible);
        assertEquals(5, MonthView.focusState);
        assertArrayEquals(new String[]{"Options", "Events", "Exit"}, CalendarCanvas.menuLabels);
    }
}
