// Stand-in for com.google.firebase.firestore.model.FieldIndex.IndexOffset (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): a read time and the document
// key after which a scan resumes.
package com.google.firebase.firestore.model;

import unnamed.DocumentKey;
import unnamed.SnapshotVersion;

public final class IndexOffset {
    public final SnapshotVersion readTime;
    public final DocumentKey documentKey;

    public IndexOffset(SnapshotVersion readTime, DocumentKey documentKey) {
        this.readTime = readTime;
        this.documentKey = documentKey;
    }
}
