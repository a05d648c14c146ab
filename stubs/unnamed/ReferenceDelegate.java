// Stand-in for firebase-firestore's reference delegate (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): nothing is garbage-collected here.
package unnamed;

public class ReferenceDelegate {
    public void removeReference(DocumentKey key) {
    }
}
