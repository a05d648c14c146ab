// Stand-in for com.google.firebase.firestore.core.View (firebase-firestore, not served here): the documents a
// query view has seen synced from the backend.
package com.google.firebase.firestore.core;

import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.DocumentKey;

public final class View {
    public ImmutableSortedSet syncedKeys = DocumentKey.empty;
}
