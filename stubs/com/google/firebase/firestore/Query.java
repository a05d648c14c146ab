// Stand-in for com.google.firebase.firestore.Query (firebase-firestore, not served here).
// Queries run over the in-memory store: where filters, orderBy, limit, startAt/startAfter/endAt/endBefore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    /** The collection queried, or null for a collection group. */
    final String collectionPath;
    final String collectionId;
    final List<Condition> filters;
    final List<Object[]> orders;
    final long limit;
    final boolean limitToLast;
    final Object[] start;
    final boolean startInclusive;
    final Object[] end;
    final boolean endInclusive;

    Query(FirebaseFirestore firestore, String collectionPath, String collectionId) {
        this(firestore, collectionPath, collectionId, Collections.emptyList(), Collections.emptyList(), -1, false,
                null, false, null, false);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String collectionId, List<Condition> filters,
                  List<Object[]> orders, long limit, boolean limitToLast, Object[] start, boolean startInclusive,
                  Object[] end, boolean endInclusive) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.collectionId = collectionId;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.limitToLast = limitToLast;
        this.start = start;
        this.startInclusive = startInclusive;
        this.end = end;
        this.endInclusive = endInclusive;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /** One where condition: field, operator, value. */
    static final class Condition {
        final String field;
        final String op;
        final Object value;

        Condition(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        boolean matches(String id, Map<String, Object> data) {
            boolean byId = FieldPath.DOCUMENT_ID.equals(field);
            if (!byId && !Values.hasField(data, field)) {
                return false;
            }
            Object v = byId ? id : Values.getField(data, field);
            Object want = value instanceof DocumentReference && byId ? ((DocumentReference) value).getId() : value;
            switch (op) {
                case "==":
                    return Values.same(v, want);
                case "!=":
                    return !Values.same(v, want);
                case "<":
                    return comparable(v, want) && Values.compare(v, want) < 0;
                case "<=":
                    return comparable(v, want) && Values.compare(v, want) <= 0;
                case ">":
                    return comparable(v, want) && Values.compare(v, want) > 0;
                case ">=":
                    return comparable(v, want) && Values.compare(v, want) >= 0;
                case "array-contains":
                    return v instanceof List && containsSame((List<Object>) v, want);
                case "array-contains-any":
                    if (!(v instanceof List)) return false;
                    for (Object w : (List<Object>) want) {
                        if (containsSame((List<Object>) v, w)) return true;
                    }
                    return false;
                // The library rejects an empty or over-long list for in, not-in and
                // array-contains-any; here an empty list matches nothing for in, and for not-in it
                // matches every document that has the field.
                case "in":
                    return containsSame((List<Object>) want, v);
                case "not-in":
                    return !containsSame((List<Object>) want, v);
                default:
                    return false;
            }
        }

        private static boolean comparable(Object a, Object b) {
            boolean na = a instanceof Number;
            boolean nb = b instanceof Number;
            return na == nb && (na || a != null && b != null && a.getClass() == b.getClass());
        }

        private static boolean containsSame(List<Object> list, Object v) {
            for (Object x : list) {
                if (Values.same(x, v)) return true;
            }
            return false;
        }
    }

    private Query with(List<Condition> f, List<Object[]> o, long lim, boolean last, Object[] s, boolean si, Object[] e, boolean ei) {
        return new Query(firestore, collectionPath, collectionId, f, o, lim, last, s, si, e, ei);
    }

    private Query where(String field, String op, Object value) {
        List<Condition> f = new ArrayList<>(filters);
        f.add(new Condition(field, op, Values.encode(value)));
        return with(f, orders, limit, limitToLast, start, startInclusive, end, endInclusive);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereEqualTo(FieldPath field, Object value) {
        return where(field.toString(), "==", value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(field, "!=", value);
    }

    public Query whereNotEqualTo(FieldPath field, Object value) {
        return where(field.toString(), "!=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereLessThan(FieldPath field, Object value) {
        return where(field.toString(), "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, "<=", value);
    }

    public Query whereLessThanOrEqualTo(FieldPath field, Object value) {
        return where(field.toString(), "<=", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereGreaterThan(FieldPath field, Object value) {
        return where(field.toString(), ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereGreaterThanOrEqualTo(FieldPath field, Object value) {
        return where(field.toString(), ">=", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    public Query whereArrayContainsAny(String field, List<?> values) {
        return where(field, "array-contains-any", values);
    }

    public Query whereIn(String field, List<?> values) {
        return where(field, "in", values);
    }

    public Query whereNotIn(String field, List<?> values) {
        return where(field, "not-in", values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(FieldPath field) {
        return orderBy(field.toString(), Direction.ASCENDING);
    }

    public Query orderBy(FieldPath field, Direction direction) {
        return orderBy(field.toString(), direction);
    }

    public Query orderBy(String field, Direction direction) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, direction});
        return with(filters, o, limit, limitToLast, start, startInclusive, end, endInclusive);
    }

    /**
     * The library throws for a limit of zero or below; here 0 yields an empty result and a
     * negative value, such as the default -1, means no limit.
     */
    public Query limit(long limit) {
        return with(filters, orders, limit, false, start, startInclusive, end, endInclusive);
    }

    /**
     * The library rejects limitToLast when the query has no orderBy; here the implicit document-ID
     * order is used, so the last documents by ID are kept.
     */
    public Query limitToLast(long limit) {
        return with(filters, orders, limit, true, start, startInclusive, end, endInclusive);
    }

    public Query startAt(Object... fieldValues) {
        return with(filters, orders, limit, limitToLast, bound(fieldValues), true, end, endInclusive);
    }

    public Query startAt(DocumentSnapshot snapshot) {
        return with(filters, orders, limit, limitToLast, bound(snapshot), true, end, endInclusive);
    }

    public Query startAfter(Object... fieldValues) {
        return with(filters, orders, limit, limitToLast, bound(fieldValues), false, end, endInclusive);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return with(filters, orders, limit, limitToLast, bound(snapshot), false, end, endInclusive);
    }

    public Query endAt(Object... fieldValues) {
        return with(filters, orders, limit, limitToLast, start, startInclusive, bound(fieldValues), true);
    }

    public Query endBefore(Object... fieldValues) {
        return with(filters, orders, limit, limitToLast, start, startInclusive, bound(fieldValues), false);
    }

    private static Object[] bound(Object[] values) {
        Object[] out = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = Values.encode(values[i]);
        }
        return out;
    }

    /** A snapshot bound: its values for the orderBy fields, then its id. */
    private Object[] bound(DocumentSnapshot snapshot) {
        List<Object[]> o = effectiveOrders();
        Object[] out = new Object[o.size()];
        for (int i = 0; i < o.size(); i++) {
            String field = (String) o.get(i)[0];
            out[i] = FieldPath.DOCUMENT_ID.equals(field) ? snapshot.getId() : snapshot.get(field);
        }
        return out;
    }

    private List<Object[]> effectiveOrders() {
        List<Object[]> o = new ArrayList<>(orders);
        boolean hasId = false;
        for (Object[] x : o) {
            hasId |= FieldPath.DOCUMENT_ID.equals(x[0]);
        }
        if (!hasId) {
            Direction d = o.isEmpty() ? Direction.ASCENDING : (Direction) o.get(o.size() - 1)[1];
            o.add(new Object[]{FieldPath.DOCUMENT_ID, d});
        }
        return o;
    }

    private static Object valueOf(DocumentSnapshot s, String field) {
        return FieldPath.DOCUMENT_ID.equals(field) ? s.getId() : s.get(field);
    }

    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b, List<Object[]> o) {
        for (Object[] x : o) {
            String field = (String) x[0];
            int c = Values.compare(valueOf(a, field), valueOf(b, field));
            if (c != 0) {
                return x[1] == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }

    /** Compares a document with a bound over the first orders; 0 when equal on all the bound's values. */
    private int compareBound(DocumentSnapshot doc, Object[] bound, List<Object[]> o) {
        // The library throws when a cursor has more values than explicit orderBy clauses; here the
        // loop stops at the effective orders, which include the document ID, and ignores any
        // values beyond them.
        for (int i = 0; i < bound.length && i < o.size(); i++) {
            String field = (String) o.get(i)[0];
            int c = Values.compare(valueOf(doc, field), bound[i]);
            if (c != 0) {
                return o.get(i)[1] == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }

    List<DocumentSnapshot> run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (String p : firestore.pathsUnder(collectionPath, collectionId)) {
            Map<String, Object> data = firestore.read(p);
            if (data == null) {
                continue;
            }
            boolean ok = true;
            for (Condition c : filters) {
                ok &= c.matches(Paths.last(p), data);
            }
            for (Object[] x : orders) {
                ok &= FieldPath.DOCUMENT_ID.equals(x[0]) || Values.hasField(data, (String) x[0]);
            }
            if (ok) {
                docs.add(new DocumentSnapshot(new DocumentReference(firestore, p), data));
            }
        }
        List<Object[]> o = effectiveOrders();
        docs.sort((a, b) -> compareDocs(a, b, o));
        List<DocumentSnapshot> out = new ArrayList<>();
        for (DocumentSnapshot d : docs) {
            if (start != null) {
                int c = compareBound(d, start, o);
                if (c < 0 || c == 0 && !startInclusive) continue;
            }
            if (end != null) {
                int c = compareBound(d, end, o);
                if (c > 0 || c == 0 && !endInclusive) continue;
            }
            out.add(d);
        }
        if (limit >= 0 && out.size() > limit) {
            out = limitToLast ? new ArrayList<>(out.subList(out.size() - (int) limit, out.size()))
                    : new ArrayList<>(out.subList(0, (int) limit));
        }
        return out;
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(new QuerySnapshot(this, run(), null));
    }

    /**
     * The source is ignored and every read runs over the in-memory store, whereas the library
     * reads only its cache for CACHE and fails SERVER reads when offline.
     */
    public Task<QuerySnapshot> get(Source source) {
        return get();
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final Query query = this;
        return firestore.listen(new FirebaseFirestore.Registration() {
            private List<DocumentSnapshot> last;

            @Override
            public void refresh() {
                List<DocumentSnapshot> now = run();
                if (last != null && sameDocs(last, now)) {
                    return;
                }
                QuerySnapshot snapshot = new QuerySnapshot(query, now, last == null ? Collections.emptyList() : last);
                last = now;
                listener.onEvent(snapshot, null);
            }
        });
    }

    public ListenerRegistration addSnapshotListener(Executor executor, EventListener<QuerySnapshot> listener) {
        return addSnapshotListener((value, error) -> executor.execute(() -> listener.onEvent(value, error)));
    }

    private static boolean sameDocs(List<DocumentSnapshot> a, List<DocumentSnapshot> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Unlike the library, which compares the whole query, this compares only the counts of
        // filters and orders, the limit and the cursor values, so queries with different filter
        // fields or limitToLast can compare equal.
        if (!(o instanceof Query)) return false;
        Query q = (Query) o;
        return java.util.Objects.equals(collectionPath, q.collectionPath) && java.util.Objects.equals(collectionId, q.collectionId)
                && filters.size() == q.filters.size() && orders.size() == q.orders.size() && limit == q.limit
                && Arrays.equals(start, q.start) && Arrays.equals(end, q.end);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(collectionPath, collectionId, limit);
    }
}
