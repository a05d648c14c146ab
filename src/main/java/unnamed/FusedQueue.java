/*
 * Single-slot fused queue whose state is the int inherited from AtomicIntegerQueueBase, with the
 * value in item. An item can be taken only while the state equals 16. poll hands it out once and
 * moves the state to 32, and dispose and clear drop it.
 */
package unnamed;

public final class FusedQueue extends AtomicIntegerQueueBase {
    private static final long serialVersionUID = -5502432239815349361L;
    public Object item;
    public final hf0 source;

    public FusedQueue(hf0 source) {
        this.source = source;
    }

    @Override
    public final void dispose() {
        set(4);
        item = null;
    }

    @Override
    public final void clear() {
        // lazySet orders this write after earlier writes but without a full fence; the item
        // reference is dropped so it can be collected.
        lazySet(32);
        item = null;
    }

    @Override
    public final int requestFusion() {
        // Moves the state to 8 and reports mode 2 to the caller.
        lazySet(8);
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        // Any state other than 16, including 4, 8 and 32, counts as empty.
        return get() != 16;
    }

    @Override
    public final Object poll() {
        // The item is cleared and the state set to 32 before returning, so a second poll returns
        // null.
        if (get() == 16) {
            Object it;
            it = item;
            item = null;
            lazySet(32);

            return it;
        }
        return null;
    }
}
