/*
 * Base for a scheduler task whose run resumes a dispatched continuation with a state taken from
 * the subclass, or with a cancellation. run requires d() to return a DispatchedContinuation and
 * treats j() as the state. f decides whether that state is a failure, and g maps it to the success
 * value. run installs the continuation's thread context around the resume and restores it
 * afterwards. Any throwable that escapes goes to handleFatalException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.isCancellableMode
import kotlinx.coroutines.scheduling.Task
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Runnable that resumes its delegate continuation with the taken state, or with a cancellation
 * when the job in the continuation's context is no longer active.
 */
abstract class DispatchedTask(
    @JvmField var c: Int
) : Task() {
    abstract fun d(): Continuation<*>

    abstract fun j(): Any?

    /**
     * Called when the job was found cancelled before the continuation was resumed.
     */
    open fun c(e: CancellationException) {}

    /**
     * A state counts as a failure only when it is CompletedExceptionally; any other value, null
     * included, yields no exception.
     */
    open fun f(state: Any?): Throwable? {
        return (state as? CompletedExceptionally)?.cause
    }

    /**
     * By default the state passes through unchanged as the success value.
     */
    open fun g(state: Any?): Any? {
        return state
    }

    @OptIn(InternalCoroutinesApi::class)
    final override fun run() {
        try {
            // If d() returns anything else, this cast throws and the outer catch reports it as
            // fatal.
            val delegate = d() as DispatchedContinuation<*>
            val continuation = delegate.continuation as Continuation<Any?>
            val stateKey = delegate.countOrElement
            val context = continuation.context
            // The returned previous state is kept for restoreThreadContext in the finally block;
            // NO_THREAD_ELEMENTS means nothing was installed.
            val oldState = updateThreadContext(context, stateKey)
            val noState = NO_THREAD_ELEMENTS
            var job: Job? = null
            val undispatched: UndispatchedCoroutine<*>? = if (oldState !== noState) {
                updateUndispatchedCompletion(continuation, context, oldState)
            } else {
                null
            }
            try {
                val context1 = continuation.context
                val state = j()
                val exception = f(state)
                // The job is looked up only for a non-failed state in cancellable mode, so a
                // failure is delivered as is even if the job was cancelled.
                if (exception == null && isCancellableMode(c)) {
                    job = context1[Job]
                }
                // Example: a success state with cancellable mode and an inactive job calls c and
                // then resumes with the job's cancellation exception instead of the value.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    c(cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(g(state)))
                }
            } finally {
                // The context is restored here unless an undispatched coroutine exists and its
                // clearThreadContext returns false.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    restoreThreadContext(context, oldState)
                }
            }
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }

    fun handleFatalException(e: Throwable) {
        val error = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            e
        )
        AuthHelper.handleCoroutineException(d().context, error)
    }
}
