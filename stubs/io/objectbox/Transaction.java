// Stand-in for ObjectBox's io.objectbox.Transaction (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on this in-memory stand-in (kept in files, see BoxStore).
package io.objectbox;

import java.io.Closeable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A read or write transaction. A write transaction keeps its changes to itself until commit, which
 * applies them to the store (and its files) at once; close without commit drops them. Only
 * one write transaction is open at a time (BoxStore.beginTx waits for the previous one to close).
 */
public class Transaction implements Closeable {
    private static final AtomicLong NEXT_CURSOR_HANDLE = new AtomicLong(1);

    private final BoxStore store;
    private final boolean readOnly;
    /** Per entity id: the rows put (value) or removed (null) in this transaction, in order. */
    private final Map<Integer, LinkedHashMap<Long, Map<Integer, Object>>> changes = new HashMap<>();
    /** Entity ids whose every committed row this transaction removed. */
    private final Set<Integer> cleared = new HashSet<>();
    private final Map<Integer, Long> lastIds = new HashMap<>();
    private boolean closed;

    Transaction(BoxStore store, boolean readOnly) {
        this.store = store;
        this.readOnly = readOnly;
    }

    boolean isReadOnly() {
        return readOnly;
    }

    /** Applies this transaction's changes to the store; the transaction stays open (and empty). */
    synchronized void commit() {
        checkOpen();
        if (readOnly) {
            throw new IllegalStateException("Read transactions may not be committed");
        }
        store.apply(changes, cleared, lastIds);
        changes.clear();
        cleared.clear();
        lastIds.clear();
    }

    /** Closes the transaction; changes not committed are dropped. */
    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        changes.clear();
        cleared.clear();
        if (!readOnly) {
            store.writeTxClosed();
        }
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
    }

    <T> Cursor<T> createCursor(EntityInfo<T> info) {
        checkOpen();
        return info.getCursorFactory().createCursor(this, NEXT_CURSOR_HANDLE.getAndIncrement(), store);
    }

    /** The row of this id as this transaction sees it, or null. */
    synchronized Map<Integer, Object> row(int entityId, long id) {
        checkOpen();
        LinkedHashMap<Long, Map<Integer, Object>> own = changes.get(entityId);
        if (own != null && own.containsKey(id)) {
            return own.get(id);
        }
        return cleared.contains(entityId) ? null : store.committedRow(entityId, id);
    }

    /** Every row of the entity as this transaction sees it, by id. */
    synchronized TreeMap<Long, Map<Integer, Object>> rows(int entityId) {
        checkOpen();
        TreeMap<Long, Map<Integer, Object>> rows = cleared.contains(entityId)
                ? new TreeMap<>() : store.committedRows(entityId);
        LinkedHashMap<Long, Map<Integer, Object>> own = changes.get(entityId);
        if (own != null) {
            for (Map.Entry<Long, Map<Integer, Object>> e : own.entrySet()) {
                if (e.getValue() == null) {
                    rows.remove(e.getKey());
                } else {
                    rows.put(e.getKey(), e.getValue());
                }
            }
        }
        return rows;
    }

    /** Writes a row; id 0 gets the next free id of the entity. Returns the row's id. */
    synchronized long put(int entityId, long id, Map<Integer, Object> row) {
        checkWritable();
        long last = lastIds.containsKey(entityId) ? lastIds.get(entityId) : store.lastId(entityId);
        if (id == 0) {
            id = last + 1;
        }
        if (id > last) {
            lastIds.put(entityId, id);
        }
        changes.computeIfAbsent(entityId, k -> new LinkedHashMap<>()).put(id, row);
        return id;
    }

    synchronized boolean remove(int entityId, long id) {
        checkWritable();
        if (row(entityId, id) == null) {
            return false;
        }
        changes.computeIfAbsent(entityId, k -> new LinkedHashMap<>()).put(id, null);
        return true;
    }

    synchronized void removeAll(int entityId) {
        checkWritable();
        changes.remove(entityId);
        cleared.add(entityId);
    }

    private void checkWritable() {
        checkOpen();
        if (readOnly) {
            throw new IllegalStateException("A write operation was attempted in a read transaction");
        }
    }
}
