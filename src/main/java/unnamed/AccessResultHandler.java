/*
 * Handles the answer to an ANT+ fitness equipment access request for a TrainerHandler. Every
 * result is logged with the device name and state. On success, if the owner is not closed, the
 * code initializes the owner, wires the owner's callback and data receiver to the device's
 * capabilities, and then hands the device handle to the owner. A search timeout is reported back
 * through the owner with its device id; the other results are only logged or left alone.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusFitnessEquipmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

public final class AccessResultHandler implements AntPluginPcc.IPluginAccessResultReceiver {
    public final TrainerHandler owner;

    public AccessResultHandler(TrainerHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultReceived(AntPluginPcc pcc, RequestAccessResult result, DeviceState state) {
        AntPlusFitnessEquipmentPcc equipmentPcc = (AntPlusFitnessEquipmentPcc) pcc;
        // The null check keeps this log line from throwing when no handle is passed, since a null
        // reference passes the cast above without error.
        ActivityBoxHelper.logDebug("TrHandler",
                "onResultReceived " + (equipmentPcc != null ? equipmentPcc.getDeviceName() : "unknown") + " code "
                + result + " state " + state);
        // Cases follow the declaration order of RequestAccessResult, so reordering that enum
        // changes which branch runs.
        int resultIndex = result.ordinal();
        TrainerHandler owner = this.owner;
        switch (resultIndex) {
            case 0:
                ActivityBoxHelper.logDebug("TrHandler", "SUCCESS");
                // Skips setup for an owner that is already closed, so a late success does not
                // bring it back to life.
                if (!owner.closed) {
                    try {
                        owner.initialize();
                        TrainerCallback capabilitiesListener = owner.trainerCallback;
                        equipmentPcc.subscribeCapabilitiesEvent(capabilitiesListener);
                        equipmentPcc.requestCapabilities(owner.trainerDataReceiver, capabilitiesListener);
                        // The handle is stored only after subscribing and requesting succeed; if
                        // any step throws, the exception is recorded and the owner keeps its
                        // previous handle.
                        owner.fitnessEquipmentPcc = equipmentPcc;
                    } catch (Exception e) {
                        ErrorReporter2.getInstance().recordException(e);
                    }
                }
                break;
            case 1:
                ActivityBoxHelper.logDebug("TrHandler", "USER_CANCELLED");
                break;
            case 2: {
                ActivityBoxHelper.logDebug("TrHandler", "CHANNEL_NOT_AVAILABLE");
                Context context = owner.context;
                break;
            }
            case 3: {
                ActivityBoxHelper.logDebug("TrHandler", "OTHER_FAILURE");
                Context context = owner.context;
            }
            case 4: {
                Context context = owner.context;
                break;
            }
            default: {
                Context context = owner.context;
                result.toString();
                ActivityBoxHelper.logDebug("TrHandler", "DEFAULT");
                break;
            }
            case 6:
                ActivityBoxHelper.logDebug("TrHandler", "SEARCH_TIMEOUT");
                // The device id is handed to the owner as text.
                owner.sendTimeout("" + owner.deviceId);
                break;
            case 8: {
                Context context = owner.context;
                break;
            }
            case 9: {
                ActivityBoxHelper.logDebug("TrHandler", "onResultReceived ADAPTER_NOT_DETECTED");
                Context context = owner.context;
                break;
            }
            case 10: {
                Context context = owner.context;
                ActivityBoxHelper.logDebug("TrHandler", "UNRECOGNIZED");
                break;
            }
        }
    }
}
