// Stand-in for Play core's service connection manager as TaskCallback's last kind reads it (its lock and the tasks pending on it); the app's copy of it stays out of the build.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ServiceConnectionHost {
    public final Object lock = new Object();
    public final Set pendingTasks = new HashSet();
}
