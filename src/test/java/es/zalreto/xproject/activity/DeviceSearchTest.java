/*
 * Runs the device search screen with shadowed Bluetooth and a preloaded ANT+ device list, pairs
 * three sensors by tapping their rows and checks the ids stored in preferences. It then starts
 * DeviceHandler, feeds ANT+ pages, and checks the broadcasts and the trainer's target power. A
 * second test flips the two BLE option buttons and restores their settings. The helpers idle and
 * tap pump the main looper after each step, and releaseDevices resets the shared singletons after
 * every test.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dsi.ant.plugins.antplus.pcc.AntPages;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;
import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.BluetoothHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import unnamed.DeviceHandler;

/**
 * A rider searches for sensors, sees an ANT+ trainer, an ANT+ heart-rate strap and a BLE heart-rate sensor, pairs
 * all three; a workout's handlers then connect the ANT+ ones, their readings reach the app's broadcasts and a target
 * power reaches the trainer.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {

    private static void idle() throws InterruptedException {
        // A short sleep before idling gives callbacks posted from other threads time to reach the
        // main looper, which idle then runs.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are built fresh with getView and matched on the exact text of their name field.
            if (name.contentEquals(((TextView) row.findViewById(R.id.name_device)).getText())) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Failing with the device name shows which sensor never appeared in the list.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void searchPairAndRide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the BLE feature reported and the adapter enabled, the screen can take its BLE
        // scanning path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The list is reset while its lock is held, so any other code synchronizing on it never
        // sees it half-filled.
        synchronized (MultiDeviceSearch.devicesInRange) {
            MultiDeviceSearch.devicesInRange.clear();
            // The device numbers 4321 and 777 are the ids checked later in preferences.
            MultiDeviceSearch.devicesInRange.add(new MultiDeviceSearch.MultiDeviceSearchResult(1, 4321, DeviceType.FITNESS_EQUIPMENT, "KICKR 4321", false));
            MultiDeviceSearch.devicesInRange.add(new MultiDeviceSearch.MultiDeviceSearchResult(2, 777, DeviceType.HEARTRATE, "HRM 777", false));
        }

        // the search asks to turn Bluetooth on; the rider accepts and the search starts
        Activity_MultiDeviceSearch search = Robolectric.buildActivity(Activity_MultiDeviceSearch.class).setup().get();
        search.onActivityResult(3423, Activity.RESULT_OK, null);
        idle();
        // a BLE heart-rate sensor advertises and shows its heart-rate service
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        BluetoothDevice polar = adapter.getRemoteDevice("AA:BB:CC:00:00:01");
        shadowOf(polar).setName("Polar H10");
        // Iterating over a copy keeps the loop stable if handling a result changes the scanner's
        // callback set.
        for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(polar, null, -60, System.nanoTime()));
        }
        idle();
        for (BluetoothGatt gatt : shadowOf(polar).getBluetoothGatts()) {
            // 0x180D is the standard Bluetooth Heart Rate service; it is offered on every GATT
            // connection the app opened to this device.
            shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY));
            shadowOf(gatt).notifyConnection("AA:BB:CC:00:00:01");
        }
        idle();

        ListView list = search.findViewById(R.id.list);
        tap(list, "Polar H10");
        tap(list, "KICKR 4321");
        tap(list, "HRM 777");
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        assertEquals("AA:BB:CC:00:00:01", preferences.getBleHrSensor());
        assertEquals(4321, (int) preferences.getTrainerId());
        assertEquals(777, (int) preferences.getHrSensor());
        // No BLE trainer was tapped, so that setting reads "-1".
        assertEquals("-1", preferences.getBleTrainerId());

        // a workout starts the handlers; the devices in range answer and send pages
        List<Intent> data = new ArrayList<>();
        // Intents are collected in arrival order, which the index-based assertions below depend
        // on.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                data.add(intent);
            }
        }, new IntentFilter("DEVICES_DATA"), Context.RECEIVER_NOT_EXPORTED);
        DeviceHandler devices = DeviceHandler.getInstance();
        devices.updateHandlers(false);
        idle();
        // By the assertions below, the trainer page carries cadence 90 and power 200, and the
        // heart-rate page 141 bpm.
        AntPages.trainer(devices.trainerHandler.fitnessEquipmentPcc, 90, 200);
        AntPages.heartRate(devices.hrHandler.hrPcc, 141);
        idle();
        // One broadcast per page, the trainer's first because its page was sent first.
        assertEquals(2, data.size());
        assertEquals(200, data.get(0).getIntExtra("power", -1));
        assertEquals(90, data.get(0).getIntExtra("cadence", -1));
        assertEquals(141, data.get(1).getIntExtra("heartrate", -1));

        devices.setTargetPower(250);
        // Polls for up to 100 idles (at least 2 s) until the handler has passed the target power
        // to the trainer.
        for (int i = 0; i < 100 && devices.trainerHandler.fitnessEquipmentPcc.getTrainerMethods().targetPower == null; i++) idle();
        // BigDecimal.equals compares scale too, so the stored value must have scale 0 like new
        // BigDecimal(250).
        assertEquals(new BigDecimal(250), devices.trainerHandler.fitnessEquipmentPcc.getTrainerMethods().targetPower);
        assertTrue(devices.hasTrainer() && devices.hasHr());
    }

    /** The search screen's BLE buttons switch their settings (restrict: only known sensor services are scanned). */
    @Test
    public void bleButtonsSwitchTheirSettings() {
        Activity_MultiDeviceSearch search = Robolectric.buildActivity(Activity_MultiDeviceSearch.class).setup().get();
        BluetoothHelper ble = BluetoothHelper.getInstance();
        // The original values are kept so the settings can be put back after the check.
        boolean restrict = ble.isRestrictBleDiscovery(), reconnect = ble.isReconnectBle();
        search.findViewById(R.id.btn_restrict).performClick();
        search.findViewById(R.id.btn_reconnect).performClick();
        assertEquals(!restrict, ble.isRestrictBleDiscovery());
        assertEquals(!reconnect, ble.isReconnectBle());
        ble.setRestrictBleDiscovery(restrict);
        ble.setReconnectBle(reconnect);
    }

    /** The app's process ends with each test: the device service's release (DeviceHandlerService), so the next test's rides start with no device handler. */
    @After
    public void releaseDevices() {
        // DeviceHandler and devicesInRange are shared statics, so they are cleared here to keep
        // one test's devices and handlers out of the next.
        DeviceHandler.getInstance().stopAllHandlers();
        DeviceHandler.getInstance().closeAnt();
        MultiDeviceSearch.devicesInRange.clear();
    }
}
