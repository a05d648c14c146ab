/*
 * Single-result observer that is also its own Disposable, holding the upstream Disposable in the
 * inherited AtomicReference. Each terminal signal (success, error or cancel) first stores DISPOSED
 * and then runs its action, and all three actions come from DefaultCallbacks. Action failures pass
 * through throwIfFatal and are then sent to RxErrorReporter.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleCallbackObserver extends AtomicReference implements ResultObserver2, Disposable2 {
   private static final long serialVersionUID = -6076952298809384986L;
   public final DefaultHelper onSuccessAction;
   public final ProrationParams onErrorAction;
   public final ToastHelper onDisposeAction;

   public SingleCallbackObserver() {
      DefaultHelper successAction = DefaultCallbacks.defaultOnSuccess;
      ProrationParams errorAction = DefaultCallbacks.defaultOnError;
      ToastHelper disposeAction = DefaultCallbacks.defaultOnDispose;
      super();
      this.onSuccessAction = successAction;
      this.onErrorAction = errorAction;
      this.onDisposeAction = disposeAction;
   }

   @Override
   public final void dispose() {
      DisposableHelper2.dispose(this);
   }

   @Override
   public final void onCancel() {
      // None of the terminal methods check for an earlier DISPOSED state, so each call runs its
      // action.
      this.lazySet(DisposableHelper2.DISPOSED);

      try {
         // The dispose action is only dereferenced with getClass, which throws if it is null; none
         // of its own logic runs.
         this.onDisposeAction.getClass();
      } catch (Throwable e) {
         HandlerSupport.throwIfFatal(e);
         RxErrorReporter.reportError(e);
      }

   }

   @Override
   public final void onError(Throwable error) {
      this.lazySet(DisposableHelper2.DISPOSED);

      try {
         this.onErrorAction.accept(error);
      } catch (Throwable e) {
         HandlerSupport.throwIfFatal(e);
         // The CompositeException keeps both the incoming error and the action's failure.
         RxErrorReporter.reportError(new CompositeException(error, e));
      }

   }

   @Override
   public final void onSubscribe(Disposable2 disposable) {
      // DisposableHelper2.set stores the upstream Disposable, and its boolean result is ignored.
      DisposableHelper2.set(this, disposable);
   }

   @Override
   public final void onSuccess(Object value) {
      this.lazySet(DisposableHelper2.DISPOSED);

      try {
         // Only dereferences the success action; the value is not passed anywhere.
         this.onSuccessAction.getClass();
      } catch (Throwable e) {
         HandlerSupport.throwIfFatal(e);
         RxErrorReporter.reportError(e);
      }

   }
}
