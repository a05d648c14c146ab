/*
 * Observer contract for values, one error, completion, and a Disposable2 handed over on subscribe.
 */
package unnamed;

public interface SubscriberCallback {
    void onNext(Object t);
    void onError(Throwable t);
    void onComplete();
    void onSubscribe(Disposable2 d);
}
