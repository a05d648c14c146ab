/*
 * A single shared KeySource value with no fields. Its equals and hashCode depend on no instance
 * state, so all instances hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyOptions implements KeySource {

    public static final EmptyOptions INSTANCE;

    static {
        INSTANCE = new EmptyOptions();
    }


    @Override
    public final boolean equals(Object o) {
        // Identity returns true at once. Another EmptyOptions is compared only through five
        // Preconditions.areEqual(null, null) checks.
        if (o == this) {
            return true;
        }
        if (o instanceof EmptyOptions) {
            return Preconditions.areEqual(null, null) && Preconditions.areEqual(null, null) && Preconditions.areEqual(null, null) && Preconditions.areEqual(null, null) && Preconditions.areEqual(null, null);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from a fixed array, so it is the same on every call.
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
