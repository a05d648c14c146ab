/*
 * Holds a view with motion values read from its context's theme: a decelerate easing interpolator
 * and three durations, each read with a fixed default passed in.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

public abstract class MotionTimings {

    public final View view;
    public BackEvent2 delegate;
    public final TimeInterpolator interpolator;
    public final int mediumDuration2;
    public final int shortDuration3;
    public final int shortDuration2;

    public MotionTimings(View view) {
        this.view = view;
        Context context = view.getContext();
        // The default curve with control points (0,0) and (0,1) starts steep and flattens at the
        // end, so motion starts fast and eases to a stop.
        interpolator =
                ActivityBoxHelper.loadMotionEasing(
                        context,
                        ThemeAttrs.motionEasingStandardDecelerateInterpolator,
                        new PathInterpolator(0.0F, 0.0F, 0.0F, 1.0F));
        // Default values keep medium2 longest, then short3, then short2: 300, 150 and 100.
        mediumDuration2 =
                ActivityBoxHelper.getThemeInteger(context, ThemeAttrs.motionDurationMedium2, 300);
        shortDuration3 =
                ActivityBoxHelper.getThemeInteger(context, ThemeAttrs.motionDurationShort3, 150);
        shortDuration2 =
                ActivityBoxHelper.getThemeInteger(context, ThemeAttrs.motionDurationShort2, 100);
    }
}
