/*
 * Supplies PreferredUnitSerializer.INSTANCE as the kotlinx KSerializer for its type.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider4 {
    public final KSerializer serializer() {
        return PreferredUnitSerializer.INSTANCE;
    }
}
