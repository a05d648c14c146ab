/*
 * Handles the buttons of dialogs shown over the activities screen, with kind choosing what a press
 * does. Kind 0 leaves the screen through navigateBack(false) when no activity files are listed.
 * Kind 1 deletes stored activity files, cached JSON files, the power profile and the records file,
 * then reloads the adapter and reports a count. Kind 2 drops the REVIEW extra from the screen's
 * intent. Kinds 3 and 5 start a first Intervals or Strava sync, and kind 4 and the default decline
 * them. All four sync kinds clear their first-sync-pending preference and reread the current user
 * with a UserUpdateListener, passing 4 for Intervals and 7 for Strava.
 */
package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ActivitiesClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 5 select the listed cases, and any other value runs the default branch, which
     * declines the Strava first sync.
     */
    public final int kind;
    public final Activity_Activities activities;

    public ActivitiesClickListener(Activity_Activities activity_Activities, int n) {
        this.kind = n;
        this.activities = activity_Activities;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity_Activities activities = this.activities;
        switch (this.kind) {
            case 0: {
                // The list is checked when the button is pressed, so the screen closes only if no
                // activity files are listed at that moment.
                if (activities.files.isEmpty()) {
                    activities.navigateBack(false);
                }
                return;
            }
            case 1: {
                // Delete stored activity files, cached JSON files and derived data files
                String activitiesPath = FileHandler.getInstance().getFitDirPath();
                File folder = new File(activitiesPath);
                ActivityBoxHelper.logDebug("Activity_Activities", "cleanAll ");
                File[] files = folder.listFiles();
                activities.cleanedCount = 0;
                for (File file : files) {
                    // The name is lower-cased before the suffix test, so upper- or mixed-case
                    // names match as long as AppConstants.fitFileName is itself lower case.
                    if (file.getName().toLowerCase().endsWith(AppConstants.fitFileName)) {
                        file.delete();
                    }
                }
                String jsonPath = FileHandler.getInstance().getCacheDirPath();
                File[] jsonFiles = new File(jsonPath).listFiles();
                // Only cached JSON files are counted, and this count is the number shown in the
                // closing message; activity files deleted in the first loop are not included.
                int deleted = 0;
                for (File file : jsonFiles) {
                    if (file.getName().endsWith(".json")) {
                        file.delete();
                        // Each deleted cache file also removes the stored activity entry found by
                        // that file name and the current user's uid.
                        ActivityBoxHelper.removeActivityByNameAndUuid(file.getName(), AuthHelper.getCurrentUserUid());
                        deleted++;
                    }
                }
                FavoritesHelper.getInstance().clearLastRefreshFlags();
                FileHandler storage = FileHandler.getInstance();
                StringBuilder builder = new StringBuilder();
                String dataFolder = AppConstants.statisticsDir;
                StringBuilder pathBuilder = builder.append(storage.getUserDir(dataFolder));
                String separator = File.separator;
                // Both derived files sit in the user's statistics directory, at
                // getUserDir(statisticsDir), then the separator, then the file name; this path is
                // built through StringUtils and the next one by plain concatenation.
                String powerProfilePath = StringUtils.appendAndBuild(pathBuilder, separator, "powerProfile.json");
                File powerProfile = new File(powerProfilePath);
                // The exists check makes a missing file a no-op rather than an attempted delete.
                if (powerProfile.exists()) {
                    powerProfile.delete();
                }
                FileHandler storage1 = FileHandler.getInstance();
                String recordsPath = storage1.getUserDir(dataFolder) + separator + "records.json";
                File records = new File(recordsPath);
                if (records.exists()) {
                    records.delete();
                }
                // The adapter is reloaded before the message is shown, so the list already
                // reflects the deletions when the dialog appears.
                activities.reloadAdapter();
                // The string takes one integer argument, the JSON count; for example, three
                // deleted cache files show 3.
                DialogHelper.showMessage(activities, String.format(activities.getString(R.string.activities_click_listener_message), Integer.valueOf(deleted)));
                return;
            }
            case 2: {
                // With the extra removed, later reads of this intent no longer see REVIEW.
                activities.getIntent().removeExtra("REVIEW");
                return;
            }
            case 3: {
                PreferencesHelper.getInstance().getStravaActivitiesSyncOffset();
                ActivityBoxHelper.logInfo("Activity_Activities", "user launch intervals first sync");
                // The download task receives a weak reference to the screen rather than a strong
                // one.
                WeakReference reference = new WeakReference<>(activities);
                new IntervalsDownloadTask(reference, true).execute2(new String[0]);
                // The pending flag is cleared as soon as the task starts, before its outcome is
                // known.
                activities.preferences.setIntervalsFirstSyncPending(false);
                DatabaseHandler handler = DatabaseHandler.getInstance();
                User user = PreferencesHelper.getInstance().getUser();
                // Reads the stored user by uuid and hands the result to a UserUpdateListener of
                // kind 4; the last two arguments are passed as null.
                handler.readUser(user.getUuid(), new UserUpdateListener(handler, user, 4), null, null);
                return;
            }
            case 4: {
                ActivityBoxHelper.logInfo("Activity_Activities", "user resign intervals first sync");
                activities.preferences.setIntervalsFirstSyncPending(false);
                DatabaseHandler handler = DatabaseHandler.getInstance();
                User user = PreferencesHelper.getInstance().getUser();
                handler.readUser(user.getUuid(), new UserUpdateListener(handler, user, 4), null, null);
                if (activities.files.isEmpty()) {
                    activities.navigateBack(false);
                }
                return;
            }
            case 5: {
                // The offset is read once, so the sync request and the date in the confirmation
                // message use the same value.
                long stravaActivitiesSyncOffset = PreferencesHelper.getInstance().getStravaActivitiesSyncOffset();
                ActivityBoxHelper.logInfo("Activity_Activities", "user launch strava first sync");
                StravaHelper.getSharedInstance();
                StravaHelper.requestSync(activities, stravaActivitiesSyncOffset);
                activities.preferences.setStravaFirstSyncPending(false);
                DatabaseHandler handler = DatabaseHandler.getInstance();
                User user = PreferencesHelper.getInstance().getUser();
                handler.readUser(user.getUuid(), new UserUpdateListener(handler, user, 7), null, null);
                // The info dialog's button uses kind 0, so dismissing it leaves the screen when no
                // activities are listed.
                DialogHelper.showInfoDialog(activities,
                        activities.getString(R.string.strava_helper_message, DateUtils.formatDate("dd/MM/yy", Long.valueOf(stravaActivitiesSyncOffset))),
                        new ActivitiesClickListener(activities, 0));
                return;
            }
            // Declining the Strava first sync mirrors kind 4, but clears the Strava flag and uses
            // listener kind 7.
            default: {
                ActivityBoxHelper.logInfo("Activity_Activities", "user resign strava first sync");
                activities.preferences.setStravaFirstSyncPending(false);
                DatabaseHandler handler = DatabaseHandler.getInstance();
                User user = PreferencesHelper.getInstance().getUser();
                handler.readUser(user.getUuid(), new UserUpdateListener(handler, user, 7), null, null);
                if (activities.files.isEmpty()) {
                    activities.navigateBack(false);
                }
                return;
            }
        }
    }
}
