// Stand-in for com.google.firebase.firestore.WriteBatch (firebase-firestore, not served here): the
// writes are kept until commit() applies them together to the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues set, update and delete writes and hands the whole list to the owning store in one
 * commit(); unlike Firestore, it never checks that each reference belongs to that same Firestore
 * instance.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    private void check() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        check();
        writes.add(ref.setWrite(data, null));
        return this;
    }

    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        check();
        writes.add(ref.setWrite(data, options));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        check();
        writes.add(ref.updateWrite(data));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... more) {
        return update(ref, DocumentReference.pairs(field, value, more));
    }

    public WriteBatch delete(DocumentReference ref) {
        check();
        writes.add(new FirebaseFirestore.Write(ref.path, null, false, true, false));
        return this;
    }

    public Task<Void> commit() {
        check();
        committed = true;
        return firestore.write(writes);
    }
}
