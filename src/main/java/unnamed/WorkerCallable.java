/*
 * Adapts a Worker to a Kotlin Function0: in mode 0, invoke runs doWork, and in any other mode it
 * returns getForegroundInfo.
 */
package unnamed;

import androidx.work.Worker;

import kotlin.jvm.functions.Function0;

public final class WorkerCallable implements Function0 {
    public final int mode;
    public final Worker worker;

    public WorkerCallable(Worker worker, int mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        // The result is returned unchanged, and any exception from the worker reaches the caller.
        switch(mode) {
            case 0: {
                return worker.doWork();
            }
            default: {
                return worker.getForegroundInfo();
            }
        }
    }
}
