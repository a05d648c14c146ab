/*
 * Singleton that returns a new mutable ArrayList from both apply and call. apply ignores its
 * argument, so callers never share one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public enum EmptyListSupplier implements Callable, Supplier2 {
    INSTANCE;

    public final Object apply(Object obj) {
        return new ArrayList();
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
