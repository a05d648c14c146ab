/*
 * Moves the hotspot of the view's drawables, used for example as a ripple's origin, to the given
 * point in the view's own coordinates.
 */
package unnamed;

import android.view.View;

public abstract class ViewHotspots {
    public static void setHotspot(View view, float x, float y) {
        view.drawableHotspotChanged(x, y);
    }
}
