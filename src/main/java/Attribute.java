/**
 * One attribute of a start tag: namespace, local name and value. A null namespace is stored as
 * "", which Element.findChild compares against.
 */
public final class Attribute
{
	private String namespace;
	private String name;
	private String value;

	public Attribute(String namespace, String name, String value)
	{
		this.namespace = (namespace == null ? "" : namespace);
		this.name = name;
		this.value = value;
	}

	public final String getNamespace()
	{
		return namespace;
	}

	public final String getName()
	{
		return name;
	}

	public final String getValue()
	{
		return value;
	}
}
