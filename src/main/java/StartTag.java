import java.util.Vector;

/**
 * Start tag event (type 4): the local name, the resolved namespace (getValue), the attribute
 * items and the prefix bindings in scope. emptyElement marks a tag written as &lt;name/&gt;.
 */
public final class StartTag extends ParseEvent
{
	private String name;
	private String namespace;
	private Vector items;
	private NameScope scope;
	private boolean emptyElement;

	public StartTag(String namespace, String name, Vector items, NameScope scope, boolean emptyElement)
	{
		super(4, null);
		this.namespace = (namespace == null ? "" : namespace);
		this.name = name;
		this.items = items;
		this.scope = scope;
		this.emptyElement = emptyElement;
	}

	public final String getName()
	{
		return name;
	}

	public final String getValue()
	{
		return namespace;
	}

	public final Vector getItems()
	{
		return items;
	}

	public final NameScope getNamespace()
	{
		return scope;
	}

	public final boolean isEmptyElement()
	{
		return emptyElement;
	}

	public String toString()
	{
		return "StartTag <" + name + ">";
	}
}
