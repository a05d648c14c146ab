package unnamed;

import android.content.DialogInterface;

import es.zalreto.xproject.activity.Activity_Customize_Plan;

/**
 * The leave confirmation of Activity_Customize_Plan (kind 0): confirmed, the screen goes back to
 * the plans and the unsaved edits are left.
 */
public final class ConfirmLeaveListener implements DialogInterface.OnClickListener {
    public final Activity_Customize_Plan activity;
    public final int kind;

    public ConfirmLeaveListener(Activity_Customize_Plan activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.goBackToPlans();
    }
}
