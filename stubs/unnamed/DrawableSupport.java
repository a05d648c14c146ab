// Stand-in for appcompat's DrawableUtils.fixDrawable (package-private in the served jar), as TaggedValue3's image-helper role calls it: an old-platform drawable workaround, nothing to fix on the API levels here.
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableSupport {
    public static void fixDrawable(Drawable drawable) {
    }
}
