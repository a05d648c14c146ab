/*
 * Forwards ANT+ plugin device state changes to the owning DeviceSearchController. SEARCHING clears
 * its connected flag, CLOSED logs and closes it, and DEAD logs and reactivates it. Every other
 * state is ignored.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

public final class DeviceStateReceiver implements AntPluginPcc.IDeviceStateChangeReceiver {
    public final DeviceSearchController owner;
    public DeviceStateReceiver(DeviceSearchController controller) {
        this.owner = controller;
    }

    @Override
    public final void onDeviceStateChange(DeviceState state) {
        DeviceState searching = DeviceState.SEARCHING;
        DeviceSearchController controller = this.owner;
        if(state == searching) {
            controller.connected = false;
        } else if(state == DeviceState.CLOSED) {
            ActivityBoxHelper.logDebug(controller.TAG, "CLOSED");
            controller.close();
        } else if(state == DeviceState.DEAD) {
            ActivityBoxHelper.logDebug(controller.TAG, "DEAD");
            controller.reactivate();
        }
    }
}
