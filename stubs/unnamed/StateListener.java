// Stand-in for a library's state-change listener (DeferredStateUpdater kind 1, an R8-merged library branch).
package unnamed;

public interface StateListener {
    void onStateChanged(boolean enabled);
}
