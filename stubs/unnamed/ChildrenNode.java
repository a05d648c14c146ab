// Stand-in for firebase-database's ChildrenNode as the copied node conversion and server-value resolution use it (firebase-database is not served; stubs/unnamed/MapNode.java stands for it in the compound-hash step): the children and the priority; visiting the children gives the visitor each one.
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class ChildrenNode extends DataStore {
    public static final Comparator DEFAULT_COMPARATOR = Comparator.naturalOrder();

    public ChildrenNode(Object children, DataStore priority) {
        super(children, priority);
    }

    @Override
    public boolean isLeafNode() {
        return false;
    }

    @Override
    public DataStore withPriority(DataStore newPriority) {
        return new ChildrenNode(value, newPriority);
    }

    public void forEachChild(ServerValueVisitor visitor, boolean includePriority) {
        if (value instanceof ChildMap) {
            Iterator it = ((ChildMap) value).iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                visitor.visitChild(entry.getKey(), (DataStore) entry.getValue());
            }
        }
    }
}
