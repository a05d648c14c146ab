/*
 * Presents a menu as an alert dialog and ties the dialog's clicks, keys and dismissal to that
 * menu. A click performs the adapter item at the clicked position. A full press and release of
 * Menu or Back closes the menu and dismisses the dialog. Dismissing the dialog tells the presenter
 * the menu closed, and a matching close notice dismisses the dialog. menu and menuBuilder are
 * dereferenced without null checks, and onKey also dereferences dialog, so these must be assigned
 * before the dialog delivers events.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuCallback {
    public MenuBuilderHolder menu;
    public AppCompatAlertDialog dialog;
    public MenuListPresenter menuBuilder;

    public final void onClick(DialogInterface dialogInterface, int i3) {
        MenuListPresenter menuListPresenter = this.menuBuilder;
        // The adapter is created on the first click if it does not exist yet, so getItem always
        // has an adapter to query. i3 is the clicked position in that adapter.
        if (menuListPresenter.adapter == null) {
            menuListPresenter.adapter = new MenuAdapter(menuListPresenter);
        }
        this.menu.performItemAction(menuListPresenter.adapter.getItem(i3), null, 0);
    }

    @Override
    public final void onCloseMenu(MenuBuilder builder, boolean z) {
        // The dialog is dismissed when the flag is set or when the closed menu is this one. A
        // close reported for a different menu without the flag leaves the dialog open.
        if (z || builder == this.menu) {
            AppCompatAlertDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // The presenter is notified with true, which in turn reaches onCloseMenu through the
        // callback chain if it is registered there.
        this.menuBuilder.onCloseMenu(this.menu, true);
    }

    public final boolean onKey(DialogInterface dialogInterface, int i3, KeyEvent keyEvent) {
        MenuBuilder builder = this.menu;
        // Menu and Back are handled as a tracked pair: the first key-down starts tracking, and the
        // matching key-up completes the action.
        if (i3 == KeyEvent.KEYCODE_MENU || i3 == KeyEvent.KEYCODE_BACK) {
            // Only the first down event, not auto-repeats, starts tracking, with this object as
            // the tracking target.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                // A key-up that was not canceled and was tracked from its down event closes the
                // menu with true and dismisses the dialog, consuming the key.
                Window window2 = this.dialog.getWindow();
                if (window2 != null) {
                    View decorView2 = window2.getDecorView();
                    if (decorView2 != null) {
                        KeyEvent.DispatcherState keyDispatcherState2 = decorView2.getKeyDispatcherState();
                        if (keyDispatcherState2 != null && keyDispatcherState2.isTracking(keyEvent)) {
                            builder.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Any other key, or a Menu or Back event that could not be tracked, is offered to the menu
        // as a shortcut with flags 0.
        return builder.performShortcut(i3, keyEvent, 0);
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder builder) {
        // Returning false leaves submenu opening to other callbacks.
        return false;
    }
}
