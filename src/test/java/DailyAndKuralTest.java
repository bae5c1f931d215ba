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

    private static void waitUntilLaidOut(DailyWordsCanvas daily) throws Exception {
        Emulator.screen();
        for (int i = 0; i < 100 && daily.running; i++) {
            Thread.sleep(100);
        }
        assertFalse(daily.running);
    }

    /** Each entry of a glyph-id file, as its comma-separated ids. */
    private static Set entries(String resource, String element) throws Exception {
        DocumentParser parser = new DocumentParser();
        parser.parse(new TokenReader(new java.io.InputStreamReader(DailyAndKuralTest.class.getResourceAsStream(resource))));
        Set texts = new HashSet();
        collect(parser.getRootElement(), element, texts);
        return texts;
    }

    private static void collect(TextBlock block, String element, Set texts) {
        for (int i = 0; i < block.getChildCount(); i++) {
            if (block.getType(i) == 4) {
                TextBlock child = block.getElement(i);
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
        Emulator.softKey(daily, 2);
        Emulator.softKey(daily, 1);
        Emulator.waitFor(CalendarCanvas.class);
        assertEquals(null, CalendarCanvas.newsCanvas);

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

    @Test
    public void dhinamOruKuralShowsAKuralFromItsFile() throws Exception {
        Set kurals = entries("/kural.xml", "kuralfonts");
        KuralCanvas kural = openKural();
        waitUntilDrawn(kural);
        assertTrue(kurals.contains(joined((Vector) Emulator.field(kural, "wordImageIds"))));
        Emulator.tap(kural, 200, 305);
        Emulator.tap(kural, 40, 305);
        Emulator.waitFor(CalendarCanvas.class);

        kural = openKural();
        waitUntilDrawn(kural);
        assertTrue(kurals.contains(joined((Vector) Emulator.field(kural, "wordImageIds"))));
    }

    /** The kural is drawn by a GameStarter, which the first paint after the canvas turns full screen starts. */
    private static void waitUntilDrawn(KuralCanvas kural) throws Exception {
        for (int i = 0; i < 500 && !kural.isActive; i++) {
            Thread.sleep(10);
        }
        assertTrue(kural.isActive);
        for (int i = 0; i < 100 && kural.isActive; i++) {
            Thread.sleep(100);
        }
        assertFalse(kural.isActive);
    }
}
