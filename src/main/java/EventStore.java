/*
 * Stores a calendar's monthly event lists on the device, draws them, and marks special days for
 * the month grid. loadYear parses a bundled XML resource into monthTable, and saveRecords writes
 * each of its rows as one record of 17 UTF strings in a RecordStore. getRecordCount opens that
 * store, and saveRecords expects it to be open already. loadRecord looks up one year and month,
 * copies its fields into currentRecord and closes the store again. drawEventPanel and
 * buildDayMarks both call loadRecord first, so they always work from stored data rather than from
 * monthTable. handleKey moves the static viewState between states 1, 2 and 3.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class EventStore {
	// Daily event storage and highlight mask helper.
	static int viewState;
	private static boolean hasEntries = false;
	/**
	 * Per-day marker codes for the last month given to buildDayMarks; index j is day j + 1, and
	 * the values are 0 to 3.
	 */
	private static int[] dayMarks = new int[32];
	private String yearId = null;
	private int column;
	private RecordStore recordStore;
	/**
	 * The 17 fields of the loaded month: 0 year id, 1 month name, 2/4 festival names/days, 5/7
	 * event names/days, 8/10 holiday names/days, and 12, 14 and 16 are the three special-day
	 * lists.
	 */
	private String[] currentRecord = new String[17];
	/**
	 * Up to 24 month rows of 17 columns filled by loadYear; saveRecords clears each row to empty
	 * strings once it has been written.
	 */
	private String[][] monthTable = new String[24][17];
	/**
	 * Set by handleKey when a key changed something that needs a repaint; it is also the return
	 * value.
	 */
	private boolean dirty = false;

	static {
		System.getProperty("fileconn.dir.photos");
		hasEntries = false;
		// The panel starts in the middle state.
		viewState = 2;
	}

	/** Constructor for EventStore. */
	public EventStore() {
	}

	/** Reset event panel view state. */
	public static void resetViewState() {
		viewState = 2;
	}

	/** Draw image by name. */
	public static void drawNamedImage(javax.microedition.lcdui.Graphics g, String resName) {
		Image image = null;

		try {
			// The leading slash makes the name a path from the root of the application's
			// resources.
			image = Image.createImage("/" + resName);
		} catch (Exception ex) {
		}

		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner sits at the
		// origin.
		g.drawImage(image, 0, 0, 20);
	}

	/** Draw landscape warning. */
	public static void drawLandscapeWarning(javax.microedition.lcdui.Graphics g) {
		g.setColor(0);
		// Blanks a 640 by 360 area before the message box is drawn on top of it.
		g.fillRect(0, 0, 640, 360);
		g.setFont(javax.microedition.lcdui.Font.getDefaultFont());
		g.setColor(14079702);
		g.fillRect(15, 150, 610, 70);
		g.setColor(16711680);
		g.drawRect(15, 150, 610, 70);
		g.setColor(3743987);
		g.drawString("LandScape Mode is not Supported.", 25, 160, 20);
		g.drawString("Please Switch to Portrait.", 25, 185, 20);
	}

	/** Draw event panel for the selected tab. */
	public final void drawEventPanel(Graphics g, int tabSelectionX) {
		int selectedMonthIndex = MonthView.tamilMonthIndex;
		// The current month is reloaded from the store on every paint, so currentRecord always
		// matches MonthView's selection.
		loadRecord(MonthView.tamilYear, selectedMonthIndex);
		Image vivahImage = null;
		Image amabasyaImage = null;
		Image pournimaImage = null;
		Image eventIcon = null;
		Image holidayIcon = null;
		Image festivalIcon = null;
		String[] eventDays = null;
		String[] eventNames = null;
		String[] specialDays = new String[3];
		String sectionTitle = null;
		String[] specialTitles = new String[]{"Marriage Days", "New Moon Day", "Full Moon Day"};
		int lineGap;
		int textYOffset;

		// If any image fails to load, the exception is swallowed and that image and those after it
		// stay null.
		try {
			festivalIcon = Image.createImage("/" + EventsCanvas.starImageA);
			eventIcon = Image.createImage("/" + EventsCanvas.starImageB);
			holidayIcon = Image.createImage("/" + EventsCanvas.starImageC);
			pournimaImage = Image.createImage("/" + EventsCanvas.pournimaImageName);
			amabasyaImage = Image.createImage("/" + EventsCanvas.amabasyaImageName);
			vivahImage = Image.createImage("/" + EventsCanvas.vivahImageName);
		} catch (Exception ex) {
		}

		// Each list tab reads a pair of comma-separated fields: names from one field and the
		// matching days from a field two places later.
		if (tabSelectionX == 1) {
			sectionTitle = "Festivals";
			eventNames = split(currentRecord[2], ",");
			eventDays = split(currentRecord[4], ",");
		} else if (tabSelectionX == 2) {
			sectionTitle = "Events";
			eventNames = split(currentRecord[5], ",");
			eventDays = split(currentRecord[7], ",");
		} else if (tabSelectionX == 3) {
			sectionTitle = "Holidays";
			eventNames = split(currentRecord[8], ",");
			eventDays = split(currentRecord[10], ",");
		} else if (tabSelectionX == 4) {
			// Tab 4, and any value other than 1 to 3, shows the three special-day lists as raw
			// text.
			specialDays[0] = currentRecord[12];
			specialDays[1] = currentRecord[14];
			specialDays[2] = currentRecord[16];
		}

		lineGap = 0;
		// Vertical text padding depends on the screen width: 12 at 360, 5 at 240, and 1 for all
		// other widths.
		if (EventsCanvas.screenWidth == 360) {
			lineGap = 12;
		} else if (EventsCanvas.screenWidth == 240) {
			lineGap = 5;
		} else {
			lineGap = 1;
		}

		int textX = 0;
		int textY = EventsCanvas.cellSize;
		int pnlW = EventsCanvas.refWidth;
		int boxHeight = EventsCanvas.iconSize;
		int tableHeaderTextY = textY;
		int tableHeaderBoxY = EventsCanvas.rightX;
		int boxHeight2 = EventsCanvas.cellHeight;
		int rowBoxHeight2 = boxHeight;
		String dateTitle = currentRecord[1];
		int savedColor = g.getColor();

		g.setColor(5603042);
		g.fillRect(0, textY, pnlW, boxHeight);

		if (tabSelectionX == 1) {
			g.drawImage(festivalIcon, 0, tableHeaderTextY, 20);
			textX = festivalIcon.getWidth() + 5;
		} else if (tabSelectionX == 2) {
			g.drawImage(eventIcon, 0, tableHeaderTextY, 20);
			textX = eventIcon.getWidth() + 5;
		} else if (tabSelectionX == 3) {
			g.drawImage(holidayIcon, 0, tableHeaderTextY, 20);
			textX = holidayIcon.getWidth() + 5;
		}

		int specialSpacingY;
		int specialCellH;
		// The special-day layout is used for every tab other than 1, 2 and 3, the same set of tabs
		// that filled specialDays.
		if (tabSelectionX != 1 && tabSelectionX != 2 && tabSelectionX != 3) {
			if (EventsCanvas.screenWidth == 360) {
				specialSpacingY = 60;
			} else if (EventsCanvas.screenWidth == 240) {
				specialSpacingY = 30;
			} else {
				specialSpacingY = 20;
			}

			int rowY = EventsCanvas.cellSize;
			specialCellH = EventsCanvas.refWidth;
			int pMovableY = EventsCanvas.iconSize;

			// Each of the three blocks uses two specialSpacingY steps, a title line and then a day
			// line; at width 240 with spacing 30 they start at cellSize, cellSize + 60 and
			// cellSize + 120.
			for (int i = 0; i < 3; i++) {
				savedColor = g.getColor();
				g.setColor(13687016);
				g.fillRect(0, rowY, specialCellH, pMovableY);
				g.setColor(savedColor);
				if (i == 0) {
					g.drawImage(vivahImage, 0, rowY, 20);
					textX = vivahImage.getWidth() + 5;
				} else if (i == 1) {
					g.drawImage(amabasyaImage, 0, rowY, 20);
					textX = amabasyaImage.getWidth() + 5;
				} else if (i == 2) {
					g.drawImage(pournimaImage, 0, rowY, 20);
					textX = pournimaImage.getWidth() + 5;
				}

				g.setFont(EventsCanvas.boldFont);
				textYOffset = 0;
				if (EventsCanvas.screenWidth == 360) {
					textYOffset = 15;
				} else if (EventsCanvas.screenWidth == 240) {
					textYOffset = 7;
				} else {
					textYOffset = 1;
				}

				g.setColor(0);
				g.drawString(specialTitles[i], textX + 0, rowY + textYOffset, 20);
				int rowTextY = rowY + specialSpacingY;
				g.setFont(EventsCanvas.plainFont);
				g.drawString(specialDays[i], 5, rowTextY + textYOffset, 20);
				rowY = rowTextY + specialSpacingY;
			}

			g.setColor(savedColor);
		} else {
			g.setColor(savedColor);
			g.drawString(sectionTitle, textX + 0, tableHeaderTextY + lineGap, 20);
			g.setColor(16777215);
			// White vertical divider between the name column and the date column of the header
			// row.
			g.drawLine(tableHeaderBoxY, boxHeight2, tableHeaderBoxY, boxHeight2 + rowBoxHeight2);
			g.setColor(savedColor);
			g.drawString(dateTitle, tableHeaderBoxY + 3, boxHeight2 + lineGap, 20);
			if (EventsCanvas.screenWidth == 240 || EventsCanvas.screenWidth == 320) {
				g.setFont(CalendarCanvas.fontMedium);
			}

			specialCellH = 0;
			// Name rows start one row below the header at cellSize; date rows start below
			// cellHeight. Both advance by iconSize for each entry.
			specialSpacingY = textY + rowBoxHeight2;
			specialCellH = boxHeight2 + rowBoxHeight2;

			// eventDays is read at the same index, so the days field must have at least as many
			// comma-separated entries as the names field.
			for (int j = 0; j < eventNames.length; j++) {
				// Odd rows get a shaded background, giving alternating row colours.
				if (j % 2 != 0) {
					savedColor = g.getColor();
					g.setColor(13687016);
					g.fillRect(0, specialSpacingY, pnlW, boxHeight);
					g.setColor(savedColor);
				}

				g.setColor(13687016);
				g.setColor(16777215);
				g.drawLine(tableHeaderBoxY, specialCellH, tableHeaderBoxY, specialCellH + rowBoxHeight2);
				g.setColor(savedColor);
				String[] strCols;
				int adjY2;
				int rowAdvance;
				// Wrapping is done only on 360- and 240-wide screens, and only for names longer
				// than 18 characters.
				if (eventNames[j].length() > 18 && (EventsCanvas.screenWidth == 360 || EventsCanvas.screenWidth == 240)) {
					// Long names are wrapped over two lines at word boundaries; a single word keeps
					// one line.
					strCols = split(eventNames[j], " ");
					adjY2 = strCols.length;
					rowAdvance = textYOffset = 0;
					if (EventsCanvas.screenWidth == 360) {
						rowAdvance = CalendarCanvas.fontLargeBold.getHeight();
						textYOffset = specialSpacingY;
					} else if (EventsCanvas.screenWidth == 240) {
						rowAdvance = CalendarCanvas.fontMedium.getHeight() - 5;
						textYOffset = specialSpacingY - 3;
					} else if (EventsCanvas.screenWidth == 320) {
						rowAdvance = CalendarCanvas.fontMedium.getHeight() - 4;
						textYOffset = specialSpacingY - 3;
					}

					for (int k = 0; k < adjY2; k++) {
						// With one or two words, the first goes on the top line at a
						// width-specific offset and the second goes one rowAdvance lower.
						if (adjY2 <= 2) {
							if (k == 0) {
								g.drawString(strCols[k], 2, textYOffset, 20);
							} else {
								g.drawString(strCols[k], 2, specialSpacingY + rowAdvance, 20);
							}
						} else if (adjY2 > 2) {
							// With three or more words, k == 0 draws nothing; the first two words
							// go on line one and the rest on line two. For "New Year Day Eve", the
							// substring starts at 3 + 4 + 2 = 9, which gives "Day Eve".
							if (k == 1) {
								g.drawString(strCols[0] + " " + strCols[1], 2, specialSpacingY, 20);
							} else if (k == 2) {
								// The words after the first two share the second line.
								g.drawString(eventNames[j].substring(strCols[0].length() + strCols[1].length() + 2), 2, specialSpacingY + rowAdvance, 20);
							}
						}
					}
				} else {
					rowAdvance = 5;
					if (EventsCanvas.screenWidth == 320) {
						rowAdvance = 3;
					}

					g.drawString(eventNames[j], 2, specialSpacingY + rowAdvance, 20);
				}

				// The day text goes in the right-hand column, just past the divider.
				g.drawString(eventDays[j], tableHeaderBoxY + 3, specialCellH + lineGap, 20);
				// Both columns move down by one row height for the next entry.
				specialSpacingY += boxHeight;
				specialCellH += rowBoxHeight2;
			}

		}
	}

	/** Split a string on delimiter. */
	private static String[] split(String string, String sep) {
		// Simple split by delimiter.
		Vector v = new Vector();
		int idx;
		String str;

		// Cuts off the text before each separator, then keeps searching in what remains after that
		// separator.
		for (idx = string.indexOf(sep); idx >= 0; idx = string.indexOf(sep)) {
			str = string.substring(0, idx);
			v.addElement(str);
			string = string.substring(idx + sep.length());
		}

		// The remainder is always appended, so "" gives [""], "5" gives ["5"] and "a,,b" gives
		// ["a", "", "b"].
		v.addElement(string);
		String[] arr = new String[v.size()];
		if (v.size() > 0) {
			for (int f = 0; f < v.size(); f++) {
				arr[f] = (String) v.elementAt(f);
			}
		}

		return arr;
	}

	/** Get the number of records in RecordStore. */
	public final int getRecordCount() {
		try {
			// Opens the store and creates it if it is absent; it stays open until closeStore, and
			// loadRecord and saveRecords rely on that.
			recordStore = RecordStore.openRecordStore("EventsDB1419", true);
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		}

		int count = 0;
		try {
			// If the store is not open, the count stays 0.
			count = recordStore.getNumRecords();
		} catch (RecordStoreNotOpenException ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/** Close the RecordStore. */
	public final void closeStore() {
		try {
			// Any failure, such as closing a store that is already closed, is ignored.
			recordStore.closeRecordStore();
		} catch (Exception ex) {
			// Ignored
		}

	}

	/** Load a month record into cache. */
	private void loadRecord(int year, int month) {
		EventStore events = this;

		int record;
		// Every field starts as "0", so a month with no matching record leaves the panel showing
		// "0", and buildDayMarks skips those lists.
		for (record = 0; record < events.currentRecord.length; record++) {
			events.currentRecord[record] = "0";
		}

		record = 0;

		int count = getRecordCount();

		try {
			byte[] buffer = new byte[1024];
			// The data stream reads from the same buffer that getRecord fills, so each record
			// becomes readable in place.
			ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(byteStream);
			recordStore.getRecord(1, buffer, 0);
			String yearId;
			String monthId;
			if (count > 0) {
				// Record ids are taken as running from 1 to the record count with no gaps.
				for (int i = 1; i <= count; i++) {
					recordStore.getRecord(i, buffer, 0);
					yearId = dataStream.readUTF();
					monthId = dataStream.readUTF();
					// month is 1-based, so month 1 selects tamilMonthNames[0].
					String monthName = MonthView.tamilMonthNames[month - 1];

					// The year id is parsed as an integer. If more than one record matches, the
					// last one read fills currentRecord.
					if (year == Integer.parseInt(yearId) && monthName.equals(monthId)) {
						int field;
						events.currentRecord[0] = yearId;
						events.currentRecord[1] = monthId;

						for (field = 2; field < 17; field++) {
							events.currentRecord[field] = dataStream.readUTF();

						}
					}

					// Rewinds to the start of the buffer so the next readUTF reads the next record
					// from its beginning.
					byteStream.reset();

				}
			}

			byteStream.close();
			dataStream.close();
		} catch (IOException ex1) {
			IOException serialEx = ex1;
			ex1.printStackTrace();
		} catch (RecordStoreException ex2) {
			RecordStoreException mre = ex2;
			ex2.printStackTrace();
		}

		// The store is closed after every lookup, so the next call to getRecordCount reopens it.
		events.closeStore();
	}

	/** Write the month table to the RecordStore. */
	public final void saveRecords() {
		try {
			// An empty store gets all 24 rows appended, so row i becomes record i + 1.
			if (recordStore.getNumRecords() <= 0) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);

				for (int i = 0; i < 24; i++) {
					if (i >= 12) {
						// Rows 12 to 23 always get year id "26", whatever loadYear put in column
						// 0.
						monthTable[i][0] = "26";
					}

					dataStream.writeUTF(monthTable[i][0]);
					dataStream.writeUTF(monthTable[i][1]);
					dataStream.writeUTF(monthTable[i][2]);
					dataStream.writeUTF(monthTable[i][3]);
					dataStream.writeUTF(monthTable[i][4]);
					dataStream.writeUTF(monthTable[i][5]);
					dataStream.writeUTF(monthTable[i][6]);
					dataStream.writeUTF(monthTable[i][7]);
					dataStream.writeUTF(monthTable[i][8]);
					dataStream.writeUTF(monthTable[i][9]);
					dataStream.writeUTF(monthTable[i][10]);
					dataStream.writeUTF(monthTable[i][11]);
					dataStream.writeUTF(monthTable[i][12]);
					dataStream.writeUTF(monthTable[i][13]);
					dataStream.writeUTF(monthTable[i][14]);
					dataStream.writeUTF(monthTable[i][15]);
					dataStream.writeUTF(monthTable[i][16]);

					// The row is cleared after it is written, so monthTable holds only empty
					// strings once the save is done.
					for (int j = 0; j < 17; j++) {
						monthTable[i][j] = "";
					}

					dataStream.flush();
					byte[] dataCollectedFromTable = byteStream.toByteArray();
					recordStore.addRecord(dataCollectedFromTable, 0, dataCollectedFromTable.length);
					// Reset so that the next record holds only its own row's bytes.
					byteStream.reset();
				}

				byteStream.close();
				dataStream.close();
			} else {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				DataOutputStream dataStream = new DataOutputStream(byteStream);
				// The same 1024 bytes as loadRecord reads a record into.
				byte[] buffer = new byte[1024];
				ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
				DataInputStream disReadSafety = new DataInputStream(bais);

				// Record i + 1 holds row i, for the 24 rows of the table.
				for (int i = 0; i < recordStore.getNumRecords() && i < monthTable.length; i++) {
					recordStore.getRecord(i + 1, buffer, 0);
					String yearId = disReadSafety.readUTF();
					String monthId = disReadSafety.readUTF();
					// Rows 12 to 23 get the year id "26", as in the first save.
					if (i >= 12) {
						monthTable[i][0] = "26";
					}
					// If the stored year and month match the row, record i + 1 is overwritten;
					// otherwise the row is appended as a new record and record i + 1 is left as it
					// was.
					if (yearId.equals(monthTable[i][0]) && monthId.equals(monthTable[i][1])) {
						dataStream.writeUTF(monthTable[i][0]);
						dataStream.writeUTF(monthTable[i][1]);
						dataStream.writeUTF(monthTable[i][2]);
						dataStream.writeUTF(monthTable[i][3]);
						dataStream.writeUTF(monthTable[i][4]);
						dataStream.writeUTF(monthTable[i][5]);
						dataStream.writeUTF(monthTable[i][6]);
						dataStream.writeUTF(monthTable[i][7]);
						dataStream.writeUTF(monthTable[i][8]);
						dataStream.writeUTF(monthTable[i][9]);
						dataStream.writeUTF(monthTable[i][10]);
						dataStream.writeUTF(monthTable[i][11]);
						dataStream.writeUTF(monthTable[i][12]);
						dataStream.writeUTF(monthTable[i][13]);
						dataStream.writeUTF(monthTable[i][14]);
						dataStream.writeUTF(monthTable[i][15]);
						dataStream.writeUTF(monthTable[i][16]);

						for (int j = 0; j < 17; j++) {
							monthTable[i][j] = "";
						}

						dataStream.flush();
						byte[] dataCollectedFromTable = byteStream.toByteArray();
						recordStore.setRecord(i + 1, dataCollectedFromTable, 0, dataCollectedFromTable.length);
						byteStream.reset();
					} else {
						dataStream.writeUTF(monthTable[i][0]);
						dataStream.writeUTF(monthTable[i][1]);
						dataStream.writeUTF(monthTable[i][2]);
						dataStream.writeUTF(monthTable[i][3]);
						dataStream.writeUTF(monthTable[i][4]);
						dataStream.writeUTF(monthTable[i][5]);
						dataStream.writeUTF(monthTable[i][6]);
						dataStream.writeUTF(monthTable[i][7]);
						dataStream.writeUTF(monthTable[i][8]);
						dataStream.writeUTF(monthTable[i][9]);
						dataStream.writeUTF(monthTable[i][10]);
						dataStream.writeUTF(monthTable[i][11]);
						dataStream.writeUTF(monthTable[i][12]);
						dataStream.writeUTF(monthTable[i][13]);
						dataStream.writeUTF(monthTable[i][14]);
						dataStream.writeUTF(monthTable[i][15]);
						dataStream.writeUTF(monthTable[i][16]);

						for (int j = 0; j < 17; j++) {
							monthTable[i][j] = "";
						}

						dataStream.flush();
						byte[] dataCollectedFromTable = byteStream.toByteArray();
						recordStore.addRecord(dataCollectedFromTable, 0, dataCollectedFromTable.length);
						byteStream.reset();
					}
					// Rewinds the read stream so the next getRecord is read from the start of the
					// buffer.
					bais.reset();

				}

				byteStream.close();
				dataStream.close();
				bais.close();
				disReadSafety.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Load all dates for a given year from XML. */
	public final void loadYear(String xmlResource) {
		EventStore events = this;

		// Clears every cell so rows and columns that the XML does not fill hold "" rather than
		// earlier data.
		for (int r = 0; r < 24; r++) {
			for (int c = 0; c < 17; c++) {
				events.monthTable[r][c] = "";
			}
		}

		InputStream stream = null;

		Document documentParser = new Document();
		try {
			stream = this.getClass().getResourceAsStream(xmlResource);
			InputStreamReader reader = new InputStreamReader(stream);
			documentParser.parse(new TokenReader(reader));
			reader.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}

		// The resource is expected to have a Year element with an id child and Month children.
		Element yearBlock = documentParser.getRootElement().getNamed("Year");

		yearId = yearBlock.findChild("id").getValue();

		int monthCount = yearBlock.getChildCount();

		int mRec = 0;

		for (int i = 0; i < monthCount; i++) {
			// Only children of type 4 are processed, and each Month child among them fills the
			// next row; more than 24 would run past the table.
			if (yearBlock.getType(i) == 4) {
				Element monthBlock = yearBlock.getElement(i);
				String monthTitle = monthBlock.getTitle();

				if (monthTitle.equals("Month")) {
					int dCnt = monthBlock.getChildCount();
					// Column 0 gets the year id, and the month's child elements fill columns 1 to
					// 16 in order, so a month can have at most 16 children.
					events.monthTable[mRec][0] = yearId;
					events.column = 1;
					for (int d = 0; d < dCnt; d++) {
						if (monthBlock.getType(d) == 4) {
							Element dayBlock = monthBlock.getElement(d);
							String dayText = dayBlock.getText(0);
							if (!dayText.equals("")) {
								events.monthTable[mRec][column] = dayBlock.getText(0);
								hasEntries = true;
							}
							// The column advances even for empty text, so each child keeps its
							// fixed field position.
							column++;
						}
					}

					mRec++;
				}
			}
		}
		try {
			stream.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/** Build highlight day marks for a month. */
	public final void buildDayMarks(int year, int month) {
		// Build per-day marker codes for the given month and year.
		loadRecord(year, month);

		int[] days = new int[32];
		int j;
		for (j = 0; j < 32; j++) {
			days[j] = 0;
		}

		// Field 12 can hold up to 32 comma-separated days; a single day has no comma and is parsed
		// directly.
		String dayStr = currentRecord[12];
		String[] parts;
		int i;
		if (!dayStr.equals("0") && !dayStr.equals("")) {
			if (dayStr.indexOf(",") >= 0) {
				parts = split(dayStr, ",");

				for (i = 0; i < parts.length; i++) {
					days[i] = Integer.parseInt(parts[i]);
				}
			} else {
				days[0] = Integer.parseInt(dayStr);
			}
		}

		// Fields 14 and 16 have only two slots, so each list can hold at most two days; a third
		// entry would run past the array.
		int[] newDays = new int[2];

		for (j = 0; j < 2; j++) {
			newDays[j] = 0;
		}

		dayStr = currentRecord[14];
		if (!dayStr.equals("0") && !dayStr.equals("")) {
			if (dayStr.indexOf(",") >= 0) {
				parts = split(dayStr, ",");

				for (i = 0; i < parts.length; i++) {
					newDays[i] = Integer.parseInt(parts[i]);
				}
			} else {
				newDays[0] = Integer.parseInt(dayStr);
			}
		}

		int[] festivalDays = new int[2];

		for (j = 0; j < 2; j++) {
			festivalDays[j] = 0;
		}

		dayStr = currentRecord[16];
		if (!dayStr.equals("0") && !dayStr.equals("")) {
			if (dayStr.indexOf(",") >= 0) {
				parts = split(dayStr, ",");

				for (i = 0; i < parts.length; i++) {
					festivalDays[i] = Integer.parseInt(parts[i]);
				}
			} else {
				festivalDays[0] = Integer.parseInt(dayStr);
			}
		}

		// The codes follow precedence: 3 from field 16 overrides 2 from field 14, which overrides
		// 1 from field 12. With field 12 "3,17" and field 14 "17", dayMarks[2] = 1 and
		// dayMarks[16] = 2. Unused slots hold 0 and never match, because d starts at 1.
		for (j = 0; j < 32; j++) {
			dayMarks[j] = 0;
			int d = j + 1;
			int k;
			for (k = 0; k < days.length; k++) {
				if (days[k] == d) {
					dayMarks[j] = 1;
					break;
				}
			}

			for (k = 0; k < newDays.length; k++) {
				if (newDays[k] == d) {
					dayMarks[j] = 2;
					break;
				}
			}

			for (k = 0; k < festivalDays.length; k++) {
				if (festivalDays[k] == d) {
					dayMarks[j] = 3;
					break;
				}
			}
		}

	}

	/** Get day mark value for UI rendering. */
	public static int getDayMark(int day) {
		// Pass the day minus one: index 0 is day 1, and the valid range is 0 to 31.
		return dayMarks[day];
	}

	/** Set highlight color. */
	public static void setHighlightColor(javax.microedition.lcdui.Graphics g) {
		g.setColor(16711680);
	}

	/** Handle key events. */
	public final boolean handleKey(int key) {
		// dirty starts false on each call, and EventsCanvas.reset() runs for every key, even keys
		// that are not handled here.
		dirty = false;
		EventsCanvas.reset();
		// Key 2 steps the view state down (2 to 1, 3 to 2) and key 5 steps it up (1 to 2, 2 to 3);
		// at either end nothing changes.
		if (key == 2) {
			switch (viewState) {
			case 2:
				dirty = true;
				viewState = 1;
				break;
			case 3:
				dirty = true;
				viewState = 2;
			}
		} else if (key == 5) {
			switch (viewState) {
			case 1:
				dirty = true;
				viewState = 2;
				break;
			case 2:
				dirty = true;
				viewState = 3;
			}
		} else if (key != 1 && key != 6 && key == 8) {
			switch (viewState) {
			case 1:
				dirty = true;
				--EventsCanvas.selectedOption;
				// Going below 1 clamps to 1, and dirty stays true, so the canvas is still marked
				// for redraw.
				if (EventsCanvas.selectedOption < 1) {
					EventsCanvas.selectedOption = 1;
					dirty = true;
				}

				EventsCanvas.prevActive = true;
				EventsCanvas.navActive = true;
				if (dirty) {
					EventsCanvas.bgDirty = true;
					EventsCanvas.buttonsDirty = true;
				}
				break;
			case 2:
				dirty = true;
				++EventsCanvas.selectedOption;
				// Going past optionCount clamps to it and clears dirty, so no background or button
				// redraw is requested.
				if (EventsCanvas.selectedOption > EventsCanvas.optionCount) {
					EventsCanvas.selectedOption = EventsCanvas.optionCount;
					dirty = false;
				}

				EventsCanvas.nextActive = true;
				EventsCanvas.navActive = true;
				if (dirty) {
					EventsCanvas.bgDirty = true;
					EventsCanvas.buttonsDirty = true;
				}
				break;
			case 3:
				// In state 3, key 8 resets the calendar draw flags and switches to the canvas
				// screen, and handleKey returns false.
				CalendarCanvas.resetDrawFlags();
				TamilCal.callCanvasScreen();
			}
		}

		return dirty;
	}
}
