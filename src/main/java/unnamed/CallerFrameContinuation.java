/*
 * Wraps a caller's continuation as a transparent stack frame on top of a coroutine base, and hands
 * results back to it either directly or through its intercepted form.
 */
package unnamed;

public class CallerFrameContinuation extends CoroutineBase implements StackFrame {
    
    public final Continuation3 continuation;

    public CallerFrameContinuation(Continuation3 continuation, CoroutineContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public final boolean isTransparent() {
        return true;
    }

    @Override
    public final StackFrame getCallerFrame() {
        Continuation3 cont = continuation;
        // Only a wrapped continuation that is itself a StackFrame continues the frame chain;
        // otherwise the chain ends here with null.
        return (cont instanceof StackFrame) ? (StackFrame) cont : null;
    }

    @Override
    public void resumeIntercepted(Object result) {
        // Converts the raw result with FieldUtils.toResult and resumes the continuation returned
        // by ExecutorRegistry.intercepted, not the wrapped one.
        ContinuationResumer.resume(ExecutorRegistry.intercepted(continuation), FieldUtils.toResult(result));
    }

    @Override
    public void resumeDirect(Object result) {
        continuation.resumeWith(FieldUtils.toResult(result));
    }
}
