/*
 * Waits 15 seconds and then checks the shared BatchWriter. A one-time WorkManager request for the
 * activities worker is enqueued only when the writer is not initialized, a current user id is
 * non-empty and no activities listener is set. Each step is logged under the same tag. The owner
 * and completion constructor values are not read by invoke.
 */
package unnamed

import android.text.TextUtils
import androidx.work.WorkManager
import es.zalreto.xproject.database.FirestoreHandler
import es.zalreto.xproject.preferences.PreferencesHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class FirestoreInitCoroutine(
    val owner: VinappServiceStub?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends here, so cancelling the scope during the wait skips every check below.
        delay(15000L)
        val writer = BatchWriter.getInstance()
        val initialized = writer.initialized
        ActivityBoxHelper.logDebug("FirestoreHandler", "init $initialized")
        if (!initialized) {
            ActivityBoxHelper.logDebug("FirestoreHandler", "lauch ActivityListener")
            if (!TextUtils.isEmpty(AuthHelper.getCurrentUserUid())) {
                if (writer.activitiesListener == null) {
                    ActivityBoxHelper.logDebug("FirestoreHandler", "run initializer work manager")
                    val oneTimeWorkRequest = androidx.work.OneTimeWorkRequest.Builder(
                        FirestoreHandler.ActivitiesWorker::class.java
                    ).build()
                    // The request is built fresh on each run, so running this block twice can
                    // enqueue two separate jobs.
                    WorkManager.getInstance(PreferencesHelper.getInstance().context)
                        .enqueue(oneTimeWorkRequest)
                    ActivityBoxHelper.logDebug("FirestoreHandler", "end work manager queue")
                }
            }
        }
    }
}
