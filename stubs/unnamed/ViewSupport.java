// Stand-in for androidx.core's ViewCompat animator map (androidx.core is served, but sViewPropertyAnimatorMap is private).
package unnamed;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap tagMap = new WeakHashMap();

    private ViewSupport() {
    }
}
