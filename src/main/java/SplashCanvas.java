/*
 * Shows a loading screen: a sprite stepped once a second, a Please Wait line whose trailing marks
 * change every 200 ms and, on request, a rounded panel of word-wrapped text. paint draws only the
 * parts whose dirty flags are set and clears each flag as it draws it. The constructor starts two
 * thread objects that receive this canvas; the static loops runStepAnimation and runDotsAnimation
 * take a canvas, set its flags and call repaint. When TamilCal.adShown becomes true, the step loop
 * ends both loops and calls TamilCal.callMenuScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SplashCanvas extends Canvas
{
    private int frame;
    private int dotCount;
    /**
     * Counts sprite frames painted; while it is 0, every paint rebuilds the layout and blacks out
     * the screen.
     */
    int paintCount;
    private boolean frameDirty;
    private boolean dotsDirty;
    private boolean running;
    int screenWidth;
    private int screenHeight;
    private Image splashImage;
    private String imageName;
	private Sprite spinner;
	private boolean adsDirty;
    private RelativeRect layout;
    private int panelX;
    private int panelY;
    private int panelHeight;
    private int panelWidth;
    private int spinnerY;
    private int spinnerX;
    private int textY;
    private String adText;
	private boolean animating;
	private boolean stepping;
    
	public SplashCanvas() {
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		this.frame = 0;
		this.dotCount = 0;
		this.paintCount = 0;
		this.frameDirty = false;
		this.dotsDirty = false;
		this.running = true;
		this.screenWidth = 0;
		this.screenHeight = 0;
		this.imageName = "eo.png";
		this.adsDirty = false;
		this.adText = "";
		this.animating = true;
		this.stepping = true;
		try {
			this.splashImage = Image.createImage("/" + this.imageName);
		}
		catch (Exception obj) {}
		// Sprite cuts the splash image into frames of 100 by 50 pixels.
		this.spinner = new Sprite(this.splashImage, 100, 50);
		(new StepAnimationThread(this)).start();
		(new DotsAnimationThread(this)).start();
	}
	
	public final int getScreenWidth() {
		return this.screenWidth;
	}
	
	public final int getScreenHeight() {
		return this.screenHeight;
	}
	
	/**
	 * Only sets the flag; the panel appears on the next paint.
	 */
	public final void requestAdsRedraw(final boolean b) {
		this.adsDirty = true;
	}
	
	protected final void paint(final Graphics graphics) {
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
		// paintCount rises only when a sprite frame is drawn, so this setup runs on every paint
		// until the first frame.
		if (this.paintCount == 0) {
			this.layout = new RelativeRect(this.screenWidth, this.screenHeight);
			this.layout.setLeft(35.0f, "PER");
			this.spinnerX = this.layout.getLeft();
			this.layout.setTop(15.0f, "PER");
			this.spinnerY = this.layout.getTop();
			this.layout.setLeft(5.0f, "PER");
			this.panelX = this.layout.getLeft();
			this.layout.setTop(32.0f, "PER");
			this.panelY = this.layout.getTop();
			// Panel size depends on shape: landscape uses 95 and 50, screens taller than 440 use
			// 90 and 35, and others use 92 and 45, all given to the layout tagged PER.
			if (this.screenWidth > this.screenHeight) {
				this.layout.setWidth(95.0f, "PER");
				this.panelWidth = this.layout.getWidth();
				this.layout.setHeight(50.0f, "PER");
				this.panelHeight = this.layout.getHeight();
			}
			else if (this.screenHeight > 440) {
				this.layout.setWidth(90.0f, "PER");
				this.panelWidth = this.layout.getWidth();
				this.layout.setHeight(35.0f, "PER");
				this.panelHeight = this.layout.getHeight();
			}
			else {
				this.layout.setWidth(92.0f, "PER");
				this.panelWidth = this.layout.getWidth();
				this.layout.setHeight(45.0f, "PER");
				this.panelHeight = this.layout.getHeight();
			}
			this.layout.setTop(70.0f, "PER");
			this.textY = this.layout.getTop();
			this.layout.setLeft(45.0f, "PER");
			this.layout.setTop(90.0f, "PER");
			this.layout.setWidth(5.0f, "PER");
			this.layout.setHeight(8.0f, "PER");
			this.spinner.setPosition(this.spinnerX, this.spinnerY);
			graphics.setColor(0);
			graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		}
		if (this.frameDirty) {
			this.frameDirty = false;
			++this.paintCount;
			graphics.setColor(0);
			// Every case paints the sprite's current frame and then advances it, so frame only
			// decides whether anything is drawn; values outside 0 to 3 draw nothing.
			switch (this.frame) {
				case 0: {
					this.spinner.paint(graphics);
					this.spinner.nextFrame();
					break;
				}
				case 1: {
					this.spinner.paint(graphics);
					this.spinner.nextFrame();
					break;
				}
				case 2: {
					this.spinner.paint(graphics);
					this.spinner.nextFrame();
					break;
				}
				case 3: {
					this.spinner.paint(graphics);
					this.spinner.nextFrame();
					break;
				}
			}
		}
		if (this.dotsDirty) {
			this.dotsDirty = false;
			graphics.setColor(0);
			// The 100 by 20 strip is blacked out first so a shorter string leaves no trace of a
			// longer one.
			graphics.fillRect(this.spinnerX, this.textY + 30, 100, 20);
			graphics.setColor(16777215);
			switch (this.dotCount) {
				case 0: {
					graphics.drawString("Please Wait", this.spinnerX, this.textY + 30, 20);
					break;
				}
				case 1: {
					graphics.drawString("Please Wait,", this.spinnerX, this.textY + 30, 20);
					break;
				}
				case 2: {
					graphics.drawString("Please Wait,.", this.spinnerX, this.textY + 30, 20);
					break;
				}
				case 3: {
					graphics.drawString("Please Wait,..", this.spinnerX, this.textY + 30, 20);
					break;
				}
			}
		}
		if (this.adsDirty) {
			this.adText = "Thanks to our sponsors for enbling free version of this game. Please support us by viewing and clicking the Ads #n ";
			graphics.setColor(15329769);
			graphics.fillRoundRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight, 20, 20);
			graphics.setColor(0);
			int wordWidth = 0;
			int lineX = this.panelX + 10;
			int adsY = this.panelY + 2;
			int singleWidth = 0;
			String wordStr = "";
			String newChar = null;
			int previousWidth = 0;
			// Word-wrap the text inside the panel, drawing one word at a time
			for (int charCount = 0; charCount < this.adText.length(); ++charCount) {
				wordStr = String.valueOf(wordStr) + this.adText.substring(charCount, charCount + 1);
				char charChar = (newChar = this.adText.substring(charCount, charCount + 1)).charAt(0);
				singleWidth += Font.getDefaultFont().charWidth(charChar);
				wordWidth += Font.getDefaultFont().charWidth(charChar);
				// Wraps when the line exceeds panelWidth - 20, keeping a 10-pixel margin each
				// side; the new line starts with the part of the word read so far. The next line
				// is font height + 5 lower, but only if the previous line had content.
				if (singleWidth > this.panelWidth - 20 || wordStr.equals("#n ")) {
					singleWidth = wordWidth;
					lineX = this.panelX + 10;
					if (previousWidth != 0) {
						adsY = adsY + Font.getDefaultFont().getHeight() + 5;
					}
				}
				previousWidth = singleWidth;
				if (newChar.equals(" ")) {
					if (!wordStr.equals("#n ") && !wordStr.equals("heading ")) {
						graphics.drawString(wordStr, lineX, adsY, 20);
						lineX += wordWidth;
					}
					wordStr = "";
					wordWidth = 0;
				}
			}
			this.adsDirty = false;
		}
	}
	
	static void runStepAnimation(final SplashCanvas splashCanvas) {
		// Each pass shows frames 0 to 3 with one-second sleeps. adShown is checked only at the
		// start of a pass, so the switch to the menu comes up to about four seconds after it is
		// set.
		splashCanvas.animating = true;
		splashCanvas.stepping = true;
		while (splashCanvas.animating) {
			if (TamilCal.adShown) {
				splashCanvas.stepping = false;
				splashCanvas.animating = false;
				// running false also stops runDotsAnimation at its next check.
				splashCanvas.running = false;
				TamilCal.adShown = false;
				splashCanvas.frameDirty = false;
				TamilCal.callMenuScreen();
				if (TamilCal.splashCanvas != null) {
					TamilCal.splashCanvas = null;
				}
			}
			if (splashCanvas.stepping) {
				splashCanvas.frame = 0;
				splashCanvas.frameDirty = true;
				splashCanvas.repaint();
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException ex) {}
			}
			if (splashCanvas.stepping) {
				splashCanvas.frame = 1;
				splashCanvas.frameDirty = true;
				splashCanvas.repaint();
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException ex2) {}
			}
			if (splashCanvas.stepping) {
				splashCanvas.frame = 2;
				splashCanvas.frameDirty = true;
				splashCanvas.repaint();
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException ex3) {}
			}
			if (splashCanvas.stepping) {
				splashCanvas.frame = 3;
				splashCanvas.frameDirty = true;
				splashCanvas.repaint();
				try {
					Thread.sleep(1000L);
				}
				catch (InterruptedException ex4) {}
			}
		}
	}
	
	static void runDotsAnimation(final SplashCanvas splashCanvas) {
		while (splashCanvas.running) {
			// The reset happens before the next redraw, so values 0 to 3 are shown in turn and a
			// full cycle takes about 800 ms.
			if (splashCanvas.dotCount == 4) {
				splashCanvas.dotCount = 0;
			}
			splashCanvas.dotsDirty = true;
			splashCanvas.repaint();
			try {
				Thread.sleep(200L);
			}
			catch (InterruptedException ex) {}
			++splashCanvas.dotCount;
		}
	}
}
