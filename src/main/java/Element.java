/*
 * Reads an element from an EventReader start event, keeping its name, value, attribute Vector and
 * namespace, and writes it back through an XmlWriter. load consumes the start tag, calls the
 * inherited load, then demands the closing event; createElement is handed up the parent chain when
 * a parent is set.
 */
import java.io.IOException;
import java.util.Vector;

public final class Element extends Node
{
	private Node parent;
	private Vector children;
	protected String title;
	protected String name;
	private NameScope namespace;

	public final Attribute findChild(String targetName)
	{
		// Only attributes in the empty namespace can match; the first match is returned, or null
		// if none.
		String targetNamespace = ""; 
		int count = childCount();
		int i = 0;
		for (;;)
		{
			if (i >= count)
				return null;
			Attribute attr = getChild(i);
			if ((targetName.equals(attr.getName()))
					&& (targetNamespace.equals(attr.getNamespace())))
				return attr;
			i++;
		}
	}

	private int childCount()
	{
		// children stays null until load or setChildren sets it, so the count is 0 then.
		if (this.children == null)
			return 0;
		return this.children.size();
	}

	private Attribute getChild(int i)
	{
		return (Attribute) children.elementAt(i);
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getName()
	{
		return name;
	}

	protected final void init(Node parent)
	{
		this.parent = parent;
		Element self = this;
		self.parent = parent;
		if (self != this)
			throw new RuntimeException("init must return this");
	}

	public final void load(EventReader parser) throws IOException
	{
		StartTag startTag = (StartTag) parser.next();
		this.title = startTag.getName();
		this.name = startTag.getValue();
		this.children = startTag.getItems();
		this.namespace = startTag.getNamespace();
		super.load(parser);
		// A start tag that is not self-closing but yielded no children still gets one empty child
		// of type 256.
		if ((startTag != null) && (!startTag.isEmptyElement()) && (getChildCount() == 0))
			addChild(256, "");
		// Requires the end event, type 16, with the start tag's value and name, or expect throws.
		parser.expect(16, startTag.getValue(), startTag.getName());
	}

	public final Element createElement(String namespace, String name)
	{
		if (this.parent == null)
			return super.createElement(namespace, name);
		return this.parent.createElement(namespace, name);
	}

	public final void setChildren(Vector children)
	{
		this.children = children;
	}

	public final void write(XmlWriter writer)
			throws IOException
	{
		writer.writeQualifiedAttribute(this.namespace, this.name, this.title);
		int i = childCount();
		for (int j = 0; j < i; j++)
		{
			Attribute attribute = getChild(j);
			writer.writeNamespacedAttribute(attribute.getNamespace(), attribute.getName(), attribute.getValue());
		}
		writeChildren(writer);
		writer.flushOutput();
	}

}
