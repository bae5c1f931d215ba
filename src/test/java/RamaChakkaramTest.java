/*
 * Reaches Sri Rama Chakkaram from the month view's Options popup, by tap or by keys, starts a run,
 * and waits for the animation to set RamaChakkaramCanvas.result. Between visits it checks the
 * static state: menuState (1 for Start, 2 for Back), navEnabled, buttonStates and animStep.
 * animStep must stop moving once the screen is left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Sri Rama Chakkaram: RamaChakkaramCanvas keyed and drawn through RamaChakkaramScreen, animated by RamaAnimationThread. */
public class RamaChakkaramTest {
    /**
     * The popup opens on its top row, 44; two DOWNs reach 42, the Sri Rama Chakkaram row.
     */
    private static RamaChakkaramCanvas open(boolean byTap) throws Exception {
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
        return (RamaChakkaramCanvas) Emulator.waitFor(RamaChakkaramCanvas.class);
    }

    private static int runToEnd(RamaChakkaramCanvas rama) throws Exception {
        // Waits up to about ten seconds while result is still 0, then checks that the number is
        // drawn on a line of its own.
        for (int i = 0; i < 100 && RamaChakkaramCanvas.result == 0; i++) {
            Thread.sleep(100);
        }
        String drawn = Emulator.text(rama);
        assertTrue(drawn, drawn.indexOf("\n" + RamaChakkaramCanvas.result + "\n") >= 0);
        return RamaChakkaramCanvas.result;
    }

    @Test
    public void twoRunsEndOnAWheelNumberAndEachVisitStartsFresh() throws Exception {
        RamaChakkaramCanvas rama = open(false);
        rama.serviceRepaints();
        RamaChakkaramCanvas.fullRedraw = true;
        assertTrue(Emulator.text(rama).indexOf("SRI RAMA CHAKKARAM\n") >= 0);
        assertEquals(1, RamaChakkaramScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        // While a run lasts, navigation is off and the Start button's state is 0.
        assertFalse(RamaChakkaramCanvas.navEnabled);
        assertEquals(0, RamaChakkaramCanvas.buttonStates[0]);
        int first = runToEnd(rama);
        assertTrue(first >= 1 && first <= RamaChakkaramCanvas.WHEEL_NUMBERS.length);
        // Start cannot be reached again; Back returns to the month view.
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(2, RamaChakkaramScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        Emulator.waitFor(CalendarCanvas.class);
        // The month view comes back with the focus on the Options button, 38.
        assertEquals(38, MonthView.focusState);

        rama = open(true);
        // A new visit clears the last result and turns navigation and Start back on.
        assertEquals(0, RamaChakkaramCanvas.result);
        assertTrue(RamaChakkaramCanvas.navEnabled);
        assertEquals(1, RamaChakkaramCanvas.buttonStates[0]);
        // (40, 305) is the left end of the bar, the Start button.
        Emulator.tap(rama, 40, 305);
        runToEnd(rama);
        Emulator.softKey(rama, 2);
        Emulator.waitFor(CalendarCanvas.class);
    }

    @Test
    public void backWithSelectDuringARunEndsItAndStartsNoOther() throws Exception {
        RamaChakkaramCanvas rama = open(false);
        Emulator.key(rama, Canvas.FIRE);
        Thread.sleep(300);
        // 300 milliseconds into a run, the highlight has moved to Back by itself.
        assertEquals(2, RamaChakkaramScreen.menuState);
        Emulator.key(rama, Canvas.FIRE);
        Emulator.waitFor(CalendarCanvas.class);
        Thread.sleep(500);
        // An animStep that stays unchanged over two seconds shows that the animation stopped with
        // the screen; result stays 0.
        int step = RamaChakkaramCanvas.animStep;
        Thread.sleep(2000);
        assertEquals(step, RamaChakkaramCanvas.animStep);
        assertEquals(0, RamaChakkaramCanvas.result);

        rama = open(true);
        Emulator.tap(rama, 40, 305);
        runToEnd(rama);
    }

    @Test
    public void rightMovesToBackAndLeftReturnsToStartOnlyBeforeARun() throws Exception {
        RamaChakkaramCanvas rama = open(false);
        Emulator.key(rama, Canvas.RIGHT);
        assertEquals(2, RamaChakkaramScreen.menuState);
        // A key the screen ignores, after one it took, asks for no redraw of the buttons.
        rama.serviceRepaints();
        Emulator.key(rama, Canvas.DOWN);
        assertFalse(RamaChakkaramCanvas.buttonsDirty);
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(1, RamaChakkaramScreen.menuState);
        // The left soft key starts a run and moves the highlight to Back; LEFT then cannot go back
        // to Start.
        Emulator.softKey(rama, 1);
        assertEquals(2, RamaChakkaramScreen.menuState);
        Emulator.key(rama, Canvas.LEFT);
        assertEquals(2, RamaChakkaramScreen.menuState);
        runToEnd(rama);
        Emulator.tap(rama, 200, 305);
        Emulator.waitFor(CalendarCanvas.class);
    }
}
