// Stand-in for firebase-firestore's AsyncQueue$DelayedTask (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): its queue, timer and task.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class DelayedTask {
    public TaskScheduler scheduler;
    public ScheduledFuture scheduledFuture;
    public Runnable task;

    public void cancelTimer() {
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
            scheduledFuture = null;
        }
    }
}
