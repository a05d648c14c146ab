/*
 * Returns the shared ModelSerializer instance as a kotlinx KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider2 {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
