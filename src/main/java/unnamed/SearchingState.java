/*
 * Serializable singleton state whose text form is Searching. Every instance compares equal and
 * hashes to the same fixed constant. All instances share one serializer, which is created lazily
 * on first request.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SearchingState extends LazyHolder4 {
    public static final SearchingState INSTANCE = new SearchingState();
    /**
     * In publication mode, concurrent threads may each build a serializer, but all of them receive
     * the first published value.
     */
    public static final Object $cachedSerializer$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(28));

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof SearchingState);
    }

    public final int hashCode() {
        return -825497950;
    }

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SearchingState.$cachedSerializer$delegate).getValue();
    }

    public final String toString() {
        return "Searching";
    }
}
