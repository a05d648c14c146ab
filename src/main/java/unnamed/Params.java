/*
 * Serializable singleton with no fields: every Params compares equal, hashes to one fixed value
 * and prints as "Params". Its serializer is built lazily on first request and then reused.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Params extends BaseParams {
    public static final Params INSTANCE = new Params();
    /**
     * PUBLICATION mode lets concurrent first callers each run the factory, but only one result is
     * kept and returned to all of them.
     */
    public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(10));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is by type alone, so a separately created or deserialized Params still equals
        // INSTANCE.
        return !(obj instanceof Params) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1597055537;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate).getValue();
    }

    @Override
    public final String toString() {
        return "Params";
    }
}
