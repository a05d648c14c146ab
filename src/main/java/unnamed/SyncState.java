package unnamed;

import android.widget.AbsListView;

import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;
import es.zalreto.xproject.activity.Activity_VinCom_Workouts;

import java.lang.ref.WeakReference;

/**
 * Loads the next page of a result list when the user scrolls near its end: kind 0 the
 * Trainerday search, 1 the community plans, 2 the community workouts. A page is asked for once
 * until the list grows (or the screen clears loading); the screens reset currentPage and
 * previousTotal on a new search.
 */
public class SyncState implements AbsListView.OnScrollListener {

    /** Rows left below the visible ones when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    public final Object host;
    public final int kind;
    public int currentPage;
    public int previousTotal;
    public boolean loading = true;

    public SyncState(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        if (!loading && totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            loading = loadNextPage();
        }
    }

    /**
     * True when a page was asked for.
     */
    private boolean loadNextPage() {
        switch (kind) {
            case 0: {
                Activity_TrainerdayFilter filter = (Activity_TrainerdayFilter) host;
                if (!Activity_TrainerdayFilter.hasMore)
                    return false;
                new StravaUpdateTask(filter, new WeakReference<>(filter), currentPage).execute2(new String[0]);
                return true;
            }
            case 1:
                ((Activity_VinCom_Plans) host).queryCommunityPlans();
                return true;
            default:
                return ((Activity_VinCom_Workouts) host).loadWorkouts();
        }
    }
}
