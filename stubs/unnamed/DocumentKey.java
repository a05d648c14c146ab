// Stand-in for firebase-firestore's DocumentKey (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

public class DocumentKey {
    public static final DocumentSet EMPTY_SET = new DocumentSet();

    /** The document's path; its collection is the path without the last segment. */
    public com.google.firebase.firestore.model.ResourcePath path;

    public com.google.firebase.firestore.model.ResourcePath collectionPath() {
        return path.popLast();
    }
}
