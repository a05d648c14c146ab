// Stand-in for appcompat's ResourceManagerInternal.tintDrawable (package-private in the served jar), as TaggedValue3's image-helper role calls it: sets the TintInfo's list and mode on the drawable.
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintInfo;

public class TintApplier {
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (tint.mHasTintList) {
            drawable.setTintList(tint.mTintList);
        }
        if (tint.mHasTintMode) {
            drawable.setTintMode(tint.mTintMode);
        }
        drawable.setState(state);
    }
}
