import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Sri Rama Chakkaram: TamilCalendarCanvas keyed and drawn through SplashScreen, animated by RamaAnimationThread. */
public class RamaChakkaramTest {
    private static TamilCalendarCanvas open(boolean byTap) throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        Emulator.softKey(canvas, 1);
        if (byTap) {
            // The popup's Sri Rama Chakkaram row: 230 to 260.
            Emulator.tap(canvas, 100, 245);
        } else {
            Emulator.key(canvas, Canvas.DOWN);
            Emulator.key(canvas, Canvas.DOWN);
            Emulator.key(canvas, Canvas.FIRE);
        }
        return (TamilCalendarCanvas) Emulator.waitFor(TamilCalendarCanvas.class);
    }

    private static int runToEnd(TamilCalendarCanvas rama) throws Exception {
        for (int i = 0; i < 100 && TamilCalendarCanvas.result == 0; i++) {
            Thread.sleep(100);
        }
        String drawn = Emulator.text(rama);
        assertTrue(drawn, drawn.indexOf("\n" + TamilCalendarCanvas.result + "\n") >= 0);
        return TamilCalendarCanvas.result;
    }

    @Test
    public void twoRunsEndOnAWheelNumberAndEachVisitStartsFresh() throws Exception {
        TamilCalendarCanvas rama = open(false);
        rama.serviceRepaints();
        TamilCalendarCanvas.fullRedraw = true;
        assertTrue(Emulator.text(rama).indexOf("SRI RAMA CHAKKARAM\n") >= 0);
        assertEquals(1, SplashScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        assertFalse(TamilCalendarCanvas.navEnabled);
        assertEquals(0, TamilCalendarCanvas.buttonStates[0]);
        int first = runToEnd(rama);
        assertTrue(first >= 1 && first <= TamilCalendarCanvas.WHEEL_NUMBERS.length);
        // Start cannot be reached again; Back returns to the month view.
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(2, SplashScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        Emulator.waitFor(CalendarCanvas.class);
        assertEquals(38, CalendarScreen2.focusState);

        rama = open(true);
        assertEquals(0, TamilCalendarCanvas.result);
        assertTrue(TamilCalendarCanvas.navEnabled);
        assertEquals(1, TamilCalendarCanvas.buttonStates[0]);
        Emulator.tap(rama, 40, 305);
        runToEnd(rama);
        Emulator.softKey(rama, 2);
        Emulator.waitFor(CalendarCanvas.class);
    }

    @Test
    public void backWithSelectDuringARunEndsItAndStartsNoOther() throws Exception {
        TamilCalendarCanvas rama = open(false);
        Emulator.key(rama, Canvas.FIRE);
        Thread.sleep(300);
        assertEquals(2, SplashScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        Emulator.waitFor(CalendarCanvas.class);
        Thread.sleep(500);
        int step = TamilCalendarCanvas.animStep;
        Thread.sleep(2000);
        assertEquals(step, TamilCalendarCanvas.animStep);
        assertEquals(0, TamilCalendarCanvas.result);

        rama = open(true);
        Emulator.tap(rama, 40, 305);
        runToEnd(rama);
    }

    @Test
    public void rightMovesToBackAndLeftReturnsToStartOnlyBeforeARun() throws Exception {
        TamilCalendarCanvas rama = open(false);
        Emulator.key(rama, Canvas.RIGHT);
        assertEquals(2, SplashScreen.menuState);
        // A key the screen ignores, after one it took, asks for no redraw of the buttons.
        rama.serviceRepaints();
        Emulator.key(rama, Canvas.DOWN);
        assertFalse(TamilCalendarCanvas.buttonsDirty);
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(1, SplashScreen.menuState);
        Emulator.softKey(rama, 1);
        assertEquals(2, SplashScreen.menuState);
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(2, SplashScreen.menuState);
        runToEnd(rama);
        Emulator.tap(rama, 200, 305);
        Emulator.waitFor(CalendarCanvas.class);
    }
}
