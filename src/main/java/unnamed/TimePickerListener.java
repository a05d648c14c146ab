package unnamed;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Writes the time picked in a TimePickerDialog into its field as HH:mm.
 */
public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final TextView field;

    public TimePickerListener(TextView field) {
        this.field = field;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (field != null) {
            field.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
        }
    }
}
