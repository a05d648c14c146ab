/*
 * Keeps a ListPopupWindow in step with its adapter's data: a change calls g() on the window only
 * while P.isShowing() is true, and invalidation dismisses the window.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupObserver extends DataSetObserver {
    public final ListPopupWindow popupWindow;

    public PopupObserver(ListPopupWindow popupWindow) {
        super();
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onChanged() {
        if(this.popupWindow.P.isShowing()) {
            this.popupWindow.g();
        }
    }

    @Override
    public final void onInvalidated() {
        this.popupWindow.dismiss();
    }
}
