package unnamed;

import android.content.Intent;
import android.view.View;

import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.preferences.SAFHelper;

/**
 * Fields of Activity_Settings that open a picker: kind 0 the plan name (the plan list, to choose
 * another plan), kind 1 the documents folder (the system folder picker).
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final Activity_Settings activity;
    public final int kind;

    public SettingsClickListener(Activity_Settings activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(activity, Activity_PlanFilter.class);
                intent.putExtra("CALLER_ACTIVITY", 6);
                activity.startActivity(intent);
                break;
            }
            default:
                SAFHelper.getInstance().showSelector(activity);
                break;
        }
    }
}
