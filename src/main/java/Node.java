import java.io.IOException;
import java.util.Vector;

/**
 * A node that holds typed children: elements (type 4, each a Element) and text (type 64, or 256
 * for white space). Document is the document node and Element the element node.
 */
public class Node
{
	private Vector childTypes = new Vector();
	private Vector childValues = new Vector();

	/**
	 * Reads children until the next end tag or the end of the document, which is left unread.
	 */
	public void load(EventReader parser) throws IOException
	{
		for (;;)
		{
			ParseEvent event = parser.peek();
			int type = event.getType();
			if (type == 16 || type == 1)
				return;
			if (type == 4)
			{
				Element element = createElement(event.getValue(), event.getName());
				element.init(this);
				element.load(parser);
				addChild(4, element);
			}
			else
			{
				parser.next();
				addChild(type, event.getText());
			}
		}
	}

	public Element createElement(String namespace, String name)
	{
		return new Element();
	}

	public final void addChild(int type, Object child)
	{
		childTypes.addElement(new Integer(type));
		childValues.addElement(child);
	}

	public final int getChildCount()
	{
		return childTypes.size();
	}

	public final int getType(int index)
	{
		return ((Integer) childTypes.elementAt(index)).intValue();
	}

	public final Element getElement(int index)
	{
		return (Element) childValues.elementAt(index);
	}

	/**
	 * Returns the first element child with that name, or null.
	 */
	public final Element getNamed(String name)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getType(i) == 4 && name.equals(getElement(i).getTitle()))
				return getElement(i);
		}
		return null;
	}

	/**
	 * The text of child index, or "" when that child is an element.
	 */
	public final String getText(int index)
	{
		if (getType(index) == 4)
			return "";
		return (String) childValues.elementAt(index);
	}

	/**
	 * All text children joined in order.
	 */
	public final String getText()
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getChildCount(); i++)
			buffer.append(getText(i));
		return buffer.toString();
	}

	public final void writeChildren(XmlWriter writer) throws IOException
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			if (getType(i) == 4)
				getElement(i).write(writer);
			else
				writer.write(HtmlEscaper.escapeHtml(getText(i), 0));
		}
	}
}
