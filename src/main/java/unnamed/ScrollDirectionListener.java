/*
 * Passes list scroll events on to the list's own listener, then decides whether to show or hide a
 * header. It compares the first visible position and the first child's top with the values saved
 * on the previous call.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.components.ScrollListView;

public final class ScrollDirectionListener implements android.widget.AbsListView.OnScrollListener {
    public int lastTop;
    public final es.zalreto.xproject.components.ScrollListView listView;
    public int lastFirstVisible;

    public ScrollDirectionListener(ScrollListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        android.widget.AbsListView.OnScrollListener scrollListener = this.listView.scrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ScrollListView listView = this.listView;
        android.widget.AbsListView.OnScrollListener scrollListener = listView.scrollListener;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        ScrollDirectionListener listener = ScrollDirectionListener.this;
        // Direction tracking runs only when the list has a scroll detector, and that detector must
        // be an Activity_Customize_Plan or the cast throws.
        if (listView.scrollDetector != null) {
            int number = 0;
            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
                // With no children, the top counts as 0.
                number = firstChild.getTop();
            }
            // Same first item: a larger top means the content moved down, so the header is shown;
            // a smaller top hides it; an equal top does nothing. Example: saved item 3 at -20, now
            // item 3 at -10, so the header is shown.
            if (firstVisibleItem == listener.lastFirstVisible) {
                if (number > listener.lastTop) {
                    ((Activity_Customize_Plan) listView.scrollDetector).showHeader(firstVisibleItem);
                } else if (number < listener.lastTop) {
                    ((Activity_Customize_Plan) listView.scrollDetector).hideHeader(firstVisibleItem);
                }
            } else if (firstVisibleItem < listener.lastFirstVisible) {
                ((Activity_Customize_Plan) listView.scrollDetector).showHeader(firstVisibleItem);
            } else {
                ((Activity_Customize_Plan) listView.scrollDetector).hideHeader(firstVisibleItem);
            }

            // Saving both values after every call makes each comparison relative to the previous
            // event.
            listener.lastTop = number;
            listener.lastFirstVisible = firstVisibleItem;
        }
    }
}
