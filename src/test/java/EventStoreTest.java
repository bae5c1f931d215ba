import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The record store behind the Events screen: seeding, month lookup and the day marks. */
public class EventStoreTest {
    static String panel(int year, int month, int tab) {
        MonthView.tamilYear = year;
        MonthView.tamilMonthIndex = month;
        MonthView.createEventsScreen();
        StringBuffer drawn = new StringBuffer();
        new EventStore().drawEventPanel(Emulator.recorder(drawn), tab);
        return drawn.toString();
    }

    @Test
    public void aSecondStartReadsTheSeededStoreAndFindsMonthsByNameAndYear() throws Exception {
        Emulator.startMidlet();
        assertEquals(24, new EventStore().getRecordCount());
        new CalendarCanvas(TamilCal.midlet);
        EventStore store = new EventStore();
        assertEquals(24, store.getRecordCount());
        store.closeStore();
        // Aippasi is the seventh month of both years, with its own Deepavali day in each.
        assertTrue(panel(25, 7, 1).indexOf("Aippasi\nDeepavali\n8\n") >= 0);
        assertTrue(panel(26, 7, 1).indexOf("Aippasi\nDeepavali\n28\n") >= 0);
    }
}
