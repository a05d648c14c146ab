// Stand-in for firebase-database's compound-hash child visitor (firebase-database is not served): the builder the children are hashed into.
package unnamed;

public final class HashVisitor {
    public final HashBuilder builder;

    public HashVisitor(HashBuilder builder) {
        this.builder = builder;
    }
}
