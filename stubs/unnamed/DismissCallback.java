// Stand-in for play-services-base's updating-dialog receiver (play-services-base is served, but its
// error-resolution helpers are R8-named and package-private), which dismisses the dialog when Play services
// are updated, R8-merged with firebase-inappmessaging's swipe-dismiss callback (not served).
package unnamed;

import android.app.Dialog;

public class DismissCallback {
    public final Object owner;
    public final Dialog dialog;
    public final int kind;

    public DismissCallback(Object owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = 0;
    }

    /** A dismiss callback of another kind (firebase-inappmessaging's swipe-to-dismiss of a banner). */
    public DismissCallback(Object owner, int kind) {
        this.owner = owner;
        this.dialog = null;
        this.kind = kind;
    }
}
