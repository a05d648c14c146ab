// Stand-in for a library's hook state (library not identified: R8-merged into SwitchRunnable kind 11): whether it is attached or pending.
package unnamed;

public class HookState {
    public boolean attached;
    public boolean pending;
}
