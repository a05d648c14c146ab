// Stand-in for firebase-database's EmptyNode as the copied node conversion uses it (firebase-database is not served): the empty node.
package unnamed;

public final class JsonOptions {
    public static final DataStore empty = new DataStore(null, null);
}
