// Stand-in for firebase-firestore's DocumentReference of the local store (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): a key held by a target.
package unnamed;

public class KeyReference {
    public final DocumentKey key;
    public final int targetId;

    public KeyReference(DocumentKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyReference && ((KeyReference) o).key == key && ((KeyReference) o).targetId == targetId;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(key) * 31 + targetId;
    }
}
