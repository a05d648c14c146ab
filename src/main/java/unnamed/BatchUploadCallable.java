/*
 * Records a timestamped entry in the handler's settings, and when collectAll is set it also merges
 * the key and metadata into the pending map and returns a history query result. Otherwise it
 * returns an empty list. Each call's timestamp is checked against the previous one, which it
 * replaces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class BatchUploadCallable implements Callable {
    public final PurchaseFlowHandler owner;
    public final boolean flush;
    public final LayoutNode key;
    public final long timestamp;
    public final DataStore metadata;
    public final boolean collectAll;

    public BatchUploadCallable(PurchaseFlowHandler owner, boolean flush, LayoutNode key,  DataStore unusedMetadata, long timestamp, DataStore metadata, boolean collectAll) {
        this.owner = owner;
        this.flush = flush;
        this.key = key;
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.collectAll = collectAll;
    }

    @Override
    public final Object call() {
        boolean flushFlag = flush;

        PurchaseFlowHandler handler = owner;

        // When flush is set, the billing checker is reset before anything is recorded.
        if (flushFlag) {
            handler.billingChecker.reset();
        }

        Settings3 settings = handler.settings;
        long time = timestamp;
        Long lastTs = (Long) time;
        settings.getClass();

        // The check receives whether the new time is strictly later than the last one. For
        // example, 1000 after 999 passes true, while an equal or earlier time passes false.
        NumberFormatter.check(time > (Long) settings.lastTimestamp);

        ((ArrayList) settings.events).add(new TimedEntry(time, key, metadata, collectAll));

        if (collectAll) {
            settings.pendingMap = ((SkuDetailsMap) settings.pendingMap).merge(key, metadata);
        }

        // lastTimestamp is updated only after the entry is appended, so the next call compares
        // against this call's time.
        settings.lastTimestamp = lastTs;

        List list;

        // Without collectAll, pendingMap is left untouched and the caller receives an immutable
        // empty list.
        if (!collectAll) {
            list = Collections.emptyList();

        } else {
            OperationSource opSrc = OperationSource.USER;
            DataStore ds1 = metadata;
            LayoutNode kv = key;
            // The query is tagged as user-initiated and carries the same key and metadata that
            // were just merged.
            list = PurchaseFlowHandler.queryHistory(handler, new PurchaseHistoryRequest(opSrc, kv, ds1));
        }
        return list;
    }
}
