/*
 * Runnable that performs one of two actions on a ListPopupWindow's drop-down list, chosen by kind.
 * Kind 0 hides the list selection and requests a new layout. Any other kind shows the popup again
 * so it can grow when the list holds more items than it has laid out.
 */
package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupLayoutRunnable implements Runnable {
    public final int kind;
    public final ListPopupWindow window;

    public PopupLayoutRunnable(ListPopupWindow listPopupWindow, int i) {
        this.kind = i;
        this.window = listPopupWindow;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The list is null before the popup has been shown, and then there is nothing to
                // do.
                DropDownList list = this.window.mDropDownList;
                if (list != null) {
                    list.setListSelectionHidden(true);
                    list.requestLayout();
                }
                return;
            }
            default: {
                ListPopupWindow window = this.window;
                DropDownList list = window.mDropDownList;
                // re-show the popup when the list has more items than are laid out
                if (list != null && list.isAttachedToWindow()
                        && window.mDropDownList.getCount() > window.mDropDownList.getChildCount()
                        && window.mDropDownList.getChildCount() <= window.mListItemExpandMaximum) {
                    // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED. show() then measures the
                    // popup again with the current item count.
                    window.mPopup.setInputMethodMode(2);
                    window.show();
                }
                return;
            }
        }
    }
}
