package unnamed;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Writes the time picked in a TimePickerFragment into its field as HH:mm, the form the screens
 * parse back (Activity_Editor's start time, the message send time).
 */
public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final TextView field;

    public TimePickerListener(TextView field) {
        this.field = field;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        field.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
    }
}
