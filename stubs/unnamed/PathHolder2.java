// Stand-in for firebase-firestore's DocumentKey in the backfill (firebase-firestore is not served; the in-memory Firestore stand-in keeps no indexes): its path.
package unnamed;

public class PathHolder2 {
    public Object path = new CollectionPath("");
}
