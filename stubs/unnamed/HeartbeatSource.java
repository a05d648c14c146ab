// Stand-in for firebase-common's HeartBeatInfo as firebase-firestore's platform info reads it (a library role of TaskCompleteHandler).
package unnamed;

public interface HeartbeatSource {
}
