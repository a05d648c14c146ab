// Stand-in for androidx.work's WorkDatabase as WorkerWrapper reads it (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal).
package unnamed;

public final class WorkerDatabase {
    public final Store workSpecs = new Store(this);

    public Store workSpecDao() {
        return workSpecs;
    }
}
