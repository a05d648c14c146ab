// Stand-in for firebase-firestore's online-state tracking (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine): the mode flags that suppress a restart.
package unnamed;

public class ConnectivityHolder {
    public int mode;
}
