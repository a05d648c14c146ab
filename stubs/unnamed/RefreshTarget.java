// Stand-in for a refreshable target of an unserved library that R8 merged into ScrollRunnable (kind 15).
package unnamed;

public interface RefreshTarget {
    void refresh();
}
