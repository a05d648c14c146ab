/*
 * Returns the shared SerializerImpl.INSTANCE as this type's serializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder5 {
    public final KSerializer serializer() {
        return SerializerImpl.INSTANCE;
    }
}
