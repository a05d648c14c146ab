// Stand-in for firebase-messaging's FcmExecutors executors (firebase-messaging 24.1.0 is served, but FcmExecutors is package-private): runs each task on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
