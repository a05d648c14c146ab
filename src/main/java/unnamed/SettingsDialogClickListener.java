/*
 * Click handler for settings dialogs whose action is fixed by type at construction. Type 0 starts
 * a Strava activity download. Type 1 resets the Intervals.icu last-refresh time to 0 and starts an
 * Intervals download. Types 2 and 3 open the Strava and Intervals logins, type 4 dismisses the
 * dialog and shows help, and any other value opens the ERROR_WBAL help URL.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.KnowMoreHelper;

import java.lang.ref.WeakReference;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    
    public final Activity_Settings settings;
    
    public SettingsDialogClickListener(Activity_Settings settings, int type) {
        super();
        this.type = type;
        this.settings = settings;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                (new StravaActivityDownloadTask(new WeakReference(this.settings))).execute2(new String[0]);
            break;
            case 1:
                FavoritesHelper.getInstance().setLastRefresh("Intervals.icu", 0L);
                (new IntervalsDownloadTask(new WeakReference(this.settings), true)).execute2(new String[0]);
            break;
            case 2:
                this.settings.openStravaLogin();
            break;
            case 3:
                this.settings.openIntervalsLogin();
            break;
            case 4:
                dialog.dismiss();
                this.settings.showHelp();
            break;
            default:
                try {
                    String url = KnowMoreHelper.getInstance().getUrl("ERROR_WBAL");
                    WorkoutUtils.create(this.settings).openUrl(url);
                    // The dialog is dismissed only while the activity is not finishing. An
                    // exception from the URL lookup or opening is swallowed, leaving the dialog
                    // open.
                    if (!this.settings.isFinishing() && dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception exception) {}
            break;
        }
    }
}
