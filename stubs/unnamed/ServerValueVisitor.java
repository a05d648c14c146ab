// Stand-in for the child visitor of firebase-database's server-value resolution (firebase-database is not served; the app's database stand-in resolves nothing): children are left as they are.
package unnamed;

import java.util.HashMap;

public class ServerValueVisitor {
    public final Object serverValue;
    public final HashMap serverValues;
    public final HasField holder;

    public ServerValueVisitor(Object serverValue, HashMap serverValues, HasField holder) {
        this.serverValue = serverValue;
        this.serverValues = serverValues;
        this.holder = holder;
    }

    public void visitChild(Object key, DataStore child) {
    }
}
