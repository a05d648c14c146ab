package unnamed;

import java.util.WeakHashMap;

/**
 * Values kept per view, dropped with the view: the last window insets applied to an app bar
 * (ActionDispatcher's insets listener), which AppBarLayout keeps in a private field.
 */
public final class ViewTagStore {
    public static final WeakHashMap tags = new WeakHashMap();
}
