/*
 * Shared value built once, on first access, by DefaultValueProvider through Kotlin's synchronized
 * lazy.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder3 {
   public static final Lazy instance = LazyKt.lazy(new DefaultValueProvider(27));
}
