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
			deviceNumber = PreferencesHelper.getInstance().getSpeedCadenceSensor();
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BIKE_SPDCAD;
	}

	/**
	 * Each ANT+ access is requested only while its handle is null, so repeated calls never
	 * duplicate requests. Both use the same device number. Only the speed handle is returned.
	 */
	public PccReleaseHandle connectSensors() {
		String tag = this.tag;
		ActivityBoxHelper.logDebug(tag, "connect");
		if (speedReleaseHandle == null) {
			speedReleaseHandle = AntPlusBikeSpeedDistancePcc.requestAccess(appContext, deviceNumber, 0, true, speedResultReceiver, speedStateReceiver);
			ActivityBoxHelper.logDebug(tag, "speedConnection requested");
			onSpeedAccessRequested();
		}

		if (cadenceReleaseHandle == null) {
			cadenceReleaseHandle = AntPlusBikeCadencePcc.requestAccess(appContext, deviceNumber, 0, true, cadenceResultReceiver, cadenceStateReceiver);
			ActivityBoxHelper.logDebug(tag, "cadenceConnection requested");
		}
		onAccessRequested();
		released = false;
		return speedReleaseHandle;
	}
}
