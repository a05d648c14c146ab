/*
 * Holds the state behind a filterable list of GPX routes: the spinner labels for route types, the
 * chosen type, distance bounds, search and author filters, and the list of boxes that pass.
 * setupList builds this state unless it was retained, and always attaches a new layout manager and
 * adapter to the RecyclerView; setupSpinner then shows the labels and restores the chosen type.
 * matchesFilter decides, box by box, whether a box belongs in the list.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_VinCom_Gpx;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.adapters.VinLinearLayoutManager;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.util.ArrayList;

public class VinGpxListController extends VinListController {
    public EntryListAdapter adapter;
    /**
     * One label per entry of gpxTypes, in the same order, so spinner positions line up with type
     * names.
     */
    public ArrayList sortLabels;
    public int minDistanceKm;
    public int maxDistanceKm;
    public ArrayList filteredBoxes;
    /** The GPX type names, by spinner position. */
    public String[] gpxTypes;
    /** Whether the filter panel is shown instead of the list. */
    public boolean panelOpen;
    public String tagFilter;
    public String placeFilter;
    /** The entry picked in the list; a new search clears it. */
    public AltimetryBox selection;
    /** Whether the community query is still wanted; leaving the screen clears it. */
    public boolean queryActive;
    /** Paging cursor of the community query; null starts from the first result. */
    public com.google.firebase.firestore.DocumentSnapshot lastDocument;

    /**
     * Returns true when earlier state is kept (retainState is set and the list exists), and false
     * when it is rebuilt; either way a new adapter is made around the same filteredBoxes list.
     */
    public final boolean setupList(BaseActivity activity, RecyclerView recyclerView) {
        boolean alreadyInitialized = false;

        if (!retainState || filteredBoxes == null) {
            filteredBoxes = new ArrayList();
            attachActivity(activity);
            sortLabels = new ArrayList();
            gpxTypes = activity.getResources().getStringArray(R.array.gpx_types);

            VinGpxListController controller = null;
            if (activity instanceof Activity_VinCom_Gpx) {
                controller = FavoritesHelper.getInstance().getVinCommunityGpxViewModel();
            }

            minDistanceKm = 0;
            maxDistanceKm = 0;

            String[] labels = gpxTypes;
            // Each type name is looked up in GpxTypeInfo; a name it does not know gets a generic
            // label instead, so no position is dropped.
            for (String label : labels) {
                try {
                    sortLabels.add(activity.getString(
                            GpxTypeInfo.valueOf(label).labelRes()));
                } catch (IllegalArgumentException e) {
                    sortLabels.add(activity.getString(R.string.vin_gpx_list_controller_text));
                }
            }
            // On the community screen the type and distance bounds are copied from the shared view
            // model's controller.
            if (controller != null) {
                selectedType = controller.selectedType;
                minDistanceKm = controller.minDistanceKm;
                maxDistanceKm = controller.maxDistanceKm;
            }
        } else {
            alreadyInitialized = true;
        }

        recyclerView.setLayoutManager(new VinLinearLayoutManager(1));
        adapter = new EntryListAdapter(activity, filteredBoxes);
        return alreadyInitialized;
    }

    public final void setupSpinner(BaseActivity activity) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        spinner.setAdapter(new PlanSpinnerAdapter(activity, sortLabels, 0));
        spinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) activity);
        try {
            // If the spinner rejects the stored position, the selection falls back to the first
            // entry.
            spinner.setSelection(selectedType);
        } catch (Exception e) {
            spinner.setSelection(0);
        }
    }

    /**
     * Whether box is taken into the list: GpxFilterTask keeps the accepted boxes and then puts them
     * into filteredBoxes as a whole.
     */
    public final boolean addBox(AltimetryBox box) {
        return matchesFilter(box);
    }

    @Override
    public final int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public final void notifyDataChanged() {
        RecyclerView.Adapter adpt = adapter;
        if (adpt != null) {
            adpt.notifyDataSetChanged();
        }
    }

    public final boolean matchesFilter(AltimetryBox box) {
        if (!TextUtils.isEmpty(searchText) && !box.name.toLowerCase().contains(searchText.toLowerCase())) {
            return false;
        }
        // The bounds are whole kilometres, multiplied by 1000 before comparing with box.distance,
        // and 0 means no bound: a maxDistanceKm of 50 rejects a distance of 50001.
        if (maxDistanceKm > 0 && box.distance > (long) maxDistanceKm * 1000L) {
            return false;
        }
        if (minDistanceKm > 0 && box.distance < (long) minDistanceKm * 1000L) {
            return false;
        }
        // Type 0 and type 9999 accept every box; otherwise the box's type string must equal the
        // number, so selectedType 3 needs "3".
        if (selectedType > 0 && !"9999".equals(String.valueOf(selectedType))
                && !box.getGpxTypeNullSafe().equals(String.valueOf(selectedType))) {
            return false;
        }
        // When an author filter is set, a box with no author is rejected, and other boxes match by
        // case-insensitive substring.
        if (TextUtils.isEmpty(authorFilter)) {
            return true;
        }
        if (box.author == null) {
            return false;
        }
        return box.author.toLowerCase().contains(authorFilter.toLowerCase());
    }
}
