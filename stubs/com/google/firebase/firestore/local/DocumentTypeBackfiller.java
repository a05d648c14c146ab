// Stand-in for the document-type backfiller of com.google.firebase.firestore.local.SQLiteRemoteDocumentCache
// (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): would write the types of rows read without one; nothing is pending here.
package com.google.firebase.firestore.local;

public class DocumentTypeBackfiller {
    public DocumentTypeBackfiller(int kind) {
    }

    public void backfill(SqlitePersistence db) {
    }
}
