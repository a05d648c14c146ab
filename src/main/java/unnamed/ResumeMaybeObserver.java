/*
 * Maybe observer that, on error, asks resumeFunction for a fallback MaybeSource and subscribes the
 * downstream to it, so the downstream receives the fallback's outcome instead of the error. The
 * object is itself an AtomicReference holding the current upstream Disposable2, and dispose acts
 * on that reference through DisposableHelper2. Success and cancel signals are forwarded unchanged.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ResumeMaybeObserver extends AtomicReference implements ResultObserver2, Disposable2 {
    private static final long serialVersionUID = 2026620218879969836L;
    public final boolean allowFatal;
    public final ResultObserver2 downstream;
    public final Supplier2 resumeFunction;

    public ResumeMaybeObserver(ResultObserver2 maybeObserver, Supplier2 function) {
        this.downstream = maybeObserver;
        this.resumeFunction = function;
        // allowFatal is always true here, so every Throwable, not only an Exception, takes the
        // resume path in onError.
        this.allowFatal = true;
    }

    @Override
    public final void dispose() {
        DisposableHelper2.dispose(this);
    }

    @Override
    public final void onCancel() {
        this.downstream.onCancel();
    }

    @Override
    public final void onError(Throwable th) {
        if (this.allowFatal || (th instanceof Exception)) {
            MaybeSource source;
            try {
                // The original error is passed to the function, so the fallback can depend on it.
                Object apply = this.resumeFunction.apply(th);
                // A null result is rejected here, and that failure is caught below like any other
                // failure of the function.
                ObjectChecks.requireNonNull(apply, "The resumeFunction returned a null MaybeSource");
                source = (MaybeSource) apply;
            } catch (Throwable th2) {
                // After BackpressureHelper.throwIfFatal, the downstream receives both the original
                // error and the function's failure in one CompositeException.
                BackpressureHelper.throwIfFatal(th2);
                this.downstream.onError(new CompositeException(th, th2));
                return;
            }
            // The finished upstream is swapped out of this reference before the fallback is
            // subscribed.
            DisposableHelper2.replace(this, null);
            // The fallback is subscribed through a DocumentCache that is given the downstream and
            // this observer, with arguments 11 and false.
            source.subscribe(new DocumentCache(this.downstream, this, 11, false));
        } else {
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onSubscribe(Disposable2 disposable) {
        // setOnce accepts only the first upstream, and only then is this observer passed
        // downstream as its Disposable2. Disposing from downstream therefore reaches whatever
        // upstream this reference holds.
        if (DisposableHelper2.setOnce(this, disposable)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        this.downstream.onSuccess(obj);
    }
}
