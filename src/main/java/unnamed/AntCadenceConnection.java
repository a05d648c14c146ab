/*
 * Handles the ANT+ plugin's answer to a request for a bike cadence channel made for a
 * BikeSpeedDataSource, whose closed flag, device id, tag and timeout reporting it uses. A granted
 * channel is released at once if the source closed while the request was pending; otherwise it is
 * kept and subscribed. A search timeout is reported with the device id as text, and other results
 * are only logged.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

/**
 * Access result of the cadence channel of an ANT+ bike sensor: on success the cadence plugin is
 * kept and its calculated cadence goes to CalculatedCadenceReceiver.
 */
public final class AntCadenceConnection implements AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikeCadencePcc> {
    public final BikeSpeedDataSource handler;
    public AntPlusBikeCadencePcc cadencePcc;

    public AntCadenceConnection(BikeSpeedDataSource handler) {
        this.handler = handler;
    }

    @Override
    public final void onResultReceived(AntPlusBikeCadencePcc pcc, RequestAccessResult result, DeviceState state) {
        ActivityBoxHelper.logDebug(handler.TAG, "cadence onResultReceived " + result + " state " + state);
        if (result == RequestAccessResult.SUCCESS) {
            // Access can be granted after the source has closed, so the channel is given back
            // rather than left held with nobody reading it.
            if (handler.closed) {
                pcc.releaseAccess();
                return;
            }
            cadencePcc = pcc;
            pcc.subscribeCalculatedCadenceEvent(new CalculatedCadenceReceiver(this));
        } else if (result == RequestAccessResult.SEARCH_TIMEOUT) {
            handler.sendTimeout("" + handler.deviceId);
        }
    }
}
