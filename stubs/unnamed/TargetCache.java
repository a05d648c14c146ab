// Stand-in for firebase-firestore's target cache (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): target data is not persisted.
package unnamed;

public class TargetCache {
    public void updateTargetData(TargetData data) {
    }
}
