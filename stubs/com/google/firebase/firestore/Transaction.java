// Stand-in for com.google.firebase.firestore.Transaction (firebase-firestore, not served here): reads
// see the in-memory store, writes are applied together when the function returns.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all writes.");
        }
        return ref.snapshot();
    }

    public Transaction set(DocumentReference ref, Object data) {
        writes.add(ref.setWrite(data, null));
        return this;
    }

    public Transaction set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(ref.setWrite(data, options));
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        writes.add(ref.updateWrite(data));
        return this;
    }

    public Transaction update(DocumentReference ref, String field, Object value, Object... more) {
        return update(ref, DocumentReference.pairs(field, value, more));
    }

    public Transaction delete(DocumentReference ref) {
        writes.add(new FirebaseFirestore.Write(ref.path, null, false, true, false));
        return this;
    }

    /**
     * Writes are applied once, with no check that documents read earlier were changed meanwhile;
     * the library retries or fails the transaction when they were.
     */
    void commit() throws FirebaseFirestoreException {
        firestore.apply(writes);
    }
}
