// Stand-in for firebase-common's heartbeat controller as firebase-firestore's platform info reads it (a library role of TaskCompleteHandler): no heartbeats are kept here.
package unnamed;

public class HeartbeatController implements HeartbeatSource {
    public Object currentCode() {
        return null;
    }
}
