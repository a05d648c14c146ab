package unnamed;

public final class SerializerCompanion3 {
    /**
     * Every call returns the same shared registry instance; no new codec is built.
     */
    public final Codec serializer() {
        return SerializerRegistry.instance;
    }
}
