package unnamed;

public final class SerializerProvider2 {
    /**
     * Always returns the shared ModelSerializer instance, never a new codec.
     */
    public final Codec serializer() {
        return ModelSerializer.INSTANCE;
    }
}
