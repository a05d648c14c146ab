package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

/**
 * A button of RecordsAdapter (records mode), picked by kind: 0 the button of an FTP row opens the
 * FTP test entry (date dd/MM/yy, weight and FTP, filled with today and the user's values), saved by
 * FilterDialogClickListener mode 2, after which the records are loaded again; 1 the button of the
 * summary row shows the records help.
 */
public final class AdapterActionListener implements View.OnClickListener {
    public final RecordsAdapter adapter;
    public final int kind;

    public AdapterActionListener(RecordsAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity_Records activity = (Activity_Records) this.adapter.owner;
        if (this.kind == 1) {
            activity.showHelp();
            return;
        }
        EditText dateInput = new EditText(activity);
        dateInput.setText(DateUtils.formatDate("dd/MM/yy", Calendar.getInstance()));
        EditText weightInput = new EditText(activity);
        weightInput.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getWeight()));
        EditText ftpInput = new EditText(activity);
        ftpInput.setText(String.valueOf(PreferencesHelper.getInstance().getUser().getFtp()));
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(dateInput);
        form.addView(weightInput);
        form.addView(ftpInput);
        DialogHelper.show(new AlertDialog.Builder(activity).setView(form)
                .setPositiveButton(android.R.string.ok, new FilterDialogClickListener(dateInput, weightInput, ftpInput,
                        (DialogInterface.OnClickListener) (dialog, which) -> activity.loadRecords(), activity, 2))
                .setNegativeButton(android.R.string.cancel, null).create());
    }
}
