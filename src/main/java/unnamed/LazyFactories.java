/*
 * Holds one lazily created value: the comment Uri that KarooConstantFactory selector 23 parses on
 * first access.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyFactories {
    public static final Lazy lazyFactory = LazyKt.lazy(new KarooConstantFactory(23));
}
