package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.activity.Activity_LambertList;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.User;

import java.io.File;

/**
 * Row button listener of several adapters, picked by kind:
 * 0 the delete button of an activity row (ActivityListAdapter, position, the parsed file);
 * 1 its comment button (ActivityListAdapter, position, the activity name);
 * 2 the details button of a coached user row (DashboardListAdapter, the User, position): the
 *   athlete's activities;
 * 3 the delete button of a Lambert test row (MultiModeAdapter, position, the LambertBox);
 * 4 the button of a record cell (RecordsAdapter, default duration, the RecordBox);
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
            case 4:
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
