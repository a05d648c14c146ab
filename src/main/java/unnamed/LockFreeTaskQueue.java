/*
 * Holds queued Runnables in a chain of TaskQueueCore segments, with curUpdater pointing at the one
 * in use. When the current core can't serve a call, the operation moves the pointer to core.next()
 * and retries on whatever core is current then.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeTaskQueue {
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile = new TaskQueueCore(8, false);

    public final boolean addLast(Runnable runnable) {
        while (true) {
            TaskQueueCore core = (TaskQueueCore) curUpdater.get(this);
            // Result 0 means added and 2 returns false; 1 moves to the next core, and any other
            // value simply retries.
            int i = core.addLast(runnable);
            if (i == 0) {
                return true;
            }
            if (i != 1) {
                if (i == 2) {
                    return false;
                }
            } else {
                AtomicReferenceFieldUpdater updater = LockFreeTaskQueue.curUpdater;
                TaskQueueCore nextCore = core.next();
                // The CAS loop ends once this thread installs nextCore or another thread has
                // already replaced core; either way the outer loop rereads the field.
                while (!updater.compareAndSet(this, core, nextCore)) {
                    if (updater.get(this) != core) {
                        break;
                    }
                }
            }
        }
    }

    public final void close() {
        while (true) {
            TaskQueueCore core = (TaskQueueCore) curUpdater.get(this);
            if (core.close()) {
                return;
            }
            AtomicReferenceFieldUpdater updater = LockFreeTaskQueue.curUpdater;
            TaskQueueCore nextCore = core.next();
            while (!updater.compareAndSet(this, core, nextCore)) {
                if (updater.get(this) != core) {
                    break;
                }
            }
        }
    }

    public final int size() {
        TaskQueueCore core = (TaskQueueCore) curUpdater.get(this);
        core.getClass();
        long j = TaskQueueCore.stateUpdater.get(core);
        // The state packs one 30-bit counter in bits 0 to 29 and another in bits 30 to 59. The
        // size is their difference masked to 30 bits, so it stays correct after wraparound: 2
        // minus 1073741822 masks to 4.
        int i = (int) (1073741823 & j);
        int i2 = ((int) ((1152921503533105152L & j) >> 30)) - i;
        return i2 & 1073741823;
    }

    public final Object removeFirstOrNull() {
        while (true) {
            TaskQueueCore core = (TaskQueueCore) curUpdater.get(this);
            Object first = core.removeFirstOrNull();
            // Any value other than REMOVE_FROZEN, null included, is the answer; the sentinel means
            // move on to the next core.
            if (first != TaskQueueCore.REMOVE_FROZEN) {
                return first;
            }
            AtomicReferenceFieldUpdater updater = LockFreeTaskQueue.curUpdater;
            TaskQueueCore nextCore = core.next();
            while (!updater.compareAndSet(this, core, nextCore)) {
                if (updater.get(this) != core) {
                    break;
                }
            }
        }
    }
}
