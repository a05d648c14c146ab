// Stand-in for a library's semaphore permit (library not identified: R8-merged into DispatchRunnable kind 11): released after the task runs.
package unnamed;

import java.util.concurrent.Semaphore;

public class SemaphoreHolder implements Releasable {
    public final Semaphore semaphore = new Semaphore(0);
}
