/*
 * Handles a dialog button press in one of four ways chosen by kind, and host and the three Object
 * arguments take a different type in each case. Kind 0 composes an email with an attached file
 * from a club screen. Kind 1 validates a typed intensity and rescales a plan day's workout. Kind 2
 * copies two seek bar values into progress bars and an effort record. Any other kind normalizes a
 * date field and, if the date changed, reloads the user. If kind and the argument types don't
 * match, onClick throws a ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Club;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.objectbox.model.PerceivedEffortBeanBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.text.DecimalFormat;
import java.util.Calendar;
import es.zalreto.xproject.R;

public final class DialogClickAction implements DialogInterface.OnClickListener {
    /**
     * Kinds 0, 1 and 2 have their own branches; every other value, negative ones included, runs
     * the date branch.
     */
    public final int kind;
    public final Object firstArg;
    public final KeyEvent.Callback host;
    public final Object secondArg;
    public final Object thirdArg;

    public DialogClickAction(KeyEvent.Callback eventCallback, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        host = eventCallback;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The args play these roles by kind. For 0 they are recipient, body text and file path.
        // For 1 they are the error layout, the input field and the PlanDay. For 2 they are the
        // fatigue bar, the effort bar and the effort record. Otherwise they are the target
        // EditText, the reference Calendar and the BaseActivity used for the alert.
        Object obj = this.thirdArg;
        Object obj2 = this.secondArg;
        Object obj3 = this.firstArg;
        KeyEvent.Callback callback = this.host;
        switch (this.kind) {
            case 0:
                final Activity_Club activity_club = (Activity_Club) callback;
                int i2 = Activity_Club.DEFAULT_MODE;
                activity_club.getClass();
                final EmailComposer emailComposer = new EmailComposer(activity_club, 11);
                ((Intent) emailComposer.intent).setType("message/rfc822");
                emailComposer.setTitle(activity_club.getString(R.string.club_file_format));
                emailComposer.addEmailTo((String) obj3);
                ((Intent) emailComposer.intent).putExtra("android.intent.extra.TEXT", (CharSequence) (String) obj2);
                emailComposer.filePath = (String) obj;
                emailComposer.start();
                return;
            case 1:
                Activity_Customize_Plan activity_Customize_Plan = (Activity_Customize_Plan) callback;
                int i3 = Activity_Customize_Plan.DEFAULT_POSITION;
                activity_Customize_Plan.getClass();
                ((TextInputLayout) obj3).setError(null);
                TextInputEditText textInputEditText = (TextInputEditText) obj2;
                // Three outcomes lead to a message. Empty text gives invalid_emptytext, text that
                // Double.valueOf rejects gives invalid_float_number, and a value outside 20 to 200
                // gives the range message. None of them dismisses the dialog.
                if (!TextUtils.isEmpty(textInputEditText.getText())) {
                    String input = textInputEditText.getText().toString();
                    DecimalFormat decimalFormat = NumberFormats.DECIMAL_FORMAT;
                    boolean isNumber = false;
                    try {
                        Double.valueOf(input);
                        isNumber = true;
                    } catch (NumberFormatException e) {
                        // not a number
                    }
                    if (isNumber) {
                        int parsed = 0;
                        // Double.valueOf accepts decimals, so "150.5" passes the number check but
                        // fails parseInt here; parsed then stays 0 and the range check rejects it.
                        try {
                            parsed = Integer.parseInt(textInputEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            // decimals are rejected by the range check below
                        }
                        Integer valueOf = Integer.valueOf(parsed);
                        // Both bounds are inclusive: 20 and 200 are accepted, 19 and 201 are not.
                        if (valueOf.intValue() < 20 || valueOf.intValue() > 200) {
                            DialogHelper.showMessage(activity_Customize_Plan, activity_Customize_Plan.getString(R.string.invalid_min_float_number) + "  >=20  <=200");
                            return;
                        }
                        PlanDay customDay = (PlanDay) obj;
                        PlanDayWorkout planDayWorkout = customDay.workout;
                        planDayWorkout.intensity = valueOf;
                        // The chart is rebuilt from the workout file at the new intensity, and its
                        // duration and load factor are copied back into the day before the lists
                        // are refreshed.
                        WorkoutChart workoutChart = new WorkoutChart(planDayWorkout.fileName, valueOf.intValue());
                        workoutChart.loadScaledWorkout(activity_Customize_Plan);
                        Workout mappedWorkout = workoutChart.workout;
                        if (mappedWorkout != null) {
                            mappedWorkout.tss = 0;
                        }
                        customDay.workout.time = workoutChart.getDuration();
                        customDay.workout.loadFactor = workoutChart.getLoadFactor();
                        if (mappedWorkout != null) {
                            customDay.typeName = activity_Customize_Plan.getString(mappedWorkout.type.getNameResId());
                        }
                        activity_Customize_Plan.viewModel.plan.refreshAdapter(false);
                        activity_Customize_Plan.refreshDays();
                        activity_Customize_Plan.viewModel.changed = true;
                        // The dialog closes only on this success path, after the plan is marked
                        // changed.
                        dialogInterface.dismiss();
                        return;
                    }
                    DialogHelper.showMessage(activity_Customize_Plan, activity_Customize_Plan.getString(R.string.invalid_float_number));
                    return;
                }
                DialogHelper.showMessage(activity_Customize_Plan, activity_Customize_Plan.getString(R.string.invalid_emptytext));
                return;
            case 2:
                View view = (View) callback;
                SeekBar seekBarEffort = view.findViewById(R.id.seekBarEffort);
                SeekBar seekBarFatigue = view.findViewById(R.id.seekBarFatigue);
                ((ProgressBar) obj3).setProgress(seekBarFatigue.getProgress());
                ((ProgressBar) obj2).setProgress(seekBarEffort.getProgress());
                // The same two seek bar readings go to both the progress bars and the effort
                // record, so the two stay in step.
                PerceivedEffortBeanBox perceivedEffortBox = (PerceivedEffortBeanBox) obj;
                perceivedEffortBox.fatigue = seekBarFatigue.getProgress();
                perceivedEffortBox.effort = seekBarEffort.getProgress();
                return;
            default:
                // The host's text is parsed and then written back in the same dd/MM/yy pattern
                // into firstArg, so that field ends up holding the normalized form of the entered
                // date.
                Calendar parsePlanDaysListDate = DateUtils.parseDate(((EditText) callback).getText().toString(), "dd/MM/yy");
                EditText editText = (EditText) obj3;
                editText.setText(DateUtils.formatDate(parsePlanDaysListDate.getTimeInMillis(), "dd/MM/yy"));
                // Only a nonzero day difference from the reference Calendar sets Vin.resumeReady,
                // reloads the user for the stored UUID and shows the update alert. A same-day date
                // changes nothing beyond the text.
                if (DateUtils.daysBetween(parsePlanDaysListDate, (Calendar) obj2) != 0) {
                    Vin.resumeReady = true;
                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
                    databaseHandler.getClass();
                    databaseHandler.readUser(PreferencesHelper.getInstance().getUuid(), new TaskResultHandler2(databaseHandler, 7), null, null);
                    BaseActivity baseActivity = (BaseActivity) obj;
                    DialogHelper.showMessage(baseActivity, baseActivity.getString(R.string.user_updated_alert1));
                    return;
                }
                return;
        }
    }
}
