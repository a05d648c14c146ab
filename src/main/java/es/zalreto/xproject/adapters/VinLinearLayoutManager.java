/*
 * A LinearLayoutManager that turns off predictive item animations. When a layout pass throws
 * IndexOutOfBoundsException, it reports the exception through ErrorReporter2 instead of letting it
 * propagate.
 */
package es.zalreto.xproject.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ErrorReporter2;

public class VinLinearLayoutManager extends LinearLayoutManager {
   public VinLinearLayoutManager(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
      super(context, attr, defStyleAttr, defStyleRes);
   }

   @Override
   public final boolean supportsPredictiveItemAnimations() {
      return false;
   }

   public VinLinearLayoutManager(int orientation) {
      // No context is passed, and reverse layout is off.
      super(null, orientation, false);
   }

   @Override
   public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         // The exception is recorded but not rethrown, so that layout pass is left unfinished.
         ErrorReporter2.getInstance().recordException(e);
      }
   }
}
