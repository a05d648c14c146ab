// Stand-in for a library's view-state holder (library not identified: R8-merged into SwitchRunnable kind 18): cleaning does nothing.
package unnamed;

public class ViewStateCleaner {
    public static void clean(ViewStateCleaner cleaner) {
    }
}
