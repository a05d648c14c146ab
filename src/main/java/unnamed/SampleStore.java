package unnamed;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutEditor;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The editable step rows of Activity_WorkoutEditor: the workout's steps (stepsList), or the
 * sub-steps of one multiple step (the settings list of its dialog, settingsMode). Each row edits
 * one WorkoutStep: power, time, end power, recovery power, recovery time, repeats, label and
 * offset; a SLOPE workout edits a gradient (power / 10) instead of the power fields. The values
 * are written back by WorkoutFieldFocusListener when a field loses focus.
 */
public final class SampleStore extends ArrayAdapter<WorkoutStep> {
    public final Activity_WorkoutEditor activity;
    public final WorkoutType workoutType;
    public final int ftp;
    public final boolean settingsMode;

    public SampleStore(Activity_WorkoutEditor activity, WorkoutType workoutType, int ftp, boolean settingsMode, List<WorkoutStep> steps) {
        super(activity, 0, steps);
        this.activity = activity;
        this.workoutType = workoutType;
        this.ftp = ftp;
        this.settingsMode = settingsMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkoutStep step = getItem(position);
        // Rows are built afresh, so a recycled row never keeps another step's listener.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        boolean slope = WorkoutType.SLOPE.equals(this.workoutType);
        EditText gradient = field(row, getContext().getString(R.string.step_gradient), slope ? value(step.power == null ? null : step.power / 10.0f) : "", slope, true);
        EditText power = field(row, getContext().getString(R.string.step_power), value(step.power), !slope, false);
        EditText time = field(row, getContext().getString(R.string.step_time), value(step.time), true, false);
        EditText powerEnd = field(row, getContext().getString(R.string.step_power_end), value(step.powerEnd), !slope, false);
        EditText recoveryPower = field(row, getContext().getString(R.string.step_recovery_power), value(step.recoveryPower), !slope, false);
        EditText recoveryTime = field(row, getContext().getString(R.string.step_recovery_time), value(step.recoveryTime), !slope, false);
        EditText repeat = field(row, getContext().getString(R.string.step_repeat), value(step.repeat), !slope, false);
        EditText label = field(row, getContext().getString(R.string.message), step.text == null ? "" : step.text, true, false);
        label.setInputType(InputType.TYPE_CLASS_TEXT);
        EditText offset = field(row, getContext().getString(R.string.step_message_at), String.valueOf(step.totalTime), true, false);
        WorkoutFieldFocusListener listener = new WorkoutFieldFocusListener(this, new AtomicReference("dummy"), step,
                gradient, time, label, offset, power, powerEnd, recoveryPower, recoveryTime, repeat);
        for (EditText e : new EditText[]{gradient, power, time, powerEnd, recoveryPower, recoveryTime, repeat, label, offset}) {
            e.setOnFocusChangeListener(listener);
        }
        return row;
    }

    /** A number field with its unit, added to the row (hidden when not shown for this workout). */
    private EditText field(LinearLayout row, String unit, String text, boolean shown, boolean signed) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(LinearLayout.HORIZONTAL);
        EditText edit = new EditText(getContext());
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | (signed ? InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
        edit.setText(text);
        TextView unitView = new TextView(getContext());
        unitView.setText(unit);
        unitView.setPaddingRelative(0, 0, Math.round(8 * getContext().getResources().getDisplayMetrics().density), 0);
        line.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        line.addView(unitView);
        line.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.addView(line);
        return edit;
    }

    private static String value(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
