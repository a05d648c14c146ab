/*
 * Base continuation that keeps a coroutine context and lazily wraps itself for dispatch:
 * intercepted() builds a DispatchedContinuation once when the context holds an interceptor and
 * caches it, and releaseIntercepted() later detaches that wrapper's reusable cancellable
 * continuation and replaces the cache with a released marker.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class InterceptableContinuation extends BaseContinuationImpl {
    private final CoroutineContext _context;
    private transient Continuation3<Object> intercepted;

    public InterceptableContinuation(Continuation3 continuation, CoroutineContext context) {
        super(continuation);
        this._context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // A continuation built with no context, such as through the one-argument constructor with
        // a null parent, fails here on first use.
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation3<Object> intercepted() {
        Continuation3 continuation = this.intercepted;
        // Only the first call inspects the context; with no interceptor this object serves as its
        // own intercepted continuation.
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(InterceptorKey.KEY);
            if (continuationInterceptor != null) {
                continuation = new DispatchedContinuation((CoroutineDispatcher) continuationInterceptor, this);
            } else {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation3<Object> continuation3 = this.intercepted;
        // Nothing needs detaching when no wrapper was made or the object was its own.
        if (!(continuation3 == null || continuation3 == this)) {
            Object obj = getContext().get(InterceptorKey.KEY);
            Intrinsics.checkNotNull(obj);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) obj;
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation3;
            AtomicReferenceFieldUpdater updater;
            // Wait until the reusable continuation is no longer claimed.
            do {
                updater = DispatchedContinuation.REUSABLE_CONTINUATION;
            } while (updater.get(dispatched) == DispatchedSymbols.REUSABLE_CLAIMED);
            Object state = updater.get(dispatched);
            CancellableContinuationImpl cancellable;
            if (state instanceof CancellableContinuationImpl) {
                cancellable = (CancellableContinuationImpl) state;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.detachChild();
            }
        }
        // Set in every case, so a later intercepted() call returns this marker instead of building
        // a new wrapper.
        this.intercepted = ReleasedState.INSTANCE;
    }

    public InterceptableContinuation(Continuation3 continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
