/*
 * A fragment that inflates device_list_fragment_item and keeps its list view and status text view
 * in public fields, so other code can fill them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import es.zalreto.xproject.R;

public class DeviceListFragment extends Fragment {
    public ListView listView;
    public TextView statusTextView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself. Both
        // fields stay null until this method runs.
        View view = inflater.inflate(R.layout.device_list_fragment_item, container, false);
        listView = view.findViewById(R.id.listView_68e);
        statusTextView = view.findViewById(R.id.statusTextView);

        return view;
    }
}
