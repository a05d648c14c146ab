package unnamed;

/**
 * The one tracker of screen changes made through the bottom navigation. The navigation asks each screen
 * for its tracking name (BaseActivity.getTrackingName) when it leaves it; nothing is recorded.
 */
public final class NavigationTracker {
    private static NavigationTracker instance;

    public static synchronized NavigationTracker getInstance() {
        if (instance == null) {
            instance = new NavigationTracker();
        }
        return instance;
    }
}
