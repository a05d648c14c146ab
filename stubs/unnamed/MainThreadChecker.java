// Stand-in for a library's main-thread assertion (DeferredStateUpdater kind 1, an R8-merged library branch): nothing is checked.
package unnamed;

public final class MainThreadChecker {
    public static void check() {
    }
}
