/*
 * Scroll listener for a ListPopupWindow. onScroll does nothing. When the user starts a touch
 * scroll, it removes pending posts of H from L and runs H at once, but only if P's input method
 * mode is not 2 and P has content.
 */
package unnamed;

import android.widget.AbsListView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopupWindow popup;

    public PopupScrollListener(ListPopupWindow popup) {
        this.popup = popup;
    }

    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the change to a touch scroll acts; fling and idle changes are ignored.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ListPopupWindow parent = popup;
            if (parent.P.getInputMethodMode() != 2 && parent.P.getContentView() != null) {
                // Removing the post first means H runs now rather than once more later.
                parent.L.removeCallbacks(parent.H);
                parent.H.run();
            }
        }
    }
}
