// Stand-in for firebase-firestore's QueryPurpose (firebase-firestore is not served; the in-memory Firestore stand-in has no local store or sync engine).
package unnamed;

public enum QueryPurpose {
    LISTEN
}
