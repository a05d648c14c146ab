/*
 * Forwards every CallListener callback unchanged to the listener returned by getDelegate(),
 * fetched again on each call. Subclasses supply getDelegate and may override onError, onComplete
 * and onResponse; onProgress and onMessage are final.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public abstract class ForwardingWrapper extends CallListener {

    @Override
    public void onError(String str, Throwable th) {
        getDelegate().onError(str, th);
    }

    @Override
    public void onComplete() {
        getDelegate().onComplete();
    }

    @Override
    public final void onProgress(int i) {
        getDelegate().onProgress(i);
    }

    @Override
    public final void onMessage(GeneratedMessageLite generatedMessageLite) {
        getDelegate().onMessage(generatedMessageLite);
    }

    @Override
    public void onResponse(EnumSerializerFactory enumSerializerFactory, ResponseMessage responseMessage) {
        getDelegate().onResponse(enumSerializerFactory, responseMessage);
    }

    @Override
    public final String toString() {
        Sf helper = dh.C(this);
        helper.h(getDelegate(), "delegate");
        return helper.toString();
    }

    /**
     * Called on every forwarded callback and by toString; a null result makes those calls throw.
     */
    public abstract CallListener getDelegate();
}
