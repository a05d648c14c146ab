package unnamed;

/**
 * R8 merged several small objects into this class, told apart by kind: comparators callers sort
 * with, and a plain monitor (ToolbarBehavior.lock, kind 17).
 */
public final class NodeComparator {
    public final int kind;

    public NodeComparator(int kind) {
        this.kind = kind;
    }
}
