// Stand-in for com.google.firebase.firestore.local.IndexManager (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): told of collection parents and of
// removed documents.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentMap;
import com.google.firebase.firestore.model.ResourcePath;

public interface IndexManager {
    void addCollectionParent(ResourcePath collectionPath);

    void removeDocuments(DocumentMap documents);
}
