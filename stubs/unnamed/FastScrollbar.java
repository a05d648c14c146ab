// Stand-in for RecyclerView's FastScroller as its hide runnable reads it (recyclerview 1.3.2 is served, but the
// class is package-private): the show/hide state and animator.
package unnamed;

import android.animation.ValueAnimator;

public class FastScrollbar {
    public int animationState;
    public final ValueAnimator showHideAnimator = ValueAnimator.ofFloat(0f, 1f);
}
