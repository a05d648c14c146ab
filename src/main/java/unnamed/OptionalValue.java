/*
 * A minimal optional holder: the no-argument constructor makes an empty instance, the other
 * rejects null. get throws NoSuchElementException when empty, so callers check isPresent first.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class OptionalValue {
    public final Object value;

    public OptionalValue() {
        this.value = null;
    }

    public OptionalValue(Object value) {
        if (value == null) {
            throw new NullPointerException("value for optional is empty.");
        } else {
            this.value = value;
        }
    }

    public final Object get() {
        Object value = this.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            return value;
        }
    }

    public final boolean isPresent() {
        return this.value != null;
    }

}
