// Stand-in for a library's enabled/locked toggle (library not identified: R8-merged into SwitchRunnable kind 24).
package unnamed;

public class ToggleState {
    public boolean enabled;
    public boolean locked;
}
