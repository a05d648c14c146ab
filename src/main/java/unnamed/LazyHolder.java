/*
 * Exposes a static companion and a shared lazy value; in publication mode the factory may run
 * concurrently, but only one result is kept.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public abstract class LazyHolder {
    public static final LazyHolderCompanion Companion = new LazyHolderCompanion();
    // Created on first access.
    public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory(0));
}
