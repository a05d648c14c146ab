/*
 * Serializable pair with null-tolerant equality and hashing, and a "(first, second)" text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Pair2)) return false;
        Pair2<?, ?> d = (Pair2<?, ?>) obj;
        // Intrinsics.areEqual treats two nulls as equal, so (null, 1) equals another (null, 1).
        if (!Intrinsics.areEqual(this.first, d.first)) return false;
        if (!Intrinsics.areEqual(this.second, d.second)) return false;
        return true;
    }

    public final int hashCode() {
        A a = this.first;
        int i = 0;
        // The hash is 31 times the first hash plus the second, with null counting as 0. Example:
        // hashes 2 and 5 give 67.
        int hashCode = (a == null ? 0 : a.hashCode()) * 31;
        B b = this.second;
        if (b != null) {
            i = b.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        // Null parts print as null, for example "(null, 3)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
