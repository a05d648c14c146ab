/*
 * Handles the result of an ANT+ bike speed and distance access request for its owning data source.
 * On success it stores the granted plugin connection on the owner and subscribes a speed listener
 * and a manufacturer and serial listener. Each failure code is only logged, except a search
 * timeout, which also reports the configured speed sensor through the owner. A result that arrives
 * after the owner is closed is ignored.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceState;
import com.dsi.ant.plugins.antplus.pcc.defines.RequestAccessResult;
import com.dsi.ant.plugins.antplus.pccbase.AntPluginPcc;

import es.zalreto.xproject.preferences.PreferencesHelper;

public final class BikeSpeedAccessResultReceiver implements AntPluginPcc.IPluginAccessResultReceiver {
    public final BikeSpeedDataSource owner;

    public BikeSpeedAccessResultReceiver(BikeSpeedDataSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onResultReceived(AntPluginPcc result, RequestAccessResult resultCode, DeviceState initialDeviceState) {
        AntPlusBikeSpeedDistancePcc speedPcc = (AntPlusBikeSpeedDistancePcc) result;
        // Cases are RequestAccessResult ordinals rather than named constants, so reordering that
        // enum would change which branch runs; ordinals 5, 7 and anything above 10 fall to the
        // default branch.
        switch (resultCode.ordinal()) {
            case 0:
                // When the owner is already closed the granted connection is neither stored nor
                // subscribed.
                if (!this.owner.closed) {
                    BikeSpeedDataSource access = this.owner;
                    access.speedPcc = speedPcc;
                    // The wheel circumference is read from preferences once, here, so a later
                    // change to that preference does not reach this listener.
                    speedPcc.subscribeCalculatedSpeedEvent(new CalculatedSpeedListener(this, PreferencesHelper.getInstance().getWheelCircunference()));
                    // Reads back through the owner's field, which holds the same connection
                    // assigned two lines above.
                    this.owner.speedPcc.subscribeManufacturerAndSerialEvent(new ComponentFactory(this, 11));
                    return;
                }
                return;
            case 1:
            case 10:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS Failed: UNRECOGNIZED. PluginLib Upgrade Required?");
                return;
            case 2:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS: Channel Not Available");
                return;
            case 3:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS: RequestAccess failed. See logcat for details.");
                return;
            case 4:
                // This result ends quietly, with nothing logged.
                return;
            case 6:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS:SEARCH_TIMEOUT ");
                // Concatenating with an empty string turns the speed sensor preference into its
                // string form for sendTimeout.
                this.owner.sendTimeout("" + PreferencesHelper.getInstance().getSpeedSensor());
                return;
            case 8:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS: Bad request parameters.");
                return;
            case 9:
                ActivityBoxHelper.logDebug(this.owner.TAG, "onResultReceived ADAPTER_NOT_DETECTED");
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS: ANT Adapter Not Available. Built-in ANT hardware or external adapter required.");
                return;
            default:
                ActivityBoxHelper.logDebug(this.owner.TAG, "BS: Unrecognized result: " + resultCode);
                return;
        }
    }
}
