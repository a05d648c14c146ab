// Stand-in for the listenable future that firebase-firestore's streaming call holds (a library role of TaskCompleteHandler): listeners run at once, nothing is awaited here.
package unnamed;

public class CompletionFuture {
    public void addListener(Runnable listener) {
        listener.run();
    }
}
