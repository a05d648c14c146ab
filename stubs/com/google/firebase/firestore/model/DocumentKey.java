// Stand-in for com.google.firebase.firestore.model.DocumentKey (firebase-firestore, not served here): a
// document's path; only the empty key set the sync engine starts from.
package com.google.firebase.firestore.model;

import com.google.firebase.database.collection.ImmutableSortedSet;

import java.util.TreeMap;

public final class DocumentKey implements Comparable<DocumentKey> {
    public static final ImmutableSortedSet empty = new ImmutableSortedSet(new TreeMap());

    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(DocumentKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentKey && path.equals(((DocumentKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
