package unnamed

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CoroutineWorkerContinuation(
    @JvmField val worker: CoroutineWorker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Runs the worker's doWork and returns its result; a failure is rethrown.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return worker.doWork()
    }
}
