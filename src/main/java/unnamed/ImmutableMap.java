/*
 * A LinkedHashMap that can be frozen through its mutable flag. Once the flag is false, clear, put,
 * putAll and remove throw UnsupportedOperationException. put and putAll also reject null keys and
 * values. EMPTY is a shared frozen instance, and mutableCopy gives an editable copy. equals
 * compares byte[] values by content, and hashCode hashes both byte[] keys and byte[] values by
 * content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableMap extends LinkedHashMap {
    public static final ImmutableMap EMPTY;

    /**
     * Only the no-arg constructor and mutableCopy set this to true. EMPTY and maps built with the
     * Map constructor keep the default false.
     */
    public boolean mutable;

    static {
        ImmutableMap immutableMap = new ImmutableMap();
        immutableMap.mutable = false;
        EMPTY = immutableMap;
    }

    public ImmutableMap() {
        this.mutable = true;
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final ImmutableMap mutableCopy() {
        ImmutableMap copy;
        // An empty map yields a fresh empty map. Otherwise the entries are copied and the copy is
        // unfrozen.
        if (isEmpty()) {
            copy = new ImmutableMap();
        } else {
            copy = new ImmutableMap(this);
            copy.mutable = true;
        }
        return copy;
    }

    @Override
    public final Set entrySet() {
        // When the map is empty, this returns the immutable Collections.emptySet() instead of the
        // live entry view.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        boolean z2 = false;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this != map) {
                z = false;
                // Maps of different sizes are unequal at once. A missing key or an unequal value
                // breaks out of the loop with z still false.
                if (size() == map.size()) {
                    Iterator it = entrySet().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            z = true;
                            break;
                        }
                        Map.Entry entry = (Map.Entry) it.next();
                        if (!map.containsKey(entry.getKey())) {
                            z = false;
                            break;
                        }
                        Object value = entry.getValue();
                        Object obj2 = map.get(entry.getKey());
                        // byte[] pairs are compared with Arrays.equals, so two maps holding
                        // distinct arrays with the same bytes are equal. All other values use
                        // equals.
                        if (!(value instanceof byte[]) || !(obj2 instanceof byte[])) {
                            if (!value.equals(obj2)) {
                                break;
                            }
                        } else if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                            break;
                        }
                    }
                }
            } else {
                z = true;
            }
            if (z) {
                z2 = true;
            }
        }
        return z2;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int hashCode;
            // The content hash is seeded with the array length and raised to 1 if it comes out 0.
            // For bytes {1, 2}: 2*31+1 = 63, then 63*31+2 = 1955.
            if (key instanceof byte[]) {
                byte[] bytes = (byte[]) key;
                hashCode = bytes.length;
                for (byte element : bytes) {
                    hashCode = hashCode * 31 + element;
                }
                if (hashCode == 0) {
                    hashCode = 1;
                }
            } else {
                hashCode = key.hashCode();
            }
            Object value = entry.getValue();
            int valueHash;
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                valueHash = bytes.length;
                for (byte element : bytes) {
                    valueHash = valueHash * 31 + element;
                }
                if (valueHash == 0) {
                    valueHash = 1;
                }
            } else {
                valueHash = value.hashCode();
            }
            // Each entry adds key hash XOR value hash; summing these makes the result independent
            // of iteration order.
            i += hashCode ^ valueHash;
        }
        return i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Objects.requireNonNull(obj);
        Objects.requireNonNull(obj2);
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        // Every entry is checked before any is inserted, so a null key or value leaves this map
        // unchanged.
        for (Object obj : map.keySet()) {
            Objects.requireNonNull(obj);
            Objects.requireNonNull(map.get(obj));
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    public ImmutableMap(Map map) {
        super(map);
    }
}
