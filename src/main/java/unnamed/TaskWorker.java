package unnamed;

/**
 * A cancellable unit of work with a priority that reports through an EventSink and a DataCallback.
 */
public interface TaskWorker {

    void execute();

    Class getTaskClass();

    void attach(EventSink sink, DataCallback callback);

    void cancel();

    int getPriority();
}
