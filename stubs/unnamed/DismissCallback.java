// Stand-in for play-services-base's updating-dialog receiver (play-services-base is served, but its error-resolution helpers are R8-named and package-private): dismisses the dialog when Play
// services are updated.
package unnamed;

import android.app.Dialog;

public class DismissCallback {
    public final Object owner;
    public final Dialog dialog;

    public DismissCallback(Object owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
