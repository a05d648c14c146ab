/*
 * Callback for visiting a node alone, or together with a context and two settings.
 */
package unnamed;

public interface NodeVisitor {
    void visitNode(Preconditions2 node);

    void visitNodeWithChildren(Preconditions2 node, NodeContext context, Settings3 first, Settings3 second);
}
