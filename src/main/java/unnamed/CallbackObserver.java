/*
 * Observer that runs stored callbacks for stream signals and also acts as the Disposable for its
 * own subscription. The inherited AtomicReference holds the upstream Disposable until a terminal
 * signal replaces it with DisposableRefs.DISPOSED. From then on onNext drops values and a late
 * onError is only reported. onNext and onError call the supplied consumers, while the completion
 * and subscribe hooks are only dereferenced. Callback failures go through throwIfFatal and are
 * then reported through AnimationUtils3, except in onNext, where they become an onError.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements Observer, Disposable {
   private static final long serialVersionUID = -7251123623727029452L;
   public final ProrationParams onCompleteAction;
   public final ResultConsumerBase onErrorAction;
   public final ResultConsumerBase onNextAction;
   public final SubscribeHook onSubscribeAction;

   /**
    * Only the next and error consumers come from the caller; the completion and subscribe hooks
    * are defaults from DefaultFactories.
    */
   public CallbackObserver(ResultConsumerBase onNext, ResultConsumerBase onError) {
      ProrationParams completeAction = DefaultFactories.dsDefaults;
      SubscribeHook subscribeAction = DefaultFactories.npDefaults;
      super();
      this.onNextAction = onNext;
      this.onErrorAction = onError;
      this.onCompleteAction = completeAction;
      this.onSubscribeAction = subscribeAction;
   }

   @Override
   public final void dispose() {
      DisposableRefs.dispose(this);
   }

   @Override
   public final void onComplete() {
      if (this.get() != DisposableRefs.DISPOSED) {
         // DISPOSED is stored before the hook runs, so any later signal sees the observer as
         // terminated.
         this.lazySet(DisposableRefs.DISPOSED);

         try {
            // getClass only dereferences the hook, throwing if it is null; no completion logic
            // runs here.
            this.onCompleteAction.getClass();
         } catch (Throwable e) {
            InsetsTypes.throwIfFatal(e);
            AnimationUtils3.reportError(e);
         }
      }

   }

   @Override
   public final void onError(Throwable error) {
      if (this.get() == DisposableRefs.DISPOSED) {
         // The observer is already terminated, so the error cannot reach the consumer and goes
         // straight to the reporter.
         AnimationUtils3.reportError(error);
      } else {
         this.lazySet(DisposableRefs.DISPOSED);

         try {
            this.onErrorAction.accept(error);
         } catch (Throwable e) {
            InsetsTypes.throwIfFatal(e);
            // The CompositeException keeps both the original error and the consumer's own failure.
            AnimationUtils3.reportError(new CompositeException(Arrays.asList(error, e)));
         }
      }

   }

   @Override
   public final void onNext(Object value) {
      if (this.get() != DisposableRefs.DISPOSED) {
         try {
            this.onNextAction.accept(value);
         } catch (Throwable e) {
            // Non-fatal failures dispose the held upstream directly instead of swapping in
            // DISPOSED, so onError still sees a live reference and runs the error consumer.
            InsetsTypes.throwIfFatal(e);
            ((Disposable)this.get()).dispose();
            this.onError(e);
         }
      }

   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      // The hook runs only if DisposableRefs.set accepts this subscription. If the hook throws,
      // the new subscription is disposed and the failure is sent to onError.
      if (DisposableRefs.set(this, disposable)) {
         try {
            this.onSubscribeAction.getClass();
         } catch (Throwable e) {
            InsetsTypes.throwIfFatal(e);
            disposable.dispose();
            this.onError(e);
         }
      }

   }
}
