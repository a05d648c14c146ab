/*
 * Abstract action-bar contract in which subclasses must supply visibility, key shortcuts,
 * background, window title, display options, a themed context and menu invalidation, while the
 * remaining hooks come with do-nothing defaults.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

public abstract class ActionBarBase {
    public abstract boolean isShowing();

    public void onDestroy() {
    }

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    /**
     * Returns false by default, so a menu key event counts as not consumed unless a subclass
     * overrides this.
     */
    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract void setBackgroundDrawable(Drawable d);

    public abstract void setDisplayShowCustomEnabled(boolean showCustom);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setShowHideAnimationEnabled(boolean enabled);

    public abstract void setWindowTitle(CharSequence title);

    public abstract int getDisplayOptions();

    public abstract Context getThemedContext();

    /**
     * The default starts no action mode and returns null, so callers must handle null when a
     * subclass keeps this default.
     */
    public ActionModeBase startActionMode(ActionModeCallback callback) {
        return null;
    }

    public abstract void invalidateOptionsMenu();

    /**
     * Defaults report that no expanded action view was collapsed, none is expanded, and no
     * overflow menu is showing.
     */
    public boolean collapseActionView() {
        return false;
    }

    public boolean hasExpandedActionView() {
        return false;
    }

    public boolean isOverflowMenuShowing() {
        return false;
    }
}
