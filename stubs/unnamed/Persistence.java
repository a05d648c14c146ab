// Stand-in for firebase-firestore's Persistence (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): a transaction runs its step at once.
package unnamed;

public class Persistence {
    private final ReferenceDelegate referenceDelegate = new ReferenceDelegate();

    public void runTransaction(String action, Runnable operation) {
        operation.run();
    }

    public ReferenceDelegate getReferenceDelegate() {
        return referenceDelegate;
    }
}
