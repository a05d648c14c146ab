// Stand-in for firebase-firestore's LocalStore start steps (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): kind 0 starts the index manager, 1 the
// mutation queue; nothing to start here.
package unnamed;

public class StartTask implements Runnable {
    public final LocalStore store;
    public final int kind;

    public StartTask(LocalStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
