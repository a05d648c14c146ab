// Stand-in for play-services-measurement's component checks (play-services-measurement is not served).
package unnamed;

public final class ComponentChecks {
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
