// Stand-in for appcompat's fade-out listener of the action mode view (appcompat 1.7.0 is served, but AppCompatDelegateImpl's listeners are package-private): at the end the view is hidden and the fade dropped.
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class AnimationEndListener extends ViewPropertyAnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public AnimationEndListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
    }
}
