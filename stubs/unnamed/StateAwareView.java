// Stand-in for a view of an unserved library that refreshes its drawable state on a posted change
// (ScrollRunnable kind 21).
package unnamed;

public class StateAwareView {
    public Object pendingStateChange;

    public void drawableStateChanged() {
    }
}
