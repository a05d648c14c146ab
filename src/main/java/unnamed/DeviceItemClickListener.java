package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.preferences.PreferencesHelper;

/**
 * Device search list clicks (kind 0): the tapped device becomes the sensor of its type in
 * preferences, a BLE device by its address and an ANT+ device by its device number, the same
 * choices PreferencesHelper.isBleDeviceConnected/isAntDeviceConnected read to mark the row as
 * connected. Log rows are ignored. Sensors are removed on the devices screen (Activity_Plumbing).
 */
public final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity_MultiDeviceSearch activity;
    public final int kind;

    public DeviceItemClickListener(Activity_MultiDeviceSearch activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity_MultiDeviceSearch activity = this.activity;
        try {
            DeviceSearchState device = (DeviceSearchState) activity.deviceList.get(position);
            if ("ble_log".equals(device.address) || device.result == null) {
                return;
            }
            DeviceType type = device.result.getAntDeviceType();
            PreferencesHelper preferences = PreferencesHelper.getInstance();
            // BLE rows carry an address; ANT+ rows carry none ("") and are chosen by device number.
            if (device.address != null && !device.address.isEmpty()) {
                String address = device.address;
                switch (type) {
                    case BIKE_POWER: preferences.setBlePowerSource(address); break;
                    case HEARTRATE: preferences.setBleHrSensor(address); break;
                    case FITNESS_EQUIPMENT: preferences.setBleTrainerId(address); break;
                    case BIKE_SPD: preferences.setBleSpeedSensor(address); break;
                    case BIKE_SPDCAD: preferences.setBleSpeedCadenceSensor(address); break;
                    case BIKE_CADENCE: preferences.setBleCadenceSensor(address); break;
                    case ENVIRONMENT: preferences.setBleEnvSensor(address); break;
                    default: return;
                }
            } else {
                int number = device.result.getAntDeviceNumber();
                switch (type) {
                    case BIKE_POWER: preferences.setPowerSource(number); break;
                    case HEARTRATE: preferences.setHrSensor(number); break;
                    case FITNESS_EQUIPMENT: preferences.setTrainerId(number); break;
                    case BIKE_SPD: preferences.setSpeedSensor(number); break;
                    case BIKE_SPDCAD: preferences.setSpeedCadenceSensor(number); break;
                    case BIKE_CADENCE: preferences.setCadenceSensor(number); break;
                    case ENVIRONMENT: preferences.setEnvSensor(number); break;
                    default: return;
                }
            }
            activity.deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }
}
