/**
 * Holds a closing-tag event: the tag name, the start tag it closes, and a value in which null is
 * replaced by the empty string.
 */
public class EndTag extends ParseEvent {
	
	StartTag owner;
	String tagName, text2;
	
	public EndTag(int type, StartTag d, String tagName, String value) {
		super(type, null);
		owner = d;
		text2 = (value == null ? "" : value);
		this.tagName = tagName;
	}
	
	public final String getName() {
		return tagName;
	}
	public final String getValue() {
		return text2;
	}
	
	public String toString() {
		return "EndTag </" + tagName + ">";
	}

}//EndTag Class
