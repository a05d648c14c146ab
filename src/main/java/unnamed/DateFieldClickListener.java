package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A date field of a range dialog (kind 0 the start, kind 1 the end, as Activity_PowerRadar's query
 * dialog sets them): a click opens a date picker that writes the picked day back into the field
 * (dd/MM/yy). The dialog's accept button reads the range from the fields.
 */
public final class DateFieldClickListener implements View.OnClickListener {
    public final Context context;
    public final EditText field;
    public final int kind;

    public DateFieldClickListener(Context context, EditText field, int kind) {
        this.context = context;
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DialogHelper.showDatePicker(this.context, this.field);
    }
}
