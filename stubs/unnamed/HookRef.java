// Stand-in for a library's releasable hook (library not identified: R8-merged into SwitchRunnable kind 11): its state; releasing does nothing.
package unnamed;

public class HookRef {
    public Object state = new HookState();

    public void release() {
    }
}
