/*
 * Pairs a listener with a tagged identity and an executor. post wraps each callback in a
 * ListenerNotifier and runs it on that executor. clear drops both references, and because they are
 * volatile, threads running posted work see the cleared state.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class ListenerBinding {
    public volatile Object listener;
    public volatile TaggedIdentity listenerHolder;

    /**
     * Uses a dispatching executor built on the given looper.
     */
    public ListenerBinding(Looper looper, Object listener, String tag) {
        // The executor is assigned before the listener check, so this final field is set even when
        // a null listener makes the constructor fail.
        executor = new DispatchingExecutor(looper);
        Checks.checkNotNull(listener, "Listener must not be null");
        this.listener = listener;
        Checks.checkNotEmpty(tag);
        listenerHolder = new TaggedIdentity(listener, tag);
    }

    /**
     * Only the listener and holder are cleared. The executor stays, so callbacks posted after this
     * still run through it.
     */
    public final void clear() {
        listener = null;
        listenerHolder = null;
    }

    public final void post(ListenerCallback listenerCallback) {
        // A new notifier is made for every post, and each one carries this binding and the
        // callback.
        ListenerNotifier notifier = new ListenerNotifier(this, listenerCallback, 4, false);
        executor.execute(notifier);
    }

    public final Executor executor;

    /**
     * The executor is checked first, then the listener, then the tag.
     */
    public ListenerBinding(Object listener, String tag, Executor executor) {
        Checks.checkNotNull(executor, "Executor must not be null");
        this.executor = executor;
        Checks.checkNotNull(listener, "Listener must not be null");
        this.listener = listener;
        Checks.checkNotEmpty(tag);
        listenerHolder = new TaggedIdentity(listener, tag);
    }
}
