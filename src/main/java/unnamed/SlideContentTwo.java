/*
 * Builds its page view like the first page, from the same single-text layout but with another
 * fixed string resource.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import es.zalreto.xproject.R;

/**
 * A page of the chalkboard screen: its text (the chalkboard's text 48).
 */
public final class SlideContentTwo extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container; a
        // layout root other than TextView would fail this cast.
        TextView text = (TextView) inflater.inflate(R.layout.simple_layout_fragment_item, container, false);
        text.setText(R.string.github_imprint_48);
        return text;
    }
}
