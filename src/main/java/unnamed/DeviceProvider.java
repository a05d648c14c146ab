/*
 * Supplies the ANT+ device type of whatever implements it.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

public interface DeviceProvider {
    DeviceType getDeviceType();
}
