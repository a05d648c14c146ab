// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served here).
// Reads and writes go to the in-memory store of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.last(path);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, Paths.parent(path));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, Paths.child(path, collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /**
     * Ignores source and reads the in-memory store; the library can answer from its cache alone or
     * from the server only.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return get();
    }

    DocumentSnapshot snapshot() {
        return new DocumentSnapshot(this, firestore.read(path));
    }

    public Task<Void> set(Object data) {
        return firestore.write(Collections.singletonList(setWrite(data, null)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(Collections.singletonList(setWrite(data, options)));
    }

    FirebaseFirestore.Write setWrite(Object data, SetOptions options) {
        Map<String, Object> fields = Values.toMap(data);
        if (options != null && options.merge) {
            Values.MergeMap merge = new Values.MergeMap();
            merge.putAll(fields);
            return new FirebaseFirestore.Write(path, merge, true, false, false);
        }
        return new FirebaseFirestore.Write(path, fields, false, false, false);
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.write(Collections.singletonList(updateWrite(data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(pairs(field, value, moreFieldsAndValues));
    }

    public Task<Void> update(FieldPath field, Object value, Object... moreFieldsAndValues) {
        return update(pairs(field.toString(), value, moreFieldsAndValues));
    }

    /**
     * Drops a trailing name that has no value; the library rejects an odd count of extra arguments
     * with IllegalArgumentException.
     */
    static Map<String, Object> pairs(String field, Object value, Object... more) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i + 1 < more.length; i += 2) {
            data.put(String.valueOf(more[i]), more[i + 1]);
        }
        return data;
    }

    FirebaseFirestore.Write updateWrite(Map<String, Object> data) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            fields.put(e.getKey(), Values.encode(e.getValue()));
        }
        return new FirebaseFirestore.Write(path, fields, true, false, true);
    }

    public Task<Void> delete() {
        return firestore.write(Collections.singletonList(new FirebaseFirestore.Write(path, null, false, true, false)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final DocumentReference ref = this;
        return firestore.listen(new FirebaseFirestore.Registration() {
            private boolean first = true;
            private Map<String, Object> last;

            @Override
            public void refresh() {
                Map<String, Object> now = firestore.read(path);
                if (!first && Objects.equals(now, last)) {
                    return;
                }
                first = false;
                last = now;
                listener.onEvent(new DocumentSnapshot(ref, now), null);
            }
        });
    }

    public ListenerRegistration addSnapshotListener(java.util.concurrent.Executor executor, EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener((value, error) -> executor.execute(() -> listener.onEvent(value, error)));
    }

    /**
     * Compares only the path; the library also requires the same FirebaseFirestore instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
