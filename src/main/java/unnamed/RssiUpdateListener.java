package unnamed;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;

import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

public final class RssiUpdateListener implements MultiDeviceSearch.RssiCallback {
    public final Activity_MultiDeviceSearch activity;

    public RssiUpdateListener(Activity_MultiDeviceSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onRssiUpdate(int i, int i2) {
        ResultUpdater resultUpdater = new ResultUpdater(this, i, i2);
        Activity_MultiDeviceSearch activity_MultiDeviceSearch = this.activity;
        // Hands the update to the activity's UI thread; runOnUiThread runs it at once if already
        // there, otherwise it is queued.
        activity_MultiDeviceSearch.runOnUiThread(resultUpdater);
    }
}
