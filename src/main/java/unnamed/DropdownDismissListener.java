/*
 * When the dropdown closes, marks the host as dismissed, stamps the wall-clock dismissal time in
 * milliseconds, and then deactivates the host.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final Refreshable host;

    public DropdownDismissListener(Refreshable host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        Refreshable host = this.host;
        host.dismissed = true;
        host.dismissedAt = System.currentTimeMillis();
        host.setActive(false);
    }
}
