// Stand-in for firebase-database's ChildrenNode (firebase-database is not served): a node with children, as the compound-hash step walks it; the stand-in holds none.
package unnamed;

public class MapNode {
    public void forEachChild(HashVisitor visitor, boolean includePriority) {
    }
}
