/*
 * Abstract ReactiveSource that keeps another ReactiveSource as a delegate for subclasses.
 */
package unnamed;

public abstract class ForwardingScheduler extends ReactiveSource {
   public final ReactiveSource delegate;

   public ForwardingScheduler(ReactiveSource delegate) {
      this.delegate = delegate;
   }
}
