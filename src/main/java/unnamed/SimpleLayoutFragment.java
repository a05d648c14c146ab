/*
 * Fragment that shows a fixed layout and adds no behavior after its view is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import es.zalreto.xproject.R;

public final class SimpleLayoutFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.simple_layout_fragment_item, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
