/*
 * One click listener class shared by several workout controls, with action choosing the effect. 0
 * selects the save-workout item in the bottom navigation, 1 starts the next lap and 2 toggles erg
 * mode. 3 reports device state 1, and any other value reports -1. Every action works on the
 * passed-in activity and its viewModel.
 */
package unnamed;

import es.zalreto.xproject.R;

import android.view.View;

import es.zalreto.xproject.activity.Activity_WorkoutSpinning;

public final class WorkoutSpinningClickListener implements View.OnClickListener {
    public final int action;
    public final Activity_WorkoutSpinning activity;

    public WorkoutSpinningClickListener(Activity_WorkoutSpinning activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity_WorkoutSpinning activity = this.activity;
        switch (this.action) {
            case 0:
                activity.bottomNavigation.setSelectedItemId(R.id.action_saveworkout);
                return;
            case 1:
                activity.startNextLap();
                return;
            case 2:
                activity.getClass();
                try {
                    WorkoutController workoutController = activity.viewModel;
                    // Nothing happens until the devices have started. Any exception in this branch
                    // is swallowed, and the click then has no effect.
                    if (workoutController.devicesStarted) {
                        ViewOwner devicesReceiverBase = workoutController.workoutState;
                        // powerEnabled on the workout state decides the direction. When it is set,
                        // erg is switched off and the view model's targetGradientValue becomes the
                        // target gradient.
                        if (devicesReceiverBase.powerEnabled) {
                            ActivityBoxHelper.logDebug("WorkoutSpinning", "showErgDrawable is Erg");
                            activity.viewModel.setErgMode(false);
                            activity.viewModel.setTargetGradient(((ActivityViewModelBase) activity.viewModel).targetGradientValue);
                            activity.updateErgIcon();
                        } else if (devicesReceiverBase.power > 0) {
                            ActivityBoxHelper.logDebug("WorkoutSpinning", "showErgDrawable not Erg");
                            WorkoutController controller = activity.viewModel;
                            controller.targetPower = controller.workoutState.power;
                            controller.setErgMode(true);
                            activity.updateErgIcon();
                            DialogHelper.showToast(activity, activity.viewModel.targetPower + " " + activity.getString(R.string.unit_w_capital), 0);
                        }
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 3:
                activity.onDeviceStateChanged(1);
                return;
            default:
                activity.onDeviceStateChanged(-1);
                return;
        }
    }
}
