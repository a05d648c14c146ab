package unnamed

import java.util.concurrent.CancellationException

/**
 * Runnable that resumes its delegate continuation with the taken state, or with a cancellation
 * when the job in the continuation's context is no longer active.
 */
abstract class DispatchedTask(
    @JvmField var c: Int
) : xG0(0L, false) {
    abstract fun d(): Continuation3<*>

    abstract fun j(): Any?

    /**
     * Called when the job was found cancelled before the continuation was resumed.
     */
    open fun c(e: CancellationException) {}

    open fun f(state: Any?): Throwable? {
        return (state as? CompletedState)?.cause
    }

    open fun g(state: Any?): Any? {
        return state
    }

    final override fun run() {
        try {
            val delegate = d() as GA
            val continuation = delegate.e
            val stateKey = delegate.q
            val context = continuation.context
            // The context state is swapped in before resuming. The finally block restores it,
            // unless undispatched is present and U() returns false.
            val oldState = eH0.c(context, stateKey)
            val noState = eH0.a
            var job: lY? = null
            val undispatched: dL0? = if (oldState !== noState) {
                AW.B(continuation, context, oldState)
            } else {
                null
            }
            try {
                val context1 = continuation.context
                val state = j()
                val exception = f(state)
                // The job is looked up only when the state carries no exception and ev.t(c) holds
                // for this mode.
                if (exception == null && ev.t(c)) {
                    job = context1[E40.e]
                }
                // An inactive job wins over both the state's exception and its value. The
                // cancellation is reported through c before resuming.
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
                if (undispatched == null || undispatched.U()) {
                    eH0.a(context, oldState)
                }
            }
        } catch (e: Throwable) {
            // Any failure here is routed to the context's handler and never thrown out of run.
            handleFatalException(e)
        }
    }

    fun handleFatalException(e: Throwable) {
        val error = RepoException(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            e
        )
        AuthHelper.handleCoroutineException(d().context, error)
    }
}
