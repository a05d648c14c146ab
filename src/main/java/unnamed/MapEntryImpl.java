/*
 * An immutable key and value pair implementing Map.Entry, with equality by content and a fixed
 * text form. Either part may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MapEntryImpl implements Map.Entry {
    /**
     * The key of the map entry.
     */
    public final Object key;

    /**
     * The value of the map entry.
     */
    public final Object value;

    /**
     * Creates a new map entry with the specified [key] and [value].
     */
    public MapEntryImpl(Object obj, Object obj2) {
        key = obj;
        value = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only MapEntryImpl instances can be equal; other Map.Entry types return false even with
        // the same key and value.
        if (!(obj instanceof MapEntryImpl)) {
            return false;
        }
        MapEntryImpl aMapEntry3 = (MapEntryImpl)(obj);
        MapEntryImpl aMapEntry2 = aMapEntry3;
        // Intrinsics.areEqual compares null safely, so two null keys match.
        return Intrinsics.areEqual(key, aMapEntry2.key) && Intrinsics.areEqual(value, aMapEntry2.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as keyHash * 31 + valueHash, with null counting as 0; key hash 2
        // and value hash 3 give 2 * 31 + 3 = 65.
        int i1;
        int i2;
        if (key == null) {
            i2 = 0;
        }else {
            i2 = key.hashCode();
        }

        if (value == null) {
            i1 = 0;
        }else {
            i1 = value.hashCode();
        }
        return i2 * 31 + i1;

    }

    @Override
    public final Object setValue(Object obj) {
        // The entry is read-only, so setValue always throws.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final String toString() {
        // Key "a" with value 1 prints as MapEntry(key=a, value=1).
        StringBuilder sb = new StringBuilder();
        sb.append("MapEntry(key=").append(key).append(", value=").append(value).append(')');
        return sb.toString();

    }
}
