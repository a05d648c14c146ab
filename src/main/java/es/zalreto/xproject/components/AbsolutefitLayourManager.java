/*
 * A GridLayoutManager that gives each child a fixed width in horizontal orientation (0), splitting
 * the usable width between two columns. All three layout-params factories build params, from the
 * superclass or from XML attributes, and then pass them through applyColumnWidth, so every child
 * gets the width however its params are made. A layout pass that throws IndexOutOfBoundsException
 * is logged as a warning and abandoned.
 */
package es.zalreto.xproject.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public class AbsolutefitLayourManager extends GridLayoutManager {
   /**
    * Fixed at 2 whatever spanCount is passed, so the width split does not follow the grid's span
    * count.
    */
   public final int columnCount;
   public AbsolutefitLayourManager(int spanCount, int orientation) {
      // No context is passed. spanCount and orientation go to GridLayoutManager, and reverse
      // layout is off.
      super(null, spanCount, orientation, false);
      columnCount = 2;
   }

   @Override
   public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
         super.onLayoutChildren(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         Log.w("AbsolutefitLayourManager", "IndexOutOfBounds");
      }
   }

   @Override
   public final boolean checkLayoutParams(RecyclerView.LayoutParams params) {
      // Accepts only grid params. RecyclerView regenerates any other kind through the factories
      // below, which always produce grid params.
      return params instanceof GridLayoutManager.LayoutParams;
   }

   /**
    * Width is set only when p == 0. For example, n_2 = 1080, D() = 20 and C() = 20 give 1040 / 2 - 4 =
    * 516.
    */
   public final void applyColumnWidth(LayoutParams params) {
      // Fits columnCount items side by side with a small margin.
      if (getOrientation() == 0) {
         params.width = Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) / columnCount) - 4;
         // The 2-pixel margins on each side are taken out of the width above.
         params.setMargins(2, 2, 2, 2);
      }
   }

   @Override
   public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
      RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
      // The cast holds because GridLayoutManager creates its own LayoutParams subclass here and in
      // the ViewGroup.LayoutParams overload.
      applyColumnWidth((LayoutParams) params);
      return params;
   }

   @Override
   public final RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
      LayoutParams params = new LayoutParams(context, attrs);
      applyColumnWidth(params);
      return params;
   }

   @Override
   public final RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
      RecyclerView.LayoutParams params = super.generateLayoutParams(layoutParams);
      applyColumnWidth((LayoutParams) params);
      return params;
   }
}
