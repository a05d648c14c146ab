// Stand-in for firebase-database's DoubleNode as the copied node conversion builds it (firebase-database is not served; unnamed/DoubleValue.java is the left-out copy): a number leaf with its priority.
package unnamed;

public class DoubleNode extends DataStore {
    public DoubleNode(Double value, DataStore priority) {
        super(value, priority);
    }
}
