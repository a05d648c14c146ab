// Stand-in for firebase-inappmessaging-display's window manager (firebase-inappmessaging-display is not served; the app shows no in-app messages): the message shown, the visible frame.
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public class DisplayWindowManager {
    public BindingWrapper bindingWrapper;

    public static Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }
}
