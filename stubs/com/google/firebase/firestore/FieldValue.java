// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served here): the
// sentinels are resolved by the in-memory store when the write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FieldValue {
    static final Object DELETED = new Object();

    FieldValue() {
    }

    abstract Object resolve(Object current);

    public static FieldValue delete() {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                return DELETED;
            }
        };
    }

    /**
     * Stores this machine's clock when the write is applied; the library leaves the time to the
     * server.
     */
    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                return Timestamp.now();
            }
        };
    }

    /**
     * Adds with Java's long wrap-around, where the library clamps at the long limits.
     */
    public static FieldValue increment(long l) {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                if (current instanceof Double) return (Double) current + l;
                return (current instanceof Long ? (Long) current : 0L) + l;
            }
        };
    }

    public static FieldValue increment(double d) {
        return new FieldValue() {
            @Override
            Object resolve(Object current) {
                return (current instanceof Number ? ((Number) current).doubleValue() : 0d) + d;
            }
        };
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue() {
            @Override
            @SuppressWarnings("unchecked")
            Object resolve(Object current) {
                List<Object> out = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
                for (Object e : (List<Object>) Values.encode(Arrays.asList(elements))) {
                    boolean present = false;
                    for (Object x : out) present |= Values.same(x, e);
                    if (!present) out.add(e);
                }
                return out;
            }
        };
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue() {
            @Override
            @SuppressWarnings("unchecked")
            Object resolve(Object current) {
                List<Object> out = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
                for (Object e : (List<Object>) Values.encode(Arrays.asList(elements))) {
                    out.removeIf(x -> Values.same(x, e));
                }
                return out;
            }
        };
    }
}
