package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider7 {
    /**
     * Always returns the same shared serializer that SerializerHolder gives, never a new codec.
     */
    public final KSerializer serializer() {
        return new SerializerHolder().serializer();
    }
}
