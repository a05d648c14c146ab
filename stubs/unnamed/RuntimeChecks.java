// Stand-in for Kotlin runtime helpers R8-merged under one name (kotlin-stdlib is served, but these inlined helpers have no public form): createLock gives the monitor a lazy value is guarded by, UNINITIALIZED marks a lazy value not computed yet.
package unnamed;

public final class RuntimeChecks {
    public static final Object UNINITIALIZED = new Object();

    private RuntimeChecks() {
    }

    public static Object createLock() {
        return new Object();
    }
}
