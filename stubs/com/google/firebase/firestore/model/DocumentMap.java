// Stand-in for firebase-firestore's document map, an ImmutableSortedMap of keys to documents (firebase-firestore, not served here; the in-memory Firestore stand-in keeps no local cache): insert
// gives a new map.
package com.google.firebase.firestore.model;

import java.util.Map;
import java.util.TreeMap;

import unnamed.DocumentKey;

public final class DocumentMap {
    public final Map<String, MutableDocument> map;

    public DocumentMap(Map<String, MutableDocument> map) {
        this.map = map;
    }

    public DocumentMap insert(DocumentKey key, MutableDocument document) {
        Map<String, MutableDocument> copy = new TreeMap<>(map);
        copy.put(String.valueOf(key.path), document);
        return new DocumentMap(copy);
    }
}
