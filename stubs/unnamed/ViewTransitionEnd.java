// Stand-in for a fragment special effect's end step (androidx.fragment 1.8.5 is served, but these special-effect and transition helpers are internal): the container, the view and the effect.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewTransitionEnd {
    public ViewGroup container;
    public View view;
    public Effect effect = new Effect();

    /** The special effect that ends. */
    public static class Effect {
        public void complete() {
        }
    }
}
