// Stand-in for play-services-base's availability helper as the resolution callback uses it (play-services-base is served, but its error-resolution helpers are R8-named and package-private):
// the resolution intent and the error dialogs, on GoogleApiAvailability.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;

public class DefaultLifecycle {
    public Intent getErrorResolution(Activity activity, String tag, int errorCode) {
        return GoogleApiAvailability.getInstance().getErrorResolutionIntent(activity, errorCode, tag);
    }

    public void showErrorDialog(Activity activity, LifecycleHost host, int errorCode, ErrorDialogFragment cancelListener) {
        GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, errorCode, 2, null);
    }

    public static void showDialog(Activity activity, AlertDialog dialog, String tag, ErrorDialogFragment cancelListener) {
        dialog.show();
    }

    public static void registerReceiver(Context context, DismissCallback callback) {
    }
}
