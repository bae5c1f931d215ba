import java.io.IOException;

/**
 * The document node: parse reads every top-level child until the end of the document.
 */
public final class Document extends Node
{
	public final void parse(EventReader parser) throws IOException
	{
		load(parser);
		parser.expect(1, null, null);
	}

	/**
	 * The first element child, or null for a document without one.
	 */
	public final Element getRootElement()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getType(i) == 4)
				return getElement(i);
		}
		return null;
	}
}
