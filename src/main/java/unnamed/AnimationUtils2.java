/*
 * Holds shared interpolator instances and small float helpers that blend animation values between
 * two endpoints.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final CurveInterpolator DEFAULT_EASE = new CurveInterpolator(CurveInterpolator.DEFAULT_CURVE);
    public static final CurveInterpolator EASE_IN = new CurveInterpolator(0);
    public static final CurveInterpolator EASE_OUT = new CurveInterpolator(1);
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * Linear blend: returns f at fraction f3 = 0 and f2 at f3 = 1, so lerp(10, 20, 0.25) gives
     * 12.5. Fractions outside 0..1 extrapolate past the endpoints.
     */
    public static float lerp(float f, float f2, float f3) {
        float delta = (f2 - f) * f3;
        return f + delta;
    }

    /**
     * Maps f5 from the range f3..f4 onto f..f2 and clamps at both ends, so f5 = 15 in 10..20 gives
     * the midpoint of f..f2. Equal bounds never reach the division, because the first two checks
     * catch every f5.
     */
    public static float mapRange(float f, float f2, float f3, float f4, float f5) {
        if (f5 <= f3) {
            return f;
        }
        if (f5 >= f4) {
            return f2;
        }
        return lerp(f, f2, (f5 - f3) / (f4 - f3));
    }

    /**
     * The fraction comes first here and the scaled span is rounded, so lerpInt(0.5f, 100, 300)
     * gives 200.
     */
    public static int lerpInt(float f, int i, int i2) {
        return Math.round(f * ((float) (i2 - i))) + i;
    }
}
