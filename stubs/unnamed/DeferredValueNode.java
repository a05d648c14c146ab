// Stand-in for firebase-database's ServerValues deferred-value provider over a node (firebase-database is not served; the tree's ViewTreeNode plays it but extends the merged ToolbarBehavior without its other roles), as ActivityBoxHelper.resolveAllValues reaches it: it holds its parent and path and resolves nothing.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.List;

public final class DeferredValueNode extends ToolbarBehavior {
    public final PurchaseFlowHandler handler;
    public final LayoutNode node;

    public DeferredValueNode(PurchaseFlowHandler handler, LayoutNode node) {
        this.handler = handler;
        this.node = node;
    }

    @Override public String getTitle() { return ""; }
    @Override public io.grpc.Attributes getController() { return null; }
    @Override public int getOffset() { return 0; }
    @Override public int getHeight() { return 0; }
    @Override public int getMinHeight() { return 0; }
    @Override public int getMaxHeight() { return 0; }
    @Override public Object getValue() { return null; }
    @Override public int getState() { return 0; }
    @Override public Logger2 getLogger() { return null; }
    @Override public List getGroups() { return null; }
    @Override public boolean isFlinging(float velocity) { return false; }
    @Override public int getViewOffset(View view) { return 0; }
    @Override public boolean canDragView(View view) { return false; }
    @Override public boolean onFlingCheck(float a, float b) { return false; }
    @Override public ToolbarBehavior getDelegate() { return null; }
    @Override public void onDetach() { }
    @Override public void setItems(List items) { }
    @Override public boolean onNestedFling(View view, float velocity) { return false; }
    @Override public int getScrollRange(CoordinatorLayout coordinatorLayout) { return 0; }
    @Override public void onUpdate() { }
    @Override public void onAttach() { }
    @Override public void setCallback(YoutubeVideoUtils callback) { }
    @Override public void setListener(io.grpc.LoadBalancer.SubchannelStateListener listener) { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public ToolbarBehavior withState(com.google.firebase.database.snapshot.ChildKey keyEncoder) { return this; }
    @Override public int getTopMargin(ViewGroup.MarginLayoutParams params) { return 0; }
    @Override public void setTopMargin(ViewGroup.MarginLayoutParams params, int value) { }
    @Override public int getBottomMargin(ViewGroup.MarginLayoutParams params) { return 0; }
    @Override public float getScale(int i) { return 0f; }
    @Override public void setMargins(ViewGroup.MarginLayoutParams params, int left, int top) { }
}
