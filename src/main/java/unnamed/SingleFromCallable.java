/*
 * Runs a Callable when an observer subscribes and delivers one outcome: onSuccess for a non-null
 * result, onCancel for null, onError for a thrown exception. Disposal is checked before calling
 * and again before delivering, so a disposed subscription gets nothing.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Calls a Callable and emits its value or exception
 */
final class CallableMaybe extends BaseMaybe implements Callable {

    public final Callable callable;

    public CallableMaybe(Callable callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver2 observer) {
        EmptyAction action = Actions.EMPTY;
        DisposableRef disposable = new ActionDisposable(action);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            Object result = null;
            try {
                result =  callable.call();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; other errors that arrive after disposal go to
                // GlobalErrorHandler instead of being dropped.
                FatalErrors.rethrowIfFatal(ex);
                if (!disposable.isDisposed()) {
                    observer.onError(ex);
                } else {
                    GlobalErrorHandler.onError(ex);
                }
                return;
            }

            if (!disposable.isDisposed()) {
                if (result == null) {
                    observer.onCancel();
                } else {
                    observer.onSuccess(result);
                }
            }
        }
    }

    @Override
    public final Object call() throws Exception {
        return callable.call();
    }
}
