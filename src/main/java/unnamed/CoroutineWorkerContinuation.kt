package unnamed

import androidx.work.CoroutineWorker

// Suspend block that runs the worker's suspending work method.
class CoroutineWorkerContinuation(
    @JvmField val worker: CoroutineWorker,
    completion: ContinuationRef?
) : SuspendBlock(2, completion), BiInvoker {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        return CoroutineWorkerContinuation(worker, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each invoke builds a fresh continuation, so label state is never shared between calls.
        return (create(scope as CoroutineScopeRef, completion as ContinuationRef) as CoroutineWorkerContinuation)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Label 0 is the first run. It sets label 1 before calling worker.a, so a resume after
     * suspension returns the delivered result. Any other label throws, and a failed result is
     * rethrown in both states.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var result = result
        val suspended = CoroutineSignals.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwIfFailure(result)
        } else {
            ResultChecks.throwIfFailure(result)
            this.label = 1
            result = worker.a(this)
            if (result === suspended) {
                return suspended
            }
        }
        return result
    }
}
