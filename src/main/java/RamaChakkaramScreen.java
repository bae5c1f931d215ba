/*
 * Static drawing routines and a two-state key handler for the Sri Rama Chakkaram screen, with
 * every position and size read from RamaChakkaramCanvas. loadImages must run before drawLogo,
 * drawBanner and drawFooter, since MIDP's drawImage throws on a null image. handleKey moves
 * menuState between 1 and 2, and from state 2 hands control back to the calendar screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and keys of the Sri Rama Chakkaram screen.
 */
public final class RamaChakkaramScreen {

	// Currently selected menu item.
	  static int menuState = 1;
	 
	
	/**
	 * The panel is centred horizontally: with screenWidth 240 and bannerHeight 100, x is 120 - 50
	 * = 70.
	 */
	public static void drawPanel(Graphics g) {
		
		// Dimensions of the middle panel.
		int panelWidth = RamaChakkaramCanvas.bannerHeight;
		int panelHeight = RamaChakkaramCanvas.bannerTextY;
		
		
		// Coordinates of the middle panel.		
		int x  = (RamaChakkaramCanvas.screenWidth / 2) - (panelWidth / 2);
		int y = RamaChakkaramCanvas.numbersY;


		 g.setColor(0xffc800);
		g.fillRect(x, y, panelWidth, panelHeight);
		
		g.setColor(0x000000);
		g.drawRect(x, y, panelWidth, panelHeight);
		g.setColor(0x8d8888);
		// A grey strip across the design width at tamilImageY, one pixel less tall than designGap.
		g.fillRect(0, RamaChakkaramCanvas.tamilImageY, RamaChakkaramCanvas.designWidth, RamaChakkaramCanvas.designGap-1 );
		g.drawRect(0, RamaChakkaramCanvas.tamilImageY, RamaChakkaramCanvas.designWidth, RamaChakkaramCanvas.designGap-1);

		
	}
	
	
	 /**
	  * Reset on each call and returned by handleKey.
	  */
	 private	boolean handled=false;
	 private static Image logoImage=null;	
	 private static Image bannerImage=null;	
	 private static Image footerImage=null;	
	 public final void loadImages() {
		 try{
		 // All three loads share one try block, so a failure stops loading at that image and
		 // leaves it and the later ones as they were, which is null on first use.
		 logoImage = Image.createImage("/"+RamaChakkaramCanvas.bannerFileName);
		 bannerImage = Image.createImage("/"+RamaChakkaramCanvas.backgroundFileName);
		 footerImage = Image.createImage("/"+RamaChakkaramCanvas.wheelFileName);		
		 } catch (Exception e) {
	     	
	     }
		}
	 public static void drawLogo(Graphics g){
		 g.drawImage( logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);

	 }
	 public static void drawBanner(Graphics g){
		 // x comes from headerY and y from gridTop.
		 g.drawImage( bannerImage, RamaChakkaramCanvas.headerY, RamaChakkaramCanvas.gridTop, Graphics.TOP | Graphics.LEFT);
	 }
	 public static void drawFooter(Graphics g){
		 g.drawImage( footerImage, RamaChakkaramCanvas.marginX, RamaChakkaramCanvas.marginY, Graphics.TOP | Graphics.LEFT);
	 }
		public static void drawTitle(Graphics g) {
 
	        int strx=RamaChakkaramCanvas.screenWidth/2, stry=0;
			
			// The title's top margin depends on the exact screen width: 15 at 360, 7 at 240, and 5
			// otherwise.
			if(RamaChakkaramCanvas.screenWidth==360){stry = 15;}
			else if(RamaChakkaramCanvas.screenWidth==240){stry = 7;}
			else{stry = 5;}
	         g.setColor(0);
	         
	         g.drawString("SRI RAMA CHAKKARAM", strx, stry, Graphics.HCENTER | Graphics.TOP);

	         
		}
		public static void drawLandscapeWarning(Graphics g){
			
			g.setColor(0);
			// Coordinates are fixed for a 640 by 360 landscape screen.
			g.fillRect(0, 0, 640, 360);

			g.setFont(RamaChakkaramCanvas.titleFont);
			 g.setColor(0xd6d6d6);
			g.fillRect(15,150,610, 70);
			g.setColor(0xff0000);
			g.drawRect(15,150,610, 70);
			 g.setColor(0x3920f3);
			 g.drawString("LandScape Mode is not Supported.", 25, 160, Graphics.LEFT| Graphics.TOP);                
			 g.drawString("Please Switch to Portrait.", 25, 185, Graphics.LEFT| Graphics.TOP);  

		}
	/**
	 * Processes a key press.
	 * 
	 * @param key
	 *            the key code
	 * @return <code>true</code> if the key was processed, <code>false</code> if not
	 */
	public final boolean handleKey(int key) {
		
		handled = false;
		// EventsCanvas.reset runs for every key, handled or not.
		EventsCanvas.reset();
		
		if (key == Canvas.LEFT) {
			switch (menuState) {
			case 2:

				// LEFT leaves state 2 only while navEnabled is set, and FIRE in state 1 clears it,
				// so after starting the user cannot return to state 1.
				if (RamaChakkaramCanvas.navEnabled) {
				
					RamaChakkaramCanvas.fullRedraw = true;
					handled = true;
					menuState = 1;
				}
				break;
			}

		} else if (key == Canvas.RIGHT) {
			switch (menuState) {
			case 1:

				RamaChakkaramCanvas.fullRedraw = true;
				handled = true;
				menuState = 2;
			
				
				break;
			}

		} else if (key == Canvas.DOWN) {
			
			
			
		} else if (key == Canvas.UP) {
		

		} else if (key == Canvas.FIRE) {
			
			switch (menuState) {
			case 1:
				
				// FIRE in state 1 starts the screen, marks the buttons for redraw, disables LEFT
				// navigation and moves to state 2.
				RamaChakkaramCanvas.startPressed = true;
				RamaChakkaramCanvas.buttonsDirty = true;				
				CalendarCanvas.ramaCanvas.setSelectMenuLabels();
				RamaChakkaramCanvas.navEnabled=false;
				RamaChakkaramCanvas.fullRedraw = true;
				RamaChakkaramCanvas.buttonStates[0] = 0;
				
				handled = true;				
				menuState=2;	
			
				break;
			case 2:
				// FIRE in state 2 resets the animation step and draw flags, sets MonthView's focus
				// and returns to the calendar screen; handled stays false on this path.
				RamaChakkaramCanvas.animStep=0; 
				CalendarCanvas.resetDrawFlags();
				MonthView.focusState = 38;
				TamilCal.callCanvasScreen();

				break;
			}
		}

		return handled;
	}
}
