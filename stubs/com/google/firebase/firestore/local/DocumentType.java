// Stand-in for the document types of com.google.firebase.firestore.local.SQLiteRemoteDocumentCache (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): the
// code stored in a row's document_type column.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.MutableDocument;

public enum DocumentType {
    NO_DOCUMENT(1),
    FOUND_DOCUMENT(2),
    UNKNOWN_DOCUMENT(3),
    INVALID_DOCUMENT(4);

    public final int code;

    DocumentType(int code) {
        this.code = code;
    }

    public static DocumentType of(MutableDocument document) {
        switch (document.type) {
            case 3:
                return NO_DOCUMENT;
            case 1:
                return FOUND_DOCUMENT;
            case 4:
                return UNKNOWN_DOCUMENT;
            default:
                return INVALID_DOCUMENT;
        }
    }
}
