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
            waitFor(CalendarCanvas.class);
        }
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

    /**
     * Starts the MIDlet, then puts the month view behind the expiry check: the calendar canvas as
     * the program builds it, with its month view given a date inside the range.
     */
    static CalendarCanvas monthView(int year, int month, int day) throws Exception {
        startMidlet();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.set(year, month - 1, day, 12, 0, 0);
        CalendarCanvas.expiredLicense = false;
        CalendarCanvas.menuVisible = false;
        CalendarScreen2.focusState = 3;
        CalendarCanvas.calendarView = new CalendarScreen2(date.getTime());
        CalendarCanvas.calendarView.loadXmlData();
        CalendarCanvas.calendarView.updateTamilDate();
        CalendarCanvas.calendarView.loadImages();
        CalendarCanvas.calendarView.loadSplashImages();
        CalendarCanvas.resetDrawFlags();
        TamilCal.display.setCurrent(TamilCal.canvasScreen);
        waitFor(CalendarCanvas.class);
        return TamilCal.canvasScreen;
    }

    private static Object call(javax.microedition.lcdui.Displayable screen, String name, Class[] types, Object[] args) throws Exception {
        for (Class type = screen.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(screen, args);
            } catch (NoSuchMethodException ex) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    static void key(javax.microedition.lcdui.Canvas canvas, int gameAction) throws Exception {
        call(canvas, "keyPressed", new Class[]{int.class}, new Object[]{new Integer(canvas.getKeyCode(gameAction))});
    }

    /** The left (1) or right (2) soft key. */
    static void softKey(javax.microedition.lcdui.Canvas canvas, int which) throws Exception {
        call(canvas, "keyPressed", new Class[]{int.class}, new Object[]{new Integer(which == 1 ? -6 : -7)});
    }

    /** A tap: press and release at x, y. */
    static void tap(javax.microedition.lcdui.Canvas canvas, int x, int y) throws Exception {
        Class[] types = {int.class, int.class};
        Object[] args = {new Integer(x), new Integer(y)};
        call(canvas, "pointerPressed", types, args);
        call(canvas, "pointerReleased", types, args);
    }

    /** Paints the screen as it stands into a new image, after the host's pending paints. */
    static Image paint(javax.microedition.lcdui.Canvas canvas) throws Exception {
        canvas.serviceRepaints();
        Image image = Image.createImage(240, 320);
        call(canvas, "paint", new Class[]{javax.microedition.lcdui.Graphics.class}, new Object[]{image.getGraphics()});
        return image;
    }
}
