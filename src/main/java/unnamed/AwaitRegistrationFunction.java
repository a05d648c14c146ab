/*
 * Wraps a job's await-registration routine as a three-argument callable reference. When invoked,
 * it checks the job's state through the shared state updater and, once the job has been started,
 * attaches a completion handler to it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitRegistrationFunction extends NoReceiverReference implements Invokable {
    /**
     * This is the shared instance. Its arity of 3 matches the receiver, select and param arguments
     * of invoke.
     */
    public static final AwaitRegistrationFunction INSTANCE = new AwaitRegistrationFunction(3, CoroutineJob.class, "onAwaitInternalRegFunc", "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    public AwaitRegistrationFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object receiver, Object select, Object param) {
        CoroutineJob job = (CoroutineJob) receiver;
        // Any non-null select is rejected with a ClassCastException, so only a null select reaches
        // the state loop.
        if (select != null) {
            throw new ClassCastException();
        }
        AtomicReferenceFieldUpdater updater = CoroutineJob.stateUpdater;
        Object state;
        // retry until the job is started or no longer incomplete
        do {
            // A state that is not an IncompleteState means the job has already finished; unless
            // that state is exceptional, it is unboxed first.
            state = CoroutineJob.stateUpdater.get(job);
            if (!(state instanceof IncompleteState)) {
                if (!(state instanceof ExceptionalState)) {
                    JobStates.unbox(state);
                }
                throw null;
            }
        } while (job.tryStart(state) < 0);
        // The handler is given the job itself so that it can act on it at completion.
        AuthHelper.invokeOnCompletionHandle(job, true, new AwaitCompletionHandler(job));
        throw null;
    }
}
