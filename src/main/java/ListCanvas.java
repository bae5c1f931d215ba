import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListCanvas extends Canvas {
	static Font plainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	static Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private static String bgImageName;
	/**
	 * Read once in the constructor. It chooses the layout set, the label offset in paint and which
	 * resizes sizeChanged rejects; being static, a later instance overwrites it for all.
	 */
	static int screenWidth;
	private static String optionImageName;
	private static String optionHoverImageName;
	private DayScreen dayScreen;
	
	/**
	 * These layout numbers are static and set only by the constructor for widths 360, 240 and 320;
	 * for any other width they keep an earlier instance's values or Java defaults.
	 */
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
	/**
	 * Passed to DayScreen.drawPanchangam. Next flips it between 1 and otherMode, and the Next
	 * button reads Previous while it equals otherMode.
	 */
	static int currentMode = 1;
	static int otherMode = 2;
	/**
	 * Set by requestRedraw and by a Next press; paint draws the background and day view, then
	 * clears it.
	 */
	static boolean needsBackground = false;
	static boolean needsButtons = false;
	/**
	 * Asks paint to redraw only the touched button; paint clears it only once the pointer is no
	 * longer held.
	 */
	static boolean needsRefresh = false;
	/**
	 * True from a Next or Back touch until pointerReleased; while true, paint shows the hover
	 * image and keeps needsRefresh set.
	 */
	private static boolean pressed = false;
	/**
	 * Set by pointerReleased and cleared by requestRedraw; while set, the key-focus fill is not
	 * drawn.
	 */
	private static boolean released = false;
	/**
	 * Set when DayScreen handles a key and cleared by any pointer press; it enables the key-focus
	 * fill on the bar.
	 */
	static boolean actionPending = false;
	static boolean nextPressed = false;
	private static boolean backPressed = false;
	/**
	 * Set by sizeChanged for rejected sizes; paint then calls DayScreen.drawLandscapeWarning, and
	 * keyPressed ignores every key.
	 */
	private static boolean showSizeOverlay = false;
	/**
	 * When set, paint calls DayScreen.setAlertColor; paint clears it on every pass.
	 */
	private static boolean overlayPending = false;

	public ListCanvas() {
		screenWidth = this.getWidth();
		this.getHeight();
		// Layout values depend on the screen width the canvas was created with
		if (ListCanvas.screenWidth == 360) {
			ListCanvas.bgImageName = "bgEventList360.png";
			ListCanvas.optionImageName = "optionButton360.png";
			ListCanvas.optionHoverImageName = "optionHovButton360.png";
			ListCanvas.leftX = 0;
			ListCanvas.iconSlot = 60;
			ListCanvas.referenceWidth = 360;
			ListCanvas.iconSize = 60;
			ListCanvas.columnWidth = 120;
			ListCanvas.buttonWidth = 60;
			ListCanvas.anchorX = 0;
			// Traced: at width 360, barY is 640 - 60 = 580 and barBottom 640; at 240 they are 290
			// and 320; at 320 they are 215 and 240. columnStep is twice columnWidth: 240, 160 or
			// 212.
			ListCanvas.barY = 640 - ListCanvas.buttonWidth;
			ListCanvas.secondColumnX = 0 + ListCanvas.columnWidth;
			ListCanvas.thirdColumnX = ListCanvas.barY;
			ListCanvas.columnStep = ListCanvas.columnWidth << 1;
			ListCanvas.barBottom = ListCanvas.barY + ListCanvas.buttonWidth;
		}
		else if (ListCanvas.screenWidth == 240) {
			ListCanvas.bgImageName = "bgEventList240.png";
			ListCanvas.optionImageName = "optionButton240.png";
			ListCanvas.optionHoverImageName = "optionHovButton240.png";
			ListCanvas.leftX = 0;
			ListCanvas.iconSlot = 30;
			ListCanvas.referenceWidth = 240;
			ListCanvas.iconSize = 30;
			ListCanvas.columnWidth = 80;
			ListCanvas.buttonWidth = 30;
			ListCanvas.anchorX = 0;
			ListCanvas.barY = 320 - ListCanvas.buttonWidth;
			ListCanvas.secondColumnX = 0 + ListCanvas.columnWidth;
			ListCanvas.thirdColumnX = ListCanvas.barY;
			ListCanvas.columnStep = ListCanvas.columnWidth << 1;
			ListCanvas.barBottom = ListCanvas.barY + ListCanvas.buttonWidth;
		}
		else if (ListCanvas.screenWidth == 320) {
			ListCanvas.bgImageName = "bgEventList320.png";
			ListCanvas.optionImageName = "optionButton320.png";
			ListCanvas.optionHoverImageName = "optionHovButton320.png";
			ListCanvas.leftX = 0;
			ListCanvas.iconSlot = 20;
			ListCanvas.referenceWidth = 320;
			ListCanvas.iconSize = 24;
			ListCanvas.columnWidth = 106;
			ListCanvas.buttonWidth = 25;
			ListCanvas.anchorX = 0;
			ListCanvas.barY = 240 - ListCanvas.buttonWidth;
			ListCanvas.secondColumnX = 0 + ListCanvas.columnWidth;
			ListCanvas.thirdColumnX = ListCanvas.barY;
			ListCanvas.columnStep = ListCanvas.columnWidth << 1;
			ListCanvas.barBottom = ListCanvas.barY + ListCanvas.buttonWidth;
		}
		// DayScreen handles keys for this canvas and draws its day view.
		this.dayScreen = new DayScreen();
		// All three loads share one try, so a failure leaves that image and every later one null,
		// with no error shown.
		try {
			this.buttonImage = Image.createImage("/" + ListCanvas.optionImageName);
			this.buttonHoverImage = Image.createImage("/" + ListCanvas.optionHoverImageName);
			this.backgroundImage = Image.createImage("/" + ListCanvas.bgImageName);
		}
		catch (Exception ex) {}
	}
	
	/**
	 * Layers are drawn in order: background and day view, full button bar, one touched button,
	 * then the alert and warning calls. In Graphics, anchor 20 is TOP|LEFT and 17 is TOP|HCENTER,
	 * so labels are centred on their x.
	 */
	protected final void paint(final Graphics graphics) {
		graphics.setColor(0);
		if (ListCanvas.needsBackground) {
			graphics.drawImage(this.backgroundImage, 0, 0, 20);
			this.dayScreen.drawPanchangam(graphics, ListCanvas.currentMode);
		}
		if (ListCanvas.needsButtons) {
			// Each button is drawn one pixel right of its slot, at x = 1, buttonWidth + 1 and 2 *
			// buttonWidth + 1.
			final int buttonWidth = CalendarCanvas.buttonWidth;
			int buttonBarTop = CalendarCanvas.buttonBarTop;
			graphics.drawImage(this.buttonImage, 1, buttonBarTop, 20);
			graphics.drawImage(this.buttonImage, buttonWidth + 0 + 1, buttonBarTop, 20);
			graphics.drawImage(this.buttonImage, 0 + buttonWidth * 2 + 1, buttonBarTop, 20);
			// The key-focus fill appears only after a key action and while no pointer press or
			// release is recorded. DayScreen.screenMode picks which button gets it.
			if (!ListCanvas.pressed && !ListCanvas.released && ListCanvas.actionPending) {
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
			// Label x values are the button centres measured by the image width, not
			// CalendarCanvas.buttonWidth; for an image 120 wide they are 60, 180 and 300.
			final int todoX = this.buttonImage.getWidth() / 2;
			int textOffset;
			// Label y is buttonBarTop plus 14, 4 or 6 pixels for width 360, 240 or any other.
			if (ListCanvas.screenWidth == 360) {
				textOffset = 14;
			}
			else if (ListCanvas.screenWidth == 240) {
				textOffset = 4;
			}
			else {
				textOffset = 6;
			}
			final int labelY = buttonBarTop + textOffset;
			graphics.setFont(CalendarCanvas.fontLargeBold);
			// The colour is saved and restored so later drawing keeps it; the font is left as
			// CalendarCanvas.fontMedium.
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
		// Redraws only the button recorded by the last touch, tested as prevActive, then
		// nextPressed, then backPressed; the first match wins.
		if (ListCanvas.needsRefresh) {
			final int width = this.buttonImage.getWidth();
			// This branch takes both selection and hover state from EventsCanvas rather than from
			// this class's flags.
			if (EventsCanvas.prevActive) {
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				final int color = graphics.getColor();
				if (EventsCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, 1, buttonBarTop, 20);
				}
				if (!ListCanvas.pressed && !ListCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 1) {
						graphics.fillRect(0, CalendarCanvas.buttonBarTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width / 2;
				int textOffset;
				if (ListCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (ListCanvas.screenWidth == 240) {
					textOffset = 4;
				}
				else {
					textOffset = 6;
				}
				final int labelY = buttonBarTop + textOffset;
				graphics.setFont(CalendarCanvas.fontLargeBold);
				if (ListCanvas.currentMode == 1) {
					graphics.setColor(10066329);
				}
				else {
					graphics.setColor(0);
				}
				graphics.drawString("Todo", labelX, labelY, 17);
				graphics.setColor(color);
			}
			else if (ListCanvas.nextPressed) {
				final int buttonWidth = CalendarCanvas.buttonWidth;
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				if (ListCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, buttonWidth + 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, buttonWidth + 1, buttonBarTop, 20);
				}
				if (!ListCanvas.pressed && !ListCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 2) {
						graphics.fillRect(CalendarCanvas.secondButtonX, CalendarCanvas.buttonRowTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width + width / 2;
				int textOffset;
				if (ListCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (ListCanvas.screenWidth == 240) {
					textOffset = 4;
				}
				else {
					textOffset = 6;
				}
				final int labelY = buttonBarTop + textOffset;
				graphics.setFont(CalendarCanvas.fontLargeBold);
				final int color = graphics.getColor();
				String label;
				// After one Next press the button reads Previous; a second press toggles the mode
				// back and it reads Next again.
				if (ListCanvas.currentMode == ListCanvas.otherMode) {
					label = "Previous";
				}
				else {
					label = "Next";
				}
				graphics.setColor(0);
				graphics.drawString(label, labelX, labelY, 17);
				graphics.setColor(color);
			}
			else if (ListCanvas.backPressed) {
				final int buttonWidth = CalendarCanvas.buttonWidth;
				final int buttonBarTop = CalendarCanvas.buttonBarTop;
				if (ListCanvas.pressed) {
					graphics.drawImage(this.buttonHoverImage, buttonWidth * 2 + 1, buttonBarTop, 20);
				}
				else {
					graphics.drawImage(this.buttonImage, buttonWidth * 2 + 1, buttonBarTop, 20);
				}
				if (!ListCanvas.pressed && !ListCanvas.released) {
					graphics.setColor(1109482);
					if (DayScreen.screenMode == 3) {
						graphics.fillRect(CalendarCanvas.thirdButtonX, CalendarCanvas.footerTop, CalendarCanvas.buttonWidth, CalendarCanvas.buttonHeight);
					}
				}
				final int labelX = width * 2 + width / 2;
				int textOffset;
				if (ListCanvas.screenWidth == 360) {
					textOffset = 14;
				}
				else if (ListCanvas.screenWidth == 240) {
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
			// Keeping the flags while the pointer is held lets the repaint from pointerReleased
			// redraw the button with its normal image, after which they are cleared.
			if (!ListCanvas.pressed) {
				ListCanvas.needsRefresh = false;
				ListCanvas.backPressed = false;
				ListCanvas.nextPressed = false;
			}
		}
		if (ListCanvas.overlayPending) {
			DayScreen.setAlertColor(graphics);
		}
		if (ListCanvas.showSizeOverlay) {
			DayScreen.drawLandscapeWarning(graphics);
		}
		// These three are one-shot, so each requestRedraw or Next press yields one full draw.
		// showSizeOverlay stays until sizeChanged clears it.
		ListCanvas.needsBackground = false;
		ListCanvas.needsButtons = false;
		ListCanvas.overlayPending = false;
	}
	
	/**
	 * Forces a full redraw on the next paint, drops all touch state, and makes that paint call
	 * DayScreen.setAlertColor.
	 */
	public static void requestRedraw() {
		// Only sets flags; the caller must repaint, as sizeChanged does.
		ListCanvas.needsBackground = true;
		ListCanvas.needsButtons = true;
		ListCanvas.needsRefresh = false;
		ListCanvas.pressed = false;
		ListCanvas.released = false;
		ListCanvas.nextPressed = false;
		ListCanvas.backPressed = false;
		ListCanvas.overlayPending = true;
	}
	
	/**
	 * Layout stays fixed from construction, so width 640 or a switch between 240 and 320 shows the
	 * warning overlay instead. Example: created at 240 and resized to 320, the overlay shows;
	 * resized back to 240, it falls through, clears the overlay and redraws fully.
	 */
	public final void sizeChanged(final int width, final int height) {
		if (width == 640) {
			ListCanvas.overlayPending = false;
			ListCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		if (width == 320 && ListCanvas.screenWidth == 240) {
			ListCanvas.overlayPending = false;
			ListCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		if (width == 240 && ListCanvas.screenWidth == 320) {
			ListCanvas.overlayPending = false;
			ListCanvas.showSizeOverlay = true;
			this.repaint();
			return;
		}
		// Any other size, including the original width, clears the overlay and requests a full
		// redraw.
		ListCanvas.showSizeOverlay = false;
		requestRedraw();
		this.repaint();
	}
	
	/**
	 * The three buttons sit side by side, each buttonWidth wide from x = 0. The comparisons are
	 * strict, so a point on a button edge or on the bar's top or bottom line misses. Example: with
	 * buttonWidth 120, x = 120 hits nothing and x = 121 hits Next.
	 */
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
		// Any touch clears the key-focus state so the fill stops showing.
		ListCanvas.actionPending = false;
		if (x > 0 && x < todoRight && y > buttonBarTop && y < todoBottom) {
			changed = true;
			ToDoCanvas.openNoteForDate(MonthView.selectedDay, MonthView.selectedMonth, MonthView.selectedYear);
			ToDoCanvas.resetScreen();
			TamilCal.display.setCurrent(CalendarCanvas.toDoCanvas);
		}
		else if (x > nextLeft && x < nextRight && y > nextTop && y < nextBottom) {
			// If currentMode is neither 1 nor otherMode, nothing changes and changed stays false.
			if (ListCanvas.currentMode == 1) {
				// Toggle traced: mode 1 becomes otherMode (2), and 2 becomes 1.
				ListCanvas.currentMode = ListCanvas.otherMode;
				changed = true;
				ListCanvas.pressed = true;
				ListCanvas.nextPressed = true;
				ListCanvas.needsRefresh = true;
			}
			else if (ListCanvas.currentMode == ListCanvas.otherMode) {
				ListCanvas.currentMode = 1;
				changed = true;
				ListCanvas.pressed = true;
				ListCanvas.nextPressed = true;
				ListCanvas.needsRefresh = true;
			}
			if (changed) {
				ListCanvas.needsBackground = true;
				ListCanvas.needsButtons = true;
			}
		}
		else if (x > backLeft && x < backRight && y > backTop && y < backBottom) {
			// Back leaves changed false. needsRefresh alone triggers the repaint below.
			ListCanvas.pressed = true;
			ListCanvas.backPressed = true;
			ListCanvas.needsRefresh = true;
			CalendarCanvas.resetDrawFlags();
			TamilCal.callCanvasScreen();
		}
		// A touch outside all three buttons leaves both false and draws nothing.
		if (changed || ListCanvas.needsRefresh) {
			this.repaint();
		}
	}
	
	/**
	 * Ends the held state; released then suppresses the key-focus fill until requestRedraw. The
	 * repaint happens only while a button redraw is pending, and that paint clears it.
	 */
	public final void pointerReleased(final int x, final int y) {
		ListCanvas.pressed = false;
		ListCanvas.released = true;
		if (ListCanvas.needsRefresh) {
			this.repaint();
		}
	}
	
	/**
	 * Soft keys are recognised by key-name text, covering two naming styles, rather than by code.
	 * While the size overlay shows, every key is dropped.
	 */
	protected final void keyPressed(final int keyCode) {
		this.getKeyName(keyCode);
		final int gameAction = this.getGameAction(keyCode);
		boolean handled = false;
		if (!ListCanvas.showSizeOverlay) {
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
					ListCanvas.overlayPending = true;
					ListCanvas.actionPending = true;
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
