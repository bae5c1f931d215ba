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
        // A month with no special days marks none.
        store.buildDayMarks(25, 2);
        assertEquals(0, EventStore.getDayMark(2));

        // A long name wraps after its second word, a single word keeps one line.
        String vaikasi = EventStoreTest.panel(25, 2, 1);
        assertTrue(vaikasi, vaikasi.indexOf("Vaikasi Visakam\nFestival Day\n3\nThiruvaadhiraiyaanthiram\n9\n") >= 0);
    }

    @Test
    public void aSecondSaveUpdatesTheMonthsTheStoreHoldsAndAddsAnother() throws Exception {
        Emulator.startMidlet();
        RecordStore.deleteRecordStore("EventsDB1419");
        EventStore store = new EventStore();
        store.getRecordCount();
        store.loadYear("/event.xml");
        store.saveRecords();
        store.loadYear("/event.xml");
        String[][] table = (String[][]) Emulator.field(store, "monthTable");
        table[0][2] = "Feast";
        table[23][1] = "Extra";
        store.saveRecords();
        assertEquals(25, store.getRecordCount());
        store.closeStore();
        assertTrue(EventStoreTest.panel(25, 1, 1).indexOf("Chithirai\nFeast\n1\n") >= 0);
        assertTrue(EventStoreTest.panel(26, 7, 1).indexOf("Aippasi\nDeepavali\n28\n") >= 0);
    }
}
