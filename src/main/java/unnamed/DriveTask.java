package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_GarminLogin;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.garmin.authentication.model.GarminLoginResult;
import es.zalreto.xproject.garmin.authentication.rest.GarminAuthenticationRest;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Background work of the Google Drive backup and of the screens that start a sync, chosen by the
 * constructor: a DriveBackupHelper alone refreshes the app's Drive folders, with a file it uploads
 * that file to the Activities folder; the settings screen's Garmin link asks the app's Garmin
 * service for this user's login page (garmin_request) and opens it in Activity_GarminLogin; the
 * week history screen recomputes its statistics and, when done, loads its list of weeks again.
 */
public final class DriveTask extends AsyncTask<String, Integer, Boolean> {
    private final int kind;
    private final DriveBackupHelper helper;
    private final File file;
    private final Activity_Settings settings;
    private final WeakReference<Activity_WeekHistory> weekHistory;
    /** The Garmin login page the service handed back (kind 2). */
    private String garminLoginUrl;

    private DriveTask(int kind, DriveBackupHelper helper, File file, Activity_Settings settings,
                      WeakReference<Activity_WeekHistory> weekHistory) {
        this.kind = kind;
        this.helper = helper;
        this.file = file;
        this.settings = settings;
        this.weekHistory = weekHistory;
    }

    public DriveTask(DriveBackupHelper helper) {
        this(0, helper, null, null, null);
    }

    public DriveTask(DriveBackupHelper helper, File file) {
        this(1, helper, file, null, null);
    }

    public DriveTask(Activity_Settings settings) {
        this(2, null, null, settings, null);
    }

    public DriveTask(Activity_WeekHistory activity, WeakReference<Activity_WeekHistory> reference) {
        this(3, null, null, null, reference);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            switch (kind) {
                case 0:
                    DriveBackupHelper.refreshVinFolder(helper);
                    return true;
                case 1:
                    DriveBackupHelper.uploadActivity(helper, file, "text/xml");
                    return true;
                case 2: {
                    RestClient client = new ClientBuilder(0).build();
                    GarminLoginResult result = ((GarminAuthenticationRest) client.retrofit.create(GarminAuthenticationRest.class))
                            .garmin_request(AuthHelper.getCurrentUserUid()).execute().body();
                    garminLoginUrl = result != null && result.isSuccess() ? result.getGarmin_request() : null;
                    return garminLoginUrl != null;
                }
                default:
                    return new UpdateStatisticsTask().updateStatistics();
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (kind == 2 && !settings.isFinishing()) {
            if (done) {
                settings.startActivity(new Intent(settings, Activity_GarminLogin.class)
                        .putExtra("Activity_GarminLogin.EXTRA_LOGIN_URL", garminLoginUrl));
            } else {
                DialogHelper.showMessage(settings, "Garmin: " + settings.getString(R.string.something_went_wrong_or_cancelled));
            }
        }
        if (kind == 3) {
            Activity_WeekHistory activity = weekHistory.get();
            WeekHistoryFragment list = activity == null ? null : activity.chartFragment;
            if (list != null && !activity.isFinishing() && list.isAdded()) {
                // The list of weeks (shown where Recalculate is) loads again with its view made anew.
                activity.getSupportFragmentManager().beginTransaction().detach(list).commitNowAllowingStateLoss();
                activity.getSupportFragmentManager().beginTransaction().attach(list).commitNowAllowingStateLoss();
            }
        }
    }
}
