/*
 * Persists device lists as Gson JSON strings in the private "DEVICES_CONSTANTS" SharedPreferences
 * file. DEVICES holds saved devices of interest, MBLE_DEVICES holds user BLE devices with the most
 * recent first, KNOWN holds reference devices, and ROLLERS holds roller presets. Every change
 * reads a whole list, edits it in memory and saves it back. Known entries lend their speed factor
 * to matching new devices. The helper also keeps speed-to-power coefficients (linear and
 * parabolic) and the selected roller. init must run before other calls because it binds the store,
 * fills the device types of interest, caches the coefficients and reads the custom label.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.R;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.model.RollerS4P;

import java.util.ArrayList;

import unnamed.NumberFormats;
import unnamed.ErrorLogger;
import com.google.gson.Gson;
import unnamed.ActivityBoxHelper;
import unnamed.DateUtils;

public class DevicesConstantsHelper extends PreferencesBaseHelper {

	
	private final String TAG = "DevicesConstantsHelper";
	
	private static final String NAMESPACE = "DEVICES_CONSTANTS";

	private static DevicesConstantsHelper instance;

	private static final String MBLE_DEVICES = "MBLE_DEVICES";

	private static final String DEVICES = "DEVICES";

	private static final String KNOWN = "KNOWN";

	
	private static final String ROLLERS = "ROLLERS";
	private static final String SELECTED_ROLLER = "SELECTED_ROLLER";
	private static final String SELECTED_ROLLER_TIMESTAMP = "SELECTED_ROLLER_TIMESTAMP";

	public static final String THINKRIDER = "Think";
	public static final String ZYCLEZBIKE = "ZycleZBike|ZDrive";
	public static final String THINKRIDER_N = "Think-N";
	

	/**
	 * Holds the integer ids of the ANT+ device types (bike power, speed, speed-cadence, fitness
	 * equipment) that addDevice accepts into DEVICES. It stays null until init runs.
	 */
	private ArrayList<Integer> devicesOfInterest;
	
	private String userLabel;
	
	public DevicesConstantsHelper() {
	}

	public static DevicesConstantsHelper getInstance() {
		if (instance == null)
			instance = new DevicesConstantsHelper();

		return instance;

	}

	public void addDevice( DeviceConstant device) {
		addDevice(device, true);
	}
	
	/**
	 * BLE devices always go to the front of MBLE_DEVICES, whatever their type. A device enters
	 * DEVICES only when its type is of interest and no equal entry already exists. Any exception
	 * is logged and swallowed, so a failed add leaves the lists as far as they were saved.
	 */
	public void addDevice( DeviceConstant device, boolean addSpeedFactor ) {
		try{
			if (device.isAnt()) {

				ActivityBoxHelper.logDebug(TAG, "add ant Device " + device.getAntid());

			} else {

				ActivityBoxHelper.logDebug(TAG, "add ble Device " + device.getUuid());


				addToMyBleDevices(device);
			}
			
			if( devicesOfInterest.contains( device.getDeviceType() ) ){
				
				ArrayList<DeviceConstant> current = getDevices();
				if ( !current.contains(device) ){ // Añadimos solo los distintos
					
					if( addSpeedFactor )
						device = setKnownSpeedFactorByInfo(device);
					
					current.add(device);
					saveArrayList(current, DEVICES );
				}
				
			}

		} catch( Exception e) {
			ErrorLogger.logException(e, "error addDevice ", TAG);
		}

	}

	
	
	/**
	 * Removing the device and then inserting it at index 0 keeps at most one equal entry and moves
	 * a reused device to the front. Example: [A,B,C] plus B gives [B,A,C].
	 */
	private void addToMyBleDevices( DeviceConstant device ) {
		
		ArrayList<DeviceConstant> current = getDevicesArrayList( DevicesConstantsHelper.MBLE_DEVICES );
		current.remove(device);
		current.add(0, device);
		saveArrayList(current, DevicesConstantsHelper.MBLE_DEVICES);

	}

	public int applyS4PFunction(float c) {
		return applyS4PFunction( c, linear, parabolic );
	}
	
	
	/**
	 * Computes parabolic*c² + linear*c in double and truncates toward zero. Example with the
	 * defaults 0.410 and 0.327 at c = 10: 32.7 + 4.1 = 36.8, which returns 36. With the OFF
	 * roller's zero coefficients the result is always 0.
	 */
	public int applyS4PFunction(float c, float linear, float parabolic ) {
		return Double.valueOf( Math.pow(c,2.0) * parabolic + c * linear ).intValue();
	}
	
	
	/**
	 * Builds the first roller entry from the stored coefficients. Its brand is the label read in
	 * init, and its uuid is the fixed "Custom".
	 */
	private RollerS4P CUSTOM() {
		RollerS4P result = new RollerS4P();
		result.setBrand( this.userLabel );
		result.setModel("");
		result.setLinear( getSpeed4PowerLinear());
		result.setParabolic( getSpeed4PowerParabolic());
		result.setUuid("Custom");
		
		return result;
	}
	
	
	/**
	 * A requestId of only digits is parsed as a numeric ANT id. Any other requestId is used as a
	 * string id. The probe is then compared with DeviceConstant.equals against each saved device.
	 * Returns the first match, or null when nothing matches or an exception occurs.
	 */
	public DeviceConstant getCustomParams(DeviceType deviceType, String requestId) {

		try {
			ActivityBoxHelper.logDebug(TAG, "getCustomParams: " + deviceType + "#" + requestId);


			DeviceConstant device = null;

			if (TextUtils.isDigitsOnly(requestId)) {
				int deviceNumber = NumberFormats.parseInteger( requestId ).intValue();
				device = new DeviceConstant(deviceType, deviceNumber, "");

			} else {
				device = new DeviceConstant(deviceType, requestId, "");
			}

			ArrayList<DeviceConstant> devices = getDevices();

			for( DeviceConstant deviceConstant : devices ) {
				if (deviceConstant.equals( device ) ) {
					ActivityBoxHelper.logDebug(TAG, "Device " + requestId + " found ");
					ActivityBoxHelper.logDebug(TAG, "name " + deviceConstant.getName());
					ActivityBoxHelper.logDebug(TAG, "info " + deviceConstant.getInfo());
					ActivityBoxHelper.logDebug(TAG, "speedFactor " + deviceConstant.getSpeedFactor());

					return deviceConstant;
				}

			}

		} catch (Exception e) {
			ErrorLogger.logException(e, "error getCustomParams ", TAG);
		}

		ActivityBoxHelper.logDebug(TAG, "not found");

		return null;
	}
	
	public ArrayList<DeviceConstant> getDevices() {
		return getDevicesArrayList( DevicesConstantsHelper.DEVICES);
	}

	

	/**
	 * Never returns null. A missing key, unparseable JSON or a null parse result all give a new
	 * empty list, which callers can edit and save.
	 */
	public ArrayList<DeviceConstant> getDevicesArrayList( String prefName) {

		ArrayList<DeviceConstant> results = null;

		try {

			Gson gson = new Gson();

			String storedObject = preferences.getString( prefName, null);

			if (storedObject != null)
				results = (ArrayList<DeviceConstant>) gson.fromJson(storedObject, DeviceConstant.ARRAY_BEAN_TYPE);

		} catch (Exception e) {
			results = null;
		}

		if (results == null)
			results = new ArrayList<DeviceConstant>();

		return results;
	}

	
	
	/**
	 * Returns at most maxdevices minus lastknow.size() BLE ids that are not already in lastknow.
	 * Example: with 2 last-known ids and maxdevices 4, at most 2 ids are added, taken first from
	 * the saved devices in list order.
	 */
	public ArrayList<String> getMyBleDevices(ArrayList<String> lastknow, int maxdevices) {
		ArrayList<String> macs = new ArrayList<String>();

		ArrayList<DeviceConstant> all = getDevices();
		int foundables = lastknow.size();

		for (int i = 0; i < all.size() && macs.size() + foundables < maxdevices; i++) {

			DeviceConstant deviceConstant = all.get(i);
			if (deviceConstant.isBle() && !lastknow.contains(deviceConstant.getUuid()))
				macs.add(deviceConstant.getUuid());
		}

		// The user list supplies one more id only if the first loop left room.
		ArrayList<DeviceConstant> userDefined = getDevicesArrayList( DevicesConstantsHelper.MBLE_DEVICES );

		// Solo se añade el primer dispositivo de usuario que no esté ya incluido
		for (int i = 0; i < userDefined.size() && macs.size() + foundables < maxdevices; i++) {

			DeviceConstant deviceConstant = userDefined.get(i);

			if (!macs.contains(deviceConstant.getUuid()) && !lastknow.contains(deviceConstant.getUuid())) {
				macs.add(deviceConstant.getUuid());
				break;
			}
		}

		return macs;
	}


	/**
	 * Position 0 is always the custom entry and the last position is always OFF, so stored presets
	 * sit between them. A parse exception is swallowed and leaves only those two entries.
	 */
	public ArrayList<RollerS4P> getRollersArrayList(  ){
		
		
		ArrayList<RollerS4P> results = new ArrayList<RollerS4P>();

		try {

			Gson gson = new Gson();

			String storedObject = preferences.getString( ROLLERS, null);

			if (storedObject != null)
				results = (ArrayList<RollerS4P>) gson.fromJson(storedObject, RollerS4P.ARRAY_BEAN_TYPE);

		} catch (Exception e) {

		}
		
		results.add(0, this.CUSTOM() );
		
		results.add(OFF() );
		
		return results;
	}
	
	
	public Long getS4PTimestamp() {
		return getValueAsLong( SELECTED_ROLLER_TIMESTAMP, 0L );
	}
	
	
	private float linear;
	private float parabolic;
	private ArrayList<RollerS4P> rollers;
	
	
	/**
	 * Reads the list cached by the last getSpeed4PRollers or getSpeed4PRollerNames call, so
	 * position follows the order of those names. Calling this before either of them fails because
	 * rollers is still null.
	 */
	public RollerS4P getSpeed4PRoller( int position ) {
		return rollers.get( position );
	}
	
	/**
	 * Reloads the roller cache as a side effect. Each name is brand and model joined by a space.
	 */
	public ArrayList<String> getSpeed4PRollerNames(  ) {
		
		ArrayList<RollerS4P> rollers = getSpeed4PRollers();
		ArrayList<String> loaded = new ArrayList<String>();

		for ( RollerS4P roller : rollers){
			loaded.add( roller.getBrand() + " " + roller.getModel() );
		}

		return loaded;
		
	}
	
	/**
	 * The default of 0 selects the custom entry.
	 */
	public int getSpeed4PRollerPosition() {
		return getValueAsInteger( SELECTED_ROLLER, 0 );
	}
	
	
	
	public ArrayList<RollerS4P> getSpeed4PRollers(  ){
		
		rollers = getRollersArrayList();
		
		return rollers;
	}
	
	
	private static final Float S4P_LINEAR_DEFAULT = 0.410f;
	private static final Float S4P_PARABOLIC_DEFAULT = 0.327f;
	
	
	private static final String S4P_LINEAR = "S4P_LINEAR";
	private static final String S4P_PARABOLIC = "S4P_PARABOLIC";
	private static final String S4P_ACTIVE = "S4P_ACTIVE";
	
	
	public float getSpeed4PowerLinear() {
		return getValueAsFloat( S4P_LINEAR, S4P_LINEAR_DEFAULT);
	}


	public float getSpeed4PowerParabolic() {
		return getValueAsFloat(S4P_PARABOLIC, S4P_PARABOLIC_DEFAULT);
	}
	
	public ArrayList<DeviceConstant> getUserDefinedBleMacs( ){
		return getDevicesArrayList( MBLE_DEVICES );
	}

	
	public RollerS4P OFF(  ) {
		RollerS4P result = new RollerS4P();
		result.setBrand( "S4P" );
		result.setModel("OFF");
		result.setLinear( 0 );
		result.setParabolic( 0 );
		result.setUuid("RollerS4P-Off");
		
		return result;
	}

	/**
	 * Passing an empty exclusion list with a cap of 10 makes this true as soon as any saved or
	 * user BLE device exists.
	 */
	public boolean hasDevices( ){
		return getMyBleDevices( new ArrayList<String>(), 10).size() > 0;
	}
	
	
	@Override
	public void init( Context c ) {
		preferences = c.getSharedPreferences(NAMESPACE , Context.MODE_PRIVATE );

		devicesOfInterest = new ArrayList<Integer>();

		devicesOfInterest.add( DeviceType.BIKE_POWER.getIntValue() );
		devicesOfInterest.add( DeviceType.BIKE_SPD.getIntValue() );
		devicesOfInterest.add( DeviceType.BIKE_SPDCAD.getIntValue() );
		devicesOfInterest.add( DeviceType.FITNESS_EQUIPMENT.getIntValue() );

		// These cached coefficients are what applyS4PFunction(float) uses, and saveSpeed4Power
		// keeps them current.
		linear = getSpeed4PowerLinear();
		parabolic = getSpeed4PowerParabolic();
		
		userLabel = c.getString( R.string.rollers_custom_label );

	}

	/**
	 * This method skips the type-of-interest filter. It applies a known speed factor, then
	 * replaces any equal entry and moves it to the end of DEVICES.
	 */
	public void insertOrUpdateAntDevice(DeviceConstant decice) {

		ActivityBoxHelper.logDebug(TAG, "updateAntDevice " + decice.getAntid());

		ArrayList<DeviceConstant> current = getDevices();

		decice = setKnownSpeedFactorByInfo(decice);


		if ( ( current.contains(decice )) )
			current.remove(decice);	

		current.add( decice );
		saveArrayList(current, DEVICES);

	}

	public boolean isS4PActive() {
		return getValueAsBoolean( S4P_ACTIVE, false );
	}

	/**
	 * ArrayList.remove drops only the first equal entry. Each list is saved only if it contained
	 * the device.
	 */
	public void removeDevice(DeviceConstant device) {
		ActivityBoxHelper.logDebug(TAG, "remove device ");

		ArrayList<DeviceConstant> current = getDevices();

		if ((current.contains(device))) {
			current.remove(device);
			saveArrayList(current, DEVICES);
		}


		current = getUserDefinedBleMacs( );

		if ((current.contains(device)) ) {
			current.remove(device);
			saveArrayList(current, MBLE_DEVICES);
		}

	}

	
	/**
	 * Clears DEVICES and then re-adds the devices one by one, so the type filter and duplicate
	 * check still apply. No known speed factor is applied. BLE entries are also pushed to the
	 * front of MBLE_DEVICES, so the last one in the input ends up first.
	 */
	public void setDevices( ArrayList<DeviceConstant> devices){
		
		ArrayList<DeviceConstant> current = new ArrayList<DeviceConstant>();
		saveArrayList( current, DEVICES );
		for (DeviceConstant deviceConstant : devices) {
			
			this.addDevice(deviceConstant, false );
		}
				
		
	}
	
	
	public int saveSpeed4Power(float linear, float peralta, int rollerPosition) {

		return saveSpeed4Power(linear, peralta, rollerPosition, DateUtils.now());
		
	}
	
	
	/**
	 * Requires rollers to be loaded by getSpeed4PRollers, and rollerPosition must be a valid
	 * index. S4P_ACTIVE becomes true when either coefficient is positive. The roller match uses
	 * exact float equality against the stored values. Example: a roller with 0.5/0.3 saved as
	 * 0.5/0.31 falls back to position 0. Returns the position that was actually stored.
	 */
	public int saveSpeed4Power(float linear, float peralta, int rollerPosition,  Long timestamp) {


		write( S4P_LINEAR, linear );
		write( S4P_PARABOLIC, peralta );
		write( S4P_ACTIVE, linear > 0 || peralta > 0 );

		
		this.linear = linear;
		this.parabolic = peralta;
		

		RollerS4P selectedRoller = rollers.get(rollerPosition );
		// Si el item seleccionado no corresponde con la peralta que ha llegado cancelamos selección
		
		if ( !( selectedRoller.getParabolic() == this.getSpeed4PowerParabolic() && selectedRoller.getLinear() == this.getSpeed4PowerLinear()) ) {
			rollerPosition = 0;
		}

		write( SELECTED_ROLLER, rollerPosition );
		
		write( SELECTED_ROLLER_TIMESTAMP, timestamp );
		
	
		return rollerPosition;
		
	}
	
	public void setKnownDevices( ArrayList<DeviceConstant> known ) {

		try {
			
			saveArrayList(known, KNOWN);

		} catch (Exception e) {
			ErrorLogger.logException(e, "error addKnown ", TAG);
		}


	}

	/**
	 * Only devices with non-empty info are checked, and only against known entries of the same
	 * device type. A match is equal info, or a known info starting with "Think" that equals the
	 * device info up to the first "-". Example: known "Think" matches "Think-1234". The first
	 * match copies its known flag, description and speed factor into this same object, which is
	 * then returned.
	 */
	public DeviceConstant setKnownSpeedFactorByInfo(DeviceConstant decice) {
		ActivityBoxHelper.logDebug(TAG, "setKnownSpeedFactorByInfo " + decice.getInfo());
		if (!TextUtils.isEmpty(decice.getInfo())) {

			ArrayList<DeviceConstant> knowns = getDevicesArrayList(KNOWN);

			for (DeviceConstant known : knowns) {

				if (decice.getDeviceType() == known.getDeviceType()) {

					if (known.getInfo().equals( decice.getInfo()) || (known.getInfo().startsWith( "Think" ) && known.getInfo().equals( decice.getInfo().split("-")[0] )   )) {
						
						decice.setKnown( true );
						decice.setKnownDescription(known.getKnownDescription());
						decice.setSpeedFactor(known.getSpeedFactor());
						ActivityBoxHelper.logDebug(TAG, "found speedFactor " + decice.getSpeedFactor());
						break;
					}
				}
			}

		}
		return decice;
	}
	

	/**
	 * Replaces MBLE_DEVICES with the given devices. Each one is pushed to the front, so the stored
	 * order is the input reversed, and equal duplicates collapse into one entry.
	 */
	public void setMyDevices(ArrayList<DeviceConstant> userdevices) {
		
		ArrayList<DeviceConstant> current = new ArrayList<DeviceConstant>();
		
		saveArrayList( current, DevicesConstantsHelper.MBLE_DEVICES );
		
		for (DeviceConstant deviceConstant : userdevices) {
			this.addToMyBleDevices(deviceConstant);
		}
		
	}

	public void setS4PRollers( ArrayList<RollerS4P> rollers ) {

		try {
			
			saveArrayList(rollers, ROLLERS);

		} catch (Exception e) {
			ErrorLogger.logException(e, "error addKnown ", TAG);
		}


	}
	
	
	/**
	 * Replaces the equal known entry if one exists and appends the device at the end of KNOWN.
	 */
	public void updateKnownDevice(DeviceConstant decice) {
		ArrayList<DeviceConstant> knowns = getDevicesArrayList(KNOWN);
		knowns.remove(decice);
		knowns.add(decice);
		saveArrayList(knowns, KNOWN);
	}

}
