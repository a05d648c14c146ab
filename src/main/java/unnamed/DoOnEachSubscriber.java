/*
 * Forwards values, errors and completion to a downstream subscriber, passing each value to the
 * onNext action first and wrapping the error, complete and after-terminate action fields in try
 * blocks. A throwing step becomes a downstream error or goes to the global ErrorPlugins handler.
 * The inherited done flag lets the first terminal signal win: later values and completions are
 * dropped, and later errors go to ErrorPlugins. In fused mode, poll() pulls from the inherited
 * queue and applies the same actions to each polled value.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class DoOnEachSubscriber extends ObserverSubscriber {

    public final OnNextAction onNextAction;
    public final OnErrorAction onErrorAction;
    public final ToastHelper onCompleteAction;
    public final ToastHelper afterTerminateAction;

    public DoOnEachSubscriber(DownstreamSubscriber downstream, OnNextAction onNextAction, OnErrorAction onErrorAction, ToastHelper onCompleteAction, ToastHelper afterTerminateAction) {
        super(downstream);
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        this.afterTerminateAction = afterTerminateAction;
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        try {
            // A throwable here cancels upstream and turns completion into an error, so downstream
            // sees onError instead of onComplete.
            this.onCompleteAction.getClass();
        } catch (Throwable e) {
            ExceptionsUtil.throwIfFatal(e);
            this.upstream.cancel();
            this.onError(e);
            return;
        }

        // done is set before forwarding so late signals are dropped. A failure in the
        // after-terminate step goes to ErrorPlugins because downstream has already terminated.
        this.done = true;
        this.downstream.onComplete();

        try {
            this.afterTerminateAction.getClass();
        } catch (Throwable e) {
            ExceptionsUtil.throwIfFatal(e);
            ErrorPlugins.onError(e);
        }
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) {
            return;
        }
        // In fused mode, values are taken through poll(), so this only signals downstream with
        // null and the action runs there.
        if (this.sourceMode != 0) {
            this.downstream.onNext(null);
            return;
        }
        try {
            // If the action throws, upstream is cancelled and the throwable is sent as the error,
            // and the value is not forwarded.
            this.onNextAction.accept(value);
        } catch (Throwable e) {
            ExceptionsUtil.throwIfFatal(e);
            this.upstream.cancel();
            this.onError(e);
            return;
        }

        this.downstream.onNext(value);
    }

    @Override
    public final void onError(Throwable error) {
        DownstreamSubscriber downstream = this.downstream;
        // An error after termination cannot reach downstream, so it goes to the global handler.
        if (this.done) {
            ErrorPlugins.onError(error);
            return;
        }
        this.done = true;
        notifyDownstream:
        {
            try {
                // If this step throws, downstream gets a CompositeException of the original and
                // the new throwable. The labelled break skips the plain onError, so downstream
                // gets exactly one error.
                this.onErrorAction.getClass();
            } catch (Throwable inner) {
                ExceptionsUtil.throwIfFatal(inner);
                downstream.onError(new CompositeException(new Throwable[]{error, inner}));
                break notifyDownstream;
            }
            downstream.onError(error);
        }

        try {
            this.afterTerminateAction.getClass();
        } catch (Throwable inner) {
            ExceptionsUtil.throwIfFatal(inner);
            ErrorPlugins.onError(inner);
        }
    }

    @Override
    public final Object poll() {
        try {
            OnErrorAction onErrorAction = this.onErrorAction;
            Object value;
            try {
                // A failing queue poll runs the error step; if that step also throws, both
                // throwables are raised together.
                value = this.queue.poll();
            } catch (Throwable e) {
                ExceptionsUtil.throwIfFatal(e);
                try {
                    onErrorAction.getClass();
                } catch (Throwable inner) {
                    throw new CompositeException(new Throwable[]{e, inner});
                }
                throw e;
            }

            ToastHelper afterTerminateAction = this.afterTerminateAction;
            if (value != null) {
                try {
                    // On failure the error step runs and the finally block runs the
                    // after-terminate step before the throwable is rethrown.
                    this.onNextAction.accept(value);
                } catch (Throwable e) {
                    try {
                        ExceptionsUtil.throwIfFatal(e);
                        try {
                            onErrorAction.getClass();
                        } catch (Throwable inner) {
                            throw new CompositeException(new Throwable[]{e, inner});
                        }
                        throw e;
                    } finally {
                        afterTerminateAction.getClass();
                    }
                }
                afterTerminateAction.getClass();
            } else if (this.sourceMode == 1) {
                this.onCompleteAction.getClass();
                afterTerminateAction.getClass();
            }
            return value;
        } catch (Throwable e) {
            // Passes any throwable, checked ones included, out of poll(), which declares none.
            throw throwUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
