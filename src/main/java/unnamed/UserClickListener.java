package unnamed;

import android.view.View;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_CoachDashboard;
import es.zalreto.xproject.model.User;

/**
 * The buttons of a coached user row (DashboardListAdapter on Activity_CoachDashboard), picked by
 * kind: 0 the options button opens the user's plan (the user goes into TypedHolder, where the
 * coached screens read it, and is stored as the coach view it restores on a new start; the plan
 * is brought up to date from the user's vault); 1 the remove button ends the coaching after a
 * confirmation (ActionClickListener mode 4).
 */
public final class UserClickListener implements View.OnClickListener {
    public final DashboardListAdapter adapter;
    public final User user;
    public final int kind;

    public UserClickListener(DashboardListAdapter adapter, User user, int kind) {
        this.adapter = adapter;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            TypedHolder.getSharedInstance().saveUser(this.user);
            this.adapter.downloadPlan(this.user.getUuid(), this.user.getSettings().getPlanFile());
        } else {
            Activity_CoachDashboard dashboard = (Activity_CoachDashboard) this.adapter.host;
            // The row's position now, as rows above it may have been removed since it was bound.
            DialogHelper.showConfirmDialog(dashboard, dashboard.getString(R.string.dialog_title_delete),
                    new ActionClickListener(this.adapter, this.adapter.items.indexOf(this.user), 4, this.user), null);
        }
    }
}
