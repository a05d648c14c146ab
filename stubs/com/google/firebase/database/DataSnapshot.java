// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return Tree.plain(value);
    }

    /**
     * The flag is ignored; Firebase's export format also carries priorities.
     */
    public Object getValue(boolean useExportFormat) {
        return getValue();
    }

    public <T> T getValue(Class<T> valueType) {
        return Tree.decode(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> t) {
        return Tree.decode(value, t.type());
    }

    /**
     * Always null, as no priority is stored; Firebase returns the location's priority.
     */
    public Object getPriority() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public DataSnapshot child(String path) {
        Object v = value instanceof Map ? Tree.get((Map<String, Object>) value, Tree.clean(path)) : null;
        return new DataSnapshot(ref.child(path), v);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return getChildrenCount() > 0;
    }

    @SuppressWarnings("unchecked")
    public long getChildrenCount() {
        return value instanceof Map ? ((Map<String, Object>) value).size() : 0;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }

    public DataSnapshot(DatabaseReference ref, com.google.firebase.database.snapshot.IndexedNode node) {
        this(ref, (Object) node.node);
    }
}
