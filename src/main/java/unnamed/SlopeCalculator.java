/*
 * Reads two power values and two pairs of time fields, stores a slope and an intercept in the
 * PowerSmoother model, and shows them. It then turns the target field into a predicted duration.
 * Each pair becomes first * 60 + second; the start pair must fall in 480–1200 and the end pair in
 * 180–300, otherwise an error dialog is shown and the model is left untouched. A non-numeric entry
 * among the six inputs also shows an error dialog, while a bad or out-of-range target only shows
 * "> 60'".
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;

public final class SlopeCalculator implements View.OnClickListener {
    public final EditText firstValue;
    public final EditText secondValue;
    public final BaseActivity activity;
    public final PowerSmoother model;
    public final TextView slopeView;
    public final TextView interceptView;
    public final EditText targetField;
    public final TextView resultView;
    public final EditText startHourField;
    public final EditText startMinuteField;
    public final EditText endMinuteField;
    public final EditText endHourField;

    public SlopeCalculator(EditText firstValue, EditText secondValue, EditText startHourField, EditText startMinuteField, EditText endMinuteField, EditText endHourField, BaseActivity activity, PowerSmoother model, TextView slopeView, TextView interceptView, EditText targetField, TextView resultView) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.startHourField = startHourField;
        this.startMinuteField = startMinuteField;
        this.endMinuteField = endMinuteField;
        this.endHourField = endHourField;
        this.activity = activity;
        this.model = model;
        this.slopeView = slopeView;
        this.interceptView = interceptView;
        this.targetField = targetField;
        this.resultView = resultView;
    }

    @Override
    public final void onClick(View view) {
        EditText firstValue = this.firstValue;
        EditText secondValue = this.secondValue;
        EditText startHourField = this.startHourField;
        EditText startMinuteField = this.startMinuteField;
        EditText endMinuteField = this.endMinuteField;
        EditText endHourField = this.endHourField;
        BaseActivity activity = this.activity;
        PowerSmoother model = this.model;
        TextView slopeView = this.slopeView;
        TextView interceptView = this.interceptView;
        EditText targetField = this.targetField;
        TextView resultView = this.resultView;
        try {
            int sensorPower1 = Integer.parseInt(firstValue.getText().toString());
            int sensorPower2 = Integer.parseInt(secondValue.getText().toString());
            int startHour = Integer.parseInt(startHourField.getText().toString());
            int startMinute = Integer.parseInt(startMinuteField.getText().toString());
            int endMinute = Integer.parseInt(endMinuteField.getText().toString());
            int endHour = Integer.parseInt(endHourField.getText().toString());
            // For example, start fields 10 and 0 give 600, and end fields 4 and 0 give 240.
            long secondsSinceStart = startHour * 60L + startMinute;
            int startTimeInSeconds = (int) secondsSinceStart;
            long stopSecondsSinceStart = endHour * 60L + endMinute;
            int endTimeInSeconds = (int) stopSecondsSinceStart;
            if (startTimeInSeconds < 480 || startTimeInSeconds  > 1200) {
                String msg = activity.getString(R.string.plan_filter_error) + ": " + activity.getString(R.string.slope_calculator_msg_33e);
                DialogHelper.showError(activity, msg);
                return;
            }
            // Together the two checks keep the start value at least 180 above the end value, so
            // the divisor below is never zero.
            if (endTimeInSeconds < 180 || endTimeInSeconds > 300) {
                String msg = activity.getString(R.string.plan_filter_error) + ": " + activity.getString(R.string.slope_calculator_msg);
                DialogHelper.showError(activity, msg);
                return;
            }
            // Long arithmetic, truncated toward zero: with first power 300 and second power 250,
            // (600*250 - 240*300) / (600 - 240) = 78000 / 360 = 216.
            int slope = (int) ((secondsSinceStart * sensorPower2 - stopSecondsSinceStart * sensorPower1) / (secondsSinceStart - stopSecondsSinceStart));
            model.criticalPower = slope;
            // Continuing the example: (600*(250-216) + 240*(300-216)) / 2 = (20400 + 20160) / 2 =
            // 20280.
            model.wPrime = (secondsSinceStart * (sensorPower2 - slope) + stopSecondsSinceStart * (sensorPower1 - slope)) / 2.0F;
            slopeView.setText("" + model.criticalPower);
            // The intercept is shown truncated to an int.
            interceptView.setText("" + (int) model.wPrime);
            try {
                int value = Integer.parseInt(targetField.getText().toString());
                // With target 300: 20280 / (300 - 216) ≈ 241.4, shown as 241 seconds through
                // formatDuration. A target equal to the slope gives an infinite or NaN quotient,
                // which fails the range test.
                double x = model.wPrime / (value - model.criticalPower);
                // Only results strictly between 0 and 3600 are shown as a time; negatives, zero
                // and anything from an hour up show "> 60'".
                if (x > 0.0D && x < 3600.0D) {
                    long seconds = (long) x;
                    String formatted = NumberFormats.formatDuration(seconds);
                    resultView.setText(formatted);
                    return;
                } else {
                    resultView.setText("> 60'");
                    return;
                }
            } catch (Exception e) {
                resultView.setText("> 60'");
                return;
            }
        } catch (Exception e) {
            DialogHelper.showError(activity, activity.getString(R.string.plan_filter_error));
            return;
        }
    }
}
