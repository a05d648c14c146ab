/*
 * Drawable.ConstantState with three behaviours chosen by type. Type 0 wraps another ConstantState:
 * each new drawable built from it is placed inside a fresh WrapperDrawable and reports through the
 * wrapper's callback. Type 1 hands out the same SharedDrawable instance every time. Other types
 * build a StateDrawable bound to this state. The super calls fall back to the overloads with fewer
 * arguments, so types 1 and 2 end up at the same results whichever newDrawable variant is called.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
   public final int type;
   public final Object value1;

   /**
    * Type 0 expects value to be a Drawable.ConstantState, since every type-0 branch casts it to
    * one.
    */
   public WrappedConstantState(Object value, int type) {
      this.type = type;
      this.value1 = value;
   }

   public WrappedConstantState(SharedDrawable drawable) {
      this.type = 1;
      this.value1 = drawable;
   }

   @Override
   public final boolean canApplyTheme() {
      switch(this.type) {
      case 0:
         // Theme support is delegated only for a wrapped state; other types use the base answer.
         return ((Drawable.ConstantState)this.value1).canApplyTheme();
      default:
         return super.canApplyTheme();
      }
   }

   @Override
   public final int getChangingConfigurations() {
      switch(this.type) {
      case 0:
         // Only a wrapped state reports changing configurations; all other types report none.
         return ((Drawable.ConstantState)this.value1).getChangingConfigurations();
      case 1:
         return 0;
      default:
         return 0;
      }
   }

   @Override
   public final Drawable newDrawable() {
      switch(this.type) {
      case 0:
         WrapperDrawable wrapper = new WrapperDrawable(null);
         Drawable drawable = ((Drawable.ConstantState)this.value1).newDrawable();
         // The inner drawable's callback is replaced by the wrapper's, so its invalidations go
         // through the wrapper.
         wrapper.wrapped = drawable;
         drawable.setCallback(wrapper.callback);
         return wrapper;
      case 1:
         // Returns the shared instance itself, not a copy, so all callers share one drawable's
         // state.
         return (SharedDrawable)this.value1;
      default:
         return new StateDrawable(this);
      }
   }

   @Override
   public final Drawable newDrawable(Resources resources) {
      switch(this.type) {
      case 0:
         WrapperDrawable wrapper = new WrapperDrawable(null);
         Drawable drawable = ((Drawable.ConstantState)this.value1).newDrawable(resources);
         wrapper.wrapped = drawable;
         drawable.setCallback(wrapper.callback);
         return wrapper;
      case 2:
         // Type 2 binds the new StateDrawable to this state, as the no-argument overload does.
         return new StateDrawable(this);
      default:
         return super.newDrawable(resources);
      }
   }

   @Override
   public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
      switch(this.type) {
      case 0:
         WrapperDrawable wrapper = new WrapperDrawable(null);
         Drawable drawable = ((Drawable.ConstantState)this.value1).newDrawable(resources, theme);
         wrapper.wrapped = drawable;
         drawable.setCallback(wrapper.callback);
         return wrapper;
      default:
         return super.newDrawable(resources, theme);
      }
   }
}
