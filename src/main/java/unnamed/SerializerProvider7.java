package unnamed;

public final class SerializerProvider7 {
    /**
     * Always returns the same shared SerializerHolder.INSTANCE, never a new codec.
     */
    public final Codec serializer() {
        return SerializerHolder.INSTANCE;
    }
}
