/*
 * Serializable wrapper around a non-null Throwable. Equality and hashing go through the wrapped
 * exception, and toString gives Failure(exception).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Failure2 implements Serializable {

    public final Throwable exception;

    public Failure2(Throwable th) {
        // A null exception fails here with Kotlin's null-parameter exception.
        Intrinsics.checkNotNullParameter(th, "exception");
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure2) && Intrinsics.areEqual(this.exception, ((Failure2) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
