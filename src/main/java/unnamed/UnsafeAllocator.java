package unnamed;

/**
 * App singleton (not gson's allocator of that name): whether a sync or workout is in progress, which
 * StravaUpdaterService asks before a rescheduled job; while it runs, the job does the full update.
 */
public final class UnsafeAllocator {
    private static UnsafeAllocator instance;

    private volatile boolean running;

    public static synchronized UnsafeAllocator getInstance() {
        if (instance == null) {
            instance = new UnsafeAllocator();
        }
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
