/*
 * Abstract pull reader of ParseEvents: subclasses supply peek and next, and expect checks the
 * upcoming event before consuming it.
 */
import java.io.IOException;

public abstract class EventReader
{
  protected boolean started = true;

  public abstract ParseEvent next()
    throws IOException;

  public final ParseEvent expect(int type, String namespace, String name)
    throws IOException
  {
    ParseEvent event = peek();
    // A null namespace or name matches anything; namespace is compared with the event's value.
    if ((event.type == type) && ((namespace == null) || (namespace.equals(event.getValue()))) && ((name == null) || (name.equals(event.getName()))))
      return next();
    throw new ParseException(new StringBuffer().append("unexpected: ").append(peek()).toString(), null, peek().lineNumber, -1);
  }

  public abstract ParseEvent peek()
    throws IOException;
}
