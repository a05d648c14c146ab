package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Wraps the provided {@link Context} in a {@link ThemeContextWrapper} which inflates the given theme overlay with the provided base theme if
 * there is not already an overlay with the provided id on the Context.
 */
public abstract class ThemeOverlayUtils {

    /**
     * Index 0 is the platform theme attribute and index 1 the app one; they are read back by these
     * positions.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes) {

        // First, check that the Context isn't already wrapped.
        final TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay is declared.
        final int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        // The context is already wrapped with this same overlay, so it is returned as is to avoid
        // stacking the same overlay again.
        if (  context instanceof ThemeContextWrapper &&
                ((ThemeContextWrapper) context).themeResId == themeOverlayId) {

            return context;
        }

        final boolean inheritContext = themeOverlayId != 0;
        if (inheritContext) {
            // Check if there's a theme in the attributes
            final TypedArray themeAttrs = context.obtainStyledAttributes(attrs, ThemeOverlayUtils.themeAttrs);
            final int androidTheme = themeAttrs.getResourceId(0, 0);
            final int appTheme = themeAttrs.getResourceId(1, 0);
            themeAttrs.recycle();

            // When both are set, the platform android:theme takes precedence over the app theme.
            final int baseThemeId = androidTheme == 0 ? appTheme : androidTheme;

            final ThemeContextWrapper themedContext = new ThemeContextWrapper(context, themeOverlayId);
            // .. then apply the base theme (it won't overwrite the theme overlay).
            if (baseThemeId != 0) {
                themedContext.getTheme().applyStyle(baseThemeId, true);
            }

            return themedContext;
        }

        // No overlay is declared, so the original context is returned unchanged.
        return context;
    }
}
