import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The real MIDlet started headless: today lies past the calendar's range, so it shows the expiry screen. */
public class StartupTest {
    @Test
    public void startsOnTheExpiryScreenWhoseExitEndsTheMidlet() throws Exception {
        Emulator.startMidlet();
        assertTrue(CalendarCanvas.expiredLicense);
        assertArrayEquals(new String[]{"", "", "Exit"}, CalendarCanvas.menuLabels);
        assertArrayEquals(new int[]{0, 0, 1}, CalendarCanvas.menuEnabled);
        assertEquals(40, MonthView.focusState);

        int[] rgb = Emulator.screen();
        assertEquals(0x000000, rgb[100 * 240 + 120] & 0xFFFFFF);
        assertEquals(0x557EE2, rgb[305 * 240] & 0xFFFFFF);

        // Exit, with no ad to show, ends the MIDlet.
        Emulator.tap(TamilCal.canvasScreen, 200, 305);
        for (int i = 0; i < 50 && org.microemu.MIDletBridge.getCurrentMIDlet() instanceof TamilCal; i++) {
            Thread.sleep(100);
        }
        assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof TamilCal);
    }
}
