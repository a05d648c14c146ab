/*
 * Singleton marker: every Sentinel equals every other and all share the class's hash, so equality
 * does not depend on identity.
 */
package unnamed;

public final class Sentinel extends SentinelBase {
    public static final Sentinel INSTANCE;

    @Override
    public final boolean equals(Object other) {
        return other instanceof Sentinel;
    }

    @Override
    public final int hashCode() {
        return Sentinel.class.hashCode();
    }

    static {
        Sentinel sentinel;
        sentinel = new Sentinel();
        INSTANCE = sentinel;
    }
}
