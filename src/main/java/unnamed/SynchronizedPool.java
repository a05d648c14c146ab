/*
 * A PoolBase whose acquire and release both run while holding one private lock object, so calls
 * from different threads take turns. release rejects a null instance before taking the lock.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedPool extends PoolBase {
    public final Object lock;

    public SynchronizedPool(final int maxPooledInstances) {
        super(maxPooledInstances);
        this.lock = new Object();
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(final Object instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        synchronized (lock) {
            return super.release(instance);
        }
    }
}
