/*
 * An AsyncSource whose kind chooses the subscribe path. Kind 0 bridges a Play services Task held
 * in a Disposable3 to the observer through a Completer. Any other kind subscribes a
 * DelegateEmitter, wrapping the observer, to a CompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskPublisher extends AsyncSource {

    public final int kind;
    public final Object source;

    public TaskPublisher(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribe(final ResultObserver2 observer) {
        switch (kind) {
            case 0:
                final Completer deferredCompletable = new Completer(observer);
                // The observer receives the Completer before any listener is attached, so it holds
                // it before a result can arrive.
                observer.onSubscribe(deferredCompletable);

                try {
                    final Disposable3 pending = (Disposable3) source;
                    final TaskResultHandler2 successHandler = new TaskResultHandler2(deferredCompletable, 22);
                    final Task task = (Task) pending.task;
                    final Executor executor = (Executor) pending.executor;
                    // The success and failure handlers both run on the executor stored with the
                    // task.
                    task.addOnSuccessListener(executor, successHandler);
                    task.addOnFailureListener(executor, new FailureHandler2(deferredCompletable, 5));
                } catch (Throwable t) {
                    // Setup failures, such as a wrong cast, are passed to handle and then to the
                    // Completer as a failure instead of escaping subscribe.
                    ThrowableHelper.handle(t);
                    deferredCompletable.fail(t);
                }

                break;

            default:
                DelegateEmitter subscribe = new DelegateEmitter(observer, 0);
                final CompletionSource innerSource = (CompletionSource) this.source;
                innerSource.subscribe(subscribe);
        }

    }
}
