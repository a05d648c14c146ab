/*
 * Receives RSSI updates from an ANT+ multi-device search and moves each one onto the activity's UI
 * thread, packing the result id and signal strength into a ResultUpdater.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;

import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

public final class RssiUpdateListener implements MultiDeviceSearch.RssiCallback {
    public final Activity_MultiDeviceSearch activity;

    public RssiUpdateListener(Activity_MultiDeviceSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onRssiUpdate(int resultId, int rssi) {
        ResultUpdater resultUpdater = new ResultUpdater(this, resultId, rssi);
        // runOnUiThread runs the updater at once when already on the UI thread, and posts it
        // otherwise.
        this.activity.runOnUiThread(resultUpdater);
    }
}
