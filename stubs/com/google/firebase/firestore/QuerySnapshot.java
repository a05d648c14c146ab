// Stand-in for com.google.firebase.firestore.QuerySnapshot (firebase-firestore, not served here):
// the documents a query matched, and how they changed since the listener's previous snapshot.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final Query query;
    private final List<QueryDocumentSnapshot> documents = new ArrayList<>();
    private final List<DocumentChange> changes = new ArrayList<>();

    QuerySnapshot(Query query, List<DocumentSnapshot> docs, List<DocumentSnapshot> previous) {
        this.query = query;
        for (DocumentSnapshot d : docs) {
            documents.add(new QueryDocumentSnapshot(d));
        }
        List<DocumentSnapshot> before = previous == null ? new ArrayList<>() : new ArrayList<>(previous);
        for (int i = before.size() - 1; i >= 0; i--) {
            DocumentSnapshot old = before.get(i);
            if (indexOf(docs, old) < 0) {
                changes.add(new DocumentChange(new QueryDocumentSnapshot(old), DocumentChange.Type.REMOVED, i, -1));
                before.remove(i);
            }
        }
        for (int i = 0; i < documents.size(); i++) {
            QueryDocumentSnapshot d = documents.get(i);
            int old = indexOf(before, d);
            if (old < 0) {
                changes.add(new DocumentChange(d, DocumentChange.Type.ADDED, -1, i));
            } else if (!before.get(old).equals(d) || old != i) {
                // Here a pure shift, as when a document is added ahead, counts as MODIFIED; the
                // library reports only real changes.
                changes.add(new DocumentChange(d, DocumentChange.Type.MODIFIED, old, i));
            }
        }
    }

    private static int indexOf(List<DocumentSnapshot> list, DocumentSnapshot d) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).reference.equals(d.reference)) return i;
        }
        return -1;
    }

    public Query getQuery() {
        return query;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return new ArrayList<>(changes);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    /**
     * Fixed to no pending writes and not from cache; the library reports the actual state.
     */
    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata(false, false);
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> out = new ArrayList<>();
        for (QueryDocumentSnapshot d : documents) {
            out.add(d.toObject(clazz));
        }
        return out;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return new ArrayList<>(documents).iterator();
    }
}
