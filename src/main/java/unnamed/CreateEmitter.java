/*
 * An emitter whose overflow handling fails the stream: onOverflow wraps a lack-of-requests message
 * in a MissingBackpressureException and passes it to onError.
 */
package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;

public final class CreateEmitter extends BaseEmitter {

   private static final long serialVersionUID = 338953216916120960L;


   @Override
   public final void onOverflow() {
      MissingBackpressureException exception = new MissingBackpressureException("create: could not emit value due to lack of requests");
      this.onError(exception);
   }

   public CreateEmitter(Subscriber subscriber) {
      super(subscriber);
   }
}
