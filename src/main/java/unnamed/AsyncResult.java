package unnamed;

public interface AsyncResult extends Job {
    public abstract Object await(Continuation3 continuation3);

    public abstract Object getCompleted();

    public abstract Throwable getCompletionExceptionOrNull();
}
