/*
 * Keeps Bluetooth Low Energy scan settings and two behaviour flags in the private
 * "BLUETOOH_HELPER" SharedPreferences file, each as a getter and setter over one key. Until a
 * value is written, the integer getters return Android ScanSettings constants: first-match
 * callback, aggressive matching, maximum advertisements and low-latency scan mode.
 * getServicesUUIDs builds a new fixed list of service UUIDs from BleDeviceConnection constants on
 * every call. getInstance hands out one shared instance, and init must run first to bind the
 * store.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.ActivityBoxHelper;
import unnamed.BleDeviceConnection;
import unnamed.ErrorReporter2;

public class BluetoothHelper extends PreferencesBaseHelper {

	private final String TAG = "BluetoothHelper";

	private static final String BLUETOOH_HELPER_NAMESPACE = "BLUETOOH_HELPER";
	private static final String FILTER_BY_SERVICE = "scan.filter.services";
	private static final String SCAN_CALLBACK = "scan.callback";
	private static final String SCAN_MATCH_MODE = "scan.match.mode";
	private static final String SCAN_MODE = "scan.mode";
	private static final String SCAN_NUM_OF_MATCHES = "scan.num.matches";
	private static final String SERVICES_UIIDS_FILTER = "ble.service.filter";
	private static final String RECONNECT_BLE = "ble.reconnect";



	private static BluetoothHelper instance;

	public BluetoothHelper() {
	}

	public static BluetoothHelper getInstance() {
		if (instance == null)
			instance = new BluetoothHelper();

		return instance;

	}

	/**
	 * The default is true, so service filtering stays on until setFilterByService(false) is
	 * written.
	 */
	public boolean filterByService() {
		return getValueAsBoolean( FILTER_BY_SERVICE, true );
	}

	public int getCallbackType() {
		return getValueAsInteger( SCAN_CALLBACK,android.bluetooth.le.ScanSettings.CALLBACK_TYPE_FIRST_MATCH);
	}

	public int getMatchMode() {
		return getValueAsInteger(SCAN_MATCH_MODE,android.bluetooth.le.ScanSettings.MATCH_MODE_AGGRESSIVE);
	}

	public int getNumOfMatches() {
		return getValueAsInteger( SCAN_NUM_OF_MATCHES,android.bluetooth.le.ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT );
	}

	public int getScanMode() {
		return getValueAsInteger( SCAN_MODE,android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY);
	}
	
	
	/**
	 * Each call returns a new list in the fixed order below. If reading any constant throws, the
	 * error is logged and reported, and the UUIDs already added are still returned, so the list
	 * can be partial or empty.
	 */
	public ArrayList<UUID> getServicesUUIDs(){
		ArrayList<UUID> allUUIDs = new ArrayList<UUID>();
		try {
			allUUIDs.add(BleDeviceConnection.BATTERY_SERVICE);
			allUUIDs.add(BleDeviceConnection.ENVIRONMENTAL_SENSING_SERVICE);
			allUUIDs.add(BleDeviceConnection.HEART_RATE_SERVICE);
			allUUIDs.add(BleDeviceConnection.CYCLING_POWER_SERVICE);
			allUUIDs.add(BleDeviceConnection.CSC_SERVICE);
			allUUIDs.add(BleDeviceConnection.FITNESS_MACHINE_SERVICE);
			allUUIDs.add(BleDeviceConnection.PROPRIETARY_UUID_A);
			allUUIDs.add(BleDeviceConnection.PROPRIETARY_UUID_C);
			allUUIDs.add(BleDeviceConnection.PROPRIETARY_UUID_B);
			allUUIDs.add(BleDeviceConnection.CUSTOM_SERVICE);
			allUUIDs.add(BleDeviceConnection.CUSTOM_CHARACTERISTIC_1);

		} catch (Throwable t){
			ActivityBoxHelper.logDebug(TAG, "getServicesUUIDs error " + t);
			ErrorReporter2.getInstance().report(t);
		}
		return allUUIDs;
	}


	@Override
	public void init(Context c) {
		preferences = c.getSharedPreferences(BLUETOOH_HELPER_NAMESPACE, Context.MODE_PRIVATE);

	}

	/**
	 * Reconnection defaults to on when the key has never been written.
	 */
	public boolean isReconnectBle(){
		return getValueAsBoolean(RECONNECT_BLE,true );
	}
	
	
	/**
	 * This flag lives under the ble.service.filter key, separate from the scan.filter.services key
	 * read by filterByService. It defaults to false.
	 */
	public boolean isRestrictBleDiscovery(){
		return getValueAsBoolean(SERVICES_UIIDS_FILTER,false );
	}
	
	
	
	/**
	 * The int is stored as given and is not checked against the ScanSettings constants, so a
	 * caller must pass a valid callback type.
	 */
	public void setCallbackType(int callback) {
		write( SCAN_CALLBACK , callback );
	}

	public void setFilterByService(boolean value) {
		write( FILTER_BY_SERVICE , value );
	}

	public void setMatchMode(int matchMode) {
		write( SCAN_MATCH_MODE, matchMode);
	}

	public void setNumOfMatches(int num) {
		write( SCAN_NUM_OF_MATCHES, num);
	}
	
	
	
	public void setReconnectBle(boolean reconnect){
		write( RECONNECT_BLE, reconnect);
	}
	

	public void setRestrictBleDiscovery(boolean restrict){
		write( SERVICES_UIIDS_FILTER, restrict);
	}
	

	public void setScanMode(int mode) {
		write( SCAN_MODE, mode);
	}

}
