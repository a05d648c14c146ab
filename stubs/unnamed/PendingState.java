// Stand-in for a library batching queue's state as DeferredStateUpdater kind 0 sets it (an R8-merged library branch; the library is not identified and no app code builds one): active and flushing flags, the pending count and the flush timer.
package unnamed;

public class PendingState {
    public boolean active;
    public boolean flushing;
    public long pendingCount;
    public FlushTimer timer = new FlushTimer();
}
