/*
 * Forwards each animation frame to the FadeController, passing the current animated float together
 * with the fraction fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadeController controller;
    public final float fraction;

    public AlphaUpdateListener(FadeController controller, float fraction) {
        this.controller = controller;
        this.fraction = fraction;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        float animatedValue = (Float) animation.getAnimatedValue();
        controller.applyProgress(animatedValue, this.fraction);
    }
}
