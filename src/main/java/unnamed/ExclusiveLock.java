package unnamed;

public final class ExclusiveLock extends Assert {
    // A state of -1 marks the lock as held, 0 as free.
    @Override
    public final boolean tryAcquire(LockableState lock) {
        // Check and set happen under the lock's monitor, so only one caller acquires.
        synchronized (lock) {
            if (lock.state != 0) {
                return false;
            }
            lock.state = -1;
            return true;
        }
    }

    @Override
    public final void tryRelease(LockableState lock) {
        synchronized (lock) {
            lock.state = 0;
        }
    }
}
