// Stand-in for firebase-firestore's LocalViewChanges (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): a target's added and removed keys.
package unnamed;

public class ViewChangeEntry {
    public int code;
    public DocumentSet first = new DocumentSet();
    public DocumentSet second = new DocumentSet();
    public boolean enabled;
}
