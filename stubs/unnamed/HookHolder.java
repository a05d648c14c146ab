// Stand-in for a library's hook holder (library not identified: R8-merged into SwitchRunnable kind 11): the hook and its subscription.
package unnamed;

public class HookHolder {
    public HookRef hook;
    public Object subscription;
}
