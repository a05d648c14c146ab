// Stand-in for firebase-database's DeferredValueNode (a {".sv": ...} placeholder) as the copied node conversion builds it (firebase-database is not served): the placeholder map with its priority.
package unnamed;

import java.util.Map;

public class ServerValueNode extends DataStore {
    public ServerValueNode(Map value, DataStore priority) {
        super(value, priority);
    }
}
