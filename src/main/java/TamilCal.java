/*
 * Entry point of the calendar application: the constructor builds the splash canvas, and startApp
 * shows it, records a launch timestamp, starts the screen size thread, pauses for two seconds,
 * requests an ad and starts the canvas thread. The ad request waits in AdCanvas.requestAd with no
 * timeout, so startApp does not return before the ad load is signalled. Results are kept in static
 * fields that callMenuScreen and URL read later. debug writes to one log file per launch, named
 * from the timestamp.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class TamilCal extends MIDlet {
	/**
	 * The static instance must be set here, before startApp, since imageRequest passes it to
	 * AdCanvas.requestAd as the parent MIDlet.
	 */
	public TamilCal() {
		TamilCal.instance = this;
		TamilCal.splashCanvas = new SplashCanvas();
		TamilCal.splashCanvas.requestAdsRedraw(true);
		TamilCal.splashCanvas.setFullScreenMode(true);

	}

	public void startApp() {
		TamilCal.midlet = this;
		TamilCal.display = Display.getDisplay(this);
		TamilCal.display.setCurrent(TamilCal.splashCanvas);

		dateTime();

		ScreenSizeThread screenSizeThread = new ScreenSizeThread(this);

		screenSizeThread.start();

		try {
			// Blocks startApp for two seconds after the screen size thread starts and before the
			// ad request runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		issueAdHttpReq(0);

		createObject();

	}

	/**
	 * Returns true only when an ad image arrived; it then becomes currentImage, adScreen is
	 * created on first use and reused later, and its mode is set to val. On failure currentImage
	 * is cleared, which sends callMenuScreen to the calendar screen instead.
	 */
	public static boolean issueAdHttpReq(int val) {

		boolean flag = false;

		System.out.println("URL STep-1");
		TamilCal.adImage = imageRequest();

		if (null == TamilCal.adImage) {
			System.out.println("URL STep-2");
		}

		if (TamilCal.adImage != null) {
			currentImage = TamilCal.adImage;

			// creating adsCanvas instance.
			if (TamilCal.adScreen == null) {
				TamilCal.adScreen = new ButtonCanvas(TamilCal.midlet);

			}
			TamilCal.adScreen.mode = val;
			TamilCal.adScreen.setFullScreenMode(true);

			flag = true;
		} else {
			currentImage = null;

		}
		return flag;
	}

	/**
	 * Ignores imgObj and only clears the stored ad image; currentImage keeps its value.
	 */
	public void setUrlImage(Image imgObj) {
		TamilCal.adImage = null;

	}

	public void setImage(Image img) {
		currentImage = img;
	}

	public Image getImage() {
		return currentImage;
	}

	public void createObject() {

		CanvasStarter canvasthread = new CanvasStarter(this);
		canvasthread.start();

	}

	public static void callCanvasScreen() {

		TamilCal.display.setCurrent(TamilCal.canvasScreen);

	}

	public static void callMenuScreen() {
		System.out.println("Triggered***********************");
		if (currentImage != null) {
			TamilCal.display.setCurrent(TamilCal.adScreen);
		} else {
			System.out.println("heekc jkfnjsn");
			TamilCal.display.setCurrent(TamilCal.canvasScreen);
		}
	}

	static MIDlet midlet;

	static CalendarCanvas canvasScreen;

	static Display display;

	static SplashCanvas splashCanvas;

	static ButtonCanvas adScreen;

	static int screenWidth = 0;

	static int screenHeight = 0;

	static boolean adShown = false;

	/**
	 * Result of the last requestAd call: element 0 is read as the ad Image and element 1 as a
	 * String by URL; null when the request failed.
	 */
	static private Vector imageList;

	private static TamilCal instance;

	private static Image adImage;

	static Image currentImage = null;

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {

	}

	/**
	 * The log file name is this path followed directly by the timestamp and log.txt.
	 */
	private static String myDIR = System.getProperty("fileconn.dir.photos");

	private static String timeStamp = "";

	public void dateTime() {

		Calendar cal = Calendar.getInstance();

		Date date = new Date();

		cal.setTime(date);

		int day = cal.get(Calendar.DAY_OF_MONTH);

		int month = cal.get(Calendar.MONTH);

		// Calendar.MONTH counts from zero, so this gives 1 to 12.
		month++;

		int year = cal.get(Calendar.YEAR);

		int hour = cal.get(Calendar.HOUR_OF_DAY);

		int min = cal.get(Calendar.MINUTE);

		int sec = cal.get(Calendar.SECOND);

		// Fields are joined with no padding or separators; for example day 5 and month index 2
		// make the text start with 53, followed by the year.
		timeStamp = "" + day + month + year + hour + min + sec;

	}

	/**
	 * Appends a line to a per-launch log file by reading the whole file and writing it all back.
	 * An IOException closes the file and its output stream and is otherwise dropped.
	 */
	public static void debug(final String message) {
		FileConnection fcon = null;
		FileConnection fCopy = null;
		DataInputStream dis = null;
		OutputStream str1 = null;
		String savedStr = "";
		try {
			final String fileName = myDIR + timeStamp + "log.txt";

			fcon = (FileConnection) Connector.open(fileName,
					Connector.READ_WRITE);

			// A missing file is created empty; otherwise the whole file is read one byte at a time
			// as chars, so every call rewrites the full log.
			if (!fcon.exists()) {
				fcon.create();

			}

			else {
				DataInputStream in1 = fcon.openDataInputStream();
				StringBuffer buffer = new StringBuffer();
				int ch;
				while ((ch = in1.read()) != -1) // read the existing log
				{

					buffer.append((char) ch);
				}
				in1.close();

				savedStr = buffer.toString();
			}

			// Every message is preceded by a newline, so a new log begins with an empty line.
			savedStr = savedStr + "\n" + message;

			// The stream writes from the start of the file; the new text is the old text plus
			// more, so it covers the old content entirely.
			str1 = fcon.openOutputStream();
			str1.write(savedStr.getBytes());
			str1.close();

			fcon.close();
		} catch (IOException ex) {
			try {
				if (str1 != null)
					str1.close();
				if (fcon != null)
					fcon.close();
			} catch (IOException e) {
			}
		}

	}

	public static Image imageRequest() {
		// Blocks until the ad request is signalled; a null Vector means the request failed or the
		// app id check rejected it.
		imageList = AdCanvas.requestAd(TamilCal.instance);
		System.out.println("1");
		Image imageObject = null;
		if (null != imageList) {

			imageObject = (Image) imageList.elementAt(0);
		}
		return imageObject;

	}

	public static String URL() {

		String url = "";

		// Gives an empty string when no ad list is held.
		if (null != imageList) {

			url = (String) imageList.elementAt(1);
		}

		return url;

	}

	public static void staticPauseApp() {

	}

	public void inneractiveOnClickAd() {
		System.out
				.println("inneractive sample application - inneractiveOnClickAd event occurs");
	}

	public void inneractiveOnSkipAd() {
		System.out
				.println("inneractive sample application - inneractiveOnSkipAd event occurs");
	}

	public void inneractiveOnFailedToReceiveAd() {
		System.out
				.println("inneractive sample application - inneractiveOnFailedToReceiveAd event occurs");

	}

	public void inneractiveOnReceiveAd() {
		System.out
				.println("inneractive sample application - inneractiveOnReceiveAd event occurs");
	}

	public void inneractiveOnReceiveDefaultAd() {
		System.out
				.println("inneractive sample application - inneractiveOnReceiveDefaultAd event occurs");
	}
}
