package unnamed;

import es.zalreto.xproject.activity.Activity_WorkoutSpinning;

/**
 * Sends the target the rider stepped to on the spinning screen, once the steps have stopped
 * (posted 1 s after the last): kind 0 the ERG target power, kind 1 the grade.
 */
public final class IncrementTask implements Runnable {
    public final Activity_WorkoutSpinning activity;
    public final int kind;

    public IncrementTask(Activity_WorkoutSpinning activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WorkoutController controller = activity.viewModel;
        if (controller == null) {
            return;
        }
        if (kind == 0) {
            controller.confirmTargetPower(true);
        } else {
            controller.setTargetGradient(controller.targetGradientValue);
        }
    }
}
