// Stand-in for the completion callback of androidx.datastore.core.SimpleActor (datastore-core 1.1.7 is served, but SimpleActor is internal there): told when the actor's
// scope ends.
package unnamed;

public interface CompletionAction {
    void onComplete(Throwable cause);
}
