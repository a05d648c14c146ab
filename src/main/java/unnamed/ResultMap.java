/*
 * A Map that also exposes a single result object through getResult.
 */
package unnamed;

import java.util.Map;

public interface ResultMap extends Map {
    Object getResult();
}
