/*
 * ANT+ combined speed-and-cadence source. The constructor takes the sensor's device id from
 * preferences, and requestConnection opens separate speed-distance and cadence plugin accesses to
 * that same device id, keeping any handle already held.
 */
package unnamed;

import android.content.Context;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeCadencePcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusBikeSpeedDistancePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import es.zalreto.xproject.preferences.PreferencesHelper;

public class SpeedCadenceHandler extends BikeSpeedDataSource {

	public SpeedCadenceHandler(Context context) {
		super(context);
			deviceId = PreferencesHelper.getInstance().getSpeedCadenceSensor();
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BIKE_SPDCAD;
	}

	/**
	 * Only the speed handle is returned. reset runs only when a new speed access is requested,
	 * while closed is cleared on every call.
	 */
	public PccReleaseHandle requestConnection() {
		String tag = this.TAG;
		ActivityBoxHelper.logDebug(tag, "connect");
		if (accessHandle == null) {
			accessHandle = AntPlusBikeSpeedDistancePcc.requestAccess(context, deviceId, 0, true, resultReceiver, stateReceiver);
			ActivityBoxHelper.logDebug(tag, "speedConnection requested");
			reset();
		}

		if (cadenceReleaseHandle == null) {
			cadenceReleaseHandle = AntPlusBikeCadencePcc.requestAccess(context, deviceId, 0, true, cadenceResultReceiver, stateReceiver);
			ActivityBoxHelper.logDebug(tag, "cadenceConnection requested");
		}
		onAccessRequested();
		closed = false;
		return accessHandle;
	}
}
