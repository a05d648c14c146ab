// Stand-in for a fragment manager step (androidx.fragment 1.8.5 is served, but these special-effect and transition helpers are internal): applies it.
package unnamed;

public interface FragmentStep {
    void apply();
}
