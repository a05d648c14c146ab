/*
 * Sets whether an icon next to a non-editable AutoCompleteTextView is exposed to accessibility
 * services each time touch exploration is switched on or off. Equality is delegated to the wrapped
 * ComponentFactory.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final ComponentFactory holder;

    public TouchExplorationListener(ComponentFactory componentFactory) {
        this.holder = componentFactory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener touchExplorationListener = (TouchExplorationListener) obj;
        // Two listeners that wrap equal holders are equal and have matching hash codes.
        return this.holder.equals(touchExplorationListener.holder);
    }

    @Override
    public final int hashCode() {
        return this.holder.hashCode();
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The holder's owner must be an AutoCompleteIconHost, or this cast throws.
        AutoCompleteIconHost iconHost = (AutoCompleteIconHost) this.holder.owner;
        AutoCompleteTextView autoCompleteTextView = iconHost.autoCompleteTextView;
        // If there is no text view, or it is editable, the icon is left as it is.
        if (autoCompleteTextView == null || Checks.isEditable(autoCompleteTextView)) {
            return;
        }
        // 2 and 1 are Android's IMPORTANT_FOR_ACCESSIBILITY_NO and YES values. With touch
        // exploration on, the icon is hidden from accessibility; otherwise it is exposed.
        int importance = enabled ? 2 : 1;
        WeakHashMap weakHashMap = ViewHelpers.viewMap;
        iconHost.iconView.setImportantForAccessibility(importance);
    }
}
