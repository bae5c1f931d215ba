import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The day panchangam (ListCanvas) and the to-do note editor (ToDoCanvas) opened from it. */
public class DayScreenTest {
    // Thai of Khara starts on Sunday 15 January 2012; rows are 30 high from y 91, columns 33 wide from x 4.
    private static ListCanvas openDay(int year, int month, int day, int column, int row) throws Exception {
        CalendarCanvas canvas = Emulator.monthView(year, month, day);
        Emulator.tap(canvas, 4 + column * 33 + 10, 91 + row * 30 + 10);
        return (ListCanvas) Emulator.waitFor(ListCanvas.class);
    }

    /** Back on the month view, once its paint, which reads the to-do list through the statics the test's calls use, is done. */
    private static void waitForMonthView() throws Exception {
        Emulator.waitFor(CalendarCanvas.class);
        Emulator.screen();
    }

    private static ToDoCanvas openNote(ListCanvas day) throws Exception {
        Emulator.softKey(day, 1);
        return (ToDoCanvas) Emulator.waitFor(ToDoCanvas.class);
    }

    /** Types a word on the virtual keyboard of the field at y and confirms it with OK. */
    private static void typeOnVirtualKeyboard(ToDoCanvas editor, int fieldY, String word) throws Exception {
        typeOnVirtualKeyboard(editor, fieldY, 0, word);
    }

    /** Taps the field at y, erases backspaces characters with the backspace key, types the word and confirms it. */
    private static void typeOnVirtualKeyboard(ToDoCanvas editor, int fieldY, int backspaces, String word) throws Exception {
        Emulator.tap(editor, 20, fieldY + 5);
        VirtualKeyboard keyboard = (VirtualKeyboard) Emulator.waitFor(VirtualKeyboard.class);
        for (int i = 0; i < backspaces; i++) {
            Emulator.tap(keyboard, 216, 12);
        }
        String rows = "1234567890qwertyuiopasdfghjkl-zxcvbnm,./";
        for (int i = 0; i < word.length(); i++) {
            int cell = rows.indexOf(word.charAt(i));
            Emulator.tap(keyboard, (cell % 10) * 24 + 12, 48 + (cell / 10) * 24 + 12);
        }
        Emulator.tap(keyboard, 12, 24);
        Emulator.waitFor(ToDoCanvas.class);
    }

    @Test
    public void twoDaysShowTheirOwnFieldsAndTheirWeekdaysTimings() throws Exception {
        ListCanvas day = openDay(2012, 1, 20, 5, 0);
        assertEquals(1, ListCanvas.currentMode);
        assertEquals(5, MonthView.selectedWeekday);
        String friday = MonthView.tithi + MonthView.nakshatrem + MonthView.yogam;
        assertEquals("Theipirai", MonthView.pirai);
        assertEquals("09.30am - 10.30am", MonthView.muhurthaNeram);
        // Next shows the weekday's timings, and reads Previous there; a second press comes back.
        Emulator.tap(day, 120, 305);
        assertEquals(2, ListCanvas.currentMode);
        Emulator.key(day, Canvas.FIRE);
        assertEquals(1, ListCanvas.currentMode);
        Emulator.softKey(day, 2);
        Emulator.waitFor(CalendarCanvas.class);

        openDay(2012, 1, 20, 1, 1);
        assertEquals(23, MonthView.selectedDay);
        assertEquals(1, MonthView.selectedWeekday);
        assertFalse(friday.equals(MonthView.tithi + MonthView.nakshatrem + MonthView.yogam));
        assertEquals("06.30am - 07.30am", MonthView.muhurthaNeram);
    }

    @Test
    public void aNoteTypedOnTheVirtualKeyboardIsSavedMarkedAndShownAgain() throws Exception {
        ToDoCanvas editor = openNote(openDay(2012, 1, 20, 5, 0));
        typeOnVirtualKeyboard(editor, ToDoCanvas.subjectFieldY, "pongal");
        typeOnVirtualKeyboard(editor, ToDoCanvas.noteFieldY, "visit");
        Emulator.tap(editor, 40, 305);
        waitForMonthView();
        assertTrue(ToDoCanvas.hasToDoOnDate(20, 1, 2012));
        assertFalse(ToDoCanvas.hasToDoOnDate(21, 1, 2012));

        ToDoCanvas.openNoteForDate(20, 1, 2012);
        assertEquals("pongal", ToDoCanvas.subjectField.getText());
        assertEquals("visit", ToDoCanvas.noteField.getText());

        // Edited and saved again, the note replaces the one it was opened from.
        editor = openNote(openDay(2012, 1, 20, 5, 0));
        typeOnVirtualKeyboard(editor, ToDoCanvas.noteFieldY, 5, "park");
        Emulator.tap(editor, 40, 305);
        waitForMonthView();
        ToDoCanvas.openNoteForDate(20, 1, 2012);
        assertEquals("park", ToDoCanvas.noteField.getText());
    }

    @Test
    public void anotherAppsNotesAreReadWhateverFieldsTheyHold() throws Exception {
        Emulator.startMidlet();
        javax.microedition.pim.ToDoList list = (javax.microedition.pim.ToDoList) javax.microedition.pim.PIM.getInstance()
                .openPIMList(javax.microedition.pim.PIM.TODO_LIST, javax.microedition.pim.PIM.READ_WRITE);
        list.createToDo().commit();
        javax.microedition.pim.ToDo note = list.createToDo();
        note.addString(javax.microedition.pim.ToDo.NOTE, 0, "first\r\nsecond");
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.set(2012, 0, 25, 12, 0, 0);
        note.addDate(javax.microedition.pim.ToDo.DUE, 0, due.getTime().getTime());
        note.commit();
        assertTrue(ToDoCanvas.hasToDoOnDate(25, 1, 2012));
        // Wednesday 25 January; the editor draws the note and keeps it whole.
        openNote(openDay(2012, 1, 20, 3, 1));
        Emulator.screen();
        assertEquals("", ToDoCanvas.subjectField.getText());
        assertEquals("first\r\nsecond", ToDoCanvas.noteField.getText());
    }

    /** Each of the 50 cells of the keyboard's grid (24 pixels square from y 48): a light tile with a dark character on it. */
    private static void assertEveryCellShowsACharacter() throws Exception {
        int[] rgb = Emulator.screen();
        for (int cell = 0; cell < 50; cell++) {
            int x = (cell % 10) * 24;
            int y = 48 + (cell / 10) * 24;
            int light = 0;
            int dark = 0;
            for (int i = 0; i < 20 * 20; i++) {
                int pixel = rgb[(y + 2 + i / 20) * 240 + x + 2 + i % 20];
                int level = ((pixel >> 16 & 255) + (pixel >> 8 & 255) + (pixel & 255)) / 3;
                light += level > 192 ? 1 : 0;
                dark += level < 160 ? 1 : 0;
            }
            assertTrue("cell " + cell + ": light " + light + ", dark " + dark, light > 200 && dark > 0);
        }
    }

    @Test
    public void theVirtualKeyboardShowsACharacterOnEveryKeyOfItsThreeLayouts() throws Exception {
        ToDoCanvas editor = openNote(openDay(2012, 1, 20, 4, 1));
        Emulator.tap(editor, 20, ToDoCanvas.subjectFieldY + 5);
        VirtualKeyboard keyboard = (VirtualKeyboard) Emulator.waitFor(VirtualKeyboard.class);
        assertEveryCellShowsACharacter();
        // The numbers key, then the special characters key, third and fourth on the bottom row.
        Emulator.tap(keyboard, 60, 180);
        assertEveryCellShowsACharacter();
        Emulator.tap(keyboard, 84, 180);
        assertEveryCellShowsACharacter();
    }

    private static void press(ToDoCanvas editor, String keys) throws Exception {
        for (int i = 0; i < keys.length(); i++) {
            Emulator.keyCode(editor, keys.charAt(i));
        }
    }

    @Test
    public void aNoteTypedOnTheKeypadWithNoSubjectIsSavedAsUnnamedThenDeleted() throws Exception {
        ToDoCanvas editor = openNote(openDay(2012, 1, 20, 1, 1));
        Emulator.key(editor, Canvas.DOWN);
        Emulator.key(editor, Canvas.DOWN);
        // Multi-tap: 4 4 gives h once the 1.8 s window closes, 4 4 4 gives i.
        press(editor, "44");
        Thread.sleep(2500);
        press(editor, "444");
        Thread.sleep(2500);
        Emulator.screen();
        Emulator.key(editor, Canvas.DOWN);
        Emulator.key(editor, Canvas.DOWN);
        Emulator.softKey(editor, 1);
        waitForMonthView();
        assertTrue(ToDoCanvas.hasToDoOnDate(23, 1, 2012));
        ToDoCanvas.openNoteForDate(23, 1, 2012);
        assertEquals("Unnamed", ToDoCanvas.subjectField.getText());
        assertEquals("hi", ToDoCanvas.noteField.getText());

        editor = openNote(openDay(2012, 1, 20, 1, 1));
        Emulator.tap(editor, 120, 305);
        waitForMonthView();
        assertFalse(ToDoCanvas.hasToDoOnDate(23, 1, 2012));
    }

    @Test
    public void onlyAValidDueDateIsSavedAndTheNoteGoesToThatDate() throws Exception {
        ToDoCanvas editor = openNote(openDay(2012, 1, 20, 2, 1));
        typeOnVirtualKeyboard(editor, ToDoCanvas.subjectFieldY, "fair");
        typeOnVirtualKeyboard(editor, ToDoCanvas.dateFieldY, 9, "31/2/2012");
        Emulator.tap(editor, 40, 305);
        assertTrue(TamilCal.display.getCurrent() instanceof ToDoCanvas);
        assertFalse(ToDoCanvas.hasToDoOnDate(31, 2, 2012));
        typeOnVirtualKeyboard(editor, ToDoCanvas.dateFieldY, 9, "5/3/2012");
        Emulator.tap(editor, 40, 305);
        waitForMonthView();
        assertTrue(ToDoCanvas.hasToDoOnDate(5, 3, 2012));
        assertFalse(ToDoCanvas.hasToDoOnDate(24, 1, 2012));
    }
}
