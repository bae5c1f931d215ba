/*
 * Draws the Help canvas content and turns arrow and fire keys into focus changes, reading and
 * writing HelpCanvas's static fields instead of keeping its own layout state. The static menuState
 * records which button has keyboard focus. handleKey moves it with LEFT and RIGHT and acts on it
 * with FIRE. The drawing methods paint the banner, the top toggle label, the page chosen by
 * HelpCanvas.menuMode and contentMode, and a fixed landscape warning. loadImage depends on
 * HelpCanvas having chosen bannerFileName first.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen {
	
	/**
	 * Chosen in drawInfoText by screen width: small plain for 240 and 320, and medium bold for
	 * 360.
	 */
	private  Font smallBoldFont = null;  
	private  Font smallPlainFont = null;  
	private  Font mediumBoldFont = null; 
	private  Font mediumBoldFontAlt = null; 
	
	/**
	 * Stays unset if loadImage was not called or its load failed.
	 */
	private Image backgroundImage;

	/** Selected button: 1 for the left button, 2 for the Back button. */
	static int menuState = 1;
	
	/** The "handled" flag indicates whether this screen handled the key. */
	private boolean handled;

	/** Construct a new HelpScreen object. */
	public HelpScreen() {

		Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_LARGE);
		smallBoldFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_SMALL);
		smallPlainFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN, Font.SIZE_SMALL);
		mediumBoldFont  = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		mediumBoldFontAlt    = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		
		handled = false;
	}	

	public final void loadImage(){
		try
		{
			// Any exception is caught and ignored, so a failed load leaves the image unassigned.
			backgroundImage = Image.createImage("/"+HelpCanvas.bannerFileName );
		}
		catch(Exception exc){}
	}


	/**
	 * Uses a fixed 640x360 layout whatever the canvas size.
	 */
	public static void drawLandscapeWarning(Graphics g) {
		// Black covers the whole 640 by 360 area first, then a grey box with a red border at y
		// 150, 70 pixels high, holds two lines of text.
		g.setColor(0x000000);
		g.fillRect(0,0,640,360);
		g.setFont(javax.microedition.lcdui.Font.getDefaultFont());
		g.setColor(0xd6d6d6);
		g.fillRect(15,150,610,70);
		g.setColor(0xff0000);
		g.drawRect(15, 150, 610, 70);
		g.setColor(0x3920f3);
		g.drawString("LandScape Mode is not Supported.", 25, 160,Graphics.TOP|Graphics.LEFT);
		g.drawString("Please Switch to Portrait.", 25, 185,Graphics.TOP|Graphics.LEFT);
	}

	public final void drawBackground(Graphics g) {
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	}


public static void drawToggleLabel(Graphics g)
	{
		// Centred across the canvas; the drop from the top is 15 for width 360.
		int xPos = HelpCanvas.screenWidth/2;
		int yPos = 0;
		if(HelpCanvas.screenWidth == 360)
			yPos = 15;
		else if(EventsCanvas.screenWidth == 240)
			yPos = 7;
		else
			yPos = 5;

		g.setColor(0x000000); 
		
		// The top label is always the opposite of currentLabel. Writing it back into altLabel
		// replaces whatever setLabel stored.
		if(HelpCanvas.currentLabel.equals("About Us"))
			HelpCanvas.altLabel = "Help";
		else
			HelpCanvas.altLabel = "About Us";

		g.drawString(HelpCanvas.altLabel, xPos,  yPos + 0,  Graphics.HCENTER | Graphics.TOP);
	}


public final void drawInfoText(Graphics g) 
{
		// Text starts at HelpCanvas.contentTop, and each line is drawn 5 pixels below its yPos.
		// For any width other than 240, 320 or 360 no font is set and the line step is 0.
		int yPos = HelpCanvas.contentTop;
		int xPos1 = 5;
		int dispHeight = 0;

		if(HelpCanvas.screenWidth == 240 || HelpCanvas.screenWidth == 320 ){
			g.setFont( smallPlainFont );
			dispHeight = smallPlainFont.getHeight();
		}
		else if(HelpCanvas.screenWidth == 360){
			g.setFont( mediumBoldFontAlt );
			dispHeight = mediumBoldFontAlt.getHeight();
		}
					
		if(HelpCanvas.contentMode ==2  && HelpCanvas.menuMode == 2)
		{
				g.drawString("The Tamil Calendar Application ", xPos1, yPos+5, Graphics.LEFT|Graphics.TOP);
				
				// Each line steps by the font height plus 1. With contentTop 41 and a 14-pixel
				// font, lines land at 46, 61, 76 and so on.
				yPos = yPos + dispHeight + 1;
				g.drawString("shows the traditional solar", xPos1, yPos+5, Graphics.LEFT|Graphics.TOP);

				yPos = yPos + dispHeight + 1;
				g.drawString("calendar for the year 2011-2013.", xPos1, yPos+5, Graphics.LEFT|Graphics.TOP);
				
				yPos = yPos + dispHeight + 1;
				g.drawString("which is followed by", xPos1, yPos+5, Graphics.LEFT|Graphics.TOP);
				
				yPos = yPos + dispHeight + 1;
				g.drawString("Tamil community.", xPos1, yPos+5, Graphics.LEFT|Graphics.TOP);
				
		}
		else if(HelpCanvas.contentMode ==1 && HelpCanvas.menuMode == 1){
								
				int yOffset = 0;
				if(HelpCanvas.screenWidth == 360)
					yOffset = 10;
				else if(HelpCanvas.screenWidth == 240)
					yOffset = 8;
				else 
					yOffset = 7;

				// The red box starts one font height plus yOffset below contentTop and is three
				// bold lines plus yOffset+5 tall.
				yPos = yPos + dispHeight + yOffset;
				g.setColor(0xff0000);

				if(HelpCanvas.screenWidth == 240 || HelpCanvas.screenWidth == 320){
					g.setFont( smallBoldFont );
					g.drawRect(3, yPos, HelpCanvas.screenWidth-9, smallBoldFont.getHeight()*3+yOffset+5);
				}
				else if(HelpCanvas.screenWidth == 360){
					g.setFont( mediumBoldFont );
					g.drawRect(3, yPos-1, HelpCanvas.screenWidth-9, mediumBoldFont.getHeight()*3+yOffset+5);
				}

				g.setColor(0x000000);
				// Line spacing follows the font set above for the screen width
				yPos = yPos + yOffset - 2;
				g.drawString("Developer Name - Sample Studio", xPos1+1, yPos, Graphics.LEFT|Graphics.TOP);
				yPos = yPos + g.getFont().getHeight() + 1;
				g.drawString("Application Name - TamilCal", xPos1+1, yPos, Graphics.LEFT|Graphics.TOP);
				yPos = yPos + g.getFont().getHeight() + 1;
				g.drawString("Version No - V1.8", xPos1+1, yPos, Graphics.LEFT|Graphics.TOP);

		}
}

			
	/** Set the draw highlight color. */
	  public static void setHighlightColor(Graphics g){
		g.setColor(0xff0000);
	}
	

	/**
	 * This function handles selecting menuState when a key is pressed.
	 *
	 * @param keyCode The game action of the key that was pressed.
	 *
	 * @return true if the key was handled.
	 */
	public final boolean handleKey(final int keyCode) {

		// Cleared on each call, so only a key matched below returns true and makes HelpCanvas
		// repaint.
		handled = false;
		// EventsCanvas is reset on every key, even one this screen ignores.
		EventsCanvas.reset();

		// LEFT moves focus from Back to the left button. With focus already on the left it is not
		// handled, so nothing repaints.
		if( keyCode == Canvas.LEFT)  {
			HelpCanvas.resetState();

			switch(HelpScreen.menuState) {
				case 2:
					handled = true;
					HelpScreen.menuState = 1;
					break;
			}
		}
		else if( keyCode == Canvas.RIGHT )  {
			HelpCanvas.resetState();
			 
			// RIGHT moves focus from the left button to Back. Pressed again on Back it still
			// reports handled.
			switch(HelpScreen.menuState) {
		 	  	case 1:
					handled = true;
					HelpScreen.menuState = 2;
		  	   		break;	
		  	   	case 2:
					handled = true;
					break;
		  	}
		}
		else if( keyCode == Canvas.FIRE)  {
			HelpCanvas.resetState();
         
			switch(HelpScreen.menuState) {
				case 1:
					// The Help canvas used for the toggle is reached through
					// CalendarCanvas.aboutCanvas, not through this object's caller.
					CalendarCanvas.aboutCanvas.setLabel("Help");
					HelpCanvas.resetState();
					HelpCanvas.drawButtons = true;
					
					// Determine if the user would like to go to the section Help or to the About Us page.
					if( HelpCanvas.altLabel.equals("About Us") || HelpCanvas.currentLabel.equals("About Us") ){
						HelpCanvas.menuMode = 1;
						HelpCanvas.contentMode = 1;
						HelpCanvas.currentLabel = "Help";
					} 
					else {
						HelpCanvas.menuMode = 2;
						HelpCanvas.contentMode = 2;
						HelpCanvas.currentLabel = "About Us";
					}
						handled = true;
		  	   		break;
		  		case 2:
						// FIRE on Back leaves for the calendar screen with focusState 38. handled
						// stays false, so HelpCanvas does not repaint.
						CalendarCanvas.resetDrawFlags();
						MonthView.focusState = 38;
						TamilCal.callCanvasScreen();
		  			break;		
			}		
		}
		
		return handled;
	}	
}
