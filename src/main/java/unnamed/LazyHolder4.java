/*
 * Holds a companion and a lazy value whose initializer may run concurrently on several threads,
 * with only the first published result kept.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public abstract class LazyHolder4{

    public static final LazyHolder4Companion Companion = new LazyHolder4Companion();
    public static final Object lazyValue;

    static {
        lazyValue = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new KarooModelProvider(25));
    }
}
