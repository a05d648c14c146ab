/*
 * Configures a MenuPopupBase for an appcompat presenter b, either as its overflow menu (variant 1)
 * or as the submenu of an action button (variant 0). Both variants take presenter.N as their menu
 * callback and pass it to popupHelper when one exists. dismiss first clears the presenter field
 * that matches the variant, then runs the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.b;

public final class OverflowMenuPopup extends MenuPopupBase {
    public final int variant;
    public final b presenter;

    /** Overflow menu (three-dot). */
    public OverflowMenuPopup(b presenter, Context context,
           MenuBuilder menu, View anchor) {
        super(androidx.appcompat.R.attr.actionOverflowMenuStyle, menu, context, anchor, true);
        variant = 1;
        this.presenter = presenter;
        gravity = 8388613;
        PopupPresenterCallback presenterMenu = (PopupPresenterCallback) (this.menu = presenter.N);
        if (popupHelper != null) {
            popupHelper.setMenu(presenterMenu);
        }
    }

    /** Popup for the submenu of an action button. */
    public OverflowMenuPopup(b presenter, Context context, MenuBuilderHolder menuHolder, View anchor) {
        super(androidx.appcompat.R.attr.actionOverflowMenuStyle, menuHolder, context, anchor, false);
        variant = 0;
        this.presenter = presenter;
        // A submenu whose item can be shown as an action is anchored to presenter.z, or to
        // presenter.x when z is null.
        if (!menuHolder.menuConfig.isOverflowOnly()) {
            this.anchorView = presenter.z != null ? presenter.z : (View) presenter.x;
        }
        PopupPresenterCallback presenterMenu = (PopupPresenterCallback) (this.menu = presenter.N);
        if (popupHelper != null) {
            popupHelper.setMenu(presenterMenu);
        }
    }

    @Override
    public void dismiss() {
        switch (variant) {
            case 0 -> {
                b cp = presenter;
                // Resets the presenter's submenu state before the base dismissal.
                cp.K = null;
                cp.O = 0;
                super.dismiss();
            }
            default -> {
                b ap = presenter;
                // Closes the presenter's menu c when present before the base dismissal.
                if (ap.c != null) {
                    ap.c.close(true);
                }
                ap.J = null;
                super.dismiss();
            }
        }
    }
}
