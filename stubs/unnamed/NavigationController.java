// Stand-in for a library's navigation-state presenter (library not identified: R8-merged into DispatchRunnable4 kind 0): nothing is shown.
package unnamed;

import com.google.android.material.navigation.NavigationView;

public class NavigationController {
    public void apply(NavigationState state, NavigationView view, boolean animate) {
    }
}
