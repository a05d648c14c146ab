// Stand-in for firebase-firestore's BackgroundQueue (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): nothing is queued.
package unnamed;

public class BackgroundQueue {
    public void drain() {
    }
}
