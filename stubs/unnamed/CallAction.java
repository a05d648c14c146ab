// Stand-in for a library's action interface (library not identified: R8-merged into CompositeHandler's call()).
package unnamed;

public interface CallAction {
    void call();
}
