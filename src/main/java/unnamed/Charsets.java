package unnamed;

import java.nio.charset.Charset;

/** Central location for character set constants. */
public abstract class Charsets {
  /**
   * Resolved once at class load. UTF-8 is always supported, so forName does not throw.
   */
  public static final Charset UTF_8 = Charset.forName("UTF-8");
}
