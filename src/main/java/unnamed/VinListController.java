package unnamed;

import androidx.lifecycle.ViewModel;

import es.zalreto.xproject.activity.BaseActivity;

/**
 * State of a filtered list screen that outlives a rotation: the screen it serves, the search text,
 * author and type filters, and whether the list state is already built and is to be kept.
 * VinGpxListController is the GPX routes list.
 */
public abstract class VinListController extends ViewModel {
    public BaseActivity activity;
    /** Set once the list state is built; a recreated screen then reuses it. */
    public boolean retainState;
    /** Text the entry names must contain; empty matches all. */
    public String searchText;
    /** Text the entry authors must contain; empty matches all. */
    public String authorFilter;
    /** Position of the chosen type in the type spinner; 0 is every type. */
    public int selectedType;

    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
        this.retainState = true;
    }

    /** The number of entries the list shows. */
    public abstract int getItemCount();

    public abstract void notifyDataChanged();

    /** Shows the list's current entries. */
    public void refresh() {
        notifyDataChanged();
    }
}
