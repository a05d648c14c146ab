/*
 * Empty queue and disposable with two constants: dispose and clear do nothing, poll yields null,
 * isEmpty reports true and offer throws.
 */
package unnamed;

/**
 * Enumeration representing an empty disposable that does nothing.
 */
public enum EmptyDisposable implements QueueContract {
    /**
     * The singleton instance.
     */
    INSTANCE,
    NEVER;

    EmptyDisposable() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean offer(Object obj) {
        // Nothing can be queued into this permanently empty instance, so offering fails.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int e() {
        return 2;
    }
}
