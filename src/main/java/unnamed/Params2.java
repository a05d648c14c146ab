/*
 * Serializable singleton with no fields: every Params2 is equal to every other, the hash is a
 * constant and toString is "Params". Its serializer is built lazily in PUBLICATION mode, so
 * concurrent first calls may run the provider more than once, but all callers get the same
 * published value.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class Params2 extends LazyHolder2 {
    public static final Params2 INSTANCE = new Params2();

    public static final Object serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(6));

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Params2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1699959183;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public final String toString() {
        return "Params";
    }
}
