// Stand-in for material's DropdownMenuEndIconDelegate (material 1.12.0 is served, but the end-icon delegates are package-private): the dropdown and whether its popup shows.
package unnamed;

import android.widget.AutoCompleteTextView;

public class Refreshable {
    public AutoCompleteTextView dropdown;
    public boolean popupShowing;

    public void onPopupStateChanged(boolean showing) {
    }

    /** When the field was last touched, and whether that touch toggled the dropdown (ViewTouchHandler). */
    public long lastTouchTime;
    public boolean refreshing;
    /** Whether the field has the focus, and whether a toggle waits for it (FocusChangeHandler). */
    public boolean focused;
    public boolean pending;
    /** Whether and when the dropdown was dismissed (DropdownDismissListener). */
    public boolean dismissed;
    public long dismissedAt;
    /** Whether the end icon shows the dropdown as open. */
    public boolean active;

    /** A touch on the field: the dropdown opens, or closes when it shows. */
    public void refresh() {
        if (dropdown == null) {
            return;
        }
        if (dropdown.isPopupShowing()) {
            dropdown.dismissDropDown();
        } else {
            dropdown.showDropDown();
        }
        setActive(dropdown.isPopupShowing());
    }

    /** The focus changed: a field without the focus keeps no dropdown open. */
    public void update() {
        if (dropdown != null && !focused) {
            dropdown.dismissDropDown();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
