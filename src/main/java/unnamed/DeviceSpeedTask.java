package unnamed;

import android.widget.TextView;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;

/**
 * Posted to update speed views. kind 0 only writes the formatted speed. Any other kind runs the
 * display and speed-to-power path.
 */
public final class DeviceSpeedTask implements Runnable {
    public final int kind;
    public final ViewOwner receiver;
    public final float speed;

    public DeviceSpeedTask(ViewOwner devicesReceiverBase, float f, int i) {
        this.kind = i;
        this.receiver = devicesReceiverBase;
        this.speed = f;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.receiver.wattsView.setText(NumberFormats.formatSpeed(this.speed));
                return;
            default:
                // The captured speed feeds the power estimate, while the displays read the
                // receiver's current speed field.
                float f = this.speed;
                ViewOwner devicesReceiverBase = this.receiver;
                try {
                    // The S4P estimate runs only when the receiver speed is positive and the
                    // device handler enables it.
                    if (devicesReceiverBase.speed > 0.0f && DeviceHandler.getInstance().shouldUseS4P()) {
                        WithDevicesBaseActivity baseActivity = devicesReceiverBase.activity;
                        TextView textView = devicesReceiverBase.powerView;
                        float f2 = devicesReceiverBase.speed;
                        baseActivity.getClass();
                        // Multiplying by 3.6 converts m/s to km/h. For example, 10 m/s shows 36.
                        BaseActivity.setTextSafely(textView, NumberFormats.decimalFormat.format((double) (f2 * 3.6f)));
                        int applyS4PFunction = DevicesConstantsHelper.getInstance().applyS4PFunction(f * 3.6f);
                        // An estimate is kept only below SCALE_FACTOR times ftp. Otherwise power
                        // keeps its previous value.
                        if (applyS4PFunction < AppConstants.SCALE_FACTOR * devicesReceiverBase.ftp) {
                            devicesReceiverBase.power = applyS4PFunction;
                            ActivityBoxHelper.logDebug("DevicesReceiverBase", "S4P -> p: " + devicesReceiverBase.power + " s: " + devicesReceiverBase.speed);
                            if (devicesReceiverBase.cadenceView != null) {
                                // The accepted power value is written into cadenceView, when that
                                // view exists.
                                baseActivity = devicesReceiverBase.activity;
                                textView = devicesReceiverBase.cadenceView;
                                String valueOf = String.valueOf(devicesReceiverBase.power);
                                baseActivity.getClass();
                                BaseActivity.setTextSafely(textView, valueOf);
                            }
                        }
                    } else if (DeviceHandler.getInstance().hasSession()) {
                        WithDevicesBaseActivity baseActivity2 = devicesReceiverBase.activity;
                        TextView textView2 = devicesReceiverBase.powerView;
                        float f3 = devicesReceiverBase.speed;
                        baseActivity2.getClass();
                        BaseActivity.setTextSafely(textView2, NumberFormats.decimalFormat.format((double) (f3 * 3.6f)));
                    } else {
                        WithDevicesBaseActivity baseActivity3 = devicesReceiverBase.activity;
                        TextView textView3 = devicesReceiverBase.powerView;
                        String formatted = NumberFormats.formatSpeed(devicesReceiverBase.speed * 3.6f);
                        baseActivity3.getClass();
                        BaseActivity.setTextSafely(textView3, formatted);
                    }
                    // At zero or negative speed nothing more happens. Positive speed after a
                    // fall-down restarts the workout.
                    if (devicesReceiverBase.speed <= 0.0f) {
                        return;
                    }
                    if (devicesReceiverBase.fallDown) {
                        ActivityBoxHelper.logDebug("DevicesReceiverBase", "this.speed > 0 && fallDown");
                        devicesReceiverBase.restartWorkout();
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().log(e);
                }
                return;
        }
    }
}
