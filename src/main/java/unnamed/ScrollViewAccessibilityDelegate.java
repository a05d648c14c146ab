/*
 * Adjusts accessibility data for several kinds of view, choosing the behaviour by the type code
 * given at construction. Each branch first lets the base class or the original delegate fill in
 * the event or node info, then changes it. Codes 0 to 3 clear the parent, the collection info or
 * the scrollable flag. The remaining code makes a NestedScrollView report itself as a ScrollView
 * and offer page-scroll actions based on its scroll position and range. Type 4 also performs those
 * actions by scrolling one visible page.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

public final class ScrollViewAccessibilityDelegate extends BaseAccessibilityDelegate
{

    /**
     * Codes 0 to 3 change node info only. Code 4 handles a NestedScrollView in all three
     * callbacks. Node info treats any code outside 0 to 3 the same way, so the view must then be a
     * NestedScrollView.
     */
    public final int viewType;


    public ScrollViewAccessibilityDelegate(int typ)
	{
		super();
		viewType = typ;
	}

@Override
	public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent)
	{
		switch (viewType)
		{
			// Type 4 delegates for a NestedScrollView.
			case 4:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
				NestedScrollView nestedScrollView = (NestedScrollView)view;
				accessibilityEvent.setClassName(ScrollView.class.getName());
				// The event is scrollable only when the content is taller than the view, that is,
				// when the scroll range is above zero.
				boolean bl = nestedScrollView.getScrollRange() > 0;
				accessibilityEvent.setScrollable(bl);
				accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
				accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
				// The maximum horizontal scroll is set to the current one, while the maximum
				// vertical scroll is the full scroll range.
				accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
				accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
				break;
			default:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
		}
	}


@Override
public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityInfoWrapper infoWrapper)
{
	switch (viewType)
	{
		case 0: {
			View.AccessibilityDelegate delegate = this.originalDelegate;
			AccessibilityNodeInfo info = infoWrapper.info;
			delegate.onInitializeAccessibilityNodeInfo(view, info);
			// The parent is cleared unless DrawerLayout.i returns true for this view.
			if (!DrawerLayout.i(view))
				info.setParent(null);
			break;
		}
		case 1: {
			View.AccessibilityDelegate delegate = this.originalDelegate;
			AccessibilityNodeInfo info = infoWrapper.info;
			delegate.onInitializeAccessibilityNodeInfo(view, info);
			info.setCollectionInfo(null);
			break;
		}
		case 2:
			this.originalDelegate.onInitializeAccessibilityNodeInfo(view, infoWrapper.info);
			// Overrides whatever scrollable state the original delegate set.
			infoWrapper.setScrollable(false);
			break;
		case 3: {
			View.AccessibilityDelegate delegate = this.originalDelegate;
			AccessibilityNodeInfo info = infoWrapper.info;
			delegate.onInitializeAccessibilityNodeInfo(view, info);
			info.setCollectionInfo(null);
			break;
		}
		default:
			this.originalDelegate.onInitializeAccessibilityNodeInfo(view, infoWrapper.info);
			NestedScrollView nestedScrollView = (NestedScrollView)view;
			infoWrapper.setClassName(ScrollView.class.getName());
			// A disabled view, or content that does not overflow, keeps the ScrollView class name
			// but gets no scroll actions.
			if (!nestedScrollView.isEnabled())
				return;

			int scrollRange = nestedScrollView.getScrollRange();
			if (scrollRange <= 0)
				return;

			infoWrapper.setScrollable(true);
			// Backward and up are offered when the view is not at the top, and forward and down
			// when it is short of the range. For example, range 500 at scrollY 0 gives only
			// forward and down.
			if (nestedScrollView.getScrollY() > 0)
			{
				infoWrapper.addAction(AccessibilityAction.ACTION_SCROLL_BACKWARD);
				infoWrapper.addAction(AccessibilityAction.ACTION_SCROLL_UP);
			}
			if (nestedScrollView.getScrollY() < scrollRange)
			{
				infoWrapper.addAction(AccessibilityAction.ACTION_SCROLL_FORWARD);
				infoWrapper.addAction(AccessibilityAction.ACTION_SCROLL_DOWN);
			}
			break;

	}
}


@Override
	public boolean performAccessibilityAction(View view, int n, Bundle bundle)
	{
		switch (viewType)
		{
			// Only type 4 handles actions itself. The base class gets the first chance, and the
			// view scrolls only if the base class declines.
			case 4:
				break;
			default:
				return super.performAccessibilityAction(view, n, bundle);
        }
			if (super.performAccessibilityAction(view, n, bundle))
			  return true;

        NestedScrollView nestedScrollView = (NestedScrollView)view;
	if (nestedScrollView.isEnabled())
	{

		int height = nestedScrollView.getHeight();
		Rect rect = new Rect();
		// The visible height on screen replaces the full height only when the view's matrix is the
		// identity and part of the view is visible.
		if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect))
		{
			height = rect.height();
		}
		// One page: the visible height without vertical padding.
		int pageHeight = height - nestedScrollView.getPaddingBottom() - nestedScrollView.getPaddingTop();
		switch (n)
		{
			case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
			case android.R.id.accessibilityActionScrollDown: {
				// For example, scrollY 100, page 400 and range 300 give a target of 300. If the
				// view is already at 300, the action falls through and returns false.
				int target = Math.min(nestedScrollView.getScrollY() + pageHeight, nestedScrollView.getScrollRange());
				if (target == nestedScrollView.getScrollY()) break;
	            int dx = 0 - nestedScrollView.getScrollX();
		int dy = target - nestedScrollView.getScrollY();
					// dx moves the horizontal offset back to 0, and dy is the distance to the
					// target.
					nestedScrollView.v(dx, dy, true);
			return true;

			}
			case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
			case android.R.id.accessibilityActionScrollUp: {
				// Clamped at 0. For example, scrollY 150 with a page of 400 gives a target of 0.
				int target = Math.max(nestedScrollView.getScrollY() - pageHeight, 0);
				if (target == nestedScrollView.getScrollY()) break;

	              int dx = 0 - nestedScrollView.getScrollX();
		int dy = target - nestedScrollView.getScrollY();
					nestedScrollView.v(dx, dy, true);
			return true;
			}
		}

	}

	// Reached for a disabled view, for an action not handled here, or when the view is already at
	// the limit.
	return false;

}

}
