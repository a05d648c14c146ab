/*
 * Models a non-leaf node holding a key, a value and two RedBlackNode children, reporting type 2.
 * Its size counts this node plus both subtrees, is computed on first request and then cached.
 * Copies come from copyWith, which keeps the current field for any argument passed as null. After
 * size has been read, setLeft throws, so a left change cannot leave the cached count stale.
 */
package unnamed;

public final class TreeBranch extends TreeNode3 {
    /**
     * A value of -1 means the size has not been computed yet.
     */
    public int cachedSize = -1;

    public TreeBranch(Object obj, Object obj2, RedBlackNode redBlackNode, RedBlackNode redBlackNode2) {
        super(obj, obj2, redBlackNode, redBlackNode2);
    }

    @Override
    public final int getType() {
        return 2;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    public final void setLeft(TreeNode3 treeNode3) {
        if (this.cachedSize != -1) {
            throw new IllegalStateException("Can't set left after using size");
        }
        this.left = treeNode3;
    }

    @Override
    public final TreeNode3 copyWith(Object obj, Object obj2, RedBlackNode redBlackNode, RedBlackNode redBlackNode2) {
        // Because null means keep the current field, a copy cannot set a null key, value or child.
        if (obj == null) {
            obj = this.key;
        }
        Object obj3 = obj;
        if (obj2 == null) {
            obj2 = this.value;
        }
        Object obj4 = obj2;
        if (redBlackNode == null) {
            redBlackNode = this.left;
        }
        RedBlackNode redBlackNode3 = redBlackNode;
        if (redBlackNode2 == null) {
            redBlackNode2 = this.right;
        }
        return new TreeBranch(obj3, obj4, redBlackNode3, redBlackNode2);
    }

    @Override
    public final int size() {
        if (this.cachedSize == -1) {
            // Both subtrees plus this node; for example, children of size 2 and 4 give 7.
            this.cachedSize = this.right.size() + this.left.size() + 1;
        }
        return this.cachedSize;
    }
}
