/*
 * Handles a dialog button press for a BaseActivity. The kind fixed at construction picks the
 * action: open a help page, open the system location settings, or pass the click to one of two
 * SAFHelper handlers.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.KnowMoreHelper;
import es.zalreto.xproject.preferences.SAFHelper;

public final class DialogClickListener5 implements DialogInterface.OnClickListener {

    /**
     * The int chooses the branch in onClick; 0, 1 and 2 have their own actions, and any other
     * value goes to the permission handler.
     */
    public DialogClickListener5(BaseActivity A, int i) {
        this.kind = i;
        activity = A;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                BaseActivity act = this.activity;
                try {
                    // The help URL is looked up by the activity's simple class name, so each
                    // screen can map to its own page.
                    String screenName = act.getClass().getSimpleName();
                    String s = KnowMoreHelper.getInstance().getUrl(screenName);

                    WorkoutUtils helper = WorkoutUtils.create(act);
                    helper.openUrl(s);
                    // Dismisses only while the activity is alive; any failure in this branch is
                    // logged.
                    if (!act.isFinishing() && dialog != null) {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    Log.e("DialogClickListener5", "Could not open help page", e);
                }
                break;
            case 1:

                // Opens the system location source settings screen through the activity.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                this.activity.startActivity(intent);
                break;
            case 2:
                SAFHelper.onExportDialogClick(this.activity, dialog, which);
                break;
            // Every kind other than 0, 1 and 2, including negative ones, confirms the permission
            // dialog.
            default:
                SAFHelper.onPermissionDialogConfirm(this.activity, dialog, which);
                break;
        }
    }

    public final int kind;
    public final BaseActivity activity;

}
