/*
 * Connects to the ANT+ heart-rate strap whose id comes from preferences, and forwards each heart
 * rate through sendDataToUI. The access receiver keeps the plugin and subscribes to it, and the
 * state receiver reacts to search, close and dead states. Both close and releaseAccess tear the
 * connection down, and the closed flag makes a grant that arrives late be released at once.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * The ANT+ heart-rate monitor set in preferences. DeviceHandler.startHrHandler requests access
 * with this handler's receivers; each computed heart rate is sent to the UI as a data broadcast.
 */
public final class HeartRateHandler extends AbstractDeviceController implements DeviceProvider {
    public PccReleaseHandle<AntPlusHeartRatePcc> releaseHandle;
    /**
     * Non-null only from a successful access until close; releaseAccess uses it to choose between
     * releasing through the plugin and closing directly.
     */
    public AntPlusHeartRatePcc hrPcc;

    /**
     * Method references kept as fields, so the same receiver objects can be handed to the access
     * request.
     */
    public final AntPluginPcc.IPluginAccessResultReceiver<AntPlusHeartRatePcc> accessResultReceiver = this::onAccessResult;
    public final AntPluginPcc.IDeviceStateChangeReceiver deviceStateReceiver = this::onDeviceStateChange;

    public HeartRateHandler(Context context) {
        this.context = context;
        // Becomes deviceId, which the timeout report sends as text.
        this.deviceId = PreferencesHelper.getInstance().getHrSensor().intValue();
    }

    @Override
    public final DeviceType getDeviceType() {
        return DeviceType.HEARTRATE;
    }


    public final void onAccessResult(AntPlusHeartRatePcc pcc, RequestAccessResult result, DeviceState state) {
        ActivityBoxHelper.logDebug(TAG, "onResultReceived " + result + " state " + state);
        if (result == RequestAccessResult.SUCCESS) {
            // A closed handler keeps no plugin; the new one releases it again.
            if (closed) {
                pcc.releaseAccess();
                return;
            }
            hrPcc = pcc;
            pcc.subscribeHeartRateDataEvent((estTimestamp, eventFlags, computedHeartRate, heartBeatCount, heartBeatEventTime, dataState) -> {
                // Values held from before the strap was found are not sent.
                if (dataState == AntPlusHeartRatePcc.DataState.LIVE_DATA || dataState == AntPlusHeartRatePcc.DataState.ZERO_DETECTED) {
                    // Only the heart rate is a reading; the other three arguments are passed as
                    // -1.
                    sendDataToUI(-1.0f, -1, computedHeartRate, -1);
                }
            });
        } else if (result == RequestAccessResult.SEARCH_TIMEOUT) {
            // Results other than success and timeout are only logged.
            sendTimeout("" + deviceId);
        }
    }

    public final void onDeviceStateChange(DeviceState state) {
        ActivityBoxHelper.logDebug(TAG, "onDeviceStateChange " + state);
        if (state == DeviceState.SEARCHING) {
            // Marks the link lost but releases nothing; states not listed here are only logged.
            connected = false;
        } else if (state == DeviceState.CLOSED) {
            close();
        } else if (state == DeviceState.DEAD) {
            reactivate();
        }
    }

    @Override
    public final void close() {
        if (hrPcc != null) {
            // Unsubscribes before dropping the reference, so the plugin stops calling the
            // listener.
            hrPcc.subscribeHeartRateDataEvent(null);
            hrPcc = null;
        }
        if (releaseHandle != null) {
            releaseHandle.close();
            releaseHandle = null;
        }
        super.close();
    }

    @Override
    public final void releaseAccess() {
        // Set first, so an access result that arrives afterwards is released instead of kept.
        closed = true;
        ActivityBoxHelper.logDebug(TAG, "releaseAccess ");
        if (hrPcc != null) {
            // Releases the plugin but leaves the fields as they are; close clears them when it
            // runs, such as on a CLOSED state.
            hrPcc.releaseAccess();
        } else {
            close();
        }
    }
}
