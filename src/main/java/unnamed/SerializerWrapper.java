package unnamed;

/**
 * Holds one codec; the reference is final and never changes after construction.
 */
public final class SerializerWrapper {
    public final Codec serializer;
    public SerializerWrapper(Codec serializer) {
        this.serializer = serializer;
    }
}
