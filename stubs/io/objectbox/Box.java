// Stand-in for ObjectBox's io.objectbox.Box (objectbox-java): the native store is not served for
// linux-arm64, so the app's store runs on the stand-in BoxStore. A box reads and writes the objects of
// one entity class, in the calling thread's transaction or in one of its own.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** The object with this id, or null. */
    public T get(long id) {
        return read(c -> c.get(id));
    }

    /** Puts the object: id 0 adds it under a new id (set in the object), any other id replaces that one. */
    public long put(T entity) {
        return write(c -> c.put(entity));
    }

    /** Removes the object with this id; false when there was none. */
    public boolean remove(long id) {
        return write(c -> c.deleteEntity(id));
    }

    public void removeAll() {
        write(c -> {
            c.deleteAll();
            return null;
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /**
     * Stand-in internal for Query: the objects whose rows pass the filter, sorted by order (by id
     * when null), read in one transaction.
     */
    public List<T> internalFind(BiPredicate<Long, Map<Integer, Object>> filter,
                                Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        return read(c -> {
            List<T> found = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : rows(c.getTx(), filter, order)) {
                found.add(c.read(row.getKey(), row.getValue()));
            }
            return found;
        });
    }

    /** Stand-in internal for Query: how many rows pass the filter. */
    public long internalCount(BiPredicate<Long, Map<Integer, Object>> filter) {
        return store.inTx(false, tx -> (long) rows(tx, filter, null).size());
    }

    /** Stand-in internal for Query: removes the rows that pass the filter, returns how many. */
    public long internalRemove(BiPredicate<Long, Map<Integer, Object>> filter) {
        return write(c -> {
            long[] ids = ids(rows(c.getTx(), filter, null));
            for (long id : ids) {
                c.deleteEntity(id);
            }
            return (long) ids.length;
        });
    }

    private List<Map.Entry<Long, Map<Integer, Object>>> rows(Transaction tx,
                                                            BiPredicate<Long, Map<Integer, Object>> filter,
                                                            Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        List<Map.Entry<Long, Map<Integer, Object>>> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : tx.rows(entityInfo.getEntityId()).entrySet()) {
            if (filter == null || filter.test(row.getKey(), row.getValue())) {
                rows.add(row);
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private static long[] ids(List<Map.Entry<Long, Map<Integer, Object>>> rows) {
        long[] ids = new long[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i).getKey();
        }
        return ids;
    }

    private <R> R read(java.util.function.Function<Cursor<T>, R> body) {
        return withCursor(false, body);
    }

    private <R> R write(java.util.function.Function<Cursor<T>, R> body) {
        return withCursor(true, body);
    }

    private <R> R withCursor(boolean write, java.util.function.Function<Cursor<T>, R> body) {
        return store.inTx(write, tx -> {
            Cursor<T> cursor = tx.createCursor(entityInfo);
            try {
                return body.apply(cursor);
            } finally {
                cursor.close();
            }
        });
    }

    /** All objects of the box, by id. */
    public List<T> getAll() {
        return internalFind(null, null);
    }
}
