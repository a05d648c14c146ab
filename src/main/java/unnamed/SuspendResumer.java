/*
 * Resumes a suspended continuation at most once, using an atomic decision value. resumeDirect
 * moves an undecided 0 to 2 without dispatching anything. If the value is already 1 it dispatches
 * the result through the intercepted continuation, and any other value throws. resumeIntercepted
 * takes the same path.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SuspendResumer extends CallerFrameContinuation {
    // the updater finds its field by this exact name
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(SuspendResumer.class, "_decision$volatile");
    /**
     * Read and written only through decisionUpdater; 0 means undecided, 1 makes resumeDirect
     * dispatch, and 2 marks a resume already taken.
     */
    private volatile int _decision$volatile;

    public SuspendResumer(Continuation3 continuation3, ResumeContext resumeContext) {
        super(continuation3, resumeContext);
    }

    @Override
    public final void resumeDirect(Object obj) {
        int i;
        do {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = decisionUpdater;
            i = atomicIntegerFieldUpdater.get(this);
            if (i != 0) {
                if (i == 1) {
                    ResumeDispatcher.dispatch(ExecutorRegistry.intercepted(this.continuation), ResultConverter.toResult(obj));
                    return;
                }
                // A resume that finds 2 already written fails here instead of resuming twice.
                throw new IllegalStateException("Already resumed");
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
    }

    @Override
    public final void resumeIntercepted(Object obj) {
        resumeDirect(obj);
    }
}
