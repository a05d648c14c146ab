// Stand-in for firebase-database's BooleanNode as the copied node conversion builds it (firebase-database is not served): a boolean leaf with its priority.
package unnamed;

public class BooleanNode extends DataStore {
    public BooleanNode(Boolean value, DataStore priority) {
        super(value, priority);
    }
}
