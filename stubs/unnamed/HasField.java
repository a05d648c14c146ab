// Stand-in for the result holder firebase-database's server-value resolution fills while it visits a node's children (firebase-database is not served): the node built so far.
package unnamed;

public class HasField {
    public Object value;
    public final int kind;

    public HasField(ChildrenNode node, int kind) {
        this.value = node;
        this.kind = kind;
    }
}
