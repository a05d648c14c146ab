/*
 * Computes a value on first access through the initializer, with SettingsLogger.UNINITIALIZED
 * marking a value not yet computed, then drops the initializer so it can be collected.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class LazyValue implements Lazy, Serializable {
    public Supplier initializer;
    public Object value;

    /**
     * Serializes the computed value in a SerializedLazy, so serializing forces initialization.
     */
    private final Object writeReplace() {
        return new SerializedLazy(getValue());
    }

    @Override
    public final Object getValue() {
        if (this.value == SettingsLogger.UNINITIALIZED) {
            Supplier supplier = this.initializer;
            Intrinsics.checkNotNull(supplier);
            this.value = supplier.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Reports an uninitialized value without triggering the initializer.
        return this.value != SettingsLogger.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
