package unnamed;

public final class SerializerCompanion2 {
    public final Codec serializer() {
        // Always returns the shared StreamStateSerializer instance.
        return StreamStateSerializer.INSTANCE;
    }
}
