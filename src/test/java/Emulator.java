import javax.microedition.lcdui.Displayable;

/**
 * Test helper: starts the real TamilCal MIDlet in MicroEmulator's headless host, in this JVM so the
 * tests see its statics, and paints screens into images.
 */
final class Emulator {
    private static boolean started;

    static void startMidlet() throws Exception {
        startMidlet(CalendarCanvas.class);
    }

    /** Starts the MIDlet once and waits for the first screen after the splash. */
    static synchronized void startMidlet(Class firstScreen) throws Exception {
        if (!started) {
            started = true;
            new Thread() {
                public void run() {
                    org.microemu.app.Headless.main(new String[]{"--device", "tamilcal/device.xml", "--appclassloader", "system",
                            "--impl", "org.microemu.cldc.file.FileSystem", "TamilCal"});
                }
            }.start();
            waitFor(firstScreen);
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
        MonthView.focusState = 3;
        CalendarCanvas.calendarView = new MonthView(date.getTime());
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

    /** A key of the phone's keypad, by its character. */
    static void keyCode(javax.microedition.lcdui.Canvas canvas, char key) throws Exception {
        call(canvas, "keyPressed", new Class[]{int.class}, new Object[]{new Integer(key)});
    }

    /** The left (1) or right (2) soft key. */
    static void softKey(javax.microedition.lcdui.Canvas canvas, int which) throws Exception {
        call(canvas, "keyPressed", new Class[]{int.class}, new Object[]{new Integer(which == 1 ? -6 : -7)});
    }

    /** The platform turning the screen to width by height. */
    static void turn(javax.microedition.lcdui.Canvas canvas, int width, int height) throws Exception {
        call(canvas, "sizeChanged", new Class[]{int.class, int.class}, new Object[]{new Integer(width), new Integer(height)});
    }

    /** A tap: press and release at x, y. */
    static void tap(javax.microedition.lcdui.Canvas canvas, int x, int y) throws Exception {
        Class[] types = {int.class, int.class};
        Object[] args = {new Integer(x), new Integer(y)};
        call(canvas, "pointerPressed", types, args);
        call(canvas, "pointerReleased", types, args);
    }

    /** The emulator's screen as the user sees it, once the pending paints are done. */
    static int[] screen() throws Exception {
        Displayable current = TamilCal.display.getCurrent();
        if (current instanceof javax.microedition.lcdui.Canvas) {
            ((javax.microedition.lcdui.Canvas) current).repaint();
            ((javax.microedition.lcdui.Canvas) current).serviceRepaints();
        }
        Thread.sleep(50);
        org.microemu.device.MutableImage image = ((org.microemu.device.j2se.J2SEDeviceDisplay)
                org.microemu.device.DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        int[] rgb = new int[240 * 320];
        image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
        return rgb;
    }

    /**
     * Paints the screen into a Graphics that records the strings drawn, one per line. Callers
     * let the host's pending paints run first and then mark what the paint is to draw.
     */
    static String text(javax.microedition.lcdui.Canvas canvas) throws Exception {
        StringBuffer drawn = new StringBuffer();
        call(canvas, "paint", new Class[]{javax.microedition.lcdui.Graphics.class}, new Object[]{recorder(drawn)});
        return drawn.toString();
    }

    /** A Graphics that draws into an image and records the strings drawn, one per line. */
    static javax.microedition.lcdui.Graphics recorder(final StringBuffer drawn) {
        org.microemu.device.j2se.J2SEMutableImage image = new org.microemu.device.j2se.J2SEMutableImage(240, 320);
        javax.microedition.lcdui.Graphics recorder = new org.microemu.device.j2se.J2SEDisplayGraphics(
                (java.awt.Graphics2D) image.getImage().getGraphics(), image) {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.append(text).append('\n');
            }
        };
        return recorder;
    }

    /** A field of a screen that the test cannot reach otherwise. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
