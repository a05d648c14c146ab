package unnamed;

import java.io.Serializable;

/**
 * Serializable wrapper for a thrown exception. Equality and hash follow the wrapped exception.
 */
public final class Failure2 implements Serializable {

    public final Throwable exception;

    public Failure2(Throwable th) {
        EX.n(th, "exception");
        this.exception = th;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure2) && EX.b(this.exception, ((Failure2) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
