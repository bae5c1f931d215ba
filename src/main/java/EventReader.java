import java.io.IOException;

/**
 * Pull-style reader. peek() looks at the next event without consuming it, and next() consumes it.
 */
public abstract class EventReader
{
  protected boolean started = true;

  public abstract ParseEvent next()
    throws IOException;

  /**
   * Consumes the next event only when it matches. A null value or name acts as a wildcard.
   * Otherwise it throws with that event's line and column -1.
   */
  public final ParseEvent expect(int paramInt, String paramString1, String paramString2)
    throws IOException
  {
    ParseEvent localParseEvent = peek();
    int i = ((localParseEvent.type == paramInt) && ((paramString1 == null) || (paramString1.equals(localParseEvent.getValue()))) && ((paramString2 == null) || (paramString2.equals(localParseEvent.getName()))) ? 1 : 0);
    if (i != 0)
      return next();
    throw new ParseException(new StringBuffer().append("unexpected: ").append(peek()).toString(), null, peek().lineNumber, -1);
  }

  public abstract ParseEvent peek()
    throws IOException;
}
