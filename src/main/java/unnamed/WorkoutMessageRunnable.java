/*
 * Runnable that shows one of two workout notices on the activity held by a service connection.
 * Kind 0 shows the message that a USB dongle is required. Any other kind shows the BLE
 * high-performance message. The text is localized through getString and displayed with
 * DialogHelper.showMessage.
 */
package unnamed;

import es.zalreto.xproject.R;

import es.zalreto.xproject.activity.BaseWorkoutActivity;

public final class WorkoutMessageRunnable implements Runnable {

    /**
     * 0 selects the USB dongle message; any other value selects the BLE message.
     */
    public final int kind;
    public final ServiceConnectionImpl connection;

    public WorkoutMessageRunnable(ServiceConnectionImpl serviceConnectionImpl, int kind) {
        this.kind = kind;
        this.connection = serviceConnectionImpl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The target is read and cast only when run, so it must be a BaseWorkoutActivity
                // by then or ClassCastException is thrown.
                BaseWorkoutActivity baseWorkoutActivity = (BaseWorkoutActivity) this.connection.target;
                DialogHelper.showMessage(baseWorkoutActivity, baseWorkoutActivity.getString(R.string.usb_dongle_required_workout));
                return;
            default:
                BaseWorkoutActivity baseWorkoutActivity2 = (BaseWorkoutActivity) this.connection.target;
                DialogHelper.showMessage(baseWorkoutActivity2, baseWorkoutActivity2.getString(R.string.ble_high_performance_workout));
                return;
        }
    }
}
