/*
 * Base parse event carrying a type code and text; subclasses override getItems, getName and
 * getValue, which here throw or return null.
 */
import java.util.Vector;

public class ParseEvent
{
  /**
   * Stays -1 unless set elsewhere; expect reports it in ParseException.
   */
  int lineNumber = -1;
  int type;
  private String text;

  public ParseEvent(int type, String text)
  {
    this.type = type;
    this.text = text;
  }

  public final int getType()
  {
    return this.type;
  }

  /**
   * On a base event this throws, because getItems is unsupported; a subclass returning null items
   * gets 0.
   */
  public final int size()
  {
    Vector items = getItems();
    if (items == null)
      return 0;
    return items.size();
  }

  public Vector getItems()
  {
    throw new RuntimeException("Method not supported for the given event type!");
  }

  public String getName()
  {
    return null;
  }

  public String getValue()
  {
    return null;
  }

  public final String getText()
  {
    return this.text;
  }

  public String toString()
  {
    return new StringBuffer().append("ParseEvent type=").append(this.type).append(" text='").append(this.text).append("'").toString();
  }
}
