package unnamed;

public final class SerializerHolder5 {
    /**
     * Returns the shared SerializerImpl.INSTANCE on every call.
     */
    public final Codec serializer() {
        return SerializerImpl.INSTANCE;
    }
}
