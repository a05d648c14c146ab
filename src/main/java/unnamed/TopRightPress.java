/*
 * Serializable singleton button-press value with no state. Any two TopRightPress instances are
 * equal, share one fixed hash and print as "TopRightPress".
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class TopRightPress extends ButtonPress {
    public static final TopRightPress INSTANCE = new TopRightPress();
    /**
     * Built on the first serializer() call. Under contention PUBLICATION mode may run the factory
     * more than once, yet every caller gets the single stored result.
     */
    public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(18));

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is by type alone, so a deserialized copy still equals INSTANCE.
        return !(obj instanceof TopRightPress) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 1527069810;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerDelegate).getValue();
    }

    @Override
    public final String toString() {
        return "TopRightPress";
    }
}
