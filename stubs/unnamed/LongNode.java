// Stand-in for firebase-database's LongNode as the copied node conversion builds it (firebase-database is not served; unnamed/LongValue.java is the left-out copy): a number leaf with its priority.
package unnamed;

public class LongNode extends DataStore {
    public LongNode(Long value, DataStore priority) {
        super(value, priority);
    }
}
