package unnamed;

public final class SerializerHolder4 {
    /**
     * Always returns the shared DefaultCodec.a rather than creating one.
     */
    public final Codec serializer() { return DefaultCodec.a; }
}
