// Stand-in for the document filter of com.google.firebase.firestore.local.SQLiteRemoteDocumentCache (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache):
// which read documents to keep.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.MutableDocument;

public interface DocumentFilter {
    boolean keep(MutableDocument document);
}
