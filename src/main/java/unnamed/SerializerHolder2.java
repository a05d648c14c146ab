/*
 * Returns the kotlinx serializer that SerializedModel holds lazily, creating it on first request.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) SerializedModel.cachedSerializer).getValue();
    }
}
