/*
 * Runs one view update on a ViewOwner, chosen by taskId. Tasks 1 to 4 reset a reading to zero, and
 * 0, 5 and any other id write text values.
 */
package unnamed;

import android.widget.TextView;

public final class ViewUpdateRunnable implements Runnable {
    public final int taskId;
    public final ViewOwner target;

    public ViewUpdateRunnable(ViewOwner target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Ids 0 to 5 match their cases; every other id falls to the ratio display.
        switch (taskId) {
            case 0:
                ViewOwner targetObj = this.target;
                targetObj.lapView.setText(String.valueOf(targetObj.heartRate));
                break;
            case 1:
                this.target.onSpeedReading(0.0f);
                break;
            case 2:
                this.target.setCadence(0);
                break;
            case 3:
                this.target.onPowerReading(0);
                break;
            case 4:
                this.target.setHeartRate(0);
                break;
            case 5:
                ViewOwner targetObj2 = this.target;
                targetObj2.heartRateView.setText(String.valueOf(targetObj2.cadence));
                break;
            default:
                ViewOwner targetObj5 = this.target;
                TextView textView = targetObj5.lapView;
                // The float numerator makes this floating-point division, so a max of 0 gives
                // Infinity or NaN instead of an exception. Example: 150 over 200 gives 0.75, which
                // is then formatted.
                double ratio = (float) targetObj5.heartRate / targetObj5.maxHeartRate;
                textView.setText(NumberFormats.decimal.format(ratio));
                break;
        }
    }
}
