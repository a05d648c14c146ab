/*
 * Resolves the main-thread scheduler once at class load and returns it from getScheduler, so a
 * null MainThread.scheduler makes class initialization fail.
 */
package unnamed;

public abstract class MainThreadScheduler {

    public static final SdkBaseFlags scheduler;

    static {
        HandlerScheduler3 mainScheduler;
        try {
            mainScheduler = MainThread.scheduler;
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th) {
            // Any throwable, including the null check above, is rethrown through
            // ThrowableUtils.propagate.
            throw ThrowableUtils.propagate(th);
        }
        scheduler = mainScheduler;
    }

    public static SdkBaseFlags getScheduler() {
        SdkBaseFlags scheduler = MainThreadScheduler.scheduler;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }
}
