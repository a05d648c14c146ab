// Stand-in for hammerhead karoo-ext's OnNavigationState$NavigationState (karoo-ext is not served; no Karoo device is reached here).
package unnamed;

public class NavigationState {
}
