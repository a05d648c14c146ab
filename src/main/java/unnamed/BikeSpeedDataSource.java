/*
 * Abstract base of the ANT+ bike speed and cadence sources, keeping the last speed and cadence and
 * the plugin objects of both channels. The access receivers fill speedPcc and the cadence
 * receiver's cadencePcc. The speed listener writes speed and sends it to the UI. Plugin state
 * changes go through onDeviceStateChange. close() unsubscribes and drops everything it holds, and
 * releaseAccess() first gives the plugin's access back on both channels, then closes.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

/**
 * Base of the ANT+ bike speed and cadence sensors (speed, cadence, combined speed and cadence).
 * accessHandle holds the access of the speed (or only) channel, cadenceReleaseHandle the cadence
 * channel of a combined sensor.
 */
public abstract class BikeSpeedDataSource extends AbstractDeviceController implements DeviceProvider {
    public PccReleaseHandle accessHandle;
    public PccReleaseHandle cadenceReleaseHandle;
    public AntPlusBikeSpeedDistancePcc speedPcc;
    public float speed;
    public int cadence;
    // Cadence reports in a row without a value; past 3 the cadence is 0.
    public int missedCadenceCount;

    public final BikeSpeedAccessResultReceiver resultReceiver = new BikeSpeedAccessResultReceiver(this);
    public final AntPluginPcc.IDeviceStateChangeReceiver stateReceiver = this::onDeviceStateChange;
    public final AntCadenceConnection cadenceResultReceiver = new AntCadenceConnection(this);

    public BikeSpeedDataSource(Context context) {
        this.context = context;
    }

    /**
     * SEARCHING only clears connected and keeps the handles while the plugin searches. CLOSED
     * tears this source down, DEAD asks for reactivation, and every other state is only logged.
     */
    public final void onDeviceStateChange(DeviceState state) {
        ActivityBoxHelper.logDebug(TAG, "onDeviceStateChange " + state);
        if (state == DeviceState.SEARCHING) {
            connected = false;
        } else if (state == DeviceState.CLOSED) {
            close();
        } else if (state == DeviceState.DEAD) {
            reactivate();
        }
    }

    /** Forgets what the last connection measured. */
    public final void reset() {
        speed = 0.0f;
        cadence = 0;
        missedCadenceCount = 0;
    }

    @Override
    public void close() {
        // The event is unsubscribed with null before the reference is dropped, so no further speed
        // events reach a closed source.
        if (speedPcc != null) {
            speedPcc.subscribeCalculatedSpeedEvent(null);
            speedPcc = null;
        }
        if (cadenceResultReceiver.cadencePcc != null) {
            cadenceResultReceiver.cadencePcc.subscribeCalculatedCadenceEvent(null);
            cadenceResultReceiver.cadencePcc = null;
        }
        // Each field is nulled after closing, so a second close() skips what is already gone.
        if (accessHandle != null) {
            accessHandle.close();
            accessHandle = null;
        }
        if (cadenceReleaseHandle != null) {
            cadenceReleaseHandle.close();
            cadenceReleaseHandle = null;
        }
        // The subclass's own resources are released before the base class closes.
        super.close();
    }

    @Override
    public final void releaseAccess() {
        ActivityBoxHelper.logDebug(TAG, "releaseAccess ");
        // Unlike close(), this path marks the source closed and releases plugin access on both
        // channels before the shared teardown.
        closed = true;
        if (speedPcc != null) {
            speedPcc.releaseAccess();
        }
        if (cadenceResultReceiver.cadencePcc != null) {
            cadenceResultReceiver.cadencePcc.releaseAccess();
        }
        close();
    }
}
