/*
 * Lock on an int field of a LockState, driven through a field updater: tryLock claims it by
 * swapping 0 to -1, and unlock writes 0 back.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicUpdaterAdapter extends Assert {
    public final AtomicIntegerFieldUpdater stateUpdater;

    public AtomicUpdaterAdapter(AtomicIntegerFieldUpdater atomicIntegerFieldUpdater) {
        this.stateUpdater = atomicIntegerFieldUpdater;
    }

    // Moves the state from 0 (free) to -1 (taken)
    @Override
    public final boolean tryLock(LockState lockState) {
        // Returns false while the field is already -1, even for the thread that set it.
        return this.stateUpdater.compareAndSet(lockState, 0, -1);
    }

    @Override
    public final void unlock(LockState lockState) {
        this.stateUpdater.set(lockState, 0);
    }
}
