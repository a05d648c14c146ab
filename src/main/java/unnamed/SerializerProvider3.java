package unnamed;

public final class SerializerProvider3 {
    /**
     * Returns the same shared SerializerImpl instance on every call.
     */
    public final Codec serializer() {
        return SerializerImpl.INSTANCE;
    }
}
