// Stand-in for ObjectBox's io.objectbox.query.Query (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on the stand-in BoxStore. A built query runs on the rows of its
// box as they are when it runs (in the calling thread's transaction, if any).
package io.objectbox.query;

import io.objectbox.Box;

import java.io.Closeable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class Query<T> implements Closeable {
    private final Box<T> box;
    private final BiPredicate<Long, Map<Integer, Object>> filter;
    private final Comparator<Map.Entry<Long, Map<Integer, Object>>> order;
    private boolean closed;

    Query(Box<T> box, BiPredicate<Long, Map<Integer, Object>> filter,
          Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    /** The matching objects, in the query's order (by id when it has none). */
    public List<T> find() {
        checkOpen();
        return box.internalFind(filter, order);
    }

    public long count() {
        checkOpen();
        return box.internalCount(filter);
    }

    /** Removes the matching objects; returns how many. */
    public long remove() {
        checkOpen();
        return box.internalRemove(filter);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private synchronized void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This query is closed. Build and use a new one.");
        }
    }
}
