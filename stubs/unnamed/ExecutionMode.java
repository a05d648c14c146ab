// Stand-in for the call mode that firebase-firestore's channel reset sets on its call options (BackgroundTask kind 11; firebase-firestore is not served).
package unnamed;

public enum ExecutionMode {
    ASYNC
}
