// Stand-in for an unserved library's coalescing updater (ScrollRunnable kind 27).
package unnamed;

public class DeferredUpdater {
    public boolean updateScheduled;

    public void update() {
    }
}
