package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The coroutine behind CoroutineAsyncTask.execute2, launched on the main dispatcher: onPreExecute runs
 * here, doInBackground on the background dispatcher, and onResult back here with its result,
 * after which the task is FINISHED.
 */
class AsyncTaskRunnable(
    private val task: CoroutineAsyncTask,
    private val background: CoroutineDispatcher,
    private val params: Array<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        task.onPreExecute()
        val result = withContext(background) { task.doInBackground(*params) }
        task.onResult(result)
        task.status = TaskStatus.FINISHED
    }
}
