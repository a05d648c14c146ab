// Stand-in for a library's releasable permit (library not identified: R8-merged into DispatchRunnable kind 11).
package unnamed;

public interface Releasable {
}
