// Stand-in for Kotlin runtime helpers R8-merged under one name (kotlin-stdlib is served, but these inlined helpers have no public form): createLock gives the monitor a lazy value is guarded by.
package unnamed;

public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static Object createLock() {
        return new Object();
    }
}
