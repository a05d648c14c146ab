package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.activity.Activity_VinCom_Gpx;

/**
 * Endless scrolling of the community routes list: when the rows left below the visible ones fall
 * to a few, the next page of the community query is asked for. search resets the counters.
 */
public final class ScrollTracker extends RecyclerView.OnScrollListener {
    /** Rows left below the visible ones when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    public final Activity_VinCom_Gpx activity;
    public int currentPage;
    public int previousTotal;
    public boolean loading = true;

    public ScrollTracker(Activity_VinCom_Gpx activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int totalItemCount = manager.getItemCount();
        int firstVisibleItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        if (!loading && totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            activity.queryCommunityGpx();
            loading = true;
        }
    }
}
