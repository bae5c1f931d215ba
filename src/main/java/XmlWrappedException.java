/**
 * Parse error wrapping a cause, positioned at the reader's current line and column.
 */
final class XmlWrappedException extends ParseException {
  XmlWrappedException(final TokenReader src, final String msg, final Exception cause) {
    super(msg, cause, src.line, src.column);
  }
}
