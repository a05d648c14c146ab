// Stand-in for com.google.firebase.firestore.model.MutableDocument (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): a document's key, type (0 invalid,
// 1 found, 3 no document, 4 unknown), version, state and data.
package com.google.firebase.firestore.model;

import unnamed.DocumentKey;
import unnamed.SnapshotVersion;

public class MutableDocument {
    public final DocumentKey key;
    public int type;
    public int state;
    public SnapshotVersion version;
    public ObjectValue data = new ObjectValue();

    private MutableDocument(DocumentKey key, int type, SnapshotVersion version) {
        this.key = key;
        this.type = type;
        this.version = version;
    }

    public static MutableDocument newInvalid(DocumentKey key) {
        return new MutableDocument(key, 0, SnapshotVersion.NONE);
    }

    public static MutableDocument newNoDocument(DocumentKey key, SnapshotVersion version) {
        return new MutableDocument(key, 3, version);
    }

    public boolean isFoundDocument() {
        return type == 1;
    }
}
