package unnamed

import android.os.RemoteException
import es.zalreto.xproject.preferences.PreferencesHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched on the main dispatcher once the Hammerhead side registered a workout callback: the new
 * callback gets the current workout at once instead of waiting for the next notifyCallbacks.
 */
class RegisterCallbackCoroutine(
    private val owner: VinappServiceStub,
    private val callback: StatsCallbackInterface,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            callback.onWorkoutUpdated(owner.createWorkoutBundle(PreferencesHelper.getInstance().context))
        } catch (e: RemoteException) {
            // A client that went away is dropped by the callback list; nothing to retry.
            ActivityBoxHelper.writeLog(6, owner.tag, "registerCallback", e)
        }
    }
}
