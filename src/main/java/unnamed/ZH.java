/*
 * Holds a throwable that must not be null and passes Integer.MAX_VALUE to the TB0 constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ZH extends TB0 {
    public final Throwable b;

    public ZH(Throwable finalException) {
        super(Integer.MAX_VALUE);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.b = finalException;
    }
}
