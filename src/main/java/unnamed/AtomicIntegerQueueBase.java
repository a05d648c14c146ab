/*
 * Abstract base that is both an AtomicInteger and a QueueContract; offer always throws, so nothing
 * can be added through it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicIntegerQueueBase extends AtomicInteger implements QueueContract {
    private static final long serialVersionUID = -1001730202384742097L;

    @Override
    public final boolean offer(Object e) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
