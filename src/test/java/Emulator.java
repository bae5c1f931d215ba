import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Test helper: starts the real TamilCal MIDlet in MicroEmulator's headless host, in this JVM so the
 * tests see its statics, and paints screens into images.
 */
final class Emulator {
    private static boolean started;

    static synchronized void startMidlet() throws Exception {
        if (!started) {
            started = true;
            new Thread() {
                public void run() {
                    org.microemu.app.Headless.main(new String[]{"--device", "tamilcal/device.xml", "--appclassloader", "system", "TamilCal"});
                }
            }.start();
        }
        waitFor(CalendarCanvas.class);
    }

    static Displayable waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            if (TamilCal.display != null && screen.isInstance(TamilCal.display.getCurrent())) {
                return TamilCal.display.getCurrent();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + screen.getName() + ", current: "
                + (TamilCal.display == null ? null : TamilCal.display.getCurrent()));
    }

    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }
}
