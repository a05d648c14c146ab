package unnamed;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * A cancellable unit of work with a priority that reports through an EventSink and a DataFetcher.DataCallback.
 */
public interface TaskWorker {

    void execute();

    Class getTaskClass();

    void attach(EventSink sink, DataFetcher.DataCallback callback);

    void cancel();

    int getPriority();
}
