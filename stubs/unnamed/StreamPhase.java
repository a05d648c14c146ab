// Stand-in for firebase-firestore's stream states (not served).
package unnamed;

public enum StreamPhase {
    Initial,
    Starting,
    Open,
    Error,
    Backoff
}
