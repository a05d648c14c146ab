package unnamed;

import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.objectbox.model.RecordBox;

/**
 * A record of RecordsAdapter (records mode), picked by kind: 0 the row's delete button, which
 * removes the record after a confirmation (ClickHandler kind 11); 1 the record's date, whose click
 * shows when the record was set in full (the cell shows the day only).
 */
public final class RecordDateClickListener implements View.OnClickListener {
    public final RecordsAdapter adapter;
    public final RecordBox record;
    public final int kind;

    public RecordDateClickListener(RecordsAdapter adapter, RecordBox record, int kind) {
        this.adapter = adapter;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Activity_Records activity = (Activity_Records) this.adapter.owner;
        if (this.kind == 0) {
            DialogHelper.showConfirmDialog(activity, activity.getString(R.string.dialog_title_delete),
                    new ClickHandler(11, this.adapter, this.record), null);
        } else {
            DialogHelper.showMessage(activity, DateUtils.formatDate("dd/MM/yyyy HH:mm", this.record.getTimestamp()));
        }
    }
}
