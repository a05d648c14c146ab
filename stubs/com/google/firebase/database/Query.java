// Stand-in for com.google.firebase.database.Query (firebase-database, not served here): ordering,
// ranges and limits over the children of a location of the in-memory tree, and its listeners.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    /** "key", "value", "priority" or a child path. */
    final String orderBy;
    final Object[] start;
    final Object[] end;
    final int limit;
    final boolean limitToLast;

    Query(FirebaseDatabase database, String path) {
        this(database, path, null, null, null, -1, false);
    }

    private Query(FirebaseDatabase database, String path, String orderBy, Object[] start, Object[] end, int limit, boolean limitToLast) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
        this.limit = limit;
        this.limitToLast = limitToLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * Calling an orderBy, range or limit method again replaces the earlier choice; Firebase throws
     * IllegalArgumentException on such repeats.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, Tree.clean(child), start, end, limit, limitToLast);
    }

    public Query orderByKey() {
        return new Query(database, path, "$key", start, end, limit, limitToLast);
    }

    public Query orderByValue() {
        return new Query(database, path, "$value", start, end, limit, limitToLast);
    }

    /**
     * Orders by key, as no priorities are kept; Firebase orders by each child's priority.
     */
    public Query orderByPriority() {
        return new Query(database, path, "$key", start, end, limit, limitToLast);
    }

    private Query range(Object[] s, Object[] e) {
        return new Query(database, path, orderBy, s, e, limit, limitToLast);
    }

    public Query startAt(String value) {
        return range(new Object[]{value, null}, end);
    }

    public Query startAt(double value) {
        return range(new Object[]{value, null}, end);
    }

    public Query startAt(boolean value) {
        return range(new Object[]{value, null}, end);
    }

    public Query startAt(String value, String key) {
        return range(new Object[]{value, key}, end);
    }

    public Query startAt(double value, String key) {
        return range(new Object[]{value, key}, end);
    }

    public Query endAt(String value) {
        return range(start, new Object[]{value, null});
    }

    public Query endAt(double value) {
        return range(start, new Object[]{value, null});
    }

    public Query endAt(String value, String key) {
        return range(start, new Object[]{value, key});
    }

    public Query equalTo(String value) {
        return range(new Object[]{value, null}, new Object[]{value, null});
    }

    public Query equalTo(double value) {
        return range(new Object[]{value, null}, new Object[]{value, null});
    }

    public Query equalTo(boolean value) {
        return range(new Object[]{value, null}, new Object[]{value, null});
    }

    public Query equalTo(String value, String key) {
        return range(new Object[]{value, key}, new Object[]{value, key});
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, orderBy, start, end, limit, false);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, start, end, limit, true);
    }

    private Object sortValue(String key, Object child) {
        if (orderBy == null || "$key".equals(orderBy)) return key;
        if ("$value".equals(orderBy)) return child instanceof Map ? null : child;
        return child instanceof Map ? Tree.get(castMap(child), orderBy) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private int compareEntries(String ka, Object va, String kb, Object vb) {
        if (orderBy == null || "$key".equals(orderBy)) return Tree.compareKeys(ka, kb);
        int c = Tree.compare(sortValue(ka, va), sortValue(kb, vb));
        return c != 0 ? c : Tree.compareKeys(ka, kb);
    }

    private int compareBound(String key, Object child, Object[] bound) {
        if (orderBy == null || "$key".equals(orderBy)) {
            // Under key order a number bound becomes its text before the key comparison, so 5
            // turns into "5.0", and the bound's key part is ignored; Firebase rejects non-string
            // bounds with orderByKey.
            return bound[0] == null ? 0 : Tree.compareKeys(key, String.valueOf(bound[0]));
        }
        int c = Tree.compare(sortValue(key, child), bound[0]);
        if (c != 0 || bound[1] == null) return c;
        return Tree.compareKeys(key, (String) bound[1]);
    }

    /** The value this query sees: the location's value, narrowed and ordered when it has a query. */
    @SuppressWarnings("unchecked")
    Object view() {
        Object value = database.read(path);
        if (!(value instanceof Map) || orderBy == null && start == null && end == null && limit < 0) {
            return value;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        entries.sort((a, b) -> compareEntries(a.getKey(), a.getValue(), b.getKey(), b.getValue()));
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            if (start != null && compareBound(e.getKey(), e.getValue(), start) < 0) continue;
            if (end != null && compareBound(e.getKey(), e.getValue(), end) > 0) continue;
            kept.add(e);
        }
        if (limit >= 0 && kept.size() > limit) {
            kept = limitToLast ? kept.subList(kept.size() - limit, kept.size()) : kept.subList(0, limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(getRef(), view());
    }

    // ---- listeners ----

    /** One listener on this query; refresh() compares what it sees with what it last reported. */
    final class Registration {
        final Object listener;
        private boolean first = true;
        private Object last;

        Registration(Object listener) {
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        void refresh() {
            if (!database.registrations.contains(this)) return;
            Object now = view();
            if (!first && Objects.equals(now, last)) return;
            Object before = last;
            boolean wasFirst = first;
            first = false;
            last = now;
            if (listener instanceof ValueEventListener) {
                ((ValueEventListener) listener).onDataChange(new DataSnapshot(getRef(), now));
                return;
            }
            // Only added, changed and removed are reported; onChildMoved and onCancelled are never
            // called, though Firebase calls onChildMoved when a child's place in the order
            // changes.
            ChildEventListener l = (ChildEventListener) listener;
            Map<String, Object> old = before instanceof Map && !wasFirst ? (Map<String, Object>) before : new LinkedHashMap<>();
            Map<String, Object> cur = now instanceof Map ? (Map<String, Object>) now : new LinkedHashMap<>();
            DatabaseReference ref = getRef();
            for (Map.Entry<String, Object> e : old.entrySet()) {
                if (!cur.containsKey(e.getKey())) l.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
            String previous = null;
            for (Map.Entry<String, Object> e : cur.entrySet()) {
                DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                if (!old.containsKey(e.getKey())) l.onChildAdded(s, previous);
                else if (!Objects.equals(old.get(e.getKey()), e.getValue())) l.onChildChanged(s, previous);
                previous = e.getKey();
            }
        }
    }

    private void register(Object listener, boolean once) {
        if (once) {
            ValueEventListener l = (ValueEventListener) listener;
            DataSnapshot s = snapshot();
            FirebaseDatabase.post(() -> l.onDataChange(s));
            return;
        }
        Registration r = new Registration(listener);
        database.registrations.add(r);
        FirebaseDatabase.post(r::refresh);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        register(listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.registrations.removeIf(r -> r.listener == listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.registrations.removeIf(r -> r.listener == listener);
    }

    /**
     * Completes at once from the in-memory tree; Firebase's get() asks the server first.
     */
    public com.google.android.gms.tasks.Task<DataSnapshot> get() {
        return com.google.android.gms.tasks.Tasks.forResult(snapshot());
    }

    public void keepSynced(boolean keepSynced) {
        // Everything is local already.
    }
}
