/*
 * Removes the popup's global layout listener from the spinner's view tree when the popup is
 * dismissed, so the listener does not outlive the popup.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerPopup owner;
    public PopupDismissListener(SpinnerPopup settings, PopupLayoutListener listener) {
       owner = settings;
       layoutListener = listener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewtreeobserver = owner.spinner.getViewTreeObserver();
        // getViewTreeObserver may be null here, and then there is nothing to remove.
        if (viewtreeobserver != null) {
            viewtreeobserver.removeGlobalOnLayoutListener(layoutListener);
        }
    }

    public final PopupLayoutListener layoutListener;
}
