/*
 * A single shared instance holding one raw HashMap that any caller may read or fill.
 */
package unnamed;

import java.util.HashMap;

public final class Registry2 {
   public static final Registry2 instance = new Registry2();
   public final HashMap map = new HashMap();
}
