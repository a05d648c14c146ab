package unnamed;

/**
 * Receives, on the main thread, what a job run on a Hook's background thread returned
 * (HookRunnable kind 14).
 */
public interface HookCallback {
    void onStatisticsUploaded(Object result);
}
