// Stand-in for an unserved library's deferred action that R8 merged into ScrollRunnable (kind 1).
package unnamed;

public interface DeferredAction {
    void perform();
}
