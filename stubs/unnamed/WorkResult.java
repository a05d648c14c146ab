// Stand-in for androidx.work's WorkerWrapper$Resolution (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): how a worker run ended.
package unnamed;

public abstract class WorkResult {
}
