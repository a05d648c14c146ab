// Stand-in for facebook-core's PersistedEvents (facebook-core 5.15.3 is served, but its app-events queue and store are package-private): events by key.
package unnamed;

import java.util.HashMap;

public class PendingMap {
    public final HashMap entries = new HashMap();
}
