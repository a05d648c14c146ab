/*
 * Pushes a speed reading into a ViewOwner's text views, with the branch chosen by kind. Kind 0
 * writes this task's speed to wattsView. Any other kind shows the receiver's current speed in
 * powerView. When the S4P mode applies, it also derives an estimated power and shows it, and it
 * restarts the workout when speed is positive and fallDown is set. Exceptions in that second path
 * are reported, not thrown.
 */
package unnamed;

import android.widget.TextView;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;

public final class DeviceSpeedTask implements Runnable {
    /**
     * Chooses the branch in run: 0, or any other value.
     */
    public final int kind;
    public final ViewOwner receiver;
    public final float speed;

    public DeviceSpeedTask(ViewOwner devicesReceiverBase, float speed, int kind) {
        this.kind = kind;
        this.receiver = devicesReceiverBase;
        this.speed = speed;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Uses this task's own speed without scaling.
                this.receiver.wattsView.setText(NumberFormats.formatSpeed(this.speed));
                return;
            default:
                // capturedSpeed, this task's value, feeds the S4P function, while the displayed
                // text uses the receiver's speed field.
                float capturedSpeed = this.speed;
                ViewOwner devicesReceiverBase = this.receiver;
                try {
                    // The S4P branch runs only when the receiver's speed is positive and
                    // DeviceHandler reports that S4P should be used.
                    if (devicesReceiverBase.speed > 0.0f && DeviceHandler.getInstance().shouldUseS4P()) {
                        WithDevicesBaseActivity baseActivity = devicesReceiverBase.activity;
                        TextView textView = devicesReceiverBase.powerView;
                        float currentSpeed = devicesReceiverBase.speed;
                        baseActivity.getClass();
                        // The displayed value is the speed times 3.6, so 5 shows as 18.
                        BaseActivity.setTextSafely(textView, NumberFormats.decimalFormat.format((double) (currentSpeed * 3.6f)));
                        int applyS4PFunction = DevicesConstantsHelper.getInstance().applyS4PFunction(capturedSpeed * 3.6f);
                        // The estimate is kept only while it is below SCALE_FACTOR times ftp.
                        // Otherwise power and cadenceView keep their previous values.
                        if (applyS4PFunction < AppConstants.SCALE_FACTOR * devicesReceiverBase.ftp) {
                            devicesReceiverBase.power = applyS4PFunction;
                            ActivityBoxHelper.logDebug("DevicesReceiverBase", "S4P -> p: " + devicesReceiverBase.power + " s: " + devicesReceiverBase.speed);
                            // cadenceView may be null. When it is present, it receives the
                            // estimated power.
                            if (devicesReceiverBase.cadenceView != null) {
                                baseActivity = devicesReceiverBase.activity;
                                textView = devicesReceiverBase.cadenceView;
                                String valueOf = String.valueOf(devicesReceiverBase.power);
                                baseActivity.getClass();
                                BaseActivity.setTextSafely(textView, valueOf);
                            }
                        }
                    } else if (DeviceHandler.getInstance().hasSession()) {
                        WithDevicesBaseActivity baseActivity = devicesReceiverBase.activity;
                        TextView textView = devicesReceiverBase.powerView;
                        float currentSpeed = devicesReceiverBase.speed;
                        baseActivity.getClass();
                        BaseActivity.setTextSafely(textView, NumberFormats.decimalFormat.format((double) (currentSpeed * 3.6f)));
                    } else {
                        WithDevicesBaseActivity baseActivity = devicesReceiverBase.activity;
                        TextView textView = devicesReceiverBase.powerView;
                        String formatted = NumberFormats.formatSpeed(devicesReceiverBase.speed * 3.6f);
                        baseActivity.getClass();
                        BaseActivity.setTextSafely(textView, formatted);
                    }
                    // A speed of zero or below returns before the restart check.
                    if (devicesReceiverBase.speed <= 0.0f) {
                        return;
                    }
                    if (devicesReceiverBase.fallDown) {
                        ActivityBoxHelper.logDebug("DevicesReceiverBase", "this.speed > 0 && fallDown");
                        devicesReceiverBase.restartWorkout();
                    }
                } catch (Exception e) {
                    // Exceptions are reported through ErrorReporter2 instead of reaching whoever
                    // runs this task.
                    ErrorReporter2.getInstance().log(e);
                }
                return;
        }
    }
}
