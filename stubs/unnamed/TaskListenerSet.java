// Stand-in for firebase-storage's listener set of a StorageTask (firebase-storage is not served): per-listener
// handlers, the listener queue and the task they belong to, as TaskDispatcher's kind 14 removes a listener.
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskListenerSet {
    public Object storage = new Object();
    public HashMap entries = new HashMap();
    public ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
}
