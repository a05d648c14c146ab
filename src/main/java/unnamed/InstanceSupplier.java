/*
 * Zero-argument function that hands back the object given at construction, through both get and
 * invoke. Equality and hashing depend only on that object, and both accept null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Function0, Serializable {

    private static final long serialVersionUID = 0;
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    public Object get() {
        return instance;
    }

    @Override public Object invoke() {
        return instance;
    }

    @Override public boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            InstanceSupplier that = (InstanceSupplier) obj;
            return NullSafe.equal(this.instance, that.instance);
        }
        return false;
    }

    @Override public int hashCode() {
        // Hashes a one-element array, giving 31 plus the object's hash, or 31 when it is null.
        return Arrays.hashCode(new Object[] { instance });
    }

    @Override public String toString() {
        return "Suppliers.ofInstance(" + instance + ")";
    }
}
