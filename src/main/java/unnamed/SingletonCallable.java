/*
 * A shared source that never yields a value. configure subscribes the observer with a no-op
 * disposable and then cancels it at once, and call returns null.
 */
package unnamed;

public final class SingletonCallable extends MaybeSource implements TaskCallable {
    @Override
    public final void configure(ResultObserver2 resultobserver) {
        // onSubscribe comes before onCancel, so the observer has a disposable before it is told to
        // stop.
        resultobserver.onSubscribe(NoOpDisposable.INSTANCE);
        resultobserver.onCancel();
    }

    @Override
    public final Object call() {
        return null;
    }

    public static final SingletonCallable INSTANCE = new SingletonCallable();
}
