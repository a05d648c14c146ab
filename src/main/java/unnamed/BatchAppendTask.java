/*
 * Callable that records one user overwrite in the owner's pending writes and then applies it. The
 * write is appended to the full list and folded into the visible map, the last id is advanced, and
 * an overwrite operation with USER origin goes to the owner, whose result is returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BatchAppendTask implements Callable {

    public final PurchaseFlowHandler owner;
    public final TreePath request;
    public final long timestamp;
    public final SkuDetailsMap value;

    public BatchAppendTask(PurchaseFlowHandler owner, TreePath request, SkuDetailsMap value, long timestamp, SkuDetailsMap value2) {
        this.owner = owner;
        this.request = request;
        this.timestamp = timestamp;
        this.value = value2;
    }

    @Override
    public final Object call() {
        PendingWrites writes = this.owner.writes;
        // The check runs before anything is appended, so a timestamp equal to or below the last id
        // (e.g. 5 after 5) leaves the pending writes untouched.
        Long lastWriteId = this.timestamp;
        // write ids have to grow strictly
        Checks.check(this.timestamp > (Long) writes.lastWriteId);
        ((ArrayList) writes.allWrites).add(new WriteRecord(this.timestamp, this.request, this.value));
        // The visible map is replaced by what addWrite returns rather than being changed here.
        writes.visibleWrites = ((SkuDetailsMap) writes.visibleWrites).addWrite(this.request, this.value);
        writes.lastWriteId = lastWriteId;
        return PurchaseFlowHandler.applyOperation(this.owner, new OverwriteOperation(OperationOrigin.USER, this.request, this.value));
    }
}
