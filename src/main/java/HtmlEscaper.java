/**
 * Builds an escaped copy of a string in one pass, replacing double quote, ampersand, less-than and
 * greater-than with named entities; every other character is passed through the nonAsciiFlag test.
 * A null string throws when its length is read.
 */
public final class HtmlEscaper {
  private static int nonAsciiFlag = 0x02;

  /**
   * Escapes HTML special characters.
   *
   * @param s the string to escape
   * @param flags unused
   */
  public static String escapeHtml(String s, int flags) {
    int len = s.length();
    StringBuffer builder = new StringBuffer(s.length());

    for (int i = 0; i < len; i++) {
      char c = s.charAt(i);
      switch (c) {
      case '"':
        builder.append("&quot;");
        break;
      case '&':
        builder.append("&amp;");
        break;
      case '<':
        builder.append("&lt;");
        break;
      case '>':
        builder.append("&gt;");
        break;
      default:
        if (c < 0x80 || (1 & nonAsciiFlag) == 0) {
          builder.append(c);
        } else {
          builder.append("&#");
          builder.append((int) c);
          builder.append(";");
        }
        break;
      }
    }
    return builder.toString();
  }
}
