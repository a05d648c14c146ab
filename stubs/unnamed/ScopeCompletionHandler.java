// Stand-in for the scope-completion handler of androidx.datastore.core.SimpleActor (datastore-core 1.1.7 is served, but SimpleActor is internal there): when the scope's
// job ends, tells the completion callback and closes the actor's channel.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.SendChannel;

public final class ScopeCompletionHandler implements Function1<Throwable, Unit> {
    private final CompletionAction onComplete;
    private final DispatchHolder actor;

    public ScopeCompletionHandler(int kind, CompletionAction onComplete, DispatchHolder actor) {
        this.onComplete = onComplete;
        this.actor = actor;
    }

    @Override
    public Unit invoke(Throwable cause) {
        if (onComplete != null) {
            onComplete.onComplete(cause);
        }
        ((SendChannel<?>) actor.third).close(cause);
        return Unit.INSTANCE;
    }
}
