package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker for a date field: it opens on the field's date ("dd/MM/yy", today when the field is
 * empty or unreadable) and writes the picked date back into the field in the same form.
 */
public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String FORMAT = "dd/MM/yy";

    public EditText field;

    public static DatePickerFragment newInstance(EditText field) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.field = field;
        return fragment;
    }

    public static DatePickerFragment forField(EditText field) {
        return newInstance(field);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar date = null;
        if (this.field != null && !TextUtils.isEmpty(this.field.getText())) {
            date = DateUtils.parse(this.field.getText().toString(), FORMAT);
        }
        if (date == null) {
            date = Calendar.getInstance();
        }
        return new DatePickerDialog(requireActivity(), this, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (this.field != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(year, month, dayOfMonth);
            this.field.setText(DateUtils.formatDate(FORMAT, date));
        }
    }
}
