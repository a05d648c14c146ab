// Stand-in for the library holder of an executor that BackgroundTask2's mode 1 submits its job to (a library role no app code calls): only the executor.
package unnamed;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder {
    public ExecutorService executor;
}
