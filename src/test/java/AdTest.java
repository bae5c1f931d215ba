/*
 * Checks the ad flow end to end against a local HTTP server that serves a GIF built in memory by
 * gif. serve starts that server once and sets the system properties for the ad and click URLs,
 * which every test that fetches an ad needs before starting the MIDlet. The tests check the ad
 * screen's buttons and mode, what requestAd hands back for a served, missing or unset URL, and the
 * GifDecoder's frames, delays and out-of-range results. argb reads decoded 2x2 images back as four
 * ARGB ints so the tests can compare pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The ad screen (ButtonCanvas) with the AdRequest stand-in serving a GIF from a server on this
 * machine, and the GifDecoder it decodes the ad with.
 */
public class AdTest {
    /**
     * Null until serve has started the server; after that it holds the server's base URL, which
     * the tests compare against.
     */
    private static String base;

    /**
     * A GIF89a of frames of 2x2 pixels over a four-colour table (black, red, green, blue), each
     * frame's indices LZW-coded with a clear code before every pixel so the codes stay 3 bits wide.
     */
    static byte[] gif(int[][] frames, int delay) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        int[] header = {2, 0, 2, 0, 0xF1, 0, 0, 0, 0, 0, 0xFF, 0, 0, 0, 0xFF, 0, 0, 0, 0xFF};
        for (int i = 0; i < header.length; i++) out.write(header[i]);
        for (int f = 0; f < frames.length; f++) {
            // The delay is given in milliseconds and GIF stores hundredths of a second, so 250 is
            // written as 25 and read back as 250.
            int[] control = {0x21, 0xF9, 4, 0, delay / 10, 0, 0, 0, 0x2C, 0, 0, 0, 0, 2, 0, 2, 0, 0, 2};
            for (int i = 0; i < control.length; i++) out.write(control[i]);
            long bits = 0;
            int count = 0;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // Each pixel takes two codes (clear code 4, then its index), and end code 5 closes the
            // frame: four pixels give nine codes.
            int[] codes = new int[frames[f].length * 2 + 1];
            for (int p = 0; p < frames[f].length; p++) {
                codes[2 * p] = 4;
                codes[2 * p + 1] = frames[f][p];
            }
            codes[codes.length - 1] = 5;
            // Codes are packed least significant bit first, 3 bits each; nine codes are 27 bits,
            // so the loop writes three full bytes and keeps 3 bits over.
            for (int c = 0; c < codes.length; c++) {
                bits |= (long) codes[c] << count;
                count += 3;
                while (count >= 8) {
                    data.write((int) (bits & 0xFF));
                    bits >>= 8;
                    count -= 8;
                }
            }
            // The leftover bits fill a last partial byte, so a four-pixel frame has 4 data bytes.
            if (count > 0) data.write((int) bits);
            // The data fits one sub-block, which starts with its length and is closed by the zero
            // block that follows.
            out.write(data.size());
            byte[] bytes = data.toByteArray();
            out.write(bytes, 0, bytes.length);
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    private static synchronized void serve() throws Exception {
        // Tests can run in any order and each calls serve, so only the first call binds a server;
        // later calls keep the same URLs.
        if (base != null) return;
        // Port 0 has the system pick a free port, which is read back once the server has started.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = exchange.getRequestURI().getPath().equals("/ad.gif")
                        ? gif(new int[][]{{1, 2, 3, 0}, {0, 3, 2, 1}}, 100) : new byte[0];
                // Any path but /ad.gif gets a 404, and a length of -1 means no response body is
                // sent.
                exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
                OutputStream stream = exchange.getResponseBody();
                stream.write(body);
                stream.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("tamilcal.ad.url", base + "/ad.gif");
        System.setProperty("tamilcal.ad.click", base + "/click");
    }

    private static int[] argb(Image image) {
        int[] rgb = new int[4];
        // Offset 0 and scan length 2 put the pixels in row order: top-left, top-right,
        // bottom-left, bottom-right.
        image.getRGB(rgb, 0, 2, 0, 0, 2, 2);
        return rgb;
    }

    @Test
    public void theAdShowsAfterTheSplashGoAsksForItsUrlAndSkipReturns() throws Exception {
        serve();
        Emulator.startMidlet(ButtonCanvas.class);
        ButtonCanvas ad = (ButtonCanvas) TamilCal.display.getCurrent();
        assertEquals(0, ad.mode);
        assertTrue(Emulator.text(ad).indexOf("Go\nSkip\n") >= 0);
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // The tap on Go is expected to print the click URL, so standard output is captured and
        // restored in finally, even if the tap throws.
        System.setOut(new PrintStream(seen, true));
        try {
            Emulator.tap(ad, 40, 305);
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString(), seen.toString().indexOf(base + "/click") >= 0);
        // The right-hand button is Skip, which has to lead on to the month view.
        Emulator.tap(ad, 200, 305);
        Emulator.waitFor(CalendarCanvas.class);
    }

    @Test
    public void adStatusDecidesWhetherAnAdIsHandedBack() throws Exception {
        serve();
        Emulator.startMidlet(ButtonCanvas.class);
        Vector ads = AdCanvas.requestAd(TamilCal.midlet);
        // The vector holds the decoded image at index 0 and the click URL at index 1; the image is
        // the first frame, indices 1, 2, 3, 0.
        assertEquals(base + "/click", ads.elementAt(1));
        assertEquals("[-65536, -16711936, -16776961, -16777216]", java.util.Arrays.toString(argb((Image) ads.elementAt(0))));
        System.setProperty("tamilcal.ad.url", base + "/missing.gif");
        try {
            assertNull(AdCanvas.requestAd(TamilCal.midlet));
            System.clearProperty("tamilcal.ad.url");
            assertNull(AdCanvas.requestAd(TamilCal.midlet));
            // Exit with no ad to show ends the MIDlet.
            assertFalse(TamilCal.issueAdHttpReq(1));
        } finally {
            // Restored so that later tests, which start from this same server, still get an ad.
            System.setProperty("tamilcal.ad.url", base + "/ad.gif");
        }
    }

    @Test
    public void gifDecoderReadsEveryFrameWithItsDelay() throws Exception {
        Emulator.startMidlet(ButtonCanvas.class);
        GifDecoder decoder = new GifDecoder();
        byte[] bytes = gif(new int[][]{{1, 2, 3, 0}, {0, 3, 2, 1}, {3, 3, 3, 3}}, 250);
        assertEquals(0, decoder.decode(new DataInputStream(new java.io.ByteArrayInputStream(bytes))));
        assertEquals(3, decoder.getFrameCount());
        assertEquals(250, decoder.getDelay(2));
        // An index past the last frame gives -1 for its delay and null for its frame.
        assertEquals(-1, decoder.getDelay(3));
        assertEquals("[-16777216, -16776961, -16711936, -65536]", java.util.Arrays.toString(argb(decoder.getFrame(1))));
        assertEquals("[-16776961, -16776961, -16776961, -16776961]", java.util.Arrays.toString(argb(decoder.getFrame(2))));
        assertNull(decoder.getFrame(3));
        // A second stream starts afresh: its transparent pixels do not show the first one's last frame.
        byte[] clear = gif(new int[][]{{0, 0, 0, 0}}, 100);
        clear[28] = 1;
        assertEquals(0, decoder.decode(new DataInputStream(new java.io.ByteArrayInputStream(clear))));
        assertEquals("[-1, -1, -1, -1]", java.util.Arrays.toString(argb(decoder.getFrame(0))));
        // A stream cut short after its signature makes decode return 1 rather than 0.
        assertEquals(1, decoder.decode(new DataInputStream(new java.io.ByteArrayInputStream(new byte[]{'G', 'I', 'F'}))));
    }

    @Test
    public void exitWithAnAdShowsItInExitMode() throws Exception {
        serve();
        Emulator.startMidlet(ButtonCanvas.class);
        CalendarCanvas canvas = Emulator.monthView(2012, 1, 20);
        Emulator.softKey(canvas, 2);
        Emulator.softKey(canvas, 1);
        ButtonCanvas ad = (ButtonCanvas) Emulator.waitFor(ButtonCanvas.class);
        // Mode 1 is the exit mode, whose right button reads Exit where the startup ad shows Skip.
        assertEquals(1, ad.mode);
        assertTrue(Emulator.text(ad).indexOf("Go\nExit\n") >= 0);
    }
}
