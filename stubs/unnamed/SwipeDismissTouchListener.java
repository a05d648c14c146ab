// Stand-in for firebase-inappmessaging-display's swipe-to-dismiss listener (firebase-inappmessaging-display is not served; the app shows no in-app messages).
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    public final View view;
    public final DismissCallback callback;

    public SwipeDismissTouchListener(View view, DismissCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
