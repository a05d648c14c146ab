package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine behind CoroutineAsyncTask.executeAsync, launched on the main dispatcher: it hands the values
 * to the task's onProgressUpdate there. The tasks call executeAsync from doInBackground to report
 * progress (PowerProfileUpdateTask's "DOWNLOADING"/"PROCESING" keys, IntervalsPlanDownloadTask's
 * messages), as an AsyncTask calls publishProgress; the task status is neither checked nor changed.
 */
class StreamRunnable(
    private val task: CoroutineAsyncTask,
    private val params: Array<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        task.onProgressUpdate(*params)
    }
}
