/*
 * Acts once on the next draw pass: it unregisters itself first, then calls the behavior's w with
 * the holder view and the anchor only if the behavior's state still equals the state captured at
 * construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final ExpandableBehavior behavior;
  public final ExpandableChild holder;
  public final View anchorView;
  public final int expectedState;

  public ExpandOnPreDrawListener(
          ExpandableBehavior behavior, View anchorView, int expectedState, ExpandableChild holder) {
    this.behavior = behavior;
    this.anchorView = anchorView;
    this.expectedState = expectedState;
    this.holder = holder;
  }

  @Override
  public final boolean onPreDraw() {
    anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
    if (behavior.a == expectedState) {
      behavior.w((View) holder, anchorView, ((FloatingActionButton) holder).E.c, false);
    }
    // Returning false cancels drawing of the current frame.
    return false;
  }
}
