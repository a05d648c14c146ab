/*
 * Constant state that wraps another drawable constant state. Theme and configuration queries go
 * straight to the base. Each newDrawable variant asks the base for a fresh drawable, casts it to
 * VectorDrawable and stores it in a new VectorHolder. This gives every caller its own wrapper.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class WrappedConstantState2 extends Drawable.ConstantState {
    public final Drawable.ConstantState baseState;

    public WrappedConstantState2(Drawable.ConstantState constantState) {
        this.baseState = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.baseState.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.baseState.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        VectorState vectorState = new VectorHolder();
        // If the base yields anything other than a VectorDrawable, this cast throws
        // ClassCastException.
        vectorState.delegateDrawable = (VectorDrawable) this.baseState.newDrawable();
        return vectorState;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        VectorState vectorState = new VectorHolder();
        vectorState.delegateDrawable = (VectorDrawable) this.baseState.newDrawable(resources);
        return vectorState;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        VectorState vectorState = new VectorHolder();
        vectorState.delegateDrawable = (VectorDrawable) this.baseState.newDrawable(resources, theme);
        return vectorState;
    }
}
