/*
 * Transition listener that, when the transition ends, hides one view and shows every view in a
 * list; its other callbacks do nothing.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class VisibilityRestorer implements TransitionListener {
    public final View view;
    public final ArrayList views;

    public VisibilityRestorer(View view, ArrayList arrayList) {
        this.view = view;
        this.views = arrayList;
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing itself first means the swap runs only once, even if the same transition is
        // played again.
        transition.removeListener(this);
        // GONE (8) also frees the view's layout space; each listed view is then set to VISIBLE
        // (0).
        this.view.setVisibility(8);
        ArrayList arrayList = this.views;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionStart() {
    }
}
