package unnamed;

/**
 * Callback contract for one asynchronous result: it receives a subscription handle, then an error,
 * a success value or a cancellation.
 */
public interface ResultObserver2 {
    void onSubscribe(Disposable2 disposable2);

    void onError(Throwable th);

    void onSuccess(Object obj);

    void onCancel();
}
