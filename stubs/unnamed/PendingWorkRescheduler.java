// Stand-in for datatransport's WorkInitializer as TaskDispatcher2 reads it (transport-runtime 3.3.0 is served, but these fields are private): the event store and the
// work scheduler.
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class PendingWorkRescheduler {
    public EventStore store;
    public WorkScheduler workScheduler;
}
