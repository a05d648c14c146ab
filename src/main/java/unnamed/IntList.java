/*
 * Int buffer whose live part is the first size slots of values; getValue returns a copy trimmed to
 * size, wrapped in IntArrayValue.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Growable list of primitive ints.
 */
public final class IntList extends Counter2
{
    public int[] values;
    public int size;

    @Override
    public final Object getValue() {
        int[] value = Arrays.copyOf(this.values, this.size);
        Intrinsics.checkNotNullExpressionValue(value, "copyOf(...)");
        return new IntArrayValue(value);
    }

    @Override
    public final void setValue(int size) {
        // Grows to at least double the length and keeps the entries: length 8 asked for 10 gives
        // 16, asked for 20 gives 20; size is unchanged.
        if (this.values.length < size) {
            int valueSize = this.values.length * 2;
            if (size < valueSize) size = valueSize;

            int[] value = Arrays.copyOf(this.values, size);
            Intrinsics.checkNotNullExpressionValue(value, "copyOf(...)");
            this.values = value;
        }
    }

    @Override
    public final int getValueCount() {
        return this.size;
    }
}
