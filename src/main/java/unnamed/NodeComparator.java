package unnamed;

/**
 * R8 merged several small objects into this class, told apart by kind: comparators callers sort
 * with, and a plain monitor (ToolbarBehavior.lock, kind 17).
 */
public final class NodeComparator implements java.util.Comparator<Object> {
    public final int kind;

    public NodeComparator(int kind) {
        this.kind = kind;
    }

    /**
     * Files by name: kind 8 (GpxFilterTask) the GPX folder's, kind 6 (UpdateStatisticsTask) the
     * activities', named after their creation time, so oldest first.
     */
    @Override
    public int compare(Object a, Object b) {
        return ((java.io.File) a).getName().compareToIgnoreCase(((java.io.File) b).getName());
    }
}
