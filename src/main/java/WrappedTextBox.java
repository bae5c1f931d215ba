/*
 * Keeps editable text in a buffer and draws it word-wrapped inside a box of fixed size. Callers
 * edit the text through the insert, delete, cursor-move and set methods, then call render. render
 * rebuilds the buffer with newlineMarker at each wrap point and finds the cursor's line and pixel
 * offset. It then scrolls the window of visible lines to that line, and drawLines paints the
 * window and removes the markers again, so between renders the buffer holds only the text.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WrappedTextBox {
	//position and size
	private int width, height;
	private int cursorIndex, cursorX, cursorLine;
	/**
	 * cursorIndex counts characters in this buffer; markers add none, so the index stays valid
	 * across a render.
	 */
	private StringBuffer buffer;
	
	/**
	 * Integer division, so a 60-pixel box with a 15-pixel font shows 4 lines and any leftover
	 * pixels stay blank.
	 */
	private int visibleLineCount;

	/**
	 * Static, so setFont changes the font for every instance.
	 */
	private static Font font = Font.getFont(Font.FACE_MONOSPACE,
	Font.STYLE_PLAIN,Font.SIZE_SMALL);

	private int backgroundColor = 0x00EEEEEE;
	private int borderColor = 0x00000000;
	private int cursorColor = 0x00FF0000;
	private int textColor = 0x00000000;

	private int currentLineWidth;

	private int lineCount;

	// A character that text does not hold (insertChar refuses it), unlike a '\r' of a note.
	private String newlineMarker = "\0";

	private int originX, originY;

	private int firstVisibleLine, lastVisibleLine;

	private boolean cursorVisible;
	/**
	 * Negative means no limit; with zero the insertChar test never passes, so nothing can be
	 * inserted.
	 */
	private int maxLength = -1;
	
	public WrappedTextBox(int width, int height){
		this.width = width;
		this.height = height;
		cursorVisible = true;
		
		buffer = new StringBuffer();
		visibleLineCount = this.height/font.getHeight();
		resetState();
	}
private void resetState() {
	cursorIndex = 0;
	cursorX = 0;
	cursorLine = firstVisibleLine = 1;
	lastVisibleLine = firstVisibleLine+visibleLineCount-1;
	}

  /**
   * Removes the character before the cursor, as a backspace does; does nothing at index 0.
   */
  public final void deleteChar(){
         if(cursorIndex > 0){
                	buffer.deleteCharAt(cursorIndex - 1);
               	cursorIndex--;
      	}
	}
public final void insertChar(char c) {
        if((maxLength > 0 && buffer.length() < maxLength) ||
      	  maxLength < 0){
               	if (c != '\0') {
                  buffer.insert(cursorIndex, c);
                  cursorIndex++;
        	}
	}
}
public final void moveCursorLeft() { cursorIndex = Math.max(0,cursorIndex - 1); }
public final void moveCursorRight() { cursorIndex = Math.min(cursorIndex + 1,
buffer.length()); }
public final String getText() {  return buffer.toString(); }
public final void setText(String value)
		{ buffer = null; buffer = new StringBuffer(value);
		cursorIndex = value.length(); }
public final void clear() { buffer = null; buffer = new StringBuffer();
resetState(); }
/**
 * Each token is a word plus its trailing space, so the spaces stay in the buffer and character
 * counts do not change.
 */
public final void render(final Graphics g, final int x, final int y) {
		originX = x; originY = y;

	g.setColor(backgroundColor);
	g.fillRect(originX,originY,width,height);
	g.setColor(borderColor);
	g.drawRect(originX,originY,width,height);

		currentLineWidth = 0;
		lineCount = 1;

		// The extra space makes the last word a token too; it is removed again after the loop.
		String workingText = buffer.toString()+" ";
		buffer = null;
		buffer = new StringBuffer();

		while(workingText.indexOf(" ") != -1) {
				String line = workingText.substring(0,workingText.indexOf(" ")+1);

				int newlineIndex = line.indexOf("\n");
				// A token holding '\n' is cut just after it, and the rest of the token is read on
				// the next pass.
				if (newlineIndex != -1) line = workingText.substring(0,newlineIndex+1);

		workingText = workingText.substring(line.length());
		int lineWidth = font.stringWidth(line);
		if (newlineIndex != -1) lineWidth -= font.stringWidth("\n");

		// If the word does not fit in the space left, a non-empty line is ended first; a word
		// wider than the whole box is then split by wrapWord.
		if (lineWidth >= width-currentLineWidth)
		{
			if (currentLineWidth > 0)
			{
				appendNewline();
				currentLineWidth = 0;
			}

		if (lineWidth > width)
				wrapWord(line);
			else {
				appendText(line);
				currentLineWidth += lineWidth;
			}
		}
		else
		{
				appendText(line);
				currentLineWidth += lineWidth;
		}

		if (newlineIndex != -1) {
			appendNewline();
				currentLineWidth = 0;
				}
	}

	//remove ending space
	if (buffer.charAt(buffer.length()-1) == ' ') {
		buffer.deleteCharAt(buffer.length()-1);
		}

	// After the cursor is placed, the window is shifted by as little as needed to keep cursorLine
	// between firstVisibleLine and lastVisibleLine.
	updateCursorPosition();

	//now scroll if necessary
		if (cursorLine < firstVisibleLine) {
			firstVisibleLine = cursorLine;
			 lastVisibleLine = firstVisibleLine+visibleLineCount-1;
		}
		else if (cursorLine > lastVisibleLine) {
			lastVisibleLine = cursorLine;

			firstVisibleLine = lastVisibleLine-visibleLineCount+1;
		}
		drawLines(g);
	}

private void drawLines(final Graphics g)
{
		int adv = 0;
		int lineHeight = font.getHeight();
		g.setFont(font);
		g.setColor(textColor);

		String workingText = buffer.toString()+ newlineMarker;
		buffer = null;
	buffer = new StringBuffer();
// Every line is appended back without its marker, but only lines inside the window are drawn, so
// adv grows only for drawn lines.
for (int i = 1; i <= lineCount; i++) {
			String line = workingText.substring(0,workingText.indexOf(newlineMarker));
			buffer.append(line);

			if (i >= firstVisibleLine && i <= lastVisibleLine) {
				g.drawString(line.replace('\n',' '), originX, originY+adv,
	Graphics.TOP|Graphics.LEFT);
				adv += lineHeight;
		}

		//draw cursor if appropriate
		if (cursorVisible) {
			if (i == cursorLine) {
				g.setColor(cursorColor);
				// adv has already moved past the cursor's line, so the cursor spans from the top
				// to the bottom of that row.
				g.drawLine(originX+cursorX,originY+adv-lineHeight,originX+cursorX,originY+adv);
					g.setColor(textColor);
			}
		}
		workingText =
	workingText.substring(workingText.indexOf(newlineMarker)+newlineMarker.length());
		}
}

private void updateCursorPosition() {
int pos = 0;
String workingText = buffer.toString()+newlineMarker;

for (int line = 1; line <= lineCount; line++) {
	String thisLine = workingText.substring(0,workingText.indexOf(newlineMarker));
	if (pos + thisLine.length() >= cursorIndex) {
				cursorLine = line;
		int lineCursorIndex = cursorIndex - pos;
				if (lineCount > cursorLine && lineCursorIndex == thisLine.length()) {
				cursorX = 0;
					cursorLine = cursorLine + 1;
				}
				else
			cursorX = font.stringWidth(thisLine.substring(0,lineCursorIndex));
				return;
			}
			pos = pos + thisLine.length();
			workingText =
	workingText.substring(workingText.indexOf(newlineMarker)+newlineMarker.length());
		}
						}
/**
 * Example: a 20-character word 250 pixels wide in a 100-pixel box gives count 2 and a first guess
 * of 10 characters; the guess is widened while narrower than the box, then cut until it fits.
 */
private void wrapWord(String word) {
	int wordStringWidth = font.stringWidth(word);
	int count = wordStringWidth/width;

	//split string into segments of roughly the right length
	int length;
	if (count == 0)
		length = word.length();
	else
		length = word.length()/count;
	String segment = word.substring(0,length);

	//grow or shrink segment as appropriate
	while (font.stringWidth(segment) < width) {
		length = Math.min(length + 1,word.length()-1);
			if (length == word.length()-1) break;
			segment = word.substring(0,length);
		}
		while (font.stringWidth(segment) > width) {
			length--;
			segment = word.substring(0,length);
		}

		appendText(segment);
		// A count of 0 means the rest is narrower than the box, so it stays on the current line
		// and the recursion ends.
		if (count == 0) {
			currentLineWidth = currentLineWidth + font.stringWidth(segment); return; } 
		else {
			appendNewline();
			currentLineWidth = 0;

			wrapWord(word.substring(length));
		}
}

private void appendText(String text) { buffer.append(text); }
private void appendNewline() { buffer.append(newlineMarker); lineCount++; }

//API
public final void setFont(final Font newFont){ font = newFont; }
public final void setBackgroundColor(final int newBackgroundColor){
backgroundColor = newBackgroundColor; }
public final void setBorderColor(final int newBorderColor) { borderColor =
newBorderColor; }
public final void setTextColor(final int newTextColor) { textColor =
newTextColor; }
public final void setCursorVisible(boolean isVisible) { cursorVisible = isVisible;
}
public final void setMaxLength(final int newMaxLength) { maxLength =
newMaxLength; }
}
