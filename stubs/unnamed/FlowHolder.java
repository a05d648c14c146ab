// Stand-in for firebase-sessions' shared session repository (a later release than the served 2.0.7; SyncCoroutine lists it): the last session data; notifying does nothing.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class FlowHolder {
    public SharedSessionData h;

    public static Object a(FlowHolder holder, String sessionId, ErrorType type, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
