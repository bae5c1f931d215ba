/*
 * Drives the Events screen through the emulator. Each test opens the month view at a Gregorian
 * date and taps its Events button to reach EventsCanvas. It then reads the drawn panel text and
 * the static selectedOption, which numbers the panels from 1 (Festivals) to 4 (the special days).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The Events screen: EventsCanvas panels drawn by EventStore from the record store seeded from event.xml. */
public class EventsTest {
    /**
     * The tap lands at the centre of the bottom bar, where the month view shows Events between
     * Options and Exit.
     */
    private static EventsCanvas openEvents(int year, int month, int day) throws Exception {
        CalendarCanvas canvas = Emulator.monthView(year, month, day);
        Emulator.tap(canvas, 120, 305);
        return (EventsCanvas) Emulator.waitFor(EventsCanvas.class);
    }

    /**
     * serviceRepaints runs any pending paint first, so the text read afterwards belongs to the
     * current panel.
     */
    private static String panel(EventsCanvas events) throws Exception {
        events.serviceRepaints();
        EventsCanvas.reset();
        return Emulator.text(events);
    }

    @Test
    public void twoMonthsShowTheirOwnFestivalsAndSpecialDays() throws Exception {
        EventsCanvas events = openEvents(2011, 10, 25);
        String festivals = panel(events);
        assertTrue(festivals, festivals.indexOf("Festivals\nAippasi\nDeepavali\n") >= 0);
        // Three taps on the centre button take the panel from 1 to 4, one step each.
        for (int i = 0; i < 3; i++) {
            Emulator.tap(events, 120, 305);
        }
        assertEquals(4, EventsCanvas.selectedOption);
        String special = panel(events);
        assertTrue(special, special.indexOf("Marriage Days\n") >= 0 && special.indexOf("New Moon Day\n") >= 0);
        Emulator.softKey(events, 2);
        Emulator.waitFor(CalendarCanvas.class);

        // A fresh visit starts again on panel 1, whatever panel the last visit ended on.
        events = openEvents(2012, 1, 20);
        assertEquals(1, EventsCanvas.selectedOption);
        festivals = panel(events);
        assertTrue(festivals, festivals.indexOf("Festivals\nThai\nPongal\n1\nThai Poosam\n24\n") >= 0);
    }

    @Test
    public void previousAndNextStopAtTheEndsAndBackReturns() throws Exception {
        EventsCanvas events = openEvents(2012, 1, 20);
        // The left soft key leaves the panel at 1 but puts Previous, Next and Back on the bar.
        Emulator.softKey(events, 1);
        assertEquals(1, EventsCanvas.selectedOption);
        assertTrue(panel(events).indexOf("Previous\nNext\nBack\n") >= 0);
        // The keys walk the highlight from Next (state 2) to Next and select it, four times.
        Emulator.key(events, Canvas.RIGHT);
        Emulator.key(events, Canvas.LEFT);
        // From panel 1 the first three selections reach 4 and the fourth changes nothing, so Next
        // stops at the last panel.
        for (int i = 0; i < 4; i++) {
            Emulator.key(events, Canvas.FIRE);
        }
        assertEquals(4, EventsCanvas.selectedOption);
        Emulator.key(events, Canvas.LEFT);
        Emulator.key(events, Canvas.FIRE);
        assertEquals(3, EventsCanvas.selectedOption);
        Emulator.key(events, Canvas.RIGHT);
        Emulator.key(events, Canvas.RIGHT);
        Emulator.key(events, Canvas.FIRE);
        Emulator.waitFor(CalendarCanvas.class);

        events = openEvents(2012, 1, 20);
        // The right end of the bar is Back, so a tap there also returns to the month view.
        Emulator.tap(events, 200, 305);
        Emulator.waitFor(CalendarCanvas.class);
    }
}
