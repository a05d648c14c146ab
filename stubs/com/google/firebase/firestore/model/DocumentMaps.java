// Stand-in for firebase-firestore's DocumentCollections (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): the empty document map.
package com.google.firebase.firestore.model;

import java.util.TreeMap;

public final class DocumentMaps {
    public static final DocumentMap EMPTY = new DocumentMap(new TreeMap<>());

    private DocumentMaps() {
    }
}
