/*
 * Runnable that writes a new RSSI value into the device entry whose result ID matches and then
 * refreshes the device adapter. When no entry matches, the list stays unchanged and no refresh
 * happens.
 */
package unnamed;

import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;

import java.util.ArrayList;

public final class ResultUpdater implements Runnable {
    public final RssiUpdateListener owner;
    public final int resultId;
    public final int value;

    public ResultUpdater(RssiUpdateListener owner, int resultId, int value) {
        this.owner = owner;
        this.resultId = resultId;
        this.value = value;
    }

    @Override
    public void run() {
        RssiUpdateListener owner = this.owner;
        int resultId = this.resultId;

        Activity_MultiDeviceSearch activity = owner.activity;
        for (DeviceSearchState item : (ArrayList<DeviceSearchState>) activity.deviceList) {
            if (item.result.resultID == resultId) {
                item.rssi = this.value;

                DeviceListAdapter adapter = activity.deviceAdapter;
                adapter.notifyDataSetChanged();
                // The loop stops at the first match, so any later entry with the same ID keeps its
                // old value.
                return;
            }
        }
    }
}
