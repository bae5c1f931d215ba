import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Daily Information (DailyWordsCanvas) and Dhinam Oru Kural (KuralCanvas), opened from the Options popup. */
public class DailyAndKuralTest {
    // The popup's rows at 240x320: title 140-170, Daily Information 170-200, Kural 200-230.
    private static DailyWordsCanvas openDaily() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        Emulator.softKey(canvas, 1);
        Emulator.key(canvas, Canvas.FIRE);
        return (DailyWordsCanvas) Emulator.waitFor(DailyWordsCanvas.class);
    }

    private static KuralCanvas openKural() throws Exception {
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        Emulator.softKey(canvas, 1);
        Emulator.tap(canvas, 100, 215);
        return (KuralCanvas) Emulator.waitFor(KuralCanvas.class);
    }

    /** The paint that starts the layout thread, which then runs for 30 ms a group at least. */
    private static void waitUntilLaidOut(DailyWordsCanvas daily) throws Exception {
        Emulator.screen();
        for (int i = 0; i < 100 && !daily.running; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 100 && daily.running; i++) {
            Thread.sleep(100);
        }
        assertFalse(daily.running);
    }

    /** Each entry of a glyph-id file, as its comma-separated ids. */
    private static Set entries(String resource, String element) throws Exception {
        Document parser = new Document();
        parser.parse(new TokenReader(new java.io.InputStreamReader(DailyAndKuralTest.class.getResourceAsStream(resource))));
        Set texts = new HashSet();
        collect(parser.getRootElement(), element, texts);
        return texts;
    }

    private static void collect(Element block, String element, Set texts) {
        for (int i = 0; i < block.getChildCount(); i++) {
            if (block.getType(i) == 4) {
                Element child = block.getElement(i);
                if (child.getTitle().equals(element)) {
                    texts.add(child.getText());
                } else {
                    collect(child, element, texts);
                }
            }
        }
    }

    private static String joined(Vector ids) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            text.append(i == 0 ? "" : ",").append(ids.elementAt(i));
        }
        return text.toString();
    }

    @Test
    public void dailyInformationShowsABookAndItsConfirmReturnsToTheMonth() throws Exception {
        Set books = entries("/dailyWords.xml", "Book");
        DailyWordsCanvas daily = openDaily();
        waitUntilLaidOut(daily);
        String first = joined((Vector) Emulator.field(daily, "wordIds"));
        assertTrue(books.contains(first));
        // Back asks to confirm: No stays, Yes returns to the month view and drops the screen.
        // The labels are drawn only by the first paint after the key, which may be the host's: the
        // test lets it run and reads the labels, then the dialog, which every paint draws while shown.
        Emulator.softKey(daily, 2);
        daily.serviceRepaints();
        assertEquals("Yes", ((String[]) Emulator.field(daily, "buttonLabels"))[0]);
        assertTrue(Emulator.text(daily).indexOf("Are you Sure?\nWant to go back?\n") >= 0);
        Emulator.softKey(daily, 2);
        assertEquals("Back", ((String[]) Emulator.field(daily, "buttonLabels"))[2]);
        // No lays the page out again, and Back waits for that.
        waitUntilLaidOut(daily);
        Emulator.softKey(daily, 2);
        Emulator.softKey(daily, 1);
        Emulator.waitFor(CalendarCanvas.class);
        assertEquals(null, CalendarCanvas.dailyWordsCanvas);

        Set seen = new HashSet();
        seen.add(first);
        for (int visit = 0; visit < 3; visit++) {
            DailyWordsCanvas again = openDaily();
            assertNotSame(daily, again);
            waitUntilLaidOut(again);
            seen.add(joined((Vector) Emulator.field(again, "wordIds")));
            Emulator.softKey(again, 2);
            Emulator.softKey(again, 1);
            Emulator.waitFor(CalendarCanvas.class);
        }
        assertTrue(seen.size() > 1);
    }

    /** Blocks the host's event thread for a second, as a busy UI thread does, so repaints queue up. */
    private static void busyEventThread() {
        TamilCal.display.callSerially(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
            }
        });
    }

    /** The glyph groups of ids, three ids each, that draw something. */
    private static int groupsWithGlyphs(Vector ids) {
        int groups = 0;
        for (int i = 0; i + 2 < ids.size(); i += 3) {
            groups += ids.elementAt(i).equals("0") && ids.elementAt(i + 1).equals("0") && ids.elementAt(i + 2).equals("0") ? 0 : 1;
        }
        return groups;
    }

    @Test
    public void dailyInformationDrawsEveryGroupWhileTheEventThreadIsBusy() throws Exception {
        DailyWordsCanvas daily = openDaily();
        waitUntilLaidOut(daily);
        int drawn = ((Integer) Emulator.field(daily, "position")).intValue();
        // Turned back to portrait, the page is laid out again from its start.
        Emulator.turn(daily, 240, 320);
        busyEventThread();
        waitUntilLaidOut(daily);
        assertEquals(drawn, ((Integer) Emulator.field(daily, "position")).intValue());
        Emulator.softKey(daily, 2);
        Emulator.softKey(daily, 1);
        Emulator.waitFor(CalendarCanvas.class);
    }

    @Test
    public void dhinamOruKuralShowsAKuralFromItsFile() throws Exception {
        Set kurals = entries("/kural.xml", "kuralfonts");
        KuralCanvas kural = openKural();
        waitUntilDrawn(kural, false);
        assertTrue(kurals.contains(joined((Vector) Emulator.field(kural, "wordImageIds"))));
        Emulator.tap(kural, 200, 305);
        Emulator.tap(kural, 40, 305);
        Emulator.waitFor(CalendarCanvas.class);

        kural = openKural();
        waitUntilDrawn(kural, true);
        assertTrue(kurals.contains(joined((Vector) Emulator.field(kural, "wordImageIds"))));
        // Paint counts each group of the meaning it draws: all of them, though the event thread was busy.
        assertEquals(groupsWithGlyphs((Vector) Emulator.field(kural, "descriptionImageIds")),
                ((Integer) Emulator.field(kural, "currentIndex")).intValue());
    }

    /**
     * The kural is drawn by a KuralAnimationThread, which the first paint after the canvas turns full screen
     * starts; busy keeps the event thread busy for a second of the drawing.
     */
    private static void waitUntilDrawn(KuralCanvas kural, boolean busy) throws Exception {
        for (int i = 0; i < 500 && !kural.isActive; i++) {
            Thread.sleep(10);
        }
        assertTrue(kural.isActive);
        if (busy) {
            busyEventThread();
        }
        for (int i = 0; i < 100 && kural.isActive; i++) {
            Thread.sleep(100);
        }
        assertFalse(kural.isActive);
    }
}
