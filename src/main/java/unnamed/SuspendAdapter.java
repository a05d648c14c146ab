/*
 * Exposes SuspendBase's suspendAwait as the AsyncResult await method; the constructor passes the
 * context and active flag straight through.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class SuspendAdapter extends SuspendBase implements AsyncResult {
    public SuspendAdapter(CoroutineContext context, boolean active) {
        super(context, active);
    }

    @Override // unnamed.AsyncResult
    public final Object await(Continuation d) {
        return this.suspendAwait(d);
    }
}
