/*
 * Delivers one fixed value: call returns it, and a subscriber immediately gets a no-op disposable
 * and then success with it.
 */
package unnamed;

public final class ValueCallable extends MaybeBase implements TaskCallable {
    public final Object value;

    public ValueCallable(Object value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return this.value;
    }

    @Override
    public final void subscribeObserver(ResultObserver2 observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }
}
