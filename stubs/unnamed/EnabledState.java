// Stand-in for a library's network-enabled state as DeferredStateUpdater kind 1 updates it (an R8-merged library branch): the flag and its StateListener.
package unnamed;

public class EnabledState {
    public boolean enabled;
    public Object listener;
}
