package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Fitness;
import es.zalreto.xproject.activity.Activity_GpxFilter;
import es.zalreto.xproject.activity.Activity_Plumbing;
import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.Activity_PowerRadar;
import es.zalreto.xproject.activity.Activity_TrainerdayFilter;
import es.zalreto.xproject.activity.Activity_VinCom_Workouts;
import es.zalreto.xproject.activity.Activity_WeekHistory;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.objectbox.model.YoutubeVideoBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

/**
 * The positive button of several confirmation and input dialogs, selected by kind. The three
 * objects change meaning per kind (as the constructor calls pass them):
 * 4 overwrite a GPX file (Activity_GpxFilter, InputStream, target File);
 * 6 unlink a sign-in provider (Activity_Plumbing, FirebaseUser, its provider entry);
 * 7, 8 and 11 a date range from two dd/MM/yy fields (the screen, start field, end field) for the
 * power profile, the power radar and the week history;
 * 9 overwrite a TrainerDay workout (Activity_TrainerdayFilter, its download, the workout);
 * 10 overwrite a community workout (Activity_VinCom_Workouts, the workout, target File);
 * 12 overwrite an imported workout (Activity_WorkoutFilter, its ImportWorkoutHandler, the file name);
 * 17 the Garmin serial and software ids (serial field, Activity_Plumbing, software field);
 * 18 the manual CTL and CIL (CTL field, CIL field, Activity_Fitness);
 * 19 delete a YouTube video entry (its EntryListAdapter, the screen's callback, YoutubeVideoBox).
 */
public final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeleteConfirmListener2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The two fields as a start and an end time; the end is taken at the end of its day so that
     * activities of that day count. Null when either does not parse.
     */
    private long[] readRange() {
        Calendar start = DateUtils.parseDate(((TextView) second).getText().toString(), "dd/MM/yy");
        Calendar end = DateUtils.parseDate(((TextView) third).getText().toString(), "dd/MM/yy");
        if (start == null || end == null) {
            return null;
        }
        if (end.before(start)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        long from = start.getTimeInMillis();
        long to = end.getTimeInMillis();
        // The range is swapped so that the start is never after the end.
        return from <= to ? new long[]{from, to} : new long[]{to, from};
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 4: {
                ((Activity_GpxFilter) first).copyStreamToFile((File) third, (InputStream) second);
                return;
            }
            case 6: {
                Activity_Plumbing plumbing = (Activity_Plumbing) first;
                String providerId = ((UserInfo) third).getProviderId();
                ActivityBoxHelper.logDebug("Activity_Plumbing", "unlink " + providerId);
                ((FirebaseUser) second).unlink(providerId)
                        .addOnSuccessListener(result -> plumbing.updateGoogleSignIcon())
                        .addOnFailureListener(e -> DialogHelper.showError(plumbing, e.getMessage()));
                return;
            }
            case 7: {
                Activity_PowerProfile profile = (Activity_PowerProfile) first;
                long[] range = readRange();
                if (range == null) {
                    return;
                }
                profile.startTime = range[0];
                profile.endTime = range[1];
                // The range curve holds the best records of the activities in the range that
                // count for the power profile.
                profile.powerProfileBox.init();
                for (Object item : ActivityBoxHelper.findActivitiesBetween(range[0], range[1])) {
                    ActivityBox activity = (ActivityBox) item;
                    if (activity.powerProfile) {
                        profile.powerProfileBox.evalRecords(ActivityBoxHelper.findPowerProfileRecords(activity.id), activity.timeCreated);
                    }
                }
                profile.refreshChart2();
                return;
            }
            case 8: {
                Activity_PowerRadar radar = (Activity_PowerRadar) first;
                long[] range = readRange();
                if (range == null) {
                    return;
                }
                radar.startDate = range[0];
                radar.endDate = range[1];
                radar.setupChart();
                return;
            }
            case 9: {
                Activity_TrainerdayFilter trainerday = (Activity_TrainerdayFilter) first;
                Workout workout = (Workout) third;
                workout.enabled = true;
                YoutubeVideoUtils.recreateWithMessage(trainerday, (ImportWorkoutHandler) second, workout.getFileName());
                return;
            }
            case 10: {
                Activity_VinCom_Workouts workouts = (Activity_VinCom_Workouts) first;
                Workout workout = (Workout) second;
                workouts.exportFile((File) third, workout.getFileName());
                ActivityBoxHelper.putWorkout(workouts, workout.getFileName());
                return;
            }
            case 11: {
                Activity_WeekHistory history = (Activity_WeekHistory) first;
                long[] range = readRange();
                if (range == null) {
                    return;
                }
                history.startDate = range[0];
                history.endDate = range[1];
                history.loadHistoryRange(range[0], range[1], false);
                return;
            }
            case 12: {
                YoutubeVideoUtils.recreateWithMessage((Activity_WorkoutFilter) first, (ImportWorkoutHandler) second, (String) third);
                return;
            }
            case 17: {
                Activity_Plumbing plumbing = (Activity_Plumbing) second;
                try {
                    long serial = Long.parseLong(((TextView) first).getText().toString().trim());
                    float software = Float.parseFloat(((TextView) third).getText().toString().trim());
                    User user = PreferencesHelper.getInstance().getUser();
                    user.setGarminSerialId(serial);
                    user.setGarminSoftware(software);
                    PreferencesHelper.getInstance().saveUserAndSettings();
                } catch (NumberFormatException e) {
                    DialogHelper.showError(plumbing, e.getMessage());
                }
                return;
            }
            case 18: {
                Activity_Fitness fitness = (Activity_Fitness) third;
                // Both values are read before the user changes, so a refused entry changes nothing;
                // the refusal names the value (its field's label) that is not a number.
                int wrong = R.string.fitness_manual_ctl;
                try {
                    int ctl = Integer.parseInt(((TextView) first).getText().toString().trim());
                    wrong = R.string.fitness_manual_cil;
                    int cil = Integer.parseInt(((TextView) second).getText().toString().trim());
                    User user = PreferencesHelper.getInstance().getUser();
                    user.setInitialCtl(ctl);
                    user.setInitialCil(cil);
                    user.setInitialCtlTime(Calendar.getInstance().getTimeInMillis());
                    PreferencesHelper.getInstance().saveUserAndSettings();
                    fitness.onDataLoaded();
                } catch (NumberFormatException e) {
                    DialogHelper.showError(fitness, fitness.getString(wrong) + ": " + fitness.getString(R.string.invalid_float_number));
                }
                return;
            }
            default: {
                // 19: the entry leaves the database and the list.
                EntryListAdapter adapter = (EntryListAdapter) first;
                YoutubeVideoBox video = (YoutubeVideoBox) third;
                ObjectBoxManager.database.boxFor(YoutubeVideoBox.class).remove(video.id);
                int position = adapter.items.indexOf(video);
                if (position >= 0) {
                    adapter.items.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
        }
    }
}
