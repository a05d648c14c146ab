// Stand-in for androidx.work's WorkSpecDao_Impl (androidx.work 2.10.0 is served, but WorkerWrapper and its Room DAOs' generated implementations are internal): the state of each work id, kept in memory.
package unnamed;

import androidx.work.WorkInfo;

import java.util.HashMap;
import java.util.Map;

public final class Store {
    public final Object database;
    private final Map<String, WorkInfo.State> states = new HashMap<>();

    public Store(Object database) {
        this.database = database;
    }

    public WorkInfo.State getState(String id) {
        return states.get(id);
    }

    public void setState(WorkInfo.State state, String id) {
        states.put(id, state);
    }

    public void setLastEnqueueTime(long time, String id) {
    }

    public void setStopReason(int reason, String id) {
    }

    public void setScheduleRequestedAt(long time, String id) {
    }
}
