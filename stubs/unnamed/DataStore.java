// Stand-in for firebase-database's Node as the JSON-to-node conversion and server-value resolution copied into DrawableUtils/ActivityBoxHelper build it (firebase-database is not served; the app's database goes through the in-memory stand-in in stubs/com/google/firebase/database): a value with a priority.
package unnamed;

public class DataStore {
    public final Object value;
    public final DataStore priority;

    public DataStore(Object value, DataStore priority) {
        this.value = value;
        this.priority = priority;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean isLeafNode() {
        return true;
    }

    public Object getValue() {
        return value;
    }

    public DataStore getPriority() {
        return priority != null ? priority : JsonOptions.empty;
    }

    public DataStore withPriority(DataStore newPriority) {
        return new DataStore(value, newPriority);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataStore && java.util.Objects.equals(value, ((DataStore) o).value)
                && java.util.Objects.equals(priority, ((DataStore) o).priority);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(value, priority);
    }
}
