package unnamed;

public final class SerializerProvider {

    /**
     * Always returns the shared ModelSerializer instance.
     */
    public final Codec serializer() {
        return ModelSerializer.INSTANCE;
    }
}
