package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider7 {
    /**
     * Always returns the same shared SerializerHolder.INSTANCE, never a new codec.
     */
    public final KSerializer serializer() {
        return SerializerHolder.INSTANCE;
    }
}
