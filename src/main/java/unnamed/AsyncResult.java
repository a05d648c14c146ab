/*
 * Declares a job whose value can be awaited while suspended or read after completion, along with
 * any failure.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface AsyncResult extends Job {
    public abstract Object await(Continuation continuation3);

    public abstract Object getCompleted();

    public abstract Throwable getCompletionExceptionOrNull();
}
