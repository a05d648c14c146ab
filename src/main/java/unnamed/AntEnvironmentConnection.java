/*
 * Connection wrapper for an environment device. It reports the ENVIRONMENT type, and on close it
 * tears down its temperature subscription and release handle before the base class closes.
 */
package unnamed;

import com.dsi.ant.plugins.antplus.pcc.AntPlusEnvironmentPcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

public final class AntEnvironmentConnection extends AbstractDeviceController implements DeviceProvider {
    public PccReleaseHandle releaseHandle;
    public AntPlusEnvironmentPcc envPcc;

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.ENVIRONMENT;
    }

    @Override
    public void close() {
        if (envPcc != null) {
            ActivityBoxHelper.logDebug(TAG, "close envPcc");
            // Passing null drops the temperature callback before the reference is cleared.
            envPcc.subscribeTemperatureDataEvent(null);
            envPcc = null;
        }
        if (releaseHandle != null) {
            releaseHandle.close();
            releaseHandle = null;
        }
        super.close();
    }

    @Override
    public final void releaseAccess() {
        // The connection is marked closed first. When a device object exists, release goes through
        // it and close is not called here.
        closed = true;
        ActivityBoxHelper.logDebug(TAG, "releaseAccess ");
        if (envPcc != null) {
            envPcc.releaseAccess();
            ActivityBoxHelper.logDebug(TAG, "envPcc.releaseAccess  ");
        } else {
            close();
        }
    }
}
