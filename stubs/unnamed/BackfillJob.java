// Stand-in for firebase-firestore's IndexBackfiller (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): the stores it reads and its document budget.
package unnamed;

public class BackfillJob {
    public LocalStore localStore = new LocalStore();
    public int maxDocuments = 50;
    public SyncEngineHolder documentsHolder = new SyncEngineHolder();
}
