package unnamed

// Suspend block that passes the held value to the wrapped two-argument function.
class SuspendLambdaInvoker(
    @JvmField val block: BiInvoker,
    @JvmField val input: ValueHolder<*>,
    completion: ContinuationRef?
) : SuspendBlock(2, completion), BiInvoker {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationRef): ContinuationRef {
        return SuspendLambdaInvoker(block, input, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Each invoke builds a fresh instance, so label state is never shared between calls.
        return (create(scope as CoroutineScopeRef, completion as ContinuationRef) as SuspendLambdaInvoker)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Label 0 runs the block and moves to 1 before it can suspend. Label 1 only checks the resumed
     * result and returns it. Any other label throws.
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
            // The held value is read once, on the first run only. A resume returns the block's
            // result without reading it again.
            val value = input.value
            this.label = 1
            result = block.invoke(value, this)
            if (result === suspended) {
                return suspended
            }
        }
        return result
    }
}
