/*
 * Forwards to Drawable.getOpticalInsets and returns its Insets unchanged.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.drawable.Drawable;

public abstract class DrawableUtils2 {
    public static Insets getOpticalInsets(Drawable drawable2) {
        return drawable2.getOpticalInsets();
    }
}
