import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * ButtonCanvas is just a menu-like option screen.<br>
 * From here, we can either launch the web url, return to the previous screen
 * or exit.
 */
public final class ButtonCanvas extends Canvas {
	
	/**
	 * The objects which will control our layout.
	 */
	private RelativeRect layout = null;

	/**
	 * The images which we will configure as buttons in sprites.
	 */
	private Image goButtonImage = null, skipButtonImage = null;

	/**
	 * The background image presently on display.
	 */
	private Image backgroundImage = null;
	private Sprite goSprite, skipSprite, exitSprite;
	private int screenWidth = 0, screenHeight = 0, backgroundY;
	private boolean skipPressed = false, goPressed = false, platformRequested;
	private int buttonWidth, buttonHeight;
	/**
	 * 0 makes the right button read "Skip" and return to the menu; any other value makes it read
	 * "Exit" and end the application.
	 */
	int mode;
	private String imageFileName;
	private int goX, goY, exitSpriteX, goSpriteX, goSpriteY, skipX, skipY,
			skipSpriteX, skipSpriteY, layoutHeight;

	private MIDlet midlet;

	public ButtonCanvas(MIDlet m) {
		mode = 0;
		imageFileName = "sas1.png";
		midlet = m;

		// TamilCal's size fields and currentImage have to be set before this canvas is built.
		screenWidth = TamilCal.screenWidth; //retrieve width
		screenHeight = TamilCal.screenHeight; //retrieve height

		//create the layout helper
		layout = new RelativeRect(screenWidth, screenHeight);
		backgroundImage = TamilCal.currentImage;

		//background is twice as high as its image
		layout.setHeight(backgroundImage.getHeight() * 2, "ABS");
		// The layout helper is reused, so each value has to be read right after its own set call.
		layoutHeight = layout.getHeight();	
		layout.setTop(40.0F, "PER");
		backgroundY = layout.getTop();
		// buttons will be 1/3rd the screen width
		layout.setWidth(screenWidth / 3, "ABS");
		buttonWidth = layout.getWidth();
	layout.setHeight(10, "PER");
	buttonHeight = layout.getHeight();
	layout.setLeft(0F, "PER");
	goX = layout.getLeft();
	// The go button sits flush against the bottom edge.
	layout.setTop(screenHeight - buttonHeight, "ABS");
	goY = layout.getTop();

	// The three buttons sit side by side, each a third of the width: on a 240-pixel screen go is
	// at 0, exit at 80 and skip at 160.
	layout.setLeft(goX + buttonWidth, "ABS");
	exitSpriteX = layout.getLeft();
	goSpriteX = goX;
	goSpriteY = goY;

	layout.setLeft(exitSpriteX + buttonWidth, "ABS");
	skipX = layout.getLeft();
	// The skip and exit buttons take their top from this separate percentage, not from goY.
	layout.setTop(90, "PER");
	skipY = layout.getTop();
	skipSpriteX = skipX;
	skipSpriteY = skipY;

	try {
		// Both buttons load the same image file.
		goButtonImage = Image.createImage("/" + imageFileName);
		skipButtonImage = Image.createImage("/" + imageFileName);
	} catch (IOException ioe) {}
	
	try {
		//background
		backgroundImage = RelativeRect.scaleImage(backgroundImage,
			screenWidth, layoutHeight, true, false);
		
		//buttons
		goButtonImage = RelativeRect.scaleImage(goButtonImage,
			buttonWidth * 2, buttonHeight, true, false);
		skipButtonImage = RelativeRect.scaleImage(skipButtonImage,
				buttonWidth * 2, buttonHeight, true, false);
	} catch (Exception e) {}
	// Images are scaled to twice the button width, so each sprite has two frames: frame 0 is
	// normal and frame 1 is pressed.
	goSprite = new Sprite(goButtonImage, buttonWidth, buttonHeight);
	skipSprite = new Sprite(skipButtonImage, buttonWidth, buttonHeight);
	// The exit sprite shares the skip image.
	exitSprite = new Sprite(skipButtonImage, buttonWidth, buttonHeight);

	TamilCal.adShown = true;
}//constructor

/**
 * Repaint the entire screen.
 * @param g A Graphics object using which we will draw!
 */
protected final void paint(Graphics g) {
	// The whole screen is cleared first, because the background only covers layoutHeight.
	g.setColor(0x00000000);
	g.fillRect(0, 0, screenWidth, screenHeight);
	//set the background
	g.drawImage(backgroundImage, 0, backgroundY, g.TOP | g.LEFT);
	//and now the buttons
	drawSprite(g, goSprite, goSpriteX, goSpriteY);
	// The label is centred vertically: a 32-pixel button with a 14-pixel font gives an offset of
	// 9.
	int fHt = Font.getDefaultFont().getHeight();
	if (goPressed) {
		g.setColor(0x00000000);
		g.drawString("Go", goSpriteX + (buttonWidth / 2),
			goSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
	} else {
		g.setColor(0x00FFFFFF);
		g.drawString("Go", goSpriteX + (buttonWidth / 2),
		goSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
	}

	//draw second button
	drawSprite(g, exitSprite, exitSpriteX, skipSpriteY);
	
	drawSprite(g, skipSprite, skipSpriteX, skipSpriteY);

	if (mode == 0) {
		if (skipPressed) {
			g.setColor(0x00000000);
			g.drawString("Skip", skipSpriteX + (buttonWidth / 2),
			skipSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
		} else {
			g.setColor(0x00FFFFFF);
			g.drawString("Skip", skipSpriteX + (buttonWidth / 2),
			skipSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
		}
	} else {
		if (skipPressed) {
			g.setColor(0x00000000);
			g.drawString("Exit", skipSpriteX + (buttonWidth / 2),
			skipSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
		} else {
			g.setColor(0x00FFFFFF);
			g.drawString("Exit", skipSpriteX + (buttonWidth / 2),
			skipSpriteY + ((buttonHeight - fHt) / 2), g.HCENTER | g.TOP);
		}
	}
}//paint

protected final void pointerPressed(int x, int y) {
	boolean needRedraw = false;

	// The bounds are strict, so a touch on a button's edge pixels is ignored.
	if ((x > goX && x < goX + buttonWidth) &&
		(y > goY && y < goY + buttonHeight)) {
		needRedraw = true;
		goPressed = true;
		goSprite.setFrame(1);
	} else if ((x > skipSpriteX && x < skipSpriteX + buttonWidth)
		&& (y > skipSpriteY && y < skipSpriteY + buttonHeight)) {
		needRedraw = true;
		skipSprite.setFrame(1);
		skipPressed = true;
	}//else if

		//invoke the repaint!
		if (needRedraw) {
			repaint();
		}
}//pointerPressed

protected final void pointerReleased(int x, int y) {
	boolean needRedraw = false;

	// The pressed frame is cleared wherever the release happens, but the action only fires when
	// the release is inside the button.
	if (goSprite.getFrame() == 1) {
		goSprite.setFrame(0);
		goPressed = false;
		needRedraw = true;
	} else if (skipSprite.getFrame() == 1) {
		skipSprite.setFrame(0);
		skipPressed = false;
		needRedraw = true;
	}//else if

	if ((x > goX && x < goX + buttonWidth) &&
		(y > goY && y < goY + buttonHeight)) {
			openUrl();
	} else if ((x > skipSpriteX && x < skipSpriteX + buttonWidth)
			&& (y > skipSpriteY && y < skipSpriteY + buttonHeight)) {
			// The thread pauses 3 seconds before returning to the menu, or 2.5 seconds before
			// exiting.
			if (mode == 0) {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			returnToMenu();
			} else {
				try {
					Thread.sleep(2500);
			} catch (InterruptedException e) {
					e.printStackTrace();
			}
		exitApp();
		}
	}//else
	
	//the re-draw.
	if (needRedraw) {
		repaint();
	}
}//pointerReleased

protected final void keyPressed(int key) {

String keyName = getKeyName(key);
	// Soft keys are matched by name, since different devices report them under different names.
	if (keyName.equals("SOFT1") || keyName.equals("Left selection key")) {
		goPressed = true;
		goSprite.setFrame(1);
		repaint();
	} else if (keyName.equals("SOFT2") ||
			keyName.equals("Right selection key")) {
		skipSprite.setFrame(1);
		skipPressed = true;
		repaint();
	}
}//press

protected final void keyReleased(int key) {
		String keyName = getKeyName(key);

	if (keyName.equals("SOFT1") || keyName.equals("Left selection key")) {
		goPressed = false;
		goSprite.setFrame(0);
	
		openUrl();
	
		repaint();
	} else if (keyName.equals("SOFT2") || keyName.equals("Right selection key"))
	{
		skipSprite.setFrame(0);
		skipPressed = false;
		//if in 0th mode, then return to menu screen
	if (mode == 0) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		returnToMenu();
		repaint();
	} else {
		//exit capability now
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		exitApp();
	}
	}//else
}//keyReleased

private void exitApp() {
	// MIDP may forbid System.exit with a SecurityException, so notifyDestroyed comes first and the
	// exception is swallowed.
	midlet.notifyDestroyed();
try {
	System.exit(0);
} catch(SecurityException se){
	
} catch(Exception e){
	
}
}//exitApp

private static void drawSprite(Graphics g, Sprite s, int x, int y) {

	s.setPosition(x, y);
	s.paint(g);
}//drawSprite

private void openUrl() {
	try {
		platformRequested = midlet.platformRequest(TamilCal.URL());
		
	} catch (ConnectionNotFoundException e) {
		e.printStackTrace();
	}
	// MIDP's platformRequest returns true when the MIDlet must exit before the request can be
	// handled, so it exits. When it returns false, the thread waits 10 seconds here.
	if (platformRequested) {
		exitApp();
	} else {
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}//openUrl

private static void returnToMenu() {

		TamilCal.display.setCurrent(TamilCal.canvasScreen);
	}
}
