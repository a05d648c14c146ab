// Stand-in for a library's deferred start (library not identified: R8-merged into DispatchRunnable4 kind 17): nothing is started.
package unnamed;

public class PendingStart {
    public void execute() {
    }
}
