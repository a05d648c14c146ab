// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served here):
// a copy of one document's fields as the in-memory store held them when it was read.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    /**
     * Always reports no pending writes and no cache, as nothing is queued or cached here; the
     * library reports both.
     */
    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(false, false);
    }

    public Map<String, Object> getData() {
        return data == null ? null : Values.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && Values.hasField(data, field);
    }

    public boolean contains(FieldPath field) {
        return contains(field.toString());
    }

    public Object get(String field) {
        return data == null ? null : Values.getField(data, field);
    }

    public Object get(FieldPath field) {
        return get(field.toString());
    }

    public <T> T get(String field, Class<T> valueType) {
        return Values.decode(get(field), valueType, reference);
    }

    /**
     * Turns any value into text with toString; the library throws when the field does not hold a
     * String.
     */
    public String getString(String field) {
        Object v = get(field);
        return v == null ? null : v.toString();
    }

    public Long getLong(String field) {
        Object v = get(field);
        return v == null ? null : ((Number) v).longValue();
    }

    public Double getDouble(String field) {
        Object v = get(field);
        return v == null ? null : ((Number) v).doubleValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Timestamp getTimestamp(String field) {
        return (Timestamp) get(field);
    }

    public Date getDate(String field) {
        Timestamp t = getTimestamp(field);
        return t == null ? null : t.toDate();
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Values.toBean(Values.copyMap(data), valueType, reference);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DocumentSnapshot)) return false;
        DocumentSnapshot s = (DocumentSnapshot) o;
        return reference.equals(s.reference) && Objects.equals(data, s.data);
    }

    @Override
    public int hashCode() {
        return reference.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", data=" + data + "}";
    }
}
