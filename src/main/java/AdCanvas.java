import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Singleton ad screen. requestAd blocks its caller until the download side calls notifyAdLoaded.
 */
public final class AdCanvas extends Canvas implements Runnable,
		CommandListener {

	// AdCanvas instance

	private static AdCanvas instance = new AdCanvas();

	// touchPad coordinates
	private int touchX;

	private int touchY;

	// keyState
	private int keyState;

	// parentMidlet
	protected static MIDlet midlet;

	// AdRequest object
	private AdRequest ad;

	// screen height and width, set by the constructor
	private static int width;

	private static int height;

	// flag for loading the ad
	static boolean loading = false;

	// flag keeping the ad animation running
	static boolean clickPending = false;

	// object for synchronizing the main Midlet and AdRequest threads
	private static Object lock = new Object();

	// set by notifyAdLoaded, so a notification that comes before requestAd waits is not lost
	private static boolean adLoaded = false;

	// Image variable for holding the ad image temporarily
	private Image img;

	// variables for holding ad image coordinates
	private int imageLeft;

	private int imageTop;

	// variables for holding ad image width and height.
	private int imgWidth;

	private int imgHeight;

	// flag related to showing ad
	private static boolean adShowing = false;

	// Vector field to hold the ads objects
	protected Vector ads;

	/**
	 * Screen size is cached in static fields here. It is used both for the AdRequest and for
	 * scaling in paint.
	 */
	private AdCanvas() {
		width = this.getWidth();
		height = this.getHeight();

	}

	/**
	 * This method intialises the AdRequest object and returns the ads after
	 * successful completion of the n/w operation and returns null in case of
	 * failure.
	 * 
	 * @param parentMidlet
	 * @return Vector
	 */

	// calls startDownload method in AdRequest object
	public static Vector requestAd(MIDlet parentMidlet) {
		// Returns the ads vector only for status 0 or 3. It returns null for status 4 (checked
		// before any download), for any other status, or on any exception.
		try {

			AdCanvas.midlet = parentMidlet;
			getInstance();
			getInstance().ads = null;
			// A fresh vector is used per request so that results from an earlier ad do not carry
			// over.
			getInstance().ads = new Vector(2);

			AdCanvas.loading = false;
			getInstance().ad = new AdRequest(AdCanvas.midlet, width, height);

			// checking the application id is valid or not
			if (getInstance().ad.getStatus() == 4) {
				System.out
						.println("YOUR APP ID IS INVALID!! please verify that your Jad and manifest files contains the IA-X-appID parameter");
				return null;
			}

			// start downloading the ad
			adLoaded = false;
			getInstance().ad.startDownload(false);

			// synchronizing the main midlet thread.
			long timeout = -1L;

			// Waits with no timeout. The caller stays blocked until notifyAdLoaded has run.
			synchronized (lock) {
				try {
					while (!adLoaded)
						lock.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// checking for success
			if (getInstance().ad.getStatus() == 0
					|| getInstance().ad.getStatus() == 3) {
				return getInstance().ads;
			} else {

				return null;
			}

		}

		catch (Exception e) {

			return null;
		}
	}

	/**
	 * It is a singlton method which returns the AdCanvas instance
	 * 
	 * @return AdCanvas
	 */

	static AdCanvas getInstance() {
		// Lazily recreates the instance if it is null. The field is also initialised eagerly.
		return (instance != null) ? instance : (instance = new AdCanvas());
	}

	/*
	 * This method is invoked when an "OK" or "Exit" command is triggered by
	 * the user during ad display
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			openAdLink();
		} else if (c.getCommandType() == Command.EXIT)
			skipAd();
	}

	/*
	 * Opens the ad link
	 */
	private void openAdLink() {

		clickPending = false;

		String clickUrl = ad.getClickUrl();
		try {
			// In MIDP, true means the MIDlet must exit before the platform can serve the request,
			// hence notifyDestroyed.
			boolean mustExit = midlet.platformRequest(clickUrl);
			if (mustExit)
				midlet.notifyDestroyed();

			closeAdScreen();
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}

	}

	/*
	 * This method is called when the "Exit" command is triggered or the fire
	 * key is pressed without the link selected
	 */
	private static void skipAd() {

		clickPending = false;

		Display d = Display.getDisplay(midlet);
		// In MIDP, setCurrent(null) asks the platform to move the application to the background.
		d.setCurrent(null);
	}

	/*
	 * This method gets called whenever the ad request finishes
	 */
	protected static void notifyAdLoaded() {
		// notify the waiting midlet thread

		synchronized (lock) {

			try {
				// notify wakes a single waiter, which is the thread blocked in requestAd.
				adLoaded = true;
				lock.notify();

				adShowing = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * This method is called by the application when the user drags the stylus
	 * on the ad canvas during the ad display
	 */
	public final void pointerDragged(int x, int y) {
		touchX = x;
		touchY = y;
		repaint();

	}

	public final void paint(Graphics graphics) {
		int originalClipX = graphics.getClipX();
		int originalClipY = graphics.getClipY();
		int originalClipWidth = graphics.getClipWidth();
		int originalClipHeight = graphics.getClipHeight();

		// Set the entire screen to the background color
		graphics.setColor(0xF5F5F5);
		graphics.setClip(0, 0, getWidth(), getHeight());
		graphics.fillRect(0, 0, getWidth(), getHeight());

		if (null != getInstance().ad) {
			getInstance().img = getInstance().ad.getAdImage();

			if (null != getInstance().img) {

				imgWidth = getInstance().img.getWidth();
				imgHeight = getInstance().img.getHeight();

				Image scalled_url = null;

				// Images taller than 100 px are stretched to the full screen width and height.
				// Smaller images are drawn unscaled and centred.
				if (imgHeight > 100) {
					Image src = getInstance().img;
					int fitScreenWidth = width;
					int srcWidth = src.getWidth();
					int srcHeight = src.getHeight();

					// stretch horizontally first, the vertical pass follows
					Image rowAdjustImage = Image
							.createImage(fitScreenWidth, srcHeight);
					Graphics g = rowAdjustImage.getGraphics();
					// Step in 16.16 fixed point, and sx starts half a step in so that pixel
					// centres are sampled. For example, a source 120 wide on a 240-wide screen
					// gives a = 32768 (0.5), so each source column fills two target columns.
					int a = (srcWidth << 16) / fitScreenWidth;
					int sx = a / 2;
					for (int col = 0; col < fitScreenWidth; col++, sx += a) {
						// A one-pixel clip plus a shifted draw copies source column sx>>16 into
						// target column col.
						g.setClip(col, 0, 1, srcHeight);
						g.drawImage(src, col - (sx >> 16), 0,
								Graphics.LEFT | Graphics.TOP);
					}
					// return final output image
					Image targetImage = Image.createImage(fitScreenWidth,
							height);
					Graphics g2 = targetImage.getGraphics();

					// Same scheme vertically, applied to the width-adjusted image.
					int b = (srcHeight << 16) / height;
					int sy = b / 2;
					for (int row = 0; row < height; row++, sy += b) {
						g2.setClip(0, row, fitScreenWidth, 1);
						g2.drawImage(rowAdjustImage, 0, row - (sy >> 16),
								Graphics.LEFT | Graphics.TOP);
					}
					scalled_url = targetImage;
					imgWidth = scalled_url.getWidth();
					imgHeight = scalled_url.getHeight();
				} else {
					scalled_url = getInstance().img;
				}

				// The bounds come from the final, possibly scaled, size and are used by the hit
				// test in pointerPressed.
				imageLeft = (width - imgWidth) / 2;
				imageTop = (height - imgHeight) / 2;

				graphics.drawImage(scalled_url, this.getWidth() >> 1, this
						.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				// close the ad screen if no ad exists
				closeAdScreen();
			}
		}

		graphics.setClip(originalClipX, originalClipY, originalClipWidth,
				originalClipHeight);
	}

	protected final void pointerPressed(int x, int y) {
		touchX = x;
		touchY = y;

		// Hit test with inclusive edges against the last painted image bounds.
		if (touchX >= imageLeft && touchX <= imageLeft + imgWidth
				&& touchY >= imageTop && touchY <= imageTop + imgHeight) {
			openAdLink();

		}

		repaint();

	}

	protected final void pointerReleased(int x, int y) {
		touchX = x;
		touchY = y;
		repaint();

	}

	protected final void keyReleased(int keyCode) {
	}

	protected final void keyPressed(int keyCode) {

		switch (getGameAction(keyCode)) {
		case Canvas.LEFT:
			keyState = 2;

			break;
		case Canvas.RIGHT:
			keyState = 1;

			break;
		case Canvas.FIRE:
			// FIRE opens the link only if RIGHT was the last direction pressed. After LEFT, or
			// with no prior direction, it skips the ad.
			if (keyState == 1)
				openAdLink();
			else
				skipAd();
			break;
		}
		repaint();

	}

	/*
	 * Method for closing the current ad screen
	 */
	private static void closeAdScreen() {
		Display d = Display.getDisplay(midlet);
		d.setCurrent(null);
	}

	/**
	 * If loading is false, this repaints every 50 ms forever. Otherwise, while clickPending holds,
	 * it cycles the animation frames using each frame's own delay.
	 */
	public final void run() {

		// keep repainting while no ad is loading
		if (loading == false) {
			while (true) {
				try {
					repaint();
					synchronized (this) {
						this.wait(50);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (null != ad) {
			if (getInstance().ad.getAdImage() != null) {
				int imgCount, t;

				while (clickPending) {

					imgCount = ad.animation.getFrameCount();
					for (int i = 0; i < imgCount; i++) {
						ad.setFrame(ad.animation.getFrame(i));

						t = ad.animation.getDelay(i);
						repaint();
						serviceRepaints();

						try {
							Thread.sleep(t);
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}

}
