import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DayCanvas extends Canvas {
	static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private static String bgImageName;
	static int screenWidth;
	private static String optionImageName;
	private static String optionHoverImageName;
	private DayScreen dayScreen;
	
	static int leftX;
	static int iconSlot;
	static int referenceWidth;
	static int iconSize;
	private static int anchorX;
	private static int barY;
	static int columnWidth;
	static int buttonWidth;
	static int secondColumnX;
	static int thirdColumnX;
	private static int columnStep;
	private static int barBottom;
	private Image buttonImage = null;
	private Image buttonHoverImage = null;
	private Image backgroundImage = null;
	static int currentMode = 1;
	static int otherMode = 2;
	static boolean needsBackground = false;
	static boolean needsButtons = false;
	static boolean needsRefresh = false;
	private static boolean pressed = false;
	private static boolean released = false;
	static boolean actionPending = false;
	static boolean nextPressed = false;
	private static boolean backPressed = false;
	private static boolean showSizeOverlay = false;
	private static boolean overlayPending = false;

	/**
	 * Only widths 360, 240 and 320 set layout values and image names. Any other width leaves the
	 * static fields as they were, and image loading fails inside the catch.
	 */
	public DayCanvas() {
		screenWidth = this.getWidth();
		this.getHeight();
		// Layout values depend on the screen width the canvas was created with
		if (DayCanvas.screenWidth == 360) {
			DayCanvas.bgImageName = "bgEventList360.png";
			DayCanvas.optionImageName = "optionButton360.png";
			DayCanvas.optionHoverImageName = "optionHovButton360.png";
			DayCanvas.leftX = 0;
			DayCanvas.iconSlot = 60;
			DayCanvas.referenceWidth = 360;
			DayCanvas.iconSize = 60;
			DayCanvas.columnWidth = 120;
			DayCanvas.buttonWidth = 60;
			DayCanvas.anchorX = 0;
			// With 360 wide, barY = 640 - 60 = 580 and barBottom = 640. thirdColumnX is also 580,
			// secondColumnX is 120 and columnStep is 240.
			DayCanvas.barY = 640 - DayCanvas.buttonWidth;
			DayCanvas.secondColumnX = 0 + DayCanvas.columnWidth;
			DayCanvas.thirdColumnX = DayCanvas.barY;
			DayCanvas.columnStep = DayCanvas.columnWidth << 1;
			DayCanvas.barBottom = DayCanvas.barY + DayCanvas.buttonWidth;
		}
		else if (DayCanvas.screenWidth == 240) {
			DayCanvas.bgImageName = "bgEventList240.png";
			DayCanvas.optionImageName = "optionButton240.png";
			DayCanvas.optionHoverImageName = "optionHovButton240.png";
			DayCanvas.leftX = 0;
			DayCanvas.iconSlot = 30;
			DayCanvas.referenceWidth = 240;
			DayCanvas.iconSize = 30;
			DayCanvas.columnWidth = 80;
			DayCanvas.buttonWidth = 30;
			DayCanvas.anchorX = 0;
			// With 240 wide, barY = 320 - 30 = 290 and barBottom = 320.
			DayCanvas.barY = 320 - DayCanvas.buttonWidth;
			DayCanvas.secondColumnX = 0 + DayCanvas.columnWidth;
			DayCanvas.thirdColumnX = DayCanvas.barY;
			DayCanvas.columnStep = DayCanvas.columnWidth << 1;
			DayCanvas.barBottom = DayCanvas.barY + DayCanvas.buttonWidth;
		}
		else if (DayCanvas.screenWidth == 320) {
			DayCanvas.bgImageName = "bgEventList320.png";
			DayCanvas.optionImageName = "optionButton320.png";
			DayCanvas.optionHoverImageName = "optionHovButton320.png";
			DayCanvas.leftX = 0;
			DayCanvas.iconSlot = 20;
			DayCanvas.referenceWidth = 320;
			DayCanvas.iconSize = 24;
			DayCanvas.columnWidth = 106;
			DayCanvas.buttonWidth = 25;
			DayCanvas.anchorX = 0;
			// With 320 wide, barY = 240 - 25 = 215 and barBottom = 240.
			DayCanvas.barY = 240 - DayCanvas.buttonWidth;
			DayCanvas.secondColumnX = 0 + DayCanvas.columnWidth;
			DayCanvas.thirdColumnX = DayCanvas.barY;
			DayCanvas.columnStep = DayCanvas.columnWidth << 1;
			DayCanvas.barBottom = DayCanvas.barY + DayCanvas.buttonWidth;
		}
		this.dayScreen = new DayScreen();
		// Must run after the width branch, which picks the file names. Any image that fails to
		// load stays null.
		try {
			this.buttonImage = Image.createImage("/" + DayCanvas.optionImageName);
			this.buttonHoverImage = Image.createImage("/" + DayCanvas.optionHoverImageName);
			this.backgroundImage = Image.createImage("/" + DayCanvas.bgImageName);
		}
		catch (Exception ex) {}
	}
	
	protected final void paint(final Graphics graphics) {
		graphics.setColor(0);
		if (DayCanvas.needsBackground) {
			// Anchor 20 is Graphics.TOP | LEFT. Anchor 17, used for labels, is TOP | HCENTER.
			graphics.drawImage(this.backgroundImage, 0, 0, 20);
			this.dayScreen.drawPanchangam(graphics, DayCanvas.currentMode);
		}
		if (DayCanvas.needsButtons) {
			// The bar's position comes from CalendarCanvas, not from this class's own layout
			// fields.
			final int buttonWidth = CalendarCanvas.buttonWidth;
			int buttonBarTop = CalendarCanvas.buttonBarTop;
			// Each button is drawn one pixel right of its slot: x = 1, w + 1, 2w + 1.
			graphics.drawImage(this.buttonImage, 1, buttonBarTop, 20);
			graphics.drawImage(this.buttonImage, buttonWidth + 0 + 1, buttonBarTop, 20);
			graphics.drawImage(this.buttonImage, 0 + buttonWidth * 2 + 1, buttonBarTop, 20);
			// The key-focus fill appears only after a key action and while no pointer press or
			// release is recorded. DayScreen.screenMode picks which button gets it.
			if (!DayCanvas.pressed && !DayCanvas.released && DayCanvas.actionPending) {
				graphics.setColor(1109482);
				if (DayScreen.screenMode == 1) {
					graphics.fillRect(0, CalendarCanvas.buttonBarTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
				}
				else if (DayScreen.screenMode == 2) {
					graphics.fillRect(CalendarCanvas.secondButtonX, CalendarCanvas.buttonRowTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
				}
				else if (DayScreen.screenMode == 3) {
					graphics.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
				}
			}
			// Labels are centred on each image. With a 120-pixel image they sit at x = 60, 180 and
			// 300.
			final int todoX = this.buttonImage.getWidth() / 2;
			int textOffset;
			// Vertical text offset per screen width. The final else covers 320 and any other
			// width.
			if (DayCanvas.screenWidth == 360) {
				textOffset = 14;
			}
			else if (DayCanvas.screenWidth == 240) {
				textOffset = 4;
			}
			else {
				textOffset = 6;
			}
			final int labelY = buttonBarTop + textOffset;
			graphics.setFont(CalendarCanvas.fontLargeBold);
			// Colour is saved and restored, and the font is reset to fontMedium, so later drawing
			// is unaffected.
			final int color = graphics.getColor();
			graphics.setColor(0);
			graphics.drawString("ToDo", todoX, labelY, 17);
			final int nextX = todoX + this.buttonImage.getWidth();
			graphics.setColor(0);
			graphics.drawString("Next", nextX, labelY, 17);
			final int backX = nextX + this.buttonImage.getWidth();
			graphics.setColor(0);
			graphics.drawString("Back", backX, labelY, 17);
			graphics.setFont(CalendarCanvas.fontMedium);
			graphics.setColor(color);
		}
		// Redraws only the button that was just touched, using the hover image while the pointer
		// is down.
		if (DayCanvas.needsRefresh) {
			final int width = this.buttonImage.getWidth();
			if (EventsCanvas.prevActive) {
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				final int color = graphics.getColor();
				if (EventsCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, 1, buttonBarTop, 20);
				}
				if (!DayCanvas.pressed && !DayCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 1) {
						graphics.fillRect(0, CalendarCanvas.buttonBarTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width / 2;
				int textOffset;
				if (DayCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (DayCanvas.screenWidth == 240) {
					textOffset = 4;
				}
				else {
					textOffset = 6;
				}
				final int labelY = buttonBarTop + textOffset;
				graphics.setFont(CalendarCanvas.fontLargeBold);
				if (DayCanvas.currentMode == 1) {
					graphics.setColor(10066329);
				}
				else {
					graphics.setColor(0);
				}
				graphics.drawString("Todo", labelX, labelY, 17);
				graphics.setColor(color);
			}
			else if (DayCanvas.nextPressed) {
				final int buttonWidth = CalendarCanvas.buttonWidth;
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				if (DayCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, buttonWidth + 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, buttonWidth + 1, buttonBarTop, 20);
				}
				if (!DayCanvas.pressed && !DayCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 2) {
						graphics.fillRect(CalendarCanvas.secondButtonX, CalendarCanvas.buttonRowTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width + width / 2;
				int textOffset;
				if (DayCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (DayCanvas.screenWidth == 240) {
					textOffset = 4;
				}
				else {
					textOffset = 6;
				}
				final int labelY = buttonBarTop + textOffset;
				graphics.setFont(CalendarCanvas.fontLargeBold);
				final int color = graphics.getColor();
				String label;
				// Next toggles between mode 1 and otherMode, so its label reads "Previous" while
				// in otherMode.
				if (DayCanvas.currentMode == DayCanvas.otherMode) {
					label = "Previous";
				}
				else {
					label = "Next";
				}
				graphics.setColor(0);
				graphics.drawString(label, labelX, labelY, 17);
				graphics.setColor(color);
			}
			else if (DayCanvas.backPressed) {
				final int buttonWidth = CalendarCanvas.buttonWidth;
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				if (DayCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, buttonWidth * 2 + 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, buttonWidth * 2 + 1, buttonBarTop, 20);
				}
				if (!DayCanvas.pressed && !DayCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 3) {
						graphics.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width * 2 + width / 2;
				int textOffset;
				if (DayCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (DayCanvas.screenWidth == 240) {
					textOffset = 4;
				}
				else {
					textOffset = 6;
				}
				final int labelY = buttonBarTop + textOffset;
				graphics.setFont(CalendarCanvas.fontLargeBold);
				final int color = graphics.getColor();
				graphics.setColor(0);
				graphics.drawString("Back", labelX, labelY, 17);
				graphics.setColor(color);
			}
			// Touch flags are cleared only by a paint with the pointer up. The pressed look stays
			// until the release repaint draws the normal image.
			if (!DayCanvas.pressed) {
				DayCanvas.needsRefresh = false;
				DayCanvas.backPressed = false;
				DayCanvas.nextPressed = false;
			}
		}
		if (DayCanvas.overlayPending) {
			DayScreen.setAlertColor(graphics);
		}
		if (DayCanvas.showSizeOverlay) {
			DayScreen.drawLandscapeWarning(graphics);
		}
		// Cleared on every paint, so each requestRedraw yields one full draw. needsRefresh is
		// handled above.
		DayCanvas.needsBackground = false;
		DayCanvas.needsButtons = false;
		DayCanvas.overlayPending = false;
	}
	
	/**
	 * Forces a full redraw on the next paint, drops all touch state, and makes that paint call
	 * DayScreen.setAlertColor.
	 */
	public static void requestRedraw() {
		DayCanvas.needsBackground = true;
		DayCanvas.needsButtons = true;
		DayCanvas.needsRefresh = false;
		DayCanvas.pressed = false;
		DayCanvas.released = false;
		DayCanvas.nextPressed = false;
		DayCanvas.backPressed = false;
		DayCanvas.overlayPending = true;
	}
	
	/**
	 * Width 640, or a switch between 240 and 320, shows the landscape warning instead of
	 * redrawing. Layout is never recomputed here.
	 */
	public final void sizeChanged(final int width, final int height) {
		if (width == 640) {
			DayCanvas.overlayPending = false;
			DayCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		if (width == 320 && DayCanvas.screenWidth == 240) {
			DayCanvas.overlayPending = false;
			DayCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		if (width == 240 && DayCanvas.screenWidth == 320) {
			DayCanvas.overlayPending = false;
			DayCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		// Any other size hides the warning and redraws everything.
		DayCanvas.showSizeOverlay = false;
		requestRedraw();
		this.repaint();
	}
	
	public final void pointerPressed(final int x, final int y) {
		boolean changed = false;
		final int buttonWidth = CalendarCanvas.buttonWidth;
		final int buttonHeight = CalendarCanvas.buttonHeight;
		final int todoRight = buttonWidth;
		final int buttonBarTop = CalendarCanvas.buttonBarTop;
		final int todoBottom = CalendarCanvas.buttonBarTop + buttonHeight;
		final int nextLeft = todoRight;
		final int nextRight = todoRight + buttonWidth;
		final int nextTop = CalendarCanvas.buttonBarTop;
		final int nextBottom = CalendarCanvas.buttonBarTop + buttonHeight;
		final int backLeft = nextRight;
		final int backRight = nextRight + buttonWidth;
		final int backTop = CalendarCanvas.buttonBarTop;
		final int backBottom = CalendarCanvas.buttonBarTop + buttonHeight;
		// A touch cancels the key-focus highlight.
		DayCanvas.actionPending = false;
		if (x > 0 && x < todoRight && y > buttonBarTop && y < todoBottom) {
			changed = true;
			ToDoCanvas.openNoteForDate(MonthView.selectedDay, MonthView.selectedMonth, MonthView.selectedYear);
			ToDoCanvas.resetScreen();
			TamilCal.display.setCurrent(CalendarCanvas.toDoCanvas);
		}
		else if (x > nextLeft && x < nextRight && y > nextTop && y < nextBottom) {
			// If currentMode is neither 1 nor otherMode, nothing changes and changed stays false.
			if (DayCanvas.currentMode == 1) {
				DayCanvas.currentMode = DayCanvas.otherMode;
				changed = true;
				DayCanvas.pressed = true;
				DayCanvas.nextPressed = true;
				DayCanvas.needsRefresh = true;
			}
			else if (DayCanvas.currentMode == DayCanvas.otherMode) {
				DayCanvas.currentMode = 1;
				changed = true;
				DayCanvas.pressed = true;
				DayCanvas.nextPressed = true;
				DayCanvas.needsRefresh = true;
			}
			if (changed) {
				DayCanvas.needsBackground = true;
				DayCanvas.needsButtons = true;
			}
		}
		else if (x > backLeft && x < backRight && y > backTop && y < backBottom) {
			// Back leaves changed false. needsRefresh alone triggers the repaint below.
			DayCanvas.pressed = true;
			DayCanvas.backPressed = true;
			DayCanvas.needsRefresh = true;
			CalendarCanvas.resetDrawFlags();
			TamilCal.callCanvasScreen();
		}
		if (changed || DayCanvas.needsRefresh) {
			this.repaint();
		}
	}
	
	/**
	 * released stays true until requestRedraw, which keeps suppressing the focus fills.
	 */
	public final void pointerReleased(final int x, final int y) {
		DayCanvas.pressed = false;
		DayCanvas.released = true;
		if (DayCanvas.needsRefresh) {
			this.repaint();
		}
	}
	
	/**
	 * Keys are ignored while the size warning is shown.
	 */
	protected final void keyPressed(final int keyCode) {
		this.getKeyName(keyCode);
		final int gameAction = this.getGameAction(keyCode);
		boolean handled = false;
		if (!DayCanvas.showSizeOverlay) {
			if (!this.getKeyName(keyCode).equals("SOFT1") && !this.getKeyName(keyCode).equals("Left selection key")) {
				if (this.getKeyName(keyCode).equals("SOFT2") || this.getKeyName(keyCode).equals("Right selection key")) {
					CalendarCanvas.resetDrawFlags();
					TamilCal.callCanvasScreen();
					return;
				}
				// Other keys go to the day screen as game actions. It repaints, with
				// highlight, only when the day screen reports a change.
				handled = this.dayScreen.handleKey(gameAction);
				if (handled) {
					DayCanvas.overlayPending = true;
					DayCanvas.actionPending = true;
					this.repaint();
				}
			}
			else {
				ToDoCanvas.openNoteForDate(MonthView.selectedDay, MonthView.selectedMonth, MonthView.selectedYear);
				ToDoCanvas.resetFocus();
				ToDoCanvas.resetScreen();
				TamilCal.display.setCurrent(CalendarCanvas.toDoCanvas);
			}
		}
	}
}
