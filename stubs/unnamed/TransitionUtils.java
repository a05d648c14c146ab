// Stand-in for the fragment transition helper (androidx.fragment 1.8.5 is served, but these special-effect and transition helpers are internal).
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class TransitionUtils {
    public static void setViewsVisibility(ArrayList views, int visibility) {
        if (views == null) {
            return;
        }
        for (Object view : views) {
            ((View) view).setVisibility(visibility);
        }
    }
}
