// Stand-in for androidx.work's WorkerWrapper (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): the work spec, its DAOs and the steps that end a run; the steps do nothing here.
package unnamed;

import androidx.work.ListenableWorker;

public final class WorkerJob {
    public Lock lock;
    public String id;
    public Store store;
    public WorkerDatabase database;
    public Object clock;
    public Dependencies dependencies;

    public void resetPeriodic() {
    }

    public void reschedule(int reason) {
    }

    public void finish(ListenableWorker.Result result) {
    }
}
