/*
 * Wraps a view in a FrameLayout built on that view's context and adds it as a child. It keeps the
 * view cast as a CollapsibleActionView, and the cast throws for views that do not implement that
 * interface.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionLayout extends FrameLayout implements CollapsibleHost {
    public final CollapsibleActionView actionView;

    public CollapsibleActionLayout(View view) {
        super(view.getContext());
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }
}
