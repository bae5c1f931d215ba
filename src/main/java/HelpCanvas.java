/*
 * Draws the Help / About Us screen and handles touch and key input for it, passing the content
 * drawing to a HelpScreen. Most state is static and shared with HelpScreen. The constructor picks
 * image files and a content top for the screen width. paint draws only the parts whose flags are
 * set and then clears most of them, so a later repaint redraws only what resetState or an input
 * handler turned back on. The left button switches between Help and About Us by swapping menuMode,
 * contentMode and currentLabel. The Back button or the right soft key resets CalendarCanvas's draw
 * flags and calls TamilCal.callCanvasScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that shows the Help and About Us pages with a button bar.
 */

public final class HelpCanvas extends Canvas {

	/**
	 * Read by HelpScreen.loadImage, so it must be set before that call.
	 */
	static String bannerFileName = "";
	private static String buttonFileName = "";
	private static String hoverButtonFileName = "";
	/**
	 * Read by HelpScreen to choose fonts, label positions and box widths.
	 */
	static int screenWidth;
	/**
	 * Also switched on by HelpScreen.handleKey when FIRE toggles the page.
	 */
	static boolean drawButtons = true;
	/**
	 * Set by a handled key and cleared by a tap; while set, drawButtons fills the left button when
	 * it has focus.
	 */
	static boolean highlighted = false;
	
	private static int narrowWidth = 240;
	private static int mediumWidth = 320;
	private static int wideWidth = 360;
	private static boolean drawBanner = true;
	private static boolean pressed = false;
	private static boolean released = false;
	private static boolean drawMenu = false;
	private static boolean drawInfo = true;
	static int offsetX;
	static int offsetY;
	/**
	 * The y position where HelpScreen.drawInfoText starts the page text.
	 */
	static int contentTop;
	
	private static boolean aboutPressed = false;
	private static boolean backPressed = false;
	
	/**
	 * HelpScreen.drawToggleLabel overwrites this on each label draw with the opposite of
	 * currentLabel.
	 */
	static String altLabel = "";
	/**
	 * With menuMode, picks the page: both 1 draws the developer details box, both 2 draws the
	 * description lines, and any other pair draws no text.
	 */
	static int contentMode = 0;
	private static Image buttonImage = null;
	private static Image hoverButtonImage = null;
	private static boolean resized = false;
	private static boolean drawLabel = true;
	private static boolean drawHighlight = true;
	static int menuMode = 1;
	/**
	 * Text on the left button; the top label always shows the other one of the pair.
	 */
	static String currentLabel = "Help";
	private HelpScreen infoScreen;


	public HelpCanvas() {

		screenWidth = getWidth();
		getHeight();
		
		// Only widths 240, 320 and 360 assign these values; for any other width the static fields
		// keep what they already held.
		if(screenWidth == wideWidth){
			bannerFileName = "bannerBlue360.png";
			buttonFileName = "optionButton360.png";
			hoverButtonFileName = "optionHovButton360.png";
			
			offsetX = 0;
			offsetY = 0;
			contentTop = 61;
			
		}
		else if(screenWidth == narrowWidth){
			bannerFileName = "bannerBlue240.png";
			buttonFileName = "optionButton240.png";
			hoverButtonFileName = "optionHovButton240.png";

			offsetX = 0;
			offsetY = 0;
			contentTop = 41;
		
		}
		else if(screenWidth == mediumWidth ){
			bannerFileName = "bannerBlue320.png";
			buttonFileName = "optionButton320.png";
			hoverButtonFileName = "optionHovButton320.png";
			
			offsetX = 0;
			offsetY = 0;
			contentTop = 31;
		
		}
		
		// Must come after the file names are chosen, because loadImage builds its path from
		// bannerFileName.
		infoScreen = new HelpScreen();
		infoScreen.loadImage();
		
		// Starts on the developer details page with the left button labelled Help and keyboard
		// focus on the left button.
		menuMode = 1;
		contentMode = 1;
		currentLabel = "Help";
		HelpScreen.menuState = 1;
		
		// Create the button image and the button hover image
		try{
				// The leading slash roots the path at the resource root. Any exception is caught
				// and ignored, so a failed load leaves the field at its previous value.
				buttonImage = Image.createImage("/"+buttonFileName);
				hoverButtonImage = Image.createImage("/"+hoverButtonFileName);
		} catch(Exception exc){
		}
	
	}


	/**
	 * Each part is drawn only while its flag is set. Clearing the flags at the end means repaints
	 * caused by presses redraw only the buttons until resetState turns everything back on.
	 * drawMenu is not cleared here; drawButtonByPress clears it.
	 */
	protected final void paint( final Graphics g )  {
	// Draw the information screen

		if(drawBanner){
			infoScreen.drawBackground(g);
		}
		if( drawLabel){
			HelpScreen.drawToggleLabel(g);
		}
		if( drawInfo){
			infoScreen.drawInfoText(g);
		}
		if(drawButtons) {
				drawButtons(g);
			}
			// Check if the menu button is pressed
			if(drawMenu) {
						// Drawn after the normal buttons so the hover or plain image of the tapped
						// button covers them.
						drawButtonByPress(g);
			}
		
		if(resized){
			// Drawn after the content so the warning covers the whole screen.
			HelpScreen.drawLandscapeWarning(g);
		}

		if(drawHighlight)
			HelpScreen.setHighlightColor(g);
		
		// The flags are cleared after every paint, including paints that skipped some parts.
		drawBanner = false;
		drawLabel = false;
		drawInfo = false;
		drawButtons = false;
		drawHighlight = false;

	}


	/**
	 * Turns every part back on for a full repaint and clears the press and release state. It
	 * leaves aboutPressed and backPressed untouched.
	 */
	public static void resetState(){
		drawBanner = true;
		drawLabel = true;
		drawInfo = true;
		pressed = false;
		released = false;
		
		drawButtons = true;
		drawMenu = false;
		resized = false;
		drawHighlight = true;
	}

	/**
	 * "About Us" sets contentMode 1 and "Help" sets 2; any other text changes only altLabel.
	 * Callers then overwrite contentMode in their own toggle branch.
	 */
	public final void setLabel(String lev){
		altLabel = lev;

		if( lev.equals("About Us") ){
			contentMode = 1;
		}
		else if( lev.equals("Help")){
			contentMode = 2;
		}
	}


	/**
	 * Shows a warning when the screen is turned to landscape.
	 * @param width, The width of the canvas screen
	 * @param height, The height of the canvas screen
	 */
	public final void sizeChanged( int width, int height ){
		// Check if the device is in landscape
		if( width == 640){
				// A width of exactly 640 counts as landscape. A switch between 240 and 320,
				// compared with the width seen at construction, also shows the warning and turns
				// off the highlight colour.
				resized = true;
				repaint();
		}
		else if( width == mediumWidth && screenWidth == narrowWidth){
			drawHighlight = false;
			resized = true;
			repaint();
		}
		else if( width == narrowWidth && screenWidth == mediumWidth){
			drawHighlight = false;
			resized = true;
			repaint();
		}
		else{
			// Any other width, including a return to the original one, clears the warning and
			// forces a full repaint.
			resized = false;
			resetState();
			repaint();
		}
	}

	/**
	 * Hit areas use strict bounds on the button bar row, and the middle button has none. For
	 * example, with buttonWidth 80 the left button takes x from 1 to 79 and Back takes x from 161
	 * to 239.
	 */
	public final void pointerPressed( int x, int y ){
		
				int buttonWidth = CalendarCanvas.buttonWidth;
				int buttonHeight = CalendarCanvas.buttonHeight;
				
				int startX1 = 0;
		int startY1 = CalendarCanvas.buttonBarTop;
		int finishX1 = buttonWidth + startX1;
		int finishY1 = CalendarCanvas.buttonBarTop + buttonHeight;

		// The Back button starts at twice the button width, so the shift by one doubles it.
		int startX2 = buttonWidth << 1;
		int startY2 = CalendarCanvas.buttonBarTop;
		int finishX2 = startX2 + buttonWidth;
		int finishY2 = CalendarCanvas.buttonBarTop + buttonHeight;

		
		boolean isSelected = false;

		// A tap clears the keyboard highlight so the next full draw shows no focus fill.
		highlighted = false;
		
		// Check if the user has selected the Help / About Us button
		if( x > startX1 && x < finishX1 && y > startY1 && y < finishY1 ){
				isSelected = true;
				setLabel("Help");
				resetState();
				
				// Set after resetState, which would clear it, so drawButtonByPress shows the hover
				// image until the release.
				pressed = true;
				aboutPressed = true;
				drawMenu = true;
				
				// altLabel was just set to "Help", so only currentLabel decides here. If
				// currentLabel is "Help", the modes become 2 and the label becomes "About Us"; the
				// next tap turns them back to 1 and "Help".
				if( altLabel.equals("About Us") || currentLabel.equals("About Us") ){
						menuMode = 1;
						contentMode = 1;
						currentLabel  = "Help";
				}
				else {
						menuMode = 2;
						contentMode = 2;
						currentLabel  = "About Us";
				}
		}
		
		// Check if the user has selected the back  button
		if( x > startX2 && x < finishX2 && y > startY2 && y < finishY2 ){
					pressed = true;
					backPressed = true;
					drawMenu = true;
					
					// Calendar draw flags are reset before switching so the calendar screen
					// redraws in full.
					CalendarCanvas.resetDrawFlags();
					TamilCal.callCanvasScreen();
		}

		// A tap outside both buttons still repaints if drawMenu is left on from an earlier press.
		if( isSelected || drawMenu ) {
			repaint();
		}
	}

	/**
	 * The release repaint lets drawButtonByPress redraw the normal button image. Because pressed
	 * is now false, that paint also clears drawMenu and both press flags.
	 */
	public final void pointerReleased(int x,int y){
		
		pressed = false;
		released = true;
		boolean isPressed = true;

		if( isPressed == true ){ 
			if( drawMenu )
				repaint();
		}
	}

/**
 * Backgrounds go at x 1, w+1 and 2w+1, with w taken from CalendarCanvas.buttonWidth. Labels are
 * centred using the image width. For example, an 80-pixel image centres them at 40, 120 and 200.
 */
private final void drawButtons(Graphics g) {
			
				int buttonWidth = CalendarCanvas.buttonWidth;
				int startY = CalendarCanvas.buttonBarTop;

				// Draw the three button backgrounds
				g.drawImage(buttonImage, 1, startY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(buttonImage, buttonWidth + 0 + 1, startY, Graphics.TOP|Graphics.LEFT);
				g.drawImage(buttonImage, 0 + buttonWidth * 2 + 1, startY, Graphics.TOP|Graphics.LEFT);
								
				String serviceLeft = "";
				String serviceRight = "Back";

				int y2 = 0;
				int x3 = 1;
				int offset = buttonImage.getWidth()/2;
				// The label drop inside the button depends on the width: 14 for 360, 4 for 240,
				// and 3 otherwise.
				if( screenWidth == wideWidth)
					y2 = 14;
				else if( screenWidth == narrowWidth)
					y2 = 4;
				else
					y2 = 3;
				
				g.setFont( CalendarCanvas.fontLargeBold );
				
				int prevColor = g.getColor();

				// The focus fill is drawn only when there is no touch in progress, the keyboard
				// set highlighted, and the left button has focus.
				if(!pressed && !released){
					if(highlighted){
							g.setColor(0x10edea);
							if(HelpScreen.menuState == 1)
									g.fillRect(x3,  CalendarCanvas.buttonBarTop+1,  CalendarCanvas.buttonWidth-1,  CalendarCanvas.buttonHeight-1);
					}
				}

				g.setColor(0x000000);
				// draw string at indexed location
				g.drawString( currentLabel, offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );
				
				// Offset additionally for next button drawing
				offset = offset + buttonImage.getWidth();
				
				// Gray text for the empty middle button
				g.setColor(0x999999);
				g.drawString( serviceLeft, offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );
				
				//Additional offset for the third button drawing
				offset = offset + buttonImage.getWidth();
				

				// Check if the third button is highlighted
				if(!pressed &&  !released){
						g.setColor(0x10edea);
						// Back gets its focus fill from the footer coordinates whenever no touch
						// is in progress and menuState is 2; unlike the left button, it does not
						// need highlighted.
						if(HelpScreen.menuState == 2)
								g.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.footerBottom);
				}

				g.setColor(0x000000);
				g.drawString( serviceRight, offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );

			// Restore state
			g.setFont( CalendarCanvas.fontMedium );
}


/**
 * Redraws only the tapped button: the hover image while pressed and the normal image after
 * release. The width fallback drop here is 6, not 3 as in drawButtons.
 */
private final void drawButtonByPress(Graphics g) {

				int startY = CalendarCanvas.buttonBarTop;
				
				int y2 = 0;
				int x3 = 1;
				int offset = buttonImage.getWidth()/2;
				int offset1 = buttonImage.getWidth();
				
				if( screenWidth == wideWidth){
					y2 = 14;
					}
				else if( screenWidth == narrowWidth) {
					y2 = 4;
					}
				else{
					y2 = 6;
					}
							
				// aboutPressed is checked first, so it wins if both flags are set.
				if(aboutPressed){
				
					// Record the current graphics context color
					int prevColor = g.getColor();
					
					if(pressed)
							g.drawImage(hoverButtonImage, x3, startY, Graphics.TOP|Graphics.LEFT);
					else						
							g.drawImage(buttonImage, x3, startY, Graphics.TOP|Graphics.LEFT);

					if(!pressed && !released){
							g.setColor(0x10edea);						
							if(HelpScreen.menuState == 1)
									g.fillRect(0,  CalendarCanvas.buttonBarTop,  CalendarCanvas.buttonWidth,  CalendarCanvas.buttonHeight);
					}
					
					g.setColor(0x000000);
					
					g.setFont( CalendarCanvas.fontLargeBold );

					// The label follows menuMode, which the tap has already toggled.
					if(menuMode == 1)
						g.drawString( "Help", offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );
					else
						g.drawString( "About Us", offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );
					g.setColor(prevColor);
				}

				else if(backPressed){

					x3 = 0 + CalendarCanvas.buttonWidth*2 + 1;
					// Moves the text centre to the third button, two image widths plus a half: 200
					// for an 80-pixel image.
					offset = offset1*2 + offset;
						
						if(pressed)
							g.drawImage(hoverButtonImage, x3, startY, Graphics.TOP|Graphics.LEFT);
						else						
							g.drawImage(buttonImage, x3, startY, Graphics.TOP|Graphics.LEFT);
				
						if(!pressed &&  !released){
							g.setColor(0x10edea);
							if(HelpScreen.menuState == 3)
									g.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
						}
				
							// Choose a black font and draw string
						g.setFont( CalendarCanvas.fontLargeBold );
						// Record the current graphics context color
						int prevColor1 = g.getColor();
						g.setColor(0x000000);
						
						g.drawString( "Back", offset + 0, startY + y2, Graphics.HCENTER | Graphics.TOP );
						g.setColor(prevColor1);
				}

				// Reset the menu display state variables
				if(!pressed){
					drawMenu = false;
					aboutPressed = false;
					backPressed = false;
				}
	}

	/** Handling the key pressed events*/
	protected final void keyPressed( final int code ) {
		
		// Soft keys are matched by their key name text, since they have no game action; the other
		// keys go through getGameAction.
		String optionText = getKeyName(code);
		int keyCode = getGameAction(code);

		// Every key is ignored while the landscape warning is shown.
		if(!resized){
			if(optionText.equals("SOFT1") || optionText.equals("Left selection key")){
					HelpCanvas hlpCanvas = this;
					// Same toggle as tapping the left button, then a full repaint.
					hlpCanvas.setLabel("Help");
					resetState();
					
			if( HelpCanvas.altLabel.equals("About Us") || HelpCanvas.currentLabel.equals("About Us")  )
			{
				menuMode = 1;
				contentMode = 1;
				currentLabel = "Help";
			}
			else 
			{
				menuMode = 2;
				contentMode = 2;
				currentLabel = "About Us";
			}
					hlpCanvas.repaint();
			}
			else if(optionText.equals("SOFT2") || optionText.equals("Right selection key")){
					// Return to the screen of the last menu action
					if(CalendarCanvas.lastMenuAction == 39){
						MonthView.focusState = 39;
					}
					else if(CalendarCanvas.lastMenuAction == 1){
						CalendarCanvas.calendarView.prevArrowImage.getWidth();
						MonthView.focusState = 1;
					}
					else if(CalendarCanvas.lastMenuAction == 2){
						CalendarCanvas.calendarView.nextArrowImage.getWidth();
						CalendarCanvas.calendarView.nextArrowImage.getWidth();
						CalendarCanvas.calendarView.nextArrowImage.getHeight();
						MonthView.focusState = 2;
					}
					else if(CalendarCanvas.lastMenuAction == 0){
						MonthView.focusState = 0;
					}
					else{
						CalendarCanvas.calendarView.setCellPosition(CalendarCanvas.lastMenuAction);
						MonthView.focusState = CalendarCanvas.lastMenuAction;
					}
					CalendarCanvas.resetDrawFlags();
					TamilCal.callCanvasScreen();
			}
			else if(infoScreen.handleKey(keyCode)){
					drawHighlight = true;
					highlighted = true;
					repaint();
			}
		}
	}


}
