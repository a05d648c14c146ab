// Stand-in for firebase-firestore's IndexBackfiller$Scheduler (firebase-firestore is not served; the in-memory Firestore stand-in has no remote streams, local store or garbage collector): the backfiller and the queue it is rescheduled on.
package unnamed;

public class BackfillScheduler {
    public Object target = new IndexBackfillTarget();
    public Object scheduler = new TaskScheduler();
}
