/*
 * A dialog fragment that opens a time picker preset to the current hour and minute and sends the
 * chosen time to timeSetListener.
 */
package unnamed;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import es.zalreto.xproject.R;

public class TimePickerFragment extends DialogFragment {
    /**
     * Read when the dialog is built, so a listener assigned afterwards is not used by that dialog.
     */
    public TimePickerListener timeSetListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // The final true selects the 24-hour view.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return new TimePickerDialog(getActivity(), R.style.time_picker_fragment_time_picker_dialog, this.timeSetListener, hour, minute, true);
    }
}
