// Stand-in for a library's change observer (library not identified: R8-merged into ObjectCallbacks kind 12).
package unnamed;

public interface ChangeObserver {
}
