// Stand-in for kotlinx-serialization's KTypeWrapper (kotlinx-serialization-core 1.7.3 is served, but its caching classes are internal): a type argument as a cache key.
package unnamed;

import kotlin.reflect.KType;

public final class TypeWrapper {
    public final KType type;

    public TypeWrapper(KType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeWrapper && type.equals(((TypeWrapper) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
