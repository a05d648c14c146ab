/*
 * Receives ANT+ device state changes and drives the owning AntEnvironmentConnection. Each change
 * is logged under the owner's TAG. SEARCHING clears the connected flag and reports connecting,
 * CLOSED closes the connection, and DEAD reactivates it; other states are only logged.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

public final class DeviceStateListener implements AntPluginPcc.IDeviceStateChangeReceiver {
    public final AntEnvironmentConnection owner;

    public DeviceStateListener(AntEnvironmentConnection antEnvironmentConnection) {
        this.owner = antEnvironmentConnection;
    }

    @Override
    public final void onDeviceStateChange(DeviceState deviceState) {
        ActivityBoxHelper.logDebug(this.owner.TAG, "onDeviceStateChange " + deviceState);
        if (deviceState == DeviceState.SEARCHING) {
            this.owner.connected = false;
            this.owner.sendConnecting();
        }
        if (deviceState == DeviceState.CLOSED) {
            ActivityBoxHelper.logDebug(this.owner.TAG, "CLOSED");
            AntEnvironmentConnection antEnvironmentConnection = this.owner;
            antEnvironmentConnection.close();
            // Returning here skips the DEAD check. Since the three checks compare against
            // different states, at most one of these branches runs per call.
            return;
        }
        if (deviceState == DeviceState.DEAD) {
            ActivityBoxHelper.logDebug(this.owner.TAG, "DEAD");
            AntEnvironmentConnection antEnvironmentConnection2 = this.owner;
            antEnvironmentConnection2.reactivate();
        }
    }
}
