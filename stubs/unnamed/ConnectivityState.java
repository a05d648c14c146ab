// Stand-in for firebase-firestore's network status (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

public enum ConnectivityState {
    REACHABLE,
    UNREACHABLE
}
