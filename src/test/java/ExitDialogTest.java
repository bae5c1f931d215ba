/*
 * Opens the month view for 20 January 2012 and answers its exit dialog by tap, soft key and arrow
 * keys. It checks CalendarCanvas's static flags and labels and, at the end, which MIDlet the
 * emulator runs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The exit dialog of the month view: No returns, Yes with no ad to show ends the MIDlet. */
public class ExitDialogTest {
    @Test
    public void exitAsksFirstNoReturnsAndYesWithNoAdEndsTheMidlet() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        // The right end of the bar is Exit; while the dialog is up, the same spot is No.
        Emulator.tap(canvas, 200, 305);
        assertTrue(CalendarCanvas.exitDialogShown);
        assertArrayEquals(new String[]{"Yes", " ", "No"}, CalendarCanvas.menuLabels);
        assertTrue(Emulator.text(canvas).indexOf("Alert!\nWant to Exit...\n") >= 0);
        Emulator.tap(canvas, 200, 305);
        assertFalse(CalendarCanvas.exitDialogShown);
        assertArrayEquals(new String[]{"Options", "Events", "Exit"}, CalendarCanvas.menuLabels);
        Emulator.softKey(canvas, 2);
        // RIGHT then FIRE closes the dialog too, without ending the MIDlet.
        Emulator.key(canvas, Canvas.RIGHT);
        Emulator.key(canvas, Canvas.FIRE);
        assertFalse(CalendarCanvas.exitDialogShown);

        Emulator.softKey(canvas, 2);
        Emulator.softKey(canvas, 1);
        // Polls for up to about five seconds until TamilCal is no longer the current MIDlet.
        for (int i = 0; i < 50 && org.microemu.MIDletBridge.getCurrentMIDlet() instanceof TamilCal; i++) {
            Thread.sleep(100);
        }
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof TamilCal);
    }
}
