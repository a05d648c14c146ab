/*
 * Returns the device-detail serializer, which the shared Kotlin Lazy holder creates on first
 * access and reuses afterwards.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.serialization.KSerializer;

public final class DeviceDetailCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) LazySerializerHolder.cachedSerializer).getValue();
    }
}
