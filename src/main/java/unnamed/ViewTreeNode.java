/*
 * Immutable path node pairing a handler with a layout node. withChild returns a new node for the
 * named child, and build asks the handler to create a delegate from the current node with a fresh,
 * empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class ViewTreeNode extends ToolbarBehavior {

    public final PurchaseFlowHandler handler;

    public final LayoutNode node;

    public ViewTreeNode(PurchaseFlowHandler purchaseFlowHandler, LayoutNode layoutNode) {
        this.handler = purchaseFlowHandler;
        this.node = layoutNode;
    }

    @Override
    public final DataStore build() {
        return this.handler.createDelegate(this.node, new ArrayList());
    }

    @Override
    public final ToolbarBehavior withChild(Strings4 value) {
        return new ViewTreeNode(this.handler, this.node.getChild(value));
    }
}
