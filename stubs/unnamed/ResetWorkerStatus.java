// Stand-in for androidx.work's WorkerWrapper$Resolution$ResetWorkerStatus (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): the run was stopped, with the stop reason.
package unnamed;

public final class ResetWorkerStatus extends WorkResult {
    public final int reason;

    public ResetWorkerStatus(int reason) {
        this.reason = reason;
    }
}
