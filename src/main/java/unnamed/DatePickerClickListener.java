/*
 * Click handler that opens a date picker for one text field: on each click it builds a
 * DatePickerFragment for the stored EditText and shows it through the stored activity's support
 * fragment manager under the tag "datePicker".
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.activity.Activity_PowerProfile;
import es.zalreto.xproject.activity.BaseActivity;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity activity;
    public final EditText editText;
    public DatePickerClickListener(BaseActivity activity, EditText editText, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editText = editText;
    }
    @Override
    public final void onClick(View view) {
        EditText editText = this.editText;
        BaseActivity activitypowerprofile = this.activity;
        // Mode 0 and every other mode run the same steps, so the mode value does not change which
        // field or dialog is used.
        switch (mode) {
            case 0:
                int date = Activity_PowerProfile.counter;
                DatePickerFragment picker = DatePickerFragment.forField(editText);
                picker.show(activitypowerprofile.getSupportFragmentManager(), "datePicker");
                return;
            default:
                date = Activity_PowerProfile.counter;
                DatePickerFragment pickerEnd = DatePickerFragment.forField(editText);
                pickerEnd.show(activitypowerprofile.getSupportFragmentManager(), "datePicker");
                return;
        }
    }
}
