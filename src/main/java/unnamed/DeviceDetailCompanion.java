package unnamed;

import kotlinx.serialization.KSerializer;

public final class DeviceDetailCompanion {
    /**
     * Returns the shared serializer, which is created lazily on first use.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) LazySerializerHolder.cachedSerializer).getValue();
    }
}
