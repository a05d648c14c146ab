// Stand-in for firebase-database's PriorityUtilities as the copied node conversion uses it (firebase-database is not served): a priority value becomes a leaf node, null the empty node.
package unnamed;

public final class PriorityUtilities {
    public static DataStore parsePriority(Object path, Object value) {
        return value == null ? JsonOptions.empty : DrawableUtils.parseNode(value, JsonOptions.empty);
    }
}
