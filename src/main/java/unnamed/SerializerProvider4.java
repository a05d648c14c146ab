package unnamed;

public final class SerializerProvider4 {
    /**
     * Always returns the shared PreferredUnitSerializer.INSTANCE.
     */
    public final Codec serializer() {
        return PreferredUnitSerializer.INSTANCE;
    }
}
