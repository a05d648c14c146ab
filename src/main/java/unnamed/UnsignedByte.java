/*
 * Wraps one byte, ordering and printing it as an unsigned value from 0 to 255, while equals and
 * hashCode use the signed byte.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        byte other = ((UnsignedByte) obj).value;
        byte b = this.value;
        // Masking with 255 maps byte -1 to 255, so it sorts above 127 instead of below 0.
        return Intrinsics.compare(b & 255, other & 255);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.value;
    }

    @Override // java.lang.Object
    public final String toString() {
        return String.valueOf(this.value & 255);
    }
}
