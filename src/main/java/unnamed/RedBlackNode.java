/*
 * Declares the operations of a red-black tree node: size, colour, key and value, left and right
 * children, minimum and maximum, in-order visiting, and insert and remove ordered by a supplied
 * Comparator, both of which return a node.
 */
package unnamed;

import java.util.Comparator;

public interface RedBlackNode {

    public int size();

    public boolean isRed();

    public RedBlackNode getMin();

    public Object getKey();

    public RedBlackNode getLeft();

    public Object getValue();

    public boolean isEmpty();

    public RedBlackNode copyWith(int size, TreeNode3 left, TreeNode3 right);

    public RedBlackNode getRight();

    public RedBlackNode getMax();

    public void visitInOrder(BackpressureHelper cb);

    public RedBlackNode insert(Object key, Object value, Comparator comp);

    public RedBlackNode remove(Object key, Comparator comp);

}
