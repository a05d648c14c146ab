// Stand-in for firebase-firestore's OnlineStateTracker (firebase-firestore is not served; the in-memory Firestore stand-in has no SQLite persistence): its timer, online state and state changes.
package unnamed;

public class OnlineStateTimer {
    public Object timer;
    public int phase;

    public void logMessage(String message) {
    }

    public void transitionTo(int phase) {
        this.phase = phase;
    }
}
