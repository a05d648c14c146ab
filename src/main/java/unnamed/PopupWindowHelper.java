/*
 * Static pass-throughs that set a PopupWindow's epicenter bounds and whether it is clipped to the
 * screen, forwarding each argument unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

    public static void setEpicenter(PopupWindow popupWindow, Rect epicenter) {
        popupWindow.setEpicenterBounds(epicenter);
    }

    public static void setClippedToScreen(PopupWindow popupWindow, boolean isClipped) {
        popupWindow.setIsClippedToScreen(isClipped);
    }
}
