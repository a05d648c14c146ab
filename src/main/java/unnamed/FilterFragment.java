/*
 * Shows a filterable list with a search field and five radio buttons. onCreateView inflates and
 * binds the views; onActivityCreated then resets the item lists, wires the listeners and starts a
 * download task; onActivityResult refreshes the adapter. The Fragment lifecycle calls onCreateView
 * first, so the view fields are set before onActivityCreated reads them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import es.zalreto.xproject.R;

public class FilterFragment extends Fragment {
    public final Handler handler = new Handler();
    public ArrayList items;
    public UserList adapter;
    public ArrayList selectedItems;
    public EditText searchField;
    public ListView listView;
    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption5;
    public RadioButton radioOption4;
    public RadioButton radioOption3;

    @Override // androidx.fragment.app.k
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Any exception, such as from a missing view, is swallowed and ends setup at that step, so
        // listeners after it are not attached and the download task does not start.
        try {
            // The lists are created on the first call and cleared, not replaced, on later calls.
            ArrayList items = this.items;
            if (items == null) {
                this.items = new ArrayList();
            } else {
                items.clear();
            }
            ArrayList arrayList = this.selectedItems;
            if (arrayList != null) {
                arrayList.clear();
            } else {
                this.selectedItems = new ArrayList();
            }
            // Runs FilterRunnable kind 0 once, 1000 ms after setup.
            new Handler().postDelayed(new FilterRunnable(this, 0), 1000L);
            FilterRunnable filterRunnable = new FilterRunnable(this, 1);
            DelayedTextWatcher textWatcher = new DelayedTextWatcher(this, filterRunnable, 1);
            searchField.addTextChangedListener(textWatcher);
            // One CheckedChangeListener of kind 3 is shared by all five radio buttons, so a change
            // to any option reaches the same handler.
            CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, 3);
            radioOption2.setOnCheckedChangeListener(checkedChangeListener);
            radioOption5.setOnCheckedChangeListener(checkedChangeListener);
            radioOption1.setOnCheckedChangeListener(checkedChangeListener);
            radioOption4.setOnCheckedChangeListener(checkedChangeListener);
            radioOption3.setOnCheckedChangeListener(checkedChangeListener);
            // Started last, after the lists have been reset, with an empty argument array.
            new IntervalsPlanDownloadTask(this).execute2(new String[0]);
        } catch (Exception e) {
        }
    }

    @Override // androidx.fragment.app.k
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with non-null data refreshes the list. The list adapter must be
        // a UserList.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ((UserList) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.k
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.filter_fragment_inflate, viewGroup, false);
        listView = (ListView) inflate.findViewById(R.id.listView_6b9);
        searchField = (EditText) inflate.findViewById(R.id.searchField_28e);
        radioOption2 = (RadioButton) inflate.findViewById(R.id.radioOption2);
        radioOption1 = (RadioButton) inflate.findViewById(R.id.radioOption1);
        radioOption3 = (RadioButton) inflate.findViewById(R.id.radioOption3);
        radioOption4 = (RadioButton) inflate.findViewById(R.id.radioOption4);
        radioOption5 = (RadioButton) inflate.findViewById(R.id.radioOption5);
        return inflate;
    }
}
