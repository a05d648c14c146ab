/*
 * Takes the calculated wheel speed reported by an ANT+ bike power meter and converts it from km/h
 * to m/s. It stores the result on the handler's DeviceSearchController and sends it to the UI. A
 * positive speed also marks power and speed as active.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;

import java.math.BigDecimal;
import java.util.EnumSet;

public final class CalculatedWheelSpeedListener extends AntPlusBikePowerPcc.CalculatedWheelSpeedReceiver {
    public final PowerMeterHandler owner;

    public CalculatedWheelSpeedListener(PowerMeterHandler powerMeterHandler, BigDecimal bigDecimal) {
        super(bigDecimal);
        this.owner = powerMeterHandler;
    }

    @Override
    public final void onNewCalculatedWheelSpeed(long j, EnumSet enumSet, AntPlusBikePowerPcc.DataSource dataSource, BigDecimal bigDecimal) {
        // Null readings are dropped, so no field changes and nothing goes to the UI.
        if (bigDecimal != null) {
            PowerMeterHandler handler = this.owner;
            DeviceSearchController deviceSearchController = handler.controller;
            // km/h to m/s
            deviceSearchController.wheelSpeed = bigDecimal.floatValue() / 3.6f;
            float f = deviceSearchController.wheelSpeed;
            // A zero reading still reaches the UI but never sets the flags, and nothing here
            // clears flags once set. Example: 36 km/h becomes 10.0 m/s, which sets both flags.
            if (f > 0.0f) {
                deviceSearchController.powerReceived = true;
                deviceSearchController.speedActive = true;
            }
            deviceSearchController.sendDataToUI(f, -1, -1, -1);
        }
    }
}
