package unnamed;

import androidx.lifecycle.ViewModel;

import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.activity.Activity_VinCom_Workouts;

import java.util.ArrayList;

/**
 * State of the community workouts screen that outlives a rotation: the search form (name,
 * description, type, time range in minutes), the text filters, the paged results and their list
 * adapter. FavoritesHelper keeps the form between sessions.
 */
public final class VinCommunityViewModel extends ViewModel {
    public String name;
    public String description;
    /** Text typed in the list's filter field. */
    public String query;
    public String creatorFilter;
    public int minTime;
    public int maxTime;
    /** Spinner position of the type; 0 applies no type filter. */
    public int selectedType;
    /** The spinner's type entries; where they come from cannot be worked out from the code. */
    public ArrayList types = new ArrayList();
    /** Whether the search form (resultsTable) is open; it is at the first start, and a search closes it. */
    public boolean resultsShown = true;
    /** Whether a click opens the workout (true) or asks to delete it. */
    public boolean openOnClick;
    /** Whether the screen still wants query results; leaving it clears this. */
    public boolean active;
    /** Paging cursor of the community query; null starts from the first page. */
    public DocumentSnapshot lastDocument;
    public ArrayList items = new ArrayList();
    public WorkoutListAdapter adapter;

    /**
     * The first call builds the result list over activity; later calls keep the state. Returns
     * whether the state is ready.
     */
    public boolean attach(Activity_VinCom_Workouts activity) {
        active = true;
        if (adapter == null) {
            adapter = new WorkoutListAdapter(activity, items);
        }
        return true;
    }

    /** Empties the results and starts paging again from the first page. */
    public void resetResults() {
        items.clear();
        lastDocument = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }
}
