/*
 * Singleton parameter object with no fields. Every EmptyParams instance is equal to every other,
 * all share one hash value, all print as Params, and the serializer is created lazily.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class EmptyParams extends BaseParams {
    public static final EmptyParams INSTANCE = new EmptyParams();
    /**
     * PUBLICATION mode lets concurrent first calls each run the supplier, but all of them see the
     * first value stored.
     */
    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerSupplier(5));

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EmptyParams);
    }

    @Override
    public final int hashCode() {
        return -749754482;
    }

    @Override
    public final String toString() {
        return "Params";
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }
}
