import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The record layout written by saveRecords and read back, and the precedence of the day marks. */
public class EventRecordsTest {
    @Test
    public void recordsRoundTripAndLaterDayMarksWin() throws Exception {
        Emulator.startMidlet();
        RecordStore.deleteRecordStore("EventsDB1419");
        EventStore store = new EventStore();
        assertEquals(0, store.getRecordCount());
        store.loadYear("/overlap.xml");
        store.saveRecords();
        store.closeStore();
        assertEquals("Festivals\nChithirai\nFeast\n2\n", EventStoreTest.panel(25, 1, 1).replaceFirst("^[^F]*", ""));
        assertTrue(EventStoreTest.panel(25, 1, 3).indexOf("Holidays\nChithirai\nRest\n6\n") >= 0);

        store.buildDayMarks(25, 1);
        int[] marks = new int[8];
        for (int day = 1; day <= 7; day++) {
            marks[day] = EventStore.getDayMark(day - 1);
        }
        // Day 3 is a marriage day; 5 also a new moon; 7 also a full moon.
        assertEquals("[0, 0, 0, 1, 0, 2, 0, 3]", java.util.Arrays.toString(marks));
    }
}
