// Stand-in for the service-connection client of a Play-services library as TaskCallback kind 3 reads it (its lock and the tasks pending on it); no such client runs here.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class BinderHost {
    public final Object lock = new Object();
    public final Set pendingTasks = new HashSet();
}
