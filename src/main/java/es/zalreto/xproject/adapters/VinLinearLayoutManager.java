package es.zalreto.xproject.adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.o;

import unnamed.ErrorReporter2;
import unnamed.RecyclerState;

public class VinLinearLayoutManager extends LinearLayoutManager {
   public VinLinearLayoutManager(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
      super(context, attr, defStyleAttr, defStyleRes);
   }

   @Override
   public final boolean z0() {
      return false;
   }

   public VinLinearLayoutManager(int orientation) {
      super(orientation);
   }

   @Override
   public final void a0(o recycler, RecyclerState state) {
      // An IndexOutOfBoundsException from the superclass is recorded and swallowed, ending that
      // pass early without a crash. Any other exception still propagates.
      try {
         super.a0(recycler, state);
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter2.getInstance().recordException(e);
      }
   }
}
