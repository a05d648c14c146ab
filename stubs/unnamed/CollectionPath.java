// Stand-in for firebase-firestore's ResourcePath (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): a slash-separated path.
package unnamed;

public class CollectionPath {
    public final String path;

    public CollectionPath(String path) {
        this.path = path;
    }

    public CollectionPath append(String segment) {
        return new CollectionPath(path.isEmpty() ? segment : path + "/" + segment);
    }

    @Override
    public String toString() {
        return path;
    }
}
