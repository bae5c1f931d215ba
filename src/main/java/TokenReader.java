/*
 * Turns a character stream into a sequence of parse events, handed out one at a time through peek
 * and next. readEvent works from a single character of lookahead: on '<' it reads an end tag,
 * skips a declaration, or calls readStartTag, and otherwise it calls readText. Two parallel stacks
 * record the open start tags and their names, so each end tag is checked against the innermost
 * open element. A self-closing tag leaves a pending end event, which the following call returns
 * before reading more input.
 */
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Pull reader over a character stream. It returns start tags (StartTag, type 4), end tags
 * (EndTag, type 16), text (type 64, or 256 when it is only white space) and one end of document
 * event (type 1). The XML declaration, processing instructions, comments and DOCTYPE are skipped.
 * line and column give the position reached, for error messages.
 */
public final class TokenReader extends EventReader
{
	public int line = 1;
	public int column = 0;

	private Reader reader;
	/**
	 * -2 marks an empty lookahead slot; -1 cannot serve, because Reader.read returns it at end of
	 * stream.
	 */
	private int nextChar = -2;
	/**
	 * Event already read by peek and not yet taken by next.
	 */
	private ParseEvent pending;
	/**
	 * Start tag of a self-closing element whose end event the next readEvent must return.
	 */
	private StartTag pendingEnd;
	/**
	 * openTags and openNames are pushed and popped together, so their last elements describe the
	 * same innermost element.
	 */
	private Vector openTags = new Vector();
	private Vector openNames = new Vector();

	public TokenReader(Reader reader)
	{
		this.reader = reader;
	}

	public final ParseEvent peek() throws IOException
	{
		if (pending == null)
			pending = readEvent();
		return pending;
	}

	public final ParseEvent next() throws IOException
	{
		ParseEvent event = peek();
		// Clearing the slot makes the following peek read a new event.
		pending = null;
		return event;
	}

	private int peekChar() throws IOException
	{
		if (nextChar == -2)
			nextChar = reader.read();
		return nextChar;
	}

	private int readChar() throws IOException
	{
		int c = peekChar();
		// Counting happens on consumption, so peeking never moves line or column.
		nextChar = -2;
		if (c == '\n')
		{
			line++;
			column = 0;
		}
		else
			column++;
		return c;
	}

	private XmlWrappedException error(String message)
	{
		return new XmlWrappedException(this, message, null);
	}

	private int readRequired() throws IOException
	{
		int c = readChar();
		if (c == -1)
			throw error("unexpected end of document");
		return c;
	}

	private void readExpected(char expected) throws IOException
	{
		if (readRequired() != expected)
			throw error("expected '" + expected + "'");
	}

	private void skipSpace() throws IOException
	{
		// Every character at or below space, control characters included, counts as white space.
		while (peekChar() != -1 && peekChar() <= ' ')
			readChar();
	}

	private String readName() throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		int c = peekChar();
		// A name stops at white space, end of stream or a markup character, so for a="1" it yields
		// a and leaves '=' unread.
		while (c != -1 && c > ' ' && c != '=' && c != '>' && c != '/' && c != '<' && c != '"' && c != '\'')
		{
			buffer.append((char) readChar());
			c = peekChar();
		}
		if (buffer.length() == 0)
			throw error("name expected");
		return buffer.toString();
	}

	/**
	 * Reads up to the terminator, which is consumed and not returned.
	 */
	private String readUntil(String terminator) throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		// End of stream before the terminator throws. For the terminator "?>" on input "xml ?>",
		// the loop stops after '>' and returns "xml ".
		while (!buffer.toString().endsWith(terminator))
			buffer.append((char) readRequired());
		return buffer.toString().substring(0, buffer.length() - terminator.length());
	}

	private void appendEntity(StringBuffer buffer) throws IOException
	{
		// Only the five predefined names are known; a numeric reference such as &#60; reaches the
		// error.
		String entity = readUntil(";");
		if (entity.equals("lt"))
			buffer.append('<');
		else if (entity.equals("gt"))
			buffer.append('>');
		else if (entity.equals("amp"))
			buffer.append('&');
		else if (entity.equals("quot"))
			buffer.append('"');
		else if (entity.equals("apos"))
			buffer.append('\'');
		else
			throw error("unknown entity &" + entity + ";");
	}

	private ParseEvent readEvent() throws IOException
	{
		// Served before any input is read, so <a/> yields its start tag and then its end tag.
		if (pendingEnd != null)
		{
			StartTag start = pendingEnd;
			pendingEnd = null;
			return endTag(start);
		}
		for (;;)
		{
			int c = peekChar();
			if (c == -1)
			{
				if (!openTags.isEmpty())
					throw error("unclosed element <" + openNames.lastElement() + ">");
				return new ParseEvent(1, null);
			}
			if (c != '<')
				return readText();
			readChar();
			c = peekChar();
			if (c == '/')
			{
				readChar();
				String name = readName();
				skipSpace();
				readExpected('>');
				if (openTags.isEmpty())
					throw error("unexpected end tag </" + name + ">");
				String open = (String) openNames.lastElement();
				if (!name.equals(open))
					throw error("end tag </" + name + "> does not close <" + open + ">");
				// The event carries the start tag from the stack, which endTag then pops.
				return endTag((StartTag) openTags.lastElement());
			}
			// Skipped constructs produce no event, so the loop goes on to find the next one.
			if (c == '?')
				readUntil("?>");
			else if (c == '!')
			{
				readChar();
				// A '-' after "<!" is taken as a comment start; anything else, such as DOCTYPE,
				// runs to the first '>'.
				if (peekChar() == '-')
					readUntil("-->");
				else
					readUntil(">");
			}
			else
				return readStartTag();
		}
	}

	private ParseEvent readText() throws IOException
	{
		StringBuffer buffer = new StringBuffer();
		boolean space = true;
		while (peekChar() != -1 && peekChar() != '<')
		{
			int c = readChar();
			if (c == '&')
				appendEntity(buffer);
			else
				buffer.append((char) c);
			// An entity always marks the text as not white space, because '&' itself is above
			// space.
			if (c > ' ')
				space = false;
		}
		// At least one character is read, as readEvent calls this only when the lookahead is
		// neither '<' nor end of stream.
		return new ParseEvent(space ? 256 : 64, buffer.toString());
	}

	private StartTag readStartTag() throws IOException
	{
		String tagName = readName();
		Vector items = new Vector();
		boolean empty = false;
		for (;;)
		{
			skipSpace();
			int c = peekChar();
			if (c == '/')
			{
				readChar();
				readExpected('>');
				empty = true;
				break;
			}
			if (c == '>')
			{
				readChar();
				break;
			}
			String name = readName();
			skipSpace();
			readExpected('=');
			skipSpace();
			int quote = readRequired();
			if (quote != '"' && quote != '\'')
				throw error("attribute value must be quoted");
			StringBuffer value = new StringBuffer();
			for (int v = readRequired(); v != quote; v = readRequired())
			{
				if (v == '&')
					appendEntity(value);
				else
					value.append((char) v);
			}
			// Attributes keep document order and an empty namespace; a repeated name is added
			// again.
			items.addElement(new Attribute("", name, value.toString()));
		}
		StartTag start = new StartTag("", tagName, items, NameScope.EMPTY, empty);
		// The line recorded is the one where the tag's '>' was read, not where the tag began.
		start.lineNumber = line;
		openTags.addElement(start);
		openNames.addElement(tagName);
		if (empty)
			pendingEnd = start;
		return start;
	}

	private EndTag endTag(StartTag start)
	{
		// Callers have already checked that the stacks are not empty and, for a written end tag,
		// that the names match.
		openTags.removeElementAt(openTags.size() - 1);
		openNames.removeElementAt(openNames.size() - 1);
		EndTag end = new EndTag(16, start, start.getName(), start.getValue());
		end.lineNumber = line;
		return end;
	}
}
