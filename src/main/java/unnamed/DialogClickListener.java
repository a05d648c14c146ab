package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Customize_Plan;
import es.zalreto.xproject.activity.Activity_PlanSelector;
import es.zalreto.xproject.activity.Activity_WorkoutFilter;
import es.zalreto.xproject.preferences.FavoritesHelper;

import java.lang.ref.WeakReference;

/**
 * Click listener of several dialogs, picked by kind. As a view listener (owner, dialog, kind):
 * 0 the search button of the workout filter dialog, 1 its custom, favourites and type buttons.
 * As a dialog button (owner, kind): 1 the "Go to Store" button of the missing ANT+ plugins
 * dialog, 2 the open-plan confirmation of Activity_Customize_Plan, 16 the delete confirmation of
 * GpxFileTask.
 */
public final class DialogClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Object owner;
    public final Dialog dialog;
    public final int kind;

    public DialogClickListener(Object owner, Dialog dialog, int kind) {
        this.owner = owner;
        this.dialog = dialog;
        this.kind = kind;
    }

    public DialogClickListener(Object owner, int kind) {
        this(owner, null, kind);
    }

    @Override
    public void onClick(View view) {
        Activity_WorkoutFilter filter = (Activity_WorkoutFilter) owner;
        switch (kind) {
            case 0:
                // The sliders already wrote their values into the view model: the list is
                // reloaded with the current search text.
                dialog.dismiss();
                new FilterTask(new WeakReference(filter), filter.filterViewModel.query).execute(new String[0]);
                break;
            case 1:
                // The custom and favourites buttons toggle their filter; a type label becomes
                // the filter text, matched against the workout type names.
                if (view.getId() == R.id.custom) {
                    FavoritesHelper.getInstance().changeWorkoutCustom();
                } else if (view.getId() == R.id.workout_filter_view_287) {
                    FavoritesHelper.getInstance().changeWorkoutFavorites();
                } else if (view instanceof TextView) {
                    filter.filterViewModel.filter = ((TextView) view).getText().toString().toUpperCase();
                }
                dialog.dismiss();
                filter.applyFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 1: {
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + AntPluginPcc.getMissingDependencyPackageName())));
                break;
            }
            case 2: {
                // Confirmed: the unsaved edits are left and another plan is picked, as when
                // there is nothing to save.
                Activity_Customize_Plan plan = (Activity_Customize_Plan) owner;
                plan.startActivityForResult(new Intent(plan.getApplicationContext(), Activity_PlanSelector.class), 4646);
                break;
            }
            case 16:
                ((GpxFileTask) owner).deleteFiles();
                break;
            default:
                break;
        }
    }
}
