package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.EventFlag;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * Speed of an ANT+ bike speed sensor, worked out by the plugin from the wheel circumference given
 * at subscription, passed on to the UI.
 */
public final class CalculatedSpeedListener extends AntPlusBikeSpeedDistancePcc.CalculatedSpeedReceiver {
    public final BikeSpeedAccessResultReceiver owner;

    public CalculatedSpeedListener(BikeSpeedAccessResultReceiver owner, Float wheelCircumference) {
        super(new BigDecimal(wheelCircumference.toString()));
        this.owner = owner;
    }

    @Override
    public final void onNewCalculatedSpeed(long estTimestamp, EnumSet<EventFlag> eventFlags, BigDecimal calculatedSpeed) {
        // Null speeds are ignored.
        if (calculatedSpeed != null) {
            BikeSpeedDataSource source = this.owner.owner;
            // m/s, the unit of the data broadcasts.
            source.speed = calculatedSpeed.floatValue();
            source.sendDataToUI(source.speed, -1, -1, -1);
        }
    }
}
