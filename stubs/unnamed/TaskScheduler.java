// Stand-in for firebase-firestore's AsyncQueue (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): delayed tasks are recorded, never run.
package unnamed;

public class TaskScheduler {
    public DelayedTask schedule(TimerId timerId, long delayMs, Runnable task) {
        DelayedTask delayed = new DelayedTask();
        delayed.scheduler = this;
        delayed.task = task;
        return delayed;
    }

    public void flush() {
    }
}
