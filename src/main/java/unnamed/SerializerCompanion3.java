/*
 * Returns the shared SerializerRegistry instance as a kotlinx KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion3 {
    public final KSerializer serializer() {
        return SerializerRegistry.instance;
    }
}
