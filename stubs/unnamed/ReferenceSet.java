// Stand-in for firebase-firestore's ReferenceSet (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): document references by key and by target.
package unnamed;

public class ReferenceSet {
    public Object keysSet = new DocumentSet();
    public Object valuesSet = new DocumentSet();
}
