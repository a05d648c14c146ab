package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.Activity_Records;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.objectbox.bean.RecordsBean;
import es.zalreto.xproject.objectbox.model.RecordBox;

import java.io.File;

/**
 * Row button listener of several adapters, picked by kind:
 * 0 the delete button of an activity row (ActivityListAdapter, position, the parsed file);
 * 1 its comment button (ActivityListAdapter, position, the activity name);
 * 2 the details button of a coached user row (DashboardListAdapter, the User, position): the
 *   athlete's activities;
 * 3 the delete button of a Lambert test row (MultiModeAdapter, position, the LambertBox);
 * 4 the Edit button of a record cell (RecordsAdapter, the cell's title, the RecordBox): the record's
 *   edit dialog;
 * 8 the edit icon of a user video row (EntryListAdapter, the entry, its holder).
 * The deletes go through the confirmation dialog whose listener does the work.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object owner;
    public final int position;
    public final int kind;
    public final Object item;
    public final Object holder;

    public ItemClickListener(Object owner, int position, int kind, Object item) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
        this.item = item;
        this.holder = null;
    }

    public ItemClickListener(Object owner, Object item, Object holder, int kind) {
        this.owner = owner;
        this.position = -1;
        this.kind = kind;
        this.item = item;
        this.holder = holder;
    }

    /** The coached user row of DashboardListAdapter (kind 2). */
    public ItemClickListener(Object owner, Object item, int position) {
        this(owner, position, 2, item);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityListAdapter adapter = (ActivityListAdapter) owner;
                Activity_Activities activities = (Activity_Activities) adapter.activity;
                DialogHelper.showConfirmDialog(activities, activities.getString(R.string.dialog_title_delete),
                        new ActionClickListener(activities, position, adapter.userUuid), null);
                break;
            }
            case 1: {
                ActivityListAdapter adapter = (ActivityListAdapter) owner;
                File file = adapter.getItem(position);
                ((Activity_Activities) adapter.activity).openEditor(file.getName(), (String) item);
                break;
            }
            case 2: {
                // The athlete goes into TypedHolder, where the coached screens read it (as the
                // options button does), and the athlete's activities open.
                BaseActivity activity = (BaseActivity) ((DashboardListAdapter) owner).host;
                TypedHolder.getSharedInstance().saveUser((User) item);
                activity.startActivity(new Intent(activity, Activity_CoachedActivities.class));
                break;
            }
            case 3: {
                Activity_LambertList lambertList = (Activity_LambertList) ((MultiModeAdapter) owner).activity;
                DialogHelper.showConfirmDialog(lambertList, lambertList.getString(R.string.dialog_title_delete),
                        new DialogClickHandler(position, 1, lambertList), null);
                break;
            }
            case 4: {
                // The record's date and value (position: the cell's title), saved into the adapter's
                // RecordsBean by RecordSaveListener (power: no distance); the cell is bound again.
                RecordsAdapter adapter = (RecordsAdapter) owner;
                Activity_Records records = (Activity_Records) adapter.owner;
                RecordBox record = (RecordBox) item;
                View form = records.getLayoutInflater().inflate(R.layout.dialog_record_edit, null);
                EditText dateInput = form.findViewById(R.id.record_date);
                EditText valueInput = form.findViewById(R.id.record_value);
                dateInput.setText(DateUtils.formatDate("dd/MM/yy", record.getTimestamp() > 0L ? record.getTimestamp() : System.currentTimeMillis()));
                if (record.getValue() > 0.0F) {
                    valueInput.setText(String.format("%.0f", record.getValue()));
                }
                DialogHelper.show(new AlertDialog.Builder(records).setTitle(position).setView(form)
                        .setPositiveButton(R.string.save, new RecordSaveListener(dateInput, records, false, null, valueInput,
                                record, (RecordsBean) adapter.data, (dialog, which) -> adapter.notifyDataSetChanged()))
                        .setNegativeButton(R.string.cancel, null).create());
                break;
            }
            case 8: {
                // Opens the video screen's edit dialog for the row the holder shows now.
                YoutubeWorkoutController controller = ((WithDevicesBaseActivity) ((EntryListAdapter) owner).context).dwController;
                int rowPosition = ((VideoViewHolder) holder).getAdapterPosition();
                if (controller != null && rowPosition >= 0) {
                    controller.showVideoDialog(rowPosition);
                }
                break;
            }
            default:
                break;
        }
    }
}
