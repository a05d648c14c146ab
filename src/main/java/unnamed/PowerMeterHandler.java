/*
 * Handles the result of an ANT+ bike power access request and, on success, forwards each
 * subscribed reading to the shared controller through sendDataToUI, where -1 marks a value the
 * event does not carry. Closed is checked before powerPcc is stored, and the cadence stream sets
 * cadenceValid.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import es.zalreto.xproject.preferences.PreferencesHelper;

import java.math.BigDecimal;

/**
 * Access result of the ANT+ power meter of a DeviceSearchController. On success it keeps the
 * plugin and subscribes calculated power, crank cadence and wheel speed (worked out with the wheel
 * circumference of the settings).
 */
public final class PowerMeterHandler implements AntPluginPcc.IPluginAccessResultReceiver<AntPlusBikePowerPcc> {
    public final DeviceSearchController controller;

    public PowerMeterHandler(DeviceSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResultReceived(AntPlusBikePowerPcc pcc, RequestAccessResult result, DeviceState state) {
        DeviceSearchController controller = this.controller;
        ActivityBoxHelper.logDebug(controller.TAG, "onResultReceived " + result + " state " + state);
        // Results other than SUCCESS and SEARCH_TIMEOUT are only logged.
        if (result == RequestAccessResult.SUCCESS) {
            // A controller closed meanwhile keeps no plugin.
            if (controller.closed) {
                pcc.releaseAccess();
                return;
            }
            controller.powerPcc = pcc;
            pcc.subscribeCalculatedPowerEvent((estTimestamp, eventFlags, dataSource, calculatedPower) -> {
                if (calculatedPower != null) {
                    controller.sendDataToUI(-1.0f, calculatedPower.intValue(), -1, -1);
                }
            });
            pcc.subscribeCalculatedCrankCadenceEvent((estTimestamp, eventFlags, dataSource, calculatedCrankCadence) -> {
                // Cadence outside 0..200 is sent as unknown.
                int cadence = calculatedCrankCadence != null ? calculatedCrankCadence.intValue() : -1;
                if (cadence > 200 || cadence < 0) {
                    cadence = -1;
                }
                // A cadence of 0 is still sent but does not set cadenceValid; 250 becomes -1 and
                // leaves the flag unchanged.
                if (cadence > 0) {
                    controller.cadenceValid = true;
                }
                controller.sendDataToUI(-1.0f, -1, -1, cadence);
            });
            // The circumference is read once here, when the subscription is made, and passed as a
            // BigDecimal.
            pcc.subscribeCalculatedWheelSpeedEvent(new CalculatedWheelSpeedListener(this, BigDecimal.valueOf(PreferencesHelper.getInstance().getSettings().getWheelCircunference().floatValue())));
        } else if (result == RequestAccessResult.SEARCH_TIMEOUT) {
            // The empty-string concatenation turns the device id into the string sendTimeout
            // receives.
            controller.sendTimeout("" + controller.deviceId);
        }
    }
}
