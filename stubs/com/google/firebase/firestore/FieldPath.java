// Stand-in for com.google.firebase.firestore.FieldPath (firebase-firestore, not served here).
package com.google.firebase.firestore;

public final class FieldPath {
    static final String DOCUMENT_ID = "__name__";

    private final String path;

    private FieldPath(String path) {
        this.path = path;
    }

    /**
     * Keeps only the dot-joined text; the library keeps each name as its own segment.
     */
    public static FieldPath of(String... fieldNames) {
        return new FieldPath(String.join(".", fieldNames));
    }

    public static FieldPath documentId() {
        return new FieldPath(DOCUMENT_ID);
    }

    @Override
    public String toString() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldPath && ((FieldPath) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
