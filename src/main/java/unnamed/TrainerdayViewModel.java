package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;

/**
 * State of the workout filter screens that outlives a rotation: the search text, the training type
 * and the time and duration ranges (minutes) of the sliders, and for the TrainerDay search its
 * result list. FavoritesHelper keeps the type and duration range between sessions.
 */
public class TrainerdayViewModel extends ViewModel {

    /** The workout filter's text: the "FILTER" extra it was opened with, then its search field. */
    public String filter;
    /** Search text of the TrainerDay and community searches; null searches everything. */
    public String query;
    public String nameFilter;
    public int minTime;
    public int maxTime;
    public int minDuration;
    public int maxDuration;
    /** Position of the chosen category in {@link #categories}. */
    public int trainingType;
    public String[] categories;
    public boolean initialized;
    public boolean showingResults;
    public boolean searching;
    /** Text shown over the results, null when there is none. */
    public String summary;
    public ArrayList items = new ArrayList();
    public WorkoutListAdapter adapter;

    public TrainerdayViewModel() {
    }

    /**
     * The first call takes the saved type and duration range and builds the result list over
     * activity; later calls keep the state. Returns whether the state is ready.
     */
    public boolean initialize(Activity_TrainerdayFilter activity) {
        if (!initialized) {
            TrainerdayViewModel saved = FavoritesHelper.getInstance().getTrainerdayViewModel();
            if (saved != null) {
                trainingType = saved.trainingType;
                minDuration = saved.minDuration;
                maxDuration = saved.maxDuration;
            }
            categories = activity.getResources().getStringArray(R.array.trainerday_zones);
            adapter = new WorkoutListAdapter(activity, items);
            initialized = true;
        }
        return initialized;
    }

    public void clearResults() {
        items.clear();
        summary = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getResultCount() {
        return items.size();
    }

    /** The number of results found, or null without results; the list shows them all. */
    public void updateSummary() {
        summary = items.isEmpty() ? null : String.valueOf(items.size());
        if (adapter != null) {
            adapter.visibleItems = items;
            adapter.notifyDataSetChanged();
        }
    }
}
