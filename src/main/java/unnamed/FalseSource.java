/*
 * On each subscribe, hands the observer a no-op disposable and then emits false.
 */
package unnamed;

public final class FalseSource extends BaseSource
{

    @Override
    public final void subscribeActual(ValueObserver valueobserver)
    {
        valueobserver.onSubscribe(NoOpDisposable.INSTANCE);
        valueobserver.onSuccess(Boolean.FALSE);
    }
}
