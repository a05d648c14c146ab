package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DeviceListFragment extends Fragment {
    public ListView listView;
    public TextView statusTextView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both views stay null until this runs; the ids are resource ids from the generated
        // resource table.
        View view = inflater.inflate(2131558688, container, false);
        listView = view.findViewById(2131363470);
        statusTextView = view.findViewById(2131362406);

        return view;
    }
}
