/*
 * Clears the headerHidden flag of an Activity_Customize_Plan when run. Both switch branches make
 * the same assignment, so mode does not change the outcome.
 */
package unnamed;

import es.zalreto.xproject.activity.Activity_Customize_Plan;

public final class ResetFlagRunnable implements Runnable {
    public final int mode;
    public final Activity_Customize_Plan plan;

    public ResetFlagRunnable(Activity_Customize_Plan activity, int id) {
        super();
        this.mode = id;
        this.plan = activity;
    }

    @Override
    public void run() {
        Activity_Customize_Plan activity = plan;
        switch (mode) {
            case 0: {
                activity.headerHidden = false;
                break;
            }
            default: {
                activity.headerHidden = false;
                break;
            }
        }
    }
}
