/*
 * Connects the platform accessibility node provider to an ActionDispatcher: node creation, focus
 * lookup and actions are passed to the host, and wrapped results are unwrapped to their
 * AccessibilityNodeInfo. A null wrapper gives null, and text search returns null without asking
 * the host for nodes.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final ActionDispatcher host;

    public NodeProviderAdapter(ActionDispatcher authManager) {
        this.host = authManager;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = this.host.createNode(virtualViewId);

        return node == null ? null : node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String s, int i) {
        this.host.getClass();

        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeInfoWrapper node = this.host.findFocusedNode(focus);

        return node == null ? null : node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Returns the host's result unchanged for the virtual view, action and arguments.
        return this.host.performNodeAction(virtualViewId, action, arguments);
    }
}
