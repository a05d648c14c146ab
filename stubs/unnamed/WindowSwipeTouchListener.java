// Stand-in for firebase-inappmessaging-display's window swipe listener (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.view.View;
import android.view.WindowManager;

public class WindowSwipeTouchListener extends SwipeDismissTouchListener {
    public WindowSwipeTouchListener(View view, DismissCallback callback, WindowManager.LayoutParams params, WindowManager windowManager,
                                    BindingWrapper binding) {
        super(view, callback);
    }
}
