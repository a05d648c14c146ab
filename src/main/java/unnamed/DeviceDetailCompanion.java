package unnamed;

public final class DeviceDetailCompanion {
    /**
     * Returns the shared serializer, which is created lazily on first use.
     */
    public final Codec serializer() {
        return (Codec) ((LazyValue) LazySerializerHolder.cachedSerializer).getValue();
    }
}
