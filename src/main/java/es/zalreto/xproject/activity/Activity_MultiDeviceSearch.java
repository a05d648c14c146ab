/*
 * Lets the user search for sensors two ways at once: a Bluetooth scan (LE scan, classic discovery
 * and paired devices) and an ANT+ MultiDeviceSearch over eight device types. onCreate builds the
 * views, opens the ANT+ search and asks the system to turn Bluetooth on with request code 3423.
 * Only a RESULT_OK reply makes onActivityResult register the scan and adapter-state receivers and
 * select the search item, which starts the LE scan through onNavigationItemSelected. Results reach
 * the list through deviceList, which both deviceAdapter and MultiDeviceSearchUtil are given, and
 * each scan posts a 15-second timeout on handler4.
 */
package es.zalreto.xproject.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dsi.ant.plugins.antplus.pccbase.MultiDeviceSearch;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.android.material.navigation.NavigationBarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.preferences.BluetoothHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import unnamed.ActivityBoxHelper;
import unnamed.BleScanReceiver;
import unnamed.BluetoothStateReceiver;
import unnamed.DeviceHandler;
import unnamed.DeviceItemClickListener;
import unnamed.DeviceListAdapter;
import unnamed.DeviceSearchCallbacks;
import unnamed.DialogHelper;
import unnamed.DrawableUtils;
import unnamed.ErrorLogger;
import unnamed.ErrorReporter;
import unnamed.ErrorReporter2;
import unnamed.MultiDeviceScanCallback;
import unnamed.MultiDeviceSearchUtil;
import unnamed.ReceiverCompat;
import unnamed.RssiUpdateListener;
import unnamed.ScanTimeoutRunnable;

public class Activity_MultiDeviceSearch extends BaseActivity implements NavigationBarView.OnItemSelectedListener {

    public static final int DEFAULT_FLAG = 0;
    public final String tag = this.getClass().getSimpleName();
    /**
     * Backing list of the on-screen device list; the same instance goes to deviceAdapter and to
     * MultiDeviceSearchUtil, so both work on one list.
     */
    public final ArrayList deviceList = new ArrayList<>();
    /**
     * ANT+ search callbacks; both are handed to every MultiDeviceSearch created in
     * createMultiDeviceSearch.
     */
    public final DeviceSearchCallbacks searchCallback = new DeviceSearchCallbacks(this);
    public final RssiUpdateListener stateChangeCallback = new RssiUpdateListener(this);
    public MultiDeviceSearchUtil searchUtil;
    /**
     * Emptied by resetDevices on every new search and in stopSearch; also given to
     * BluetoothStateReceiver.
     */
    public ArrayList foundDevices;
    public DeviceListAdapter deviceAdapter;
    public MultiDeviceSearch multiDeviceSearch;
    public TextView statusText;
    public TextView emptyText;
    public BluetoothLeScannerCompat scanner;
    /**
     * Cleared at the start of each search and passed to addPairedDevices.
     */
    public HashMap deviceMap;
    /**
     * Set only after startScan returns; the stop button uses it to decide whether stopScan is
     * called.
     */
    public boolean scanning;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothStateReceiver bluetoothStateReceiver;
    public BleScanReceiver bleScanReceiver;
    public ProgressBar progressBar;
    /**
     * Holds the pending scan timeout; created in initViews, so it stays null if onCreate failed
     * before that.
     */
    public Handler handler4;
    public final MultiDeviceScanCallback scanCallback = new MultiDeviceScanCallback(this);
    public NavigationBarView bottomNavigation;

    @Override
    public final void showHelp() {
        String[] helpMessages = {getString(R.string.help_scan)};
        DialogHelper.showHelpDialog(this, helpMessages);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Search: Bluetooth part first, inside its own try, then the ANT+ search, which is
        // recreated even if the Bluetooth part failed.
        if (itemId == R.id.btn_search) {
            String tag = this.tag;
            try {
                if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
                    this.deviceMap.clear();

                    MultiDeviceSearchUtil.resetDevices(this.foundDevices);
                    this.scanner = BluetoothLeScannerCompat.getScanner();
                    // Cancelling a running discovery before startDiscovery makes every press begin
                    // a fresh classic discovery.
                    if (this.bluetoothAdapter.isDiscovering()) {
                        this.bluetoothAdapter.cancelDiscovery();
                    }
                    this.bluetoothAdapter.startDiscovery();


                    if (MultiDeviceSearchUtil.hasPairedDevices()) {
                        this.sendBleLog("Searching paired devices...");
                        searchUtil.addPairedDevices(this.bluetoothAdapter, this.deviceMap, this.foundDevices);
                    }
                    ArrayList scanFilters = new ArrayList<>();
                    this.deviceMap.clear();
                    // With the restriction preference off the filter list stays empty, and an
                    // empty filter list lets the scanner report every advertiser.
                    if (BluetoothHelper.getInstance().isRestrictBleDiscovery()) {
                        scanFilters.addAll(MultiDeviceSearchUtil.getRestrictedDevices());
                    }

                    ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
                    // Non-legacy mode also reports extended advertisements; 255 for the PHY is the
                    // platform value for all supported LE PHYs.
                    scanSettingsBuilder.setLegacy(false);
                    scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                    // A report delay of 0 delivers each result at once instead of in batches.
                    scanSettingsBuilder.setReportDelay(0L);
                    scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                    scanSettingsBuilder.setPhy(255);
                    scanSettingsBuilder.setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT);
                    scanSettingsBuilder.setUseHardwareBatchingIfSupported(true);
                    ScanSettings scanSettings = scanSettingsBuilder.build();

                    sendBleLog("Scanning...");
                    this.scanner.startScan(scanFilters, scanSettings, this.scanCallback);

                    this.statusText.setVisibility(View.VISIBLE);
                    this.scanning = true;

                    DrawableUtils.disableMenuItem(this.bottomNavigation.getMenu(), R.id.btn_search, getDrawable(R.drawable.ic_bluetooth_searching_white_24dp));
                    DrawableUtils.enableMenuItem(this.bottomNavigation.getMenu(), R.id.btn_stop, getDrawable(R.drawable.ic_stop_white_24dp));
                    // Dropping any earlier timeout first means repeated presses keep one timer,
                    // restarted at 15000 ms (15 s) from the latest press.
                    this.handler4.removeCallbacksAndMessages(null);
                    this.handler4.postDelayed(new ScanTimeoutRunnable(this, 0), 15000L);
                } else {
                    // Reached when the adapter is null (no LE support or no adapter) or Bluetooth
                    // is off.
                    DialogHelper.showErrorDialog(this, this.getString(R.string.msg_need_bluetooth));
                }
            } catch (SecurityException e) {
                ActivityBoxHelper.logError(tag, "scanForDevices error: " + e);
                DialogHelper.showErrorDialog(this, this.getString(R.string.no_permissions));
            } catch (Exception e) {
                ErrorLogger.logException(e, e, "scanForDevices ", tag);
            }
            this.createMultiDeviceSearch();
            this.progressBar.setVisibility(View.VISIBLE);
        } else if (itemId == R.id.btn_stop) {
            // The scanner is null until a search has run; the flag keeps stopScan from being
            // called then, and any failure of stopScan is ignored.
            if (this.scanning) {
                try {
                    this.scanner.stopScan(this.scanCallback);
                } catch (Exception e) {
                }
            }
            MultiDeviceSearch search = this.multiDeviceSearch;
            if (search != null) {
                search.close();
            }

            this.emptyText.setVisibility(View.GONE);
            DrawableUtils.enableMenuItem(this.bottomNavigation.getMenu(), R.id.btn_search, getDrawable(R.drawable.ic_bluetooth_searching_white_24dp));
            DrawableUtils.disableMenuItem(this.bottomNavigation.getMenu(), R.id.btn_stop, getDrawable(R.drawable.ic_stop_white_24dp));

            this.scanning = false;
            this.statusText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
        } else if (itemId == R.id.btn_exclude) {
            // The flag lives on the application object, so it outlasts this activity; initViews
            // reads it to pick the starting icon.
            if (((Vin) this.getApplication()).showIgnored) {
                ((Vin) this.getApplication()).showIgnored = false;
                DrawableUtils.setMenuItemIconAndTitle(this.bottomNavigation.getMenu(), R.id.btn_exclude, getDrawable(R.drawable.ic_restore_from_trash_white_24dp), this.getString(R.string.show_ignored));
            } else {
                ((Vin) this.getApplication()).showIgnored = true;
                DrawableUtils.setMenuItemIconAndTitle(this.bottomNavigation.getMenu(), R.id.btn_exclude, getDrawable(R.drawable.ic_delete_white_24dp), this.getString(R.string.show_ignored));
            }
            // Redraws the list after the flag has flipped.
            this.deviceAdapter.notifyDataSetChanged();
        } else if (itemId == R.id.btn_close) {
            this.finish();
        }
        // Returning false tells NavigationBarView not to show the tapped item as selected.
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = ErrorReporter.describeResult(requestCode, resultCode, "onActivityResult ", " : ");

        ActivityBoxHelper.logDebug(this.tag, message);
        // 3423 is the code checkBluetoothSupport used; if the user declines to enable Bluetooth,
        // no receivers are registered and no search starts by itself.
        if (requestCode == 3423 && resultCode == RESULT_OK) {
            MultiDeviceSearchUtil ad = this.searchUtil;
            ActivityBoxHelper.logDebug("MultideviceSearchUtil", "getBleScanRceiver ");
            this.bleScanReceiver = new BleScanReceiver(ad);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ble_devicetype_data");
            intentFilter.addAction("ble_rssi_data");
            intentFilter.addAction("ble_log");
            // From Android 14 on, a receiver registered at run time for non-system broadcasts
            // needs an export flag, so that path goes through ReceiverCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverCompat.registerScanReceiver(this, this.bleScanReceiver, intentFilter);
            } else {
                this.registerReceiver(this.bleScanReceiver, intentFilter);
            }

            ActivityBoxHelper.logDebug("MultideviceSearchUtil", "getBluetoothReceiver ");
            this.bluetoothStateReceiver = new BluetoothStateReceiver(this.foundDevices, this.bluetoothAdapter, this.bottomNavigation);

            IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ReceiverCompat.registerStateReceiver(this, this.bluetoothStateReceiver, stateFilter);
            } else {
                this.registerReceiver(this.bluetoothStateReceiver, stateFilter);
            }

            // Selecting the item runs onNavigationItemSelected, so the scan starts as soon as
            // Bluetooth is confirmed on.
            this.bottomNavigation.setSelectedItemId(R.id.btn_search);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any failure here shows an alert carrying the exception text, and views set up before it
        // stay as they are.
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_search);

            this.requestBluetoothPermissions();

            // initViews must run first: createMultiDeviceSearch uses emptyText and progressBar,
            // and MultiDeviceSearchUtil takes deviceAdapter.
            this.initViews();
            // Closes any previous search before making a new one, and shows the empty text and
            // progress bar.
            this.createMultiDeviceSearch();
            // Also fires the enable-Bluetooth request; its reply arrives later in
            // onActivityResult, which uses searchUtil built on the next line.
            this.checkBluetoothSupport();
            searchUtil = new MultiDeviceSearchUtil(this, this.deviceAdapter, this.deviceList);
            updateRestrictBleButton(false);
            updateReconnectBleButton(false);
            this.setupReviewPrompt();


        } catch (Exception e) {

            DialogHelper.showAlertDialog(this, "Error adquiriendo dispositivos", e.toString());
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Removing the pending timeout keeps it from running after the activity is gone.
            if (this.handler4 != null) {
                this.handler4.removeCallbacksAndMessages(null);
            }
            if (this.multiDeviceSearch != null) {
                this.multiDeviceSearch.close();
            }
            this.stopSearch();
            if (this.bleScanReceiver != null) {
                this.unregisterReceiver(this.bleScanReceiver);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }

        // Outside the try, so the superclass call runs even when cleanup throws.
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = false;
        for (int i = 0; i < permissions.length; ++i) {
            String permission = permissions[i];
            // A non-zero entry is not PERMISSION_GRANTED; one denial is enough to show the error
            // dialog.
            if (grantResults[i] != 0) {
                String message = ErrorReporter.describePermission(new StringBuilder("permission: "), permissions[i], " DENIED ");
                Log.w(this.tag, message);
                permissionDenied = true;
            }

        }
        // With empty arrays the loop never runs, the flag stays false and bleAllowed is set.
        if (permissionDenied) {
            DialogHelper.showErrorDialog(this, this.getString(R.string.no_permissions));
        } else {
            DeviceHandler.getInstance().bleAllowed = true;
        }

    }

    public final void stopSearch() {
        try {
            // Null when onActivityResult never registered it, for example when the user refused to
            // enable Bluetooth.
            if (this.bluetoothStateReceiver != null) {
                this.unregisterReceiver(this.bluetoothStateReceiver);
            }
            BluetoothLeScannerCompat dg = this.scanner;
            if (dg != null) {
                // The flag is cleared before stopScan, so it is false even if stopping throws.
                this.scanning = false;
                try {
                    dg.stopScan(this.scanCallback);
                } catch (Exception e) {
                    ActivityBoxHelper.logError(tag, "error stopScan " + e);
                }
                MultiDeviceSearchUtil.resetDevices(this.foundDevices);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }

    }

    public final void initViews() {
        this.statusText = this.findViewById(R.id.DeviceStatus);
        this.emptyText = this.findViewById(R.id.emptyScan);
        this.progressBar = this.findViewById(R.id.progressbar);


        this.bottomNavigation = this.findViewById(R.id.bottomNavigation);
        this.bottomNavigation.setOnItemSelectedListener(this);


        // Created on the thread running onCreate, so the timeout runs on the main thread.
        this.handler4 = new Handler();
        this.deviceMap = new HashMap<>();
        this.foundDevices = new ArrayList<>();
        ListView listView = this.findViewById(R.id.list);
        this.deviceAdapter = new DeviceListAdapter(this, this.deviceList);

        listView.setAdapter(this.deviceAdapter);
        listView.setOnItemClickListener(new DeviceItemClickListener(this, 0));

        // Icon follows the application-wide showIgnored flag, so the button matches a state set in
        // an earlier visit.
        if (((Vin) this.getApplication()).showIgnored) {
            DrawableUtils.setMenuItemIconAndTitle(this.bottomNavigation.getMenu(), R.id.btn_exclude, getDrawable(R.drawable.ic_delete_white_24dp), this.getString(R.string.multi_device_search_menu_icon_and_title));


        } else {
            DrawableUtils.setMenuItemIconAndTitle(this.bottomNavigation.getMenu(), R.id.btn_exclude, getDrawable(R.drawable.ic_restore_from_trash_white_24dp), this.getString(R.string.multi_device_search_menu_icon_and_title));

        }

    }


    public final void createMultiDeviceSearch() {
        // Keys 0 to 7 are contiguous, so get(i) for i below size() reads all eight types into the
        // set.
        SparseArray<DeviceType> deviceTypes = new SparseArray<>();
        EnumSet<DeviceType> deviceTypeList = EnumSet.noneOf(DeviceType.class);
        deviceTypes.put(0, DeviceType.BIKE_POWER);
        deviceTypes.put(1, DeviceType.FITNESS_EQUIPMENT);
        deviceTypes.put(2, DeviceType.HEARTRATE);
        deviceTypes.put(3, DeviceType.BIKE_SPDCAD);
        deviceTypes.put(4, DeviceType.BIKE_CADENCE);
        deviceTypes.put(5, DeviceType.BIKE_SPD);
        deviceTypes.put(6, DeviceType.CONTROLLABLE_DEVICE);
        deviceTypes.put(7, DeviceType.ENVIRONMENT);
        for (int i = 0; i < deviceTypes.size(); ++i) {
            deviceTypeList.add(deviceTypes.get(i));
        }
        Bundle args = new Bundle();
        // Storing the set in a Bundle and reading it back under the same key gives the same eight
        // types.
        args.putSerializable("es.zalreto.xproject.activity.multidevicesearch.filter", deviceTypeList);
        deviceTypeList = (EnumSet<DeviceType>) args.getSerializable("es.zalreto.xproject.activity.multidevicesearch.filter");

        // Only one ANT+ search is kept open; the old one is closed before it is replaced.
        if (this.multiDeviceSearch != null) {
            this.multiDeviceSearch.close();
        }
        this.multiDeviceSearch = new MultiDeviceSearch(this, deviceTypeList, this.searchCallback, stateChangeCallback);

        this.emptyText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void checkBluetoothSupport() {
        // Without LE support bluetoothAdapter stays null, so a later search press shows the
        // need-Bluetooth dialog; the divider and refresh button are hidden.
        if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            try {
                BluetoothManager bm = (BluetoothManager) this.getSystemService(BLUETOOTH_SERVICE);
                this.bluetoothAdapter = bm.getAdapter();
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The reply comes back to onActivityResult under 3423.
                startActivityForResult(enableBtIntent, 3423);
            } catch (SecurityException e) {
                ActivityBoxHelper.logError(tag, "startBluetoothSearch error: " + e);
                DialogHelper.showErrorDialog(this, this.getString(R.string.no_permissions));
                this.findViewById(R.id.divider).setVisibility(View.GONE);
                this.findViewById(R.id.fab_refresh).setVisibility(View.GONE);
            } catch (Exception e) {
                ErrorLogger.logException(e, e, "startBluetoothSearch error: ", tag);
            }
        } else {
            ActivityBoxHelper.logError(tag, "mising FEATURE_BLUETOOTH_LE feature");
            this.findViewById(R.id.divider).setVisibility(View.GONE);
            this.findViewById(R.id.fab_refresh).setVisibility(View.GONE);
        }
    }

    /**
     * setPackage keeps the broadcast inside this app; it only reaches bleScanReceiver after
     * onActivityResult has registered it for ble_log.
     */
    public final void sendBleLog(String text) {
        Intent intent = new Intent("ble_log");
        intent.putExtra("text", text);
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
    }
}
