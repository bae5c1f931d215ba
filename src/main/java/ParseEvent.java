import java.util.Vector;

/**
 * Base parse event: a type code plus optional text. Subclasses that carry a name, value or items
 * override those getters.
 */
public class ParseEvent
{
  /**
   * Stays -1 unless a reader sets a real line number.
   */
  int lineNumber = -1;
  int type;
  private String text;

  public ParseEvent(int paramInt, String paramString)
  {
    this.type = paramInt;
    this.text = paramString;
  }

  public final int getType()
  {
    return this.type;
  }

  /**
   * Counts null items as zero. On a plain ParseEvent this throws, because getItems is unsupported.
   */
  public final int size()
  {
    Vector localVector = getItems();
    if (localVector == null)
      return 0;
    return localVector.size();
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
