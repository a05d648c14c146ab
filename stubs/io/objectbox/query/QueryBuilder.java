// Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (objectbox-java): the native store is not
// served for linux-arm64, so the app's store runs on the stand-in BoxStore. Conditions are tested on the
// stored values of each row, all of them joined by AND.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int NULLS_LAST = 8;
    public static final int NULLS_ZERO = 16;

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    private final Box<T> box;
    private final List<BiPredicate<Long, Map<Integer, Object>>> conditions = new ArrayList<>();
    private Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /**
     * In ObjectBox, build() closes the builder, so calling build() a second time throws. This
     * builder stays usable: each build() makes a new query from every condition and order added so
     * far, and later calls keep adding to that same list.
     */
    public Query<T> build() {
        BiPredicate<Long, Map<Integer, Object>> filter = null;
        for (BiPredicate<Long, Map<Integer, Object>> condition : conditions) {
            filter = filter == null ? condition : filter.and(condition);
        }
        return new Query<>(box, filter, order);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && compare((Number) v, value) == 0);
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return add(property, v -> v instanceof Number && (((Number) v).longValue() != 0) == value);
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && compare((Number) v, value) > 0);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && compare((Number) v, value) >= 0);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && compare((Number) v, value) < 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
        return add(property, v -> v instanceof Number && compare((Number) v, value) <= 0);
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return add(property, v -> v instanceof String && (order == StringOrder.CASE_SENSITIVE
                ? v.equals(value) : ((String) v).equalsIgnoreCase(value)));
    }

    /** Orders by the property, ascending; flags: DESCENDING, CASE_SENSITIVE, NULLS_LAST, NULLS_ZERO. */
    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map.Entry<Long, Map<Integer, Object>>> next = (a, b) -> {
            Object va = value(property, a.getKey(), a.getValue());
            Object vb = value(property, b.getKey(), b.getValue());
            if ((flags & NULLS_ZERO) != 0) {
                va = va == null ? Long.valueOf(0) : va;
                vb = vb == null ? Long.valueOf(0) : vb;
            }
            if (va == null || vb == null) {
                if (va == vb) {
                    return 0;
                }
                // nulls come first, or last with NULLS_LAST, whatever the direction
                int nullFirst = va == null ? -1 : 1;
                return (flags & NULLS_LAST) != 0 ? -nullFirst : nullFirst;
            }
            int c;
            if (va instanceof String && vb instanceof String) {
                c = (flags & CASE_SENSITIVE) != 0 ? ((String) va).compareTo((String) vb)
                        : ((String) va).compareToIgnoreCase((String) vb);
            } else if (va instanceof Number && vb instanceof Number) {
                c = compare((Number) va, (Number) vb);
            } else {
                c = 0;
            }
            return (flags & DESCENDING) != 0 ? -c : c;
        };
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    private QueryBuilder<T> add(Property<T> property, java.util.function.Predicate<Object> test) {
        conditions.add((id, row) -> test.test(value(property, id, row)));
        return this;
    }

    /** A row's value of the property: the id for the id property, else the value put (null when none). */
    static Object value(Property<?> property, long id, Map<Integer, Object> row) {
        return property.isId ? Long.valueOf(id) : row.get(property.id);
    }

    private static int compare(Number a, Number b) {
        boolean integral = !(a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double);
        return integral ? Long.compare(a.longValue(), b.longValue()) : Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static int compare(Number a, long b) {
        return compare(a, Long.valueOf(b));
    }
}
