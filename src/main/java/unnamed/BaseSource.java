/*
 * subscribe runs the subclass's subscribeActual and rethrows a NullPointerException unchanged. Any
 * other Throwable first goes to BackpressureHelper.throwIfFatal; if that returns, it is rethrown
 * as the cause of a new NullPointerException.
 */
package unnamed;

public abstract class BaseSource {
    public final void subscribe(SourceObserver observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            BackpressureHelper.throwIfFatal(th);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(SourceObserver observer);
}
