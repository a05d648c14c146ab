/*
 * Interpolates linearly through a table of evenly spaced samples that span inputs 0 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] fArr) {
        this.values = fArr;
        // Spacing between samples, so 5 samples give a step of 0.25. The table needs at least two
        // samples.
        this.step = 1.0f / ((float) (fArr.length - 1));
    }

    @Override
    public final float getInterpolation(float f) {
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.values;
        // Clamping to length - 2 keeps min + 1 in range. With 5 samples and f = 0.6, min is 2 and
        // the result lies 40% of the way from values[2] to values[3]. Inputs outside (0, 1) return
        // 0 or 1 whatever the table holds.
        int min = Math.min((int) (((float) (fArr.length - 1)) * f), fArr.length - 2);
        float f2 = this.step;
        return ((fArr[min + 1] - fArr[min]) * ((f - (((float) min) * f2)) / f2)) + fArr[min];
    }
}
