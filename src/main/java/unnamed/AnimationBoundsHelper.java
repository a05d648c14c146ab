/*
 * Routes view bound changes through a platform-specific implementation chosen once, when the class
 * loads, and defines indexed animation properties. The static block runs before first use, so
 * callers need no setup.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class AnimationBoundsHelper {

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static ViewCompatImpl IMPL;
    public static final IndexedProperty TRANSLATION_ALPHA;

    static {
        // Devices at API level 29 or higher get ViewCompatImpl29, and older ones fall back to the
        // base ViewCompatImpl.
        if(Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewCompatImpl29();
        } else {
            IMPL = new ViewCompatImpl();
        }

        TRANSLATION_ALPHA = new IndexedProperty(Float.class, "translationAlpha", 6);
        new IndexedProperty(Rect.class, "clipBounds", 7);
    }

}
