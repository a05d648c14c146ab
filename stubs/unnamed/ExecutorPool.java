// Stand-in for firebase-firestore's async queue executor as its channel reset reads it (BackgroundTask kind 11; firebase-firestore is not served): plain data.
package unnamed;

public class ExecutorPool {
}
