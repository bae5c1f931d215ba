/*
 * Drives the emulated application through three checks. The first follows the menu path into the
 * About/Help screen and back, and the second checks the landscape warning on each screen after a
 * size change. The third checks the debug log written on the emulated file system. The tests set
 * and read static state of the application classes directly, such as MonthView.focusState and
 * HelpCanvas.currentLabel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** About/Help, the rotation warning of every screen and the debug log. */
public class AboutAndRotationTest {
    /**
     * Flushes pending repaints before the text is read, and resets HelpCanvas's static state
     * between that flush and the read.
     */
    private static String page(HelpCanvas help) throws Exception {
        help.serviceRepaints();
        HelpCanvas.resetState();
        return Emulator.text(help);
    }

    @Test
    public void aboutTogglesHelpAndAboutAndBackRestoresTheFocus() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        // A distinct focus value is set so that finding it again after leaving Help shows the
        // calendar's focus was restored.
        MonthView.focusState = 9;
        Emulator.softKey(canvas, 1);
        // Three moves down and then FIRE pick the fourth menu entry, which the next line expects
        // to open the Help canvas.
        for (int i = 0; i < 3; i++) {
            Emulator.key(canvas, Canvas.DOWN);
        }
        Emulator.key(canvas, Canvas.FIRE);
        HelpCanvas help = (HelpCanvas) Emulator.waitFor(HelpCanvas.class);
        String page = page(help);
        assertTrue(page, page.indexOf("About Us\nDeveloper Name - Sample Studio\n") >= 0 && page.indexOf("Help\n") >= 0);
        // The first page lists About Us before Help; the left soft key swaps them, so Help comes
        // first and About Us sits just above Back.
        Emulator.softKey(help, 1);
        page = page(help);
        assertTrue(page, page.indexOf("Help\nThe Tamil Calendar Application \n") >= 0 && page.indexOf("About Us\n\nBack\n") >= 0);
        // A tap on the page selects a section, which must leave Help as the current label.
        Emulator.tap(help, 40, 305);
        assertEquals("Help", HelpCanvas.currentLabel);
        Emulator.softKey(help, 2);
        Emulator.waitFor(CalendarCanvas.class);
        assertEquals(9, MonthView.focusState);
    }

    @Test
    public void everyScreenWarnsWhenTurnedAndRedrawsWhenTurnedBack() throws Exception {
        Emulator.monthView(2012, 1, 20);
        MonthView.createEventsScreen();
        MonthView.createRamaScreen();
        // Some of the eight screens are built fresh rather than taken from the running
        // application.
        Canvas[] screens = {TamilCal.canvasScreen, CalendarCanvas.eventsCanvas, new ListCanvas(), CalendarCanvas.aboutCanvas,
                CalendarCanvas.toDoCanvas, new DailyWordsCanvas(), new KuralCanvas(), CalendarCanvas.ramaCanvas};
        // None of them is shown, so no paint of the host's takes the one-shot flags that a turn sets
        // before the recorded paint reads them.
        TamilCal.display.setCurrent(new javax.microedition.lcdui.Form(""));
        Emulator.waitFor(javax.microedition.lcdui.Form.class);
        for (int i = 0; i < screens.length; i++) {
            String name = screens[i].getClass().getName();
            // 320 by 240 is landscape; turning back to 240 by 320 must drop the warning and still
            // draw something.
            Emulator.turn(screens[i], 320, 240);
            assertTrue(name, Emulator.text(screens[i]).indexOf("LandScape Mode is not Supported.\n") >= 0);
            Emulator.turn(screens[i], 240, 320);
            String redrawn = Emulator.text(screens[i]);
            assertFalse(name, redrawn.indexOf("LandScape Mode") >= 0);
            assertTrue(name, redrawn.length() > 0);
        }
    }

    @Test
    public void debugLinesLandInTheLaunchLogInOrder() throws Exception {
        Emulator.startMidlet();
        TamilCal.debug("first line");
        TamilCal.debug("second line");
        File[] logs = new File(System.getProperty("user.home"), ".microemulator/filesystem/c").listFiles();
        String text = null;
        // If several files end in log.txt, the last one listed is the one checked.
        for (int i = 0; i < logs.length; i++) {
            if (logs[i].getName().endsWith("log.txt")) {
                text = new String(java.nio.file.Files.readAllBytes(logs[i].toPath()), "UTF-8");
            }
        }
        // The expected text puts a newline before each line, so two calls give a leading newline
        // and no trailing one.
        assertEquals("\nfirst line\nsecond line", text);
        // Each line leaves the log closed: no file descriptor of this JVM stays on it.
        File[] open = new File("/proc/self/fd").listFiles();
        for (int i = 0; i < open.length; i++) {
            try {
                assertFalse(java.nio.file.Files.readSymbolicLink(open[i].toPath()).toString().endsWith("log.txt"));
            } catch (java.io.IOException closedMeanwhile) {
            }
        }
    }
}
