// Stand-in for Guava's RegularImmutableMap.create (package-private in the served jar), as TaggedValue3's map-builder role calls it: an unmodifiable map of the first count key/value pairs.
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ArrayBackedMap extends AbstractMap {
    private final Map map;

    private ArrayBackedMap(Map map) {
        this.map = map;
    }

    public static ArrayBackedMap create(int count, Object[] pairs, TaggedValue3 builder) {
        Map map = new LinkedHashMap();
        for (int i = 0; i < count; i++) {
            map.put(pairs[2 * i], pairs[2 * i + 1]);
        }
        return new ArrayBackedMap(Collections.unmodifiableMap(map));
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }
}
