// Stand-in for the auto-scroll state of androidx.core's AutoScrollHelper (served; ListAutoScroller is its left-out copy) keeps these private: one scroll step's view, list and scroller.
package unnamed;

import android.view.View;
import android.widget.ListView;

public class ListAutoScrollHelper {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public ClampedScroller scroller = new ClampedScroller();
    public View target;
    public ListView listView;

    public boolean shouldAnimate() {
        return listView != null && listView.getCount() > 0;
    }
}
