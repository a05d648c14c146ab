/*
 * Opens a GATT connection to one Bluetooth LE device as soon as it is built, and reports progress
 * as "ble_log" broadcasts limited to the app's own package. It declares the service and
 * characteristic UUIDs used with such devices. It builds "ble_devicetype_data" result intents that
 * also record each reported device type in receivedTypes. It turns a device's major class into a
 * short label used to name devices with no name. The static resetAdapter disables the default
 * adapter and registers a receiver for adapter state changes.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.UUID;

public final class BleDeviceConnection {

    /**
     * Standard 16-bit Bluetooth UUIDs are expanded with the base suffix
     * 0000-1000-8000-00805f9b34fb. 0x2902 is the Client Characteristic Configuration descriptor,
     * which is written to turn notifications on.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805f9b34fb");

    public static final UUID CUSTOM_SERVICE = UUID.fromString("E9410200-B434-446B-B5CC-36592FC4C724");
    public static final UUID CUSTOM_CHARACTERISTIC_1 = UUID.fromString("E9410201-B434-446B-B5CC-36592FC4C724");
    private static final UUID CUSTOM_CHARACTERISTIC_2 = UUID.fromString("E9410202-B434-446B-B5CC-36592FC4C724");
    private static final UUID CUSTOM_CHARACTERISTIC_3 = UUID.fromString("E9410203-B434-446B-B5CC-36592FC4C724");

    public static final UUID ENVIRONMENTAL_SENSING_SERVICE = UUID.fromString("0000181a-0000-1000-8000-00805f9b34fb");
    public static final UUID TEMPERATURE_MEASUREMENT = UUID.fromString("00002a6e-0000-1000-8000-00805f9b34fb");
    private static final UUID ZYPEDAL = UUID.fromString("00002a6f-0000-1000-8000-00805f9b34fb");


    // HRM / HR Service
    public static final UUID HEART_RATE_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final UUID HEART_RATE_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");

    // PM
    public static final UUID CYCLING_POWER_MEASUREMENT = UUID.fromString("00002A63-0000-1000-8000-00805f9b34fb"); // power measurement
    public static final UUID CYCLING_POWER_SERVICE = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb");

    // CSC
    public static final UUID CSC_MEASUREMENT = UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb");
    public static final UUID CSC_SERVICE = UUID.fromString("00001816-0000-1000-8000-00805f9b34fb");
    private static final UUID CSC_FEATURE = UUID.fromString("00002a5c-0000-1000-8000-00805f9b34fb");
    private static final UUID SENSOR_LOCATION_2 = UUID.fromString("00002a5d-0000-1000-8000-00805f9b34fb");


    private static final UUID DEVICE_INFO_SERVICE = UUID.fromString("0000180A-0000-1000-8000-00805f9b34fb");
    private static final UUID MANUFACTURER_NAME = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb");
    private static final UUID MODEL_NUMBER = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb");


    public static final UUID FITNESS_MACHINE_SERVICE = UUID.fromString("00001826-0000-1000-8000-00805f9b34fb");
    private static final UUID FITNESS_MACHINE_FEATURE = UUID.fromString("00002acc-0000-1000-8000-00805f9b34f");
    public static final UUID INDOOR_BIKE_DATA = UUID.fromString("00002ad2-0000-1000-8000-00805f9b34fb");
    public static final UUID FITNESS_MACHINE_CONTROL_POINT = UUID.fromString("00002ad9-0000-1000-8000-00805f9b34fb");
    private static final UUID FITNESS_MACHINE_STATUS = UUID.fromString("00002ada-0000-1000-8000-00805f9b34fb");


    // PROPRIETARY
    public static final UUID PROPRIETARY_UUID_A = UUID.fromString("A026EE07-0A7D-4AB3-97FA-F1500F9FEB8B");
    public static final UUID PROPRIETARY_UUID_B = UUID.fromString("669AA305-0C08-969E-E211-86AD5062675F");

    public static final UUID PROPRIETARY_UUID_C = UUID.fromString("6E40FEC1-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID PROPRIETARY_UUID_D = UUID.fromString("6E40FEC2-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID PROPRIETARY_UUID_E = UUID.fromString("6E40FEC3-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID PROPRIETARY_UUID_F = UUID.fromString("A026E005-0A7D-4AB3-97FA-F1500F9FEB8B");
    public static final UUID PROPRIETARY_UUID_G = UUID.fromString("A026E01D-0A7D-4AB3-97FA-F1500F9FEB8B");
    private static final UUID PROPRIETARY_UUID_H = UUID.fromString("A026E016-0A7D-4AB3-97FA-F1500F9FEB8B");

    private static final UUID WAHOO_NOTIFY_CHARACTERISTIC = UUID.fromString("f03ee002-4910-473c-be46-960948c2f59c");
    private static final UUID WAHOO_WRITE_CHARACTERISTIC = UUID.fromString("f03ee004-4910-473c-be46-960948c2f59c");
    private static final UUID CXP_READ_CHARACTERISTIC = UUID.fromString("f03ee006-4910-473c-be46-960948c2f59c");
    private static final UUID TXP_READ_CHARACTERISTIC = UUID.fromString("f03eee01-4910-473c-be46-960948c2f59c");


    public final BaseActivity activity;
    public String deviceName;
    public final String address;
    public final BluetoothDevice device;
    /**
     * Set once from NumberFormats.nextInt(5) and prefixed to every text sent by broadcastLog.
     */
    public final int timeoutSeconds;
    public final Handler handler;

    public BluetoothGatt gatt;

    public int attempts;
    /**
     * Gets one entry for each buildResultIntent call, so repeated types appear more than once.
     */
    public final ArrayList<DeviceType> receivedTypes;
    public final SwitchRunnable scanTask;

    /**
     * Besides filling the intent with address, success flag, current name and the type's integer
     * value, this appends the type to connection.receivedTypes. A null deviceType throws at
     * getIntValue, before anything is recorded.
     */
    public static Intent buildResultIntent(BleDeviceConnection connection, DeviceType deviceType, boolean success) {
        Intent intent = new Intent("ble_devicetype_data");
        intent.putExtra("address", connection.address);
        intent.putExtra("success", success);
        intent.putExtra("name", connection.deviceName);
        intent.putExtra("type", deviceType.getIntValue());
        connection.receivedTypes.add(deviceType);
        return intent;
    }

    /**
     * A missing BluetoothClass, or any exception while reading it, leaves deviceClass at 0, which
     * gives "Misc".
     */
    public static String describeDeviceClass(BluetoothDevice device) {
        int deviceClass = 0;
        try {
            if (device.getBluetoothClass() != null) {
                deviceClass = device.getBluetoothClass().getMajorDeviceClass();
            }
        } catch (Exception e) {
        }
        String description;
        // The case values are the BluetoothClass.Device.Major constants, for example 0x900 for
        // health devices. Values not listed are passed to ErrorLogger.concat with an empty string.
        switch (deviceClass) {
            case 0x000:
                description = "Misc";
                break;
            case 0x100:
                description = "Computer";
                break;
            case 0x200:
                description = "Phohe";
                break;
            case 0x300:
                description = "Networking";
                break;
            case 0x400:
                description = "Audio";
                break;
            case 0x500:
                description = "Peripheral";
                break;
            case 0x600:
                description = "Imaging";
                break;
            case 0x700:
                description = "Wearable";
                break;
            case 0x800:
                description = "Toy";
                break;
            case 0x900:
                description = "Health";
                break;
            case 0x1f00:
                description = "Uncategorized";
                break;
            default:
                description = ErrorLogger.concat(deviceClass, "");
                break;
        }
        return description;

    }

    public BleDeviceConnection(BaseActivity activity, BluetoothAdapter adapter, String address) {
        // The callback and scan task both hold this object and are created first, because
        // connectGatt below needs the callback.
        BleGattCallback gattCallback = new BleGattCallback(this, 3);
        scanTask = new SwitchRunnable(this, 14);
        this.address = address;
        device = adapter.getRemoteDevice(address);
        deviceName = device.getName();
        // Fixed at construction, so every log line from this connection carries the same prefix.
        timeoutSeconds = NumberFormats.nextInt(5);

        this.activity = activity;
        handler = new Handler();
        // autoConnect false asks for a direct connection attempt. Transport 2 is
        // BluetoothDevice.TRANSPORT_LE, which forces an LE link on dual-mode devices.
        gatt = device.connectGatt(activity, false, gattCallback, 2);

        // When getName returns null, the name becomes "NNP-" plus the class label, for example
        // "NNP-Health" for a device in major class 0x900.
        if (deviceName == null) {
            deviceName = "NNP";
            deviceName += "-" + describeDeviceClass(device);
        }
        receivedTypes = new ArrayList<DeviceType>();

        // The debug log reads the raw name from the device. The broadcast below uses deviceName
        // with its fallback, followed by the address and the numeric bond state.
        ActivityBoxHelper.logDebug("BleScan", " Device " + device.getName() + " connecting... ");
        StringBuilder devide = new StringBuilder(" Device ");
        ErrorLogger.appendAll(devide, deviceName, " ", address, " BS ");
        devide.append(device.getBondState());
        devide.append(" connecting... ");
        broadcastLog(devide.toString());
    }

    /**
     * Disables the default adapter, then registers an AdapterStateReceiver built with the enable
     * flag, using the context held by PreferencesHelper. Any exception, including a null adapter
     * on hardware without Bluetooth, goes to ErrorReporter2 and is not thrown.
     */
    public static void resetAdapter(final boolean enable) {
        try {
            ActivityBoxHelper.logInfo("BleScan", "resetAdapter");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothAdapter.disable();
            BroadcastReceiver receiver = new AdapterStateReceiver(enable);
            // The literal matches BluetoothAdapter.ACTION_STATE_CHANGED.
            String BluetoothAdapter_ACTION_STATE_CHANGED = "android.bluetooth.adapter.action.STATE_CHANGED";
            ActivityBoxHelper.logDebug("BleScan", "BluetoothAdapter.ACTION_STATE_CHANGED");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter_ACTION_STATE_CHANGED);
            // API level 34 and above register through ReceiverCompat; older levels use the context
            // directly.
            if (Build.VERSION.SDK_INT >= 34) {
                ReceiverCompat.registerStateReceiver(PreferencesHelper.getInstance().getContext(), receiver, intentFilter);
            } else {
                PreferencesHelper.getInstance().getContext().registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }


    public final void disconnectGatt() {
        // The log line is sent even when gatt is null. Exceptions from disconnect are ignored, and
        // the field keeps its reference afterwards.
        broadcastLog(" GATT connection closed " + deviceName + " " + address);
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (Exception ignored) {
            }
        }
    }


    public final void broadcastLog(String text) {
        Intent intent = new Intent("ble_log");
        // For example, with timeoutSeconds 3 the text becomes "3:  Device ...". setPackage keeps
        // the broadcast inside this app's package.
        intent.putExtra("text", timeoutSeconds + ": " + text);
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }
}
