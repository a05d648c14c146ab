/*
 * Per-frame listener that reads the animator's Float value and uses it to drive a
 * FloatingActionButton's alpha, X and Y scale and image scale from start/end pairs given at
 * construction. The button comes from host, which also receives the interpolated image scale and
 * applies it to the shared Matrix before that matrix is set on the button.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Update listener that animates the alpha, scale and image matrix scale of a
 * {@link FloatingActionButton}.
 */
public final class FabAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final FractionHolder host;
  public final float startAlpha;
  public final float endAlpha;
  public final float startScaleX;
  public final float endScaleX;
  public final float startScaleY;
  /**
   * There is no end Y scale; onAnimationUpdate uses endScaleX as the target for both axes.
   */
  public final float startTranslation;
  public final float endTranslation;
  public final Matrix matrix;

  public FabAnimationListener(
      FractionHolder host,
      float startAlpha,
      float endAlpha,
      float startScaleX,
      float endScaleX,
      float startScaleY,
      float startTranslation,
      float endTranslation,
      Matrix matrix) {
    this.host = host;
    this.startAlpha = startAlpha;
    this.endAlpha = endAlpha;
    this.startScaleX = startScaleX;
    this.endScaleX = endScaleX;
    this.startScaleY = startScaleY;
    this.startTranslation = startTranslation;
    this.endTranslation = endTranslation;
    this.matrix = matrix;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    float resultAnim = (Float) valueAnimator.getAnimatedValue();
    FloatingActionButton fab = this.host.fab;
    float f = this.startAlpha;
    float scaleAnimFinalToValueEndProgress = this.endAlpha;
    float scaleAnimFinalToValueStartProgress = 0.0f;
    float scaleAnimFinalToValueEndFraction = 0.2f;
    // Alpha goes through mapRange with the fixed arguments 0 and 0.2, while the other properties
    // use plain lerp on the animated value.
    fab.setAlpha(AnimationUtils2.mapRange(
            f, scaleAnimFinalToValueEndProgress, scaleAnimFinalToValueStartProgress, scaleAnimFinalToValueEndFraction, resultAnim));
    FloatingActionButton fromScaleX = this.host.fab;
    float toScaleX = this.endScaleX;
    fromScaleX.setScaleX(AnimationUtils2.lerp(this.startScaleX, toScaleX, resultAnim));
    this.host.fab.setScaleY(AnimationUtils2.lerp(this.startScaleY, toScaleX, resultAnim));
    FractionHolder par3FractionHolder = this.host;
    // The same lerp is computed twice: once stored in host.imageScale, and once passed to
    // applyImageScale with the reused Matrix, which is then set on the button.
    par3FractionHolder.imageScale = AnimationUtils2.lerp(this.startTranslation, this.endTranslation, resultAnim);
    float translation = AnimationUtils2.lerp(this.startTranslation, this.endTranslation, resultAnim);
    Matrix matrix = this.matrix;
    par3FractionHolder.applyImageScale(translation, matrix);
    this.host.fab.setImageMatrix(matrix);
  }
}
