/*
 * Mutable bag of a view, its state, a transition, a loader and a tag.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

public final class TransitionHolder {
    public View view;

    public ViewState state;

    public Transition transition;

    public ViewLoader loader;

    public String tag;
}
