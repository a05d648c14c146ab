/*
 * Writes a workout step form into its WorkoutStep when one of the form's text fields loses focus
 * after its text changed. lastText holds the text captured on focus gain and decides whether a
 * focus loss counts as an edit. The editor's workoutType picks either a SLOPE form, whose timeView
 * decimal is scaled by ten into power, or a fuller form read from the range, step, rest, series
 * and repeat fields. Errors surface as dialogs or toasts, and each handled edit ends with a sound
 * and an editor refresh.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;

import java.util.concurrent.atomic.AtomicReference;

public final class WorkoutFieldFocusListener
        implements View.OnFocusChangeListener {
    public final TextView timeView;
    public final TextView intensityView;
    public final TextView labelView;

    public final TextView offsetView;
    public final TextView rangeView;
    public final TextView stepView;
    public final TextView restView;
    public final TextView seriesView;
    public final TextView repeatView;
    public final WorkoutStep workoutData;
    /**
     * Must hold a non-null String before the first focus loss, since its value is cast and
     * compared outside the try block.
     */
    public final AtomicReference lastText;
    public final SampleStore editorHolder;

    public WorkoutFieldFocusListener(SampleStore editorHolder, AtomicReference lastText, WorkoutStep workoutData, TextView timeView, TextView intensityView,
                              TextView labelView, TextView offsetView, TextView rangeView,
                              TextView stepView, TextView restView, TextView seriesView, TextView repeatView) {
        this.editorHolder = editorHolder;
        this.lastText = lastText;
        this.workoutData = workoutData;
        this.timeView = timeView;
        this.intensityView = intensityView;
        this.labelView = labelView;
        this.offsetView = offsetView;

        this.rangeView = rangeView;
        this.stepView = stepView;
        this.restView = restView;
        this.repeatView = repeatView;
        this.seriesView = seriesView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Activity_WorkoutEditor activity = this.editorHolder.activity;
        if (!(v instanceof TextView)) {
            return;
        }
        String text = ((TextView) v).getText().toString();

        // Gaining focus records the current text; losing focus with the text unchanged also exits
        // early, so nothing is saved or refreshed.
        if (hasFocus || ((String) this.lastText.get()).equals(text)) {
            this.lastText.set(text);
            return;
        }

        try {
            if (this.editorHolder.workoutType.equals(WorkoutType.SLOPE)) {
                String offsetString;
                // Both time and intensity must be filled and the time value must lie strictly
                // between -20 and 20; otherwise only an error toast is shown.
                if (!TextUtils.isEmpty(this.timeView.getText()) && !TextUtils.isEmpty(this.intensityView.getText()) && NumberFormats.parseFloat(this.timeView.getText().toString()) < 20.0F && NumberFormats.parseFloat(this.timeView.getText().toString().replace(",", ".")) > -20.0F) {
                    // The value is scaled by ten and truncated toward zero, so "7.5" gives 75 and
                    // "-1.25" gives -12.
                    this.workoutData.power = (int) (10.0F * NumberFormats.parseFloat(this.timeView.getText().toString()));
                    this.workoutData.time = NumberFormats.parseInt(this.intensityView.getText().toString(), 0);
                    this.workoutData.text = this.labelView.getText().toString();
                    offsetString = this.offsetView.getText().toString();
                    long offset;
                    // An empty or non-numeric offset falls back to 0 rather than aborting the
                    // save.
                    try {
                        offset = Long.parseLong(offsetString);
                    } catch (Exception ignored) {
                        offset = 0;
                    }

                    // The offset must stay below time plus recoveryTime: with time 60 and
                    // recoveryTime 30, 89 is stored but 90 is rejected and the field reverts to
                    // the current totalTime. This branch uses the recoveryTime already in
                    // workoutData, since no field updates it here.
                    if (offset >= this.workoutData.time + this.workoutData.recoveryTime) {
                        DialogHelper.showMessage(activity, activity.getString(R.string.plan_filter_error) + " offset >= " + (this.workoutData.time + this.workoutData.recoveryTime));
                        this.offsetView.setText(this.workoutData.totalTime + "");
                    } else {
                        this.workoutData.totalTime = offset;
                    }
                } else {
                    DialogHelper.showToast(activity, activity.getString(R.string.plan_filter_error), 0);
                }
            } else {
                // range stays 0 unless both the range and intensity fields are filled and the
                // range text parses as a long.
                long range = 0L;
                if (!TextUtils.isEmpty(this.rangeView.getText()) && !TextUtils.isEmpty(this.intensityView.getText())) {
                    try {
                        range = Long.parseLong(this.rangeView.getText().toString());
                    } catch (Exception ignored) {
                        range = 0;
                    }
                }

                // Only a positive range saves the form; zero, negative or unparsable input shows
                // the error toast and leaves workoutData untouched.
                if (range > 0) {
                    // Fields are written one at a time, so an exception from a later parse leaves
                    // the earlier fields already updated.
                    this.workoutData.power = NumberFormats.parseInt(this.rangeView.getText().toString(), workoutData.power);
                    this.workoutData.time = NumberFormats.parseInt(this.intensityView.getText().toString(), workoutData.time);
                    // Empty step, rest and series fields reset powerEnd, recoveryPower and
                    // recoveryTime to 0 instead of keeping their old values.
                    if (TextUtils.isEmpty(this.stepView.getText())) {
                        this.workoutData.powerEnd = 0;
                    } else {
                        this.workoutData.powerEnd = NumberFormats.parseInt(this.stepView.getText().toString(), workoutData.powerEnd);
                    }

                    if (!TextUtils.isEmpty(this.restView.getText())) {
                        this.workoutData.recoveryPower = NumberFormats.parseInt(this.restView.getText().toString(), workoutData.recoveryPower);
                    } else {
                        this.workoutData.recoveryPower = 0;
                    }

                    if (!TextUtils.isEmpty(this.seriesView.getText())) {
                        this.workoutData.recoveryTime = NumberFormats.parseInt(this.seriesView.getText().toString(), workoutData.recoveryTime);
                    } else {
                        this.workoutData.recoveryTime = 0;
                    }

                    // An empty, non-positive or non-numeric repeat becomes 1.
                    if (TextUtils.isEmpty(this.repeatView.getText()) || NumberFormats.parseInt(this.repeatView.getText().toString(), 0) <= 0) {
                        this.workoutData.repeat = 1;
                    } else {
                        this.workoutData.repeat = NumberFormats.parseInt(this.repeatView.getText().toString(), this.workoutData.repeat);
                    }

                    this.workoutData.text = this.labelView.getText().toString();
                    String offsetString = this.offsetView.getText().toString();
                    long offset;
                    try {
                        offset = Long.parseLong(offsetString);
                    } catch (Exception ignored) {
                        offset = 0;
                    }

                    // Same offset rule as the SLOPE branch, but recoveryTime here has just been
                    // read from seriesView.
                    if (offset >= this.workoutData.time + this.workoutData.recoveryTime) {
                        DialogHelper.showMessage(activity, activity.getString(R.string.plan_filter_error) + " offset >= " + (this.workoutData.time + this.workoutData.recoveryTime));
                        this.offsetView.setText(this.workoutData.totalTime + "");
                    } else {
                        this.workoutData.totalTime = offset;
                    }
                } else {
                    DialogHelper.showToast(activity, activity.getString(R.string.plan_filter_error), 0);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing is reported with its message, and the sound and refresh
            // below still run.
            DialogHelper.showToast(activity, activity.getString(R.string.plan_filter_error) + " " + e.getMessage(), 0);
        }

        ToastHelper.getInstance().playSound(activity.getApplicationContext(), R.raw.main_toast);
        // When the activity's opponentState has a current sample, its settings are notified of the
        // data change; otherwise the activity's onStepsChanged handles the refresh.
        if (activity.opponentState.currentSample != null) {
            activity.opponentState.settings.notifyDataSetChanged();
        } else {
            activity.onStepsChanged();
        }
        // Reset the stored text once an edit has been handled
        this.lastText.set("dummy");
    }
}
