// Stand-in for the grpc channel that firebase-firestore's channel reset builds (BackgroundTask kind 11; firebase-firestore and grpc-android are not served, no channel is opened): plain data.
package unnamed;

public class CallOptionsBuilder {
}
