// Stand-in for firebase-firestore's EncodedPath (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): paths as stored in the index tables.
package unnamed;

public final class EncodedPath {
    public static CollectionPath decode(String encoded) {
        return new CollectionPath(encoded);
    }

    public static String encode(Object path) {
        return String.valueOf(path);
    }
}
