package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine behind BaseTask2.executeAsync, launched on the main dispatcher: the same steps as
 * execute2 (onPreExecute, doInBackground on the default dispatcher, onResult) but the task status
 * is neither checked nor changed, so it can run any number of times.
 */
class StreamRunnable(
    private val task: BaseTask2,
    private val params: Array<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        task.onPreExecute()
        val result = withContext(Dispatchers.Default) { task.doInBackground(*params) }
        task.onResult(result)
    }
}
