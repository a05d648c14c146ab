/*
 * Runs a producer function and completes a FutureCompleter with its result, or with the Throwable
 * it throws, unless the shared cancelled flag is already set. The flag is read once, before the
 * producer is invoked, so setting it later does not stop a call that has already started.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallbackRunnable implements Runnable {
    public final FutureCompleter callback;
    public final Function0 producer;
    public final AtomicBoolean cancelled;
    public final int kind;

    public CallbackRunnable(AtomicBoolean cancelled, FutureCompleter call, Function0 cal, int kind) {
        this.kind = kind;
        this.cancelled = cancelled;
        this.callback = call;
        this.producer = cal;
    }

    @Override
    public final void run() {

        // kind only selects a branch, and both branches perform the same steps.
        boolean otherKind = kind != 0;

        if (otherKind) {
            FutureCompleter callable = this.callback;
            Function0 cal = this.producer;

            AtomicBoolean yes = this.cancelled;
            // When the flag is set, the callback is not completed by this runnable at all.
            if (!yes.get()) {
                try {
                    Object call = cal.invoke();
                    callable.set(call);
                } catch (Throwable error) {
                    callable.setException(error);
                }

            }
            return;
        } else {
            FutureCompleter callable = this.callback;
            Function0 cal = this.producer;

            AtomicBoolean yes = this.cancelled;
            if (!yes.get()) {
                try {
                    Object call = cal.invoke();
                    callable.set(call);
                } catch (Throwable error) {
                    callable.setException(error);
                }

            }
        }
    }
}
