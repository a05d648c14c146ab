// Stand-in for facebook-core's SessionEventsState (facebook-core 5.15.3 is served, but its app-events queue and store are package-private): its events.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PendingBatch {
    private final List events = new ArrayList();

    public List events() {
        return new ArrayList(events);
    }
}
