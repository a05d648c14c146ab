/*
 * Receives calculated cadence from the ANT+ bike cadence plugin, stores it on the owner's handler,
 * and passes it to the UI with -1 in the other fields.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;

import java.math.BigDecimal;
import java.util.EnumSet;

public final class CalculatedCadenceReceiver implements AntPlusBikeCadencePcc.ICalculatedCadenceReceiver {

    public final AntCadenceConnection owner;

    public CalculatedCadenceReceiver(AntCadenceConnection owner) {
        this.owner = owner;
    }

    @Override
    public final void onNewCalculatedCadence(long l, EnumSet flagSet, BigDecimal bigDecimal) {
        AntCadenceConnection owner = this.owner;
        if (bigDecimal != null) {
            owner.handler.cadence = bigDecimal.intValue();
            BikeSpeedDataSource handler = owner.handler;
            int cadence = handler.cadence;

            // Readings above 200 or below 0 are replaced by -1, yet they still reset the
            // missing-reading counter.
            if (cadence > 200 || cadence < 0)
                handler.cadence = -1;
            handler.missedCadenceCount = 0;
        } else {
            BikeSpeedDataSource handler = owner.handler;

            // after more than 3 missing readings the cadence drops to 0
            if (++handler.missedCadenceCount > 3) {
                handler.cadence = 0;
            }
        }
        BikeSpeedDataSource handlerObj = owner.handler;
        handlerObj.sendDataToUI(-1f, -1, -1, handlerObj.cadence);
    }
}
