/*
 * A clickable text span that, when tapped, hands a click action to the helper's node info for one
 * virtual view.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final AccessibilityInfoWrapper helper;
    public final int virtualViewId;

    public final int spanId;

    public AccessibilityClickableSpan(int spanId, AccessibilityInfoWrapper helper, int viewId) {
        this.spanId = spanId;
        this.helper = helper;
        this.virtualViewId = viewId;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The span id goes in the bundle so the receiver can tell which span was clicked.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.helper.nodeInfo.performAction(virtualViewId, bundle);
    }
}
