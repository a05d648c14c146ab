// Stand-in for firebase-firestore's Overlay (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): a mutation and its batch.
package unnamed;

public class EventEntry {
    public Mutation mutation = new Mutation();
    public int largestBatchId;
}
