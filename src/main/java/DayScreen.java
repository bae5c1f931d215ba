/*
 * Draws the calendar's day-detail screen and moves between its three modes on key presses.
 * drawPanchangam paints either mode 1, five event labels with values read from MonthView's static
 * fields, or mode 2, three timing labels with strings taken from the weekday table row for
 * MonthView.selectedWeekday. handleKey steps the static screenMode between 1, 2 and 3 with LEFT
 * and RIGHT, and on FIRE opens the to-do note, toggles ListCanvas's list mode or returns to the
 * calendar. Sizes and offsets are picked from ListCanvas.screenWidth, with separate values for
 * 360, 240 and any other width.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DayScreen {

	/**
	 * Rows are indexed by weekday from MonthView.selectedWeekday, with 0 for Sunday through 6 for
	 * Saturday. Columns follow the order of the mgsg labels.
	 */
	private String panchangam[][] = {
			{ "04.30pm - 06.00pm", "03.00pm - 04.30pm", "12.00pm - 01.30pm" },
			{ "07.30am - 09.00am", "01.30pm - 03.00pm", "10.30am - 12.00pm" },
			{ "03.00pm - 04.30pm", "12.00pm - 01.30pm", "09.00am - 10.30am" },
			{ "12.00pm - 01.30pm", "10.30am - 12.00pm", "07.30am - 09.00am" },
			{ "01.30pm - 03.00pm", "09.00am - 10.30am", "06.00am - 07.30am" },
			{ "10.30am - 12.00pm", "07.30am - 09.00am", "03.00pm - 04.30pm" },
			{ "09.00am - 10.30am", "06.00am - 07.30am", "01.30pm - 03.00pm" } };

	/**
	 * Copy of MonthView.selectedWeekday, taken again for each timing row drawn in mode 2.
	 */
	private int dayIndex = 0;

	/**
	 * Row of panchangam chosen for the matched weekday; when a match is found it equals dayIndex.
	 */
	private int weekdayRow;

	/**
	 * The seven weekday fields hold 0 through 6, matching the row order of panchangam, and are
	 * compared against dayIndex in mode 2.
	 */
	private int sunday = 0;

	private int monday = 1;

	private int tuesday = 2;

	private int wednesday = 3;

	private int thursday = 4;

	private int friday = 5;

	private int saturday = 6;

	/**
	 * Static, so it is shared by every DayScreen; handleKey only ever assigns 1, 2 or 3, and
	 * resetMode puts it back to 2, the timings view.
	 */
	static int screenMode = 2;

	/**
	 * Returned by handleKey; set true by mode changes and by the FIRE actions of modes 1 and 2,
	 * and nothing in this class sets it back to false, so once set every later call returns true.
	 */
	private boolean repaint = false;

	public static void resetMode() {
		screenMode = 2;
	}

	/**
	 * Uses fixed coordinates for a 640 by 360 area and does not read the screen size.
	 */
	public static void drawLandscapeWarning(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 640, 360);
		g.setFont(javax.microedition.lcdui.Font.getDefaultFont());

		g.setColor(0xD6D6D6); // light gray
		g.fillRect(15, 150, 610, 70);
		g.setColor(0xFF0000);
		g.drawRect(15, 150, 610, 70);
		g.setColor(0x3920F3);
		g.drawString("LandScape Mode is not Supported.", 25, 160, Graphics.LEFT
				| Graphics.TOP);
		g.drawString("Please Switch to Portrait.", 25, 185, Graphics.LEFT
				| Graphics.TOP);
	}

	/**
	 * Mode 1 draws five label/value pairs taken from the MonthView event fields. Mode 2 draws
	 * the three timings for the selected weekday.
	 */
	public final void drawPanchangam(Graphics g, int mode) {
		// list2 holds the mode 1 labels and list their values; in mode 2 list stays all null, but
		// its entries are only drawn inside the mode 1 branch.
		String list2[] = { "Tithi:", "Nakshatrem:", "Yogam:", "Pirai:",
				"Muhurtha Neram :" };
		String list[] = new String[5];
		String mgsg[] = { "RaaguKaalam:", "Kuzhigai:", "Yemakandam:" };

		if (mode == 1) {
			list[0] = MonthView.tithi;
			list[1] = MonthView.nakshatrem;
			list[2] = MonthView.yogam;
			list[3] = MonthView.pirai;
			list[4] = MonthView.muhurthaNeram;
		}

		// fRow tracks where each mode 2 label band starts and tRow the base of each value line.
		int fRow = 0, sRow = 0, tRow = 0, lastRow = 0;

		// setting the color blue

		int previousColor = g.getColor();
		g.setColor(0x557EE2);

		// Vertical step between a mode 1 label and its value and between pairs: 50 at width 360,
		// 25 at 240, 19 otherwise.
		int yGap = 0;
		if (ListCanvas.screenWidth == 360)
			yGap = 50;
		else if (ListCanvas.screenWidth == 240)
			yGap = 25;
		else
			yGap = 19;

		// Each of the five mode 1 rows advances startY by two yGap steps; at width 240 the fifth
		// value lands at iconSlot plus 225, plus the text offset.
		int startY = ListCanvas.iconSlot;
		int xGap = ListCanvas.referenceWidth;
		int cellHeight = (ListCanvas.iconSize - 5);

		g.setFont(ListCanvas.plainFont);
		// In mode 2 startY never moves, so all five fills cover the same band at iconSlot.
		for (int currentRow = 0; currentRow < 5; currentRow++) {
			g.setColor(0xD0D8E8);
			g.fillRect(0, startY, xGap, cellHeight);

			// Pushes text down inside its band: 13 at width 360, 5 at 240, 1 otherwise.
			int textOffset = 1;
			if (ListCanvas.screenWidth == 360)
				textOffset = 13;
			else if (ListCanvas.screenWidth == 240)
				textOffset = 5;

			g.setColor(0);
			if (mode == 1) {
				g.setFont(ListCanvas.boldFont);
				g.drawString(list2[currentRow], 0, startY + textOffset,
						Graphics.LEFT | Graphics.TOP);
				startY += yGap;

				g.setFont(ListCanvas.plainFont);
				g.drawString(list[currentRow], 5, startY + textOffset,
						Graphics.LEFT | Graphics.TOP);
				startY += yGap;
			}
		}

		// For Ragu Kalam

		if (mode == 2) {

			// At width 240 the label offset cellHeight1, the band height cellHeight2 and the value
			// spacing rowHeight come to 30, 30 and 60.
			int cellHeight1 = 0;
			if (ListCanvas.screenWidth == 360)
				cellHeight1 = 60;
			else if (ListCanvas.screenWidth == 240)
				cellHeight1 = 30;
			else
				cellHeight1 = 20;

			int cellWidth1 = ListCanvas.screenWidth;

			int cellHeight2 = 0;
			if (ListCanvas.screenWidth == 360)
				cellHeight2 = 60;
			else if (ListCanvas.screenWidth == 240)
				cellHeight2 = 30;
			else
				cellHeight2 = 20;

			int rowHeight = 0;
			if (ListCanvas.screenWidth == 360)
				rowHeight = 120;
			else if (ListCanvas.screenWidth == 240)
				rowHeight = 60;
			else
				rowHeight = 40;

			// to suit 320X240
			int Y_coordinate = 5;
			// Label offset inside its band: 3 on a 320-wide screen, 5 otherwise.
			if (ListCanvas.screenWidth == 320)
				Y_coordinate = 3;

			// For timing row r the band starts at fRow + cellHeight1 and the value at tRow +
			// rowHeight; at width 240, row 1 puts the band at 90 and the value at 120.
			for (int row = 0; row < 3; row++) {
				g.setColor(0xD0D8E8);
				g.fillRect(0, fRow + cellHeight1, cellWidth1, cellHeight2);
				g.setColor(0);
				g.setFont(ListCanvas.boldFont);
				g.drawString(mgsg[row], 0, fRow + cellHeight1 + Y_coordinate,
						Graphics.LEFT | Graphics.TOP); // drawing the label

				dayIndex = MonthView.selectedWeekday;

				g.setFont(ListCanvas.plainFont);
				// A selectedWeekday outside 0 to 6 draws the label with no value.
				if (dayIndex == sunday) {
					weekdayRow = 0;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == monday) {
					weekdayRow = 1;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == tuesday) {
					weekdayRow = 2;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == wednesday) {
					weekdayRow = 3;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == thursday) {
					weekdayRow = 4;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == friday) {
					weekdayRow = 5;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				} else if (dayIndex == saturday) {
					weekdayRow = 6;
					g.drawString(panchangam[weekdayRow][row], 5, tRow + rowHeight,
							Graphics.LEFT | Graphics.TOP);
				}
				// Each band step, cellHeight1 plus cellHeight2, equals rowHeight at every width
				// (120, 60, 40), which keeps each label and its value in step.
				fRow += cellHeight1 + cellHeight2;
				tRow += rowHeight;
			}
		}

		// Restores the colour saved on entry; the font is left as last set here.
		g.setColor(previousColor);
	}

	public static void setAlertColor(Graphics g) {
		g.setColor(0xFF0000);
	}

	/**
	 * keyCode is compared directly with Canvas game-action constants, so callers must pass a game
	 * action. LEFT moves 2 to 1 or 3 to 2, RIGHT moves 1 to 2 or 2 to 3, and a press at either end
	 * changes nothing.
	 */
	public final boolean handleKey(int keyCode) {
		// A redraw is requested for every key, including UP, DOWN and keys that change nothing.
		ListCanvas.requestRedraw();

		switch (keyCode) {
		case Canvas.LEFT:

			switch (screenMode) {
			case 2:
				ListCanvas.needsButtons = true;
				repaint = true;
				screenMode = 1;
				break;
			case 3:
				ListCanvas.needsButtons = true;
				repaint = true;
				screenMode = 2;
				break;
			}
			break;
		case Canvas.RIGHT:
			switch (screenMode) {

			case 1:
				ListCanvas.needsButtons = true;
				repaint = true;
				screenMode = 2;
				break;
			case 2:
				ListCanvas.needsButtons = true;
				repaint = true;
				screenMode = 3;
				break;
			}
			break;
		case Canvas.FIRE:
			switch (screenMode) {
			case 1:
				ToDoCanvas.openNoteForDate(MonthView.selectedDay,
						MonthView.selectedMonth,
						MonthView.selectedYear);
				ToDoCanvas.resetFocus();
				ToDoCanvas.resetScreen();
				TamilCal.display.setCurrent(CalendarCanvas.toDoCanvas);
				repaint = true;
				break;
			// New Panchangam
			case 2:
				// Flips ListCanvas.currentMode between 1 and otherMode; any other value is left
				// alone, though the redraw flags below are set all the same.
				repaint = true;
				// switch list
				if (ListCanvas.currentMode == 1) {
					ListCanvas.currentMode = ListCanvas.otherMode;
					ListCanvas.nextPressed = true;
					ListCanvas.needsRefresh = true;
				} else if (ListCanvas.currentMode == ListCanvas.otherMode) {
					ListCanvas.currentMode = 1;
					ListCanvas.nextPressed = true;
					ListCanvas.needsRefresh = true;
				}

				// setting needsBackground to draw background
				repaint = true;
				ListCanvas.needsBackground = true;
				ListCanvas.needsRefresh = true;
				ListCanvas.needsButtons = true;

				break;
			case 3:
				// resetting for relevant changes and return to Calendar

				CalendarCanvas.resetDrawFlags();
				// This branch does not set repaint, so the returned value comes from earlier
				// calls.
				TamilCal.callCanvasScreen();
				break;
			}
			break;

		case Canvas.UP:
			break;

		case Canvas.DOWN:
			break;

		}
		return repaint;
	}
}
