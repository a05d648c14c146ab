// Stand-in for firebase-database's CompoundHash$SimpleSizeSplitStrategy (firebase-database is not served): the length at which a hash range is split.
package unnamed;

public final class HashConfig {
    public long maxLength;
}
