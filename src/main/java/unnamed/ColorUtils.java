package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Resource helpers of the chart screens: the typeface of a font resource (R.font), null when it
 * cannot be loaded.
 */
public class ColorUtils {

    public static Typeface getFont(Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (Exception e) {
            ActivityBoxHelper.logDebug("ColorUtils", "getFont " + fontRes + " " + e);
            return null;
        }
    }

    public static Typeface getTypeface(Context context, int fontRes) {
        return getFont(context, fontRes);
    }

    public static Typeface getThemeColor(Context context, int fontRes) {
        return getFont(context, fontRes);
    }

    public static Typeface resolve(Context context, int fontRes) {
        return getFont(context, fontRes);
    }

    // One TypedValue per thread for font lookups, as ImportWorkoutHandler's styled-attributes role reads it.
    public static final ThreadLocal<android.util.TypedValue> typedValueCache = new ThreadLocal<>();
}
