/*
 * Abstract AtomicLong-backed base for Subscription2 types whose final offer always throws, so no
 * subclass can accept values through it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AtomicLongQueue extends AtomicLong implements Subscription2 {
    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

}
