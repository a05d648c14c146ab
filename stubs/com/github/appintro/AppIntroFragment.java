// Stand-in for AppIntro 6 (com.github.appintro, JitPack only; served by no registry). Plain slider that
// shows the slides it is given: only the members the app uses.
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.model.SliderPage;

/** A slide: title, image and description on a coloured background. */
public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "image";
    private static final String BG_COLOR = "bg_color";
    private static final String TITLE_COLOR = "title_color";
    private static final String DESC_COLOR = "desc_color";
    private static final String TITLE_FONT = "title_font";

    public static AppIntroFragment createInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, page.getTitle());
        args.putCharSequence(DESCRIPTION, page.getDescription());
        args.putInt(IMAGE, page.getImageDrawable());
        args.putInt(BG_COLOR, page.getBackgroundColorRes());
        args.putInt(TITLE_COLOR, page.getTitleColorRes());
        args.putInt(DESC_COLOR, page.getDescriptionColorRes());
        args.putInt(TITLE_FONT, page.getTitleTypefaceFontRes());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // The slide's views are built in code here, with default text sizes and spacing, whereas
        // AppIntro inflates its own slide layout.
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence(TITLE));
        ImageView image = new ImageView(requireContext());
        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        try {
            if (args.getInt(BG_COLOR) != 0) {
                layout.setBackgroundColor(requireContext().getColor(args.getInt(BG_COLOR)));
            }
            if (args.getInt(TITLE_COLOR) != 0) {
                title.setTextColor(requireContext().getColor(args.getInt(TITLE_COLOR)));
            }
            if (args.getInt(DESC_COLOR) != 0) {
                description.setTextColor(requireContext().getColor(args.getInt(DESC_COLOR)));
            }
            if (args.getInt(IMAGE) != 0) {
                image.setImageResource(args.getInt(IMAGE));
            }
            if (args.getInt(TITLE_FONT) != 0) {
                title.setTypeface(ResourcesCompat.getFont(requireContext(), args.getInt(TITLE_FONT)));
            }
        } catch (RuntimeException missingResource) {
            // a slide whose colour, image or font is missing still shows its texts
        }
        layout.addView(title);
        layout.addView(image);
        layout.addView(description);
        return layout;
    }
}
