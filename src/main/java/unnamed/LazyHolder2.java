/*
 * Holds a companion instance and a shared lazy value whose initializer may run on several threads
 * at once, with the first published result kept.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public abstract class LazyHolder2 {
    public static final DeviceDetailCompanion Companion = new DeviceDetailCompanion();
    public static final Object lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new KarooModelProvider(1));
}
