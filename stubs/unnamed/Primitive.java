// Stand-in for firebase-database's LeafNode (firebase-database is not served): a value node as the compound-hash step reads it.
package unnamed;

public abstract class Primitive {
    public String getHashPart(int version) {
        return "";
    }
}
