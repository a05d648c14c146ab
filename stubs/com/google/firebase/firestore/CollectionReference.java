// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served here).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, null);
    }

    public String getId() {
        return Paths.last(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference getParent() {
        String parent = Paths.parent(collectionPath);
        return parent.isEmpty() ? null : new DocumentReference(firestore, parent);
    }

    /**
     * Draws twenty lowercase hex digits from a random UUID; the library picks twenty letters and
     * digits of both cases.
     */
    public DocumentReference document() {
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, Paths.child(collectionPath, documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        return ref.set(data).continueWith(task -> {
            task.getResult();
            return ref;
        });
    }
}
