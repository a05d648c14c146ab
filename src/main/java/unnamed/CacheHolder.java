/*
 * Holds one shared FitParser whose map has weak keys, so an entry can go once its key is otherwise
 * unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class CacheHolder {

  public static final FitParser cache;

  static {
    FitParser parser = new FitParser(11, false);
    parser.map = new WeakHashMap<>();
    cache = parser;
  }
}
