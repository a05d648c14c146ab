/*
 * Growable short array for Counter2 that keeps its elements in data and the used length in size.
 * setValue only makes room, and getValue returns a copy trimmed to size.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ShortArrayBuilder2 extends Counter2 {
    public short[] data;
    public int size;

    @Override
    public final Object getValue() {
        // Returns a new array holding only the first size elements, so later writes to data do not
        // change it.
        short[] copyOf = Arrays.copyOf(this.data, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override
    public final void setValue(int i) {
        // Grows only when i exceeds the current length, to at least double that length: length 4
        // and i 5 give 8, while i 10 gives 10. size is left unchanged.
        if (this.data.length < i) {
            short[] sArr = this.data;
            int min = sArr.length * 2;
            if (i < min) {
                i = min;
            }
            short[] copyOf = Arrays.copyOf(sArr, i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.data = copyOf;
        }
    }

    @Override
    public final int getValueCount() {
        return this.size;
    }
}
