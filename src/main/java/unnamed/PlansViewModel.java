package unnamed;

import androidx.lifecycle.ViewModel;

import com.google.firebase.firestore.DocumentSnapshot;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_VinCom_Plans;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * State of the community plans search (Activity_VinCom_Plans) that outlives a rotation: the
 * filters, the plans found so far, the paging cursor and whether the filter panel is open.
 */
public final class PlansViewModel extends ViewModel {
    /** Whether the filter panel is shown instead of the results. */
    public boolean panelOpen = true;
    public String nameFilter = "";
    public String placeFilter = "";
    /** Bounds of the plan's use count; 0 is no bound. */
    public int minCount;
    public int maxCount;
    /** Spinner labels: "*" (every type) first, then the plan types. */
    public ArrayList spinnerItems;
    /** The plan type keys, by spinner position minus one. */
    public String[] typeKeys;
    public int selectedIndex;
    /** Key of the chosen type; empty applies no type filter. */
    public String selectedType = "";
    /** Whether the screen still wants query results; leaving it clears this. */
    public boolean queryActive;
    /** Paging cursor of the community query; null starts from the first page. */
    public DocumentSnapshot lastDocument;
    /** The plans found (TrainingPlan). */
    public ArrayList results;
    public MultiplayerSessionAdapter listAdapter;

    /**
     * The first call builds the lists over activity; later calls (a recreated screen) keep the
     * state and only rebuild the adapter. Returns whether the state was kept.
     */
    public final boolean setup(Activity_VinCom_Plans activity) {
        boolean kept = results != null;
        queryActive = true;
        if (!kept) {
            results = new ArrayList();
            typeKeys = activity.getResources().getStringArray(R.array.plan_types);
            spinnerItems = new ArrayList();
            spinnerItems.add("*");
            spinnerItems.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.plan_type_labels)));
        }
        listAdapter = new MultiplayerSessionAdapter(activity, results, false);
        return kept;
    }

    public final int getItemCount() {
        return results != null ? results.size() : 0;
    }

    public final void notifyDataChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
