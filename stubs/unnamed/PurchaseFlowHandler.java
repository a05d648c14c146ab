// Stand-in for firebase-database's SyncTree (firebase-database is not served; the app's database reads go through the in-memory stand-in in stubs/com/google/firebase/database): its tree of sync points, persistence and pending writes.
package unnamed;

public final class PurchaseFlowHandler {
    public TrieNode tree = new TrieNode();
    public Object clientBuilder;
    public Object settings;
}
