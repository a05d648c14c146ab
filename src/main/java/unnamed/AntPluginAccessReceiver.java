/*
 * Receives the outcome of an ANT+ environment plugin access request for its owning
 * AntEnvironmentConnection. On success it logs the device name and state, stores the environment
 * PCC on the owner and subscribes a temperature listener to it. Every other outcome only writes a
 * debug message under the owner's tag.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusEnvironmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

public final class AntPluginAccessReceiver implements AntPluginPcc.IPluginAccessResultReceiver {
    public final AntEnvironmentConnection owner;

    public AntPluginAccessReceiver(AntEnvironmentConnection antEnvironmentConnection) {
        this.owner = antEnvironmentConnection;
    }

    @Override
    public final void onResultReceived(AntPluginPcc pcc, RequestAccessResult requestAccessResult, DeviceState deviceState) {
        // The cast assumes the access request was made for an environment device; any other PCC
        // type throws ClassCastException here, before the result is checked.
        AntPlusEnvironmentPcc zalreToEnvironmentPcc = (AntPlusEnvironmentPcc) pcc;
        AntEnvironmentConnection antEnvironmentConnection;
        String str;
        // Branches on the enum ordinal, so each case number stands for a position in
        // RequestAccessResult's declaration order; reordering that enum would send results to the
        // wrong branch.
        switch (requestAccessResult.ordinal()) {
            case 0:
                AntEnvironmentConnection antEnvironmentConnection2 = this.owner;
                ActivityBoxHelper.logDebug(antEnvironmentConnection2.TAG, zalreToEnvironmentPcc.getDeviceName() + ": " + deviceState);
                this.owner.envPcc = zalreToEnvironmentPcc;
                // The PCC is stored on the owner before subscribing, so the owner already holds it
                // when data events start.
                zalreToEnvironmentPcc.subscribeTemperatureDataEvent(new ComponentFactory(this, 20));
                return;
            case 1:
                antEnvironmentConnection = this.owner;
                str = "Cancelled. Do Menu->Reset.";
                break;
            case 2:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived CHANNEL_NOT_AVAILABLE";
                break;
            case 3:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived OTHER_FAILURE";
                break;
            case 4:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived DEPENDENCY_NOT_INSTALLED " + AntPluginPcc.getMissingDependencyName();
                break;
            case 5:
            case 6:
            case 7:
            // Ordinals 5 to 7 and any unlisted value log a generic message and return without
            // reaching the shared log call below.
            default:
                AntEnvironmentConnection antEnvironmentConnection3 = this.owner;
                ActivityBoxHelper.logDebug(antEnvironmentConnection3.TAG, "Error. Do Menu->Reset.");
                return;
            case 8:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived BAD_PARAMS";
                break;
            case 9:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived ADAPTER_NOT_DETECTED";
                break;
            case 10:
                antEnvironmentConnection = this.owner;
                str = "onResultReceived UNRECOGNIZED";
                break;
        }
        // Each failure case that breaks out of the switch logs its chosen message here.
        ActivityBoxHelper.logDebug(antEnvironmentConnection.TAG, str);
    }
}
