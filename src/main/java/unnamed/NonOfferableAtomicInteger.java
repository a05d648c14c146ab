package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An {@link AtomicInteger} based base class whose {@code offer} is not supported.
 */
public abstract class NonOfferableAtomicInteger extends AtomicInteger implements Subscription2 {

    private static final long serialVersionUID = -6671519529404341862L;

    /**
     * Always throws. It is final, so subclasses cannot turn offering back on.
     */
    @Override
    public final boolean offer(Object o) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
