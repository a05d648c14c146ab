package unnamed

import es.zalreto.xproject.activity.Activity_BaldomeroPlan
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched on the main dispatcher by Activity_BaldomeroPlan.onCreate: the selected plan is read
 * off the main thread (loadPlan posts the ViewSetupRunnable that fills the screen's list), then
 * the progress shown by onCreate is dismissed.
 */
class LoadPlanCoroutine(
    private val planHelper: PlanHelper,
    private val activity: Activity_BaldomeroPlan,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) { planHelper.loadPlan(false, false) }
        activity.loader.dismissProgress()
    }
}
