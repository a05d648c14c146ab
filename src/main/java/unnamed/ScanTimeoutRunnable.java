package unnamed;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

/**
 * Posted 15 s after a BLE scan starts on the device search screen (kind 0): a scan still running
 * is ended through the stop button, which stops the BLE scan and the ANT+ search.
 */
public final class ScanTimeoutRunnable implements Runnable {
    public final Activity_MultiDeviceSearch activity;
    public final int kind;

    public ScanTimeoutRunnable(Activity_MultiDeviceSearch activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity_MultiDeviceSearch activity = this.activity;
        // A scan the user already stopped, or a closed screen, is left alone.
        if (activity.scanning && !activity.isFinishing()) {
            activity.bottomNavigation.setSelectedItemId(R.id.btn_stop);
        }
    }
}
