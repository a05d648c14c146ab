package unnamed;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the shared CompanionSerializer instance as the kotlinx serializer.
 */
public final class SerializerProvider5 {

    public final KSerializer serializer() {
        return CompanionSerializer.INSTANCE;
    }
}
