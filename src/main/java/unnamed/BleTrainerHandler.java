/*
 * Drives a Bluetooth fitness-machine trainer. parseNotification decodes bike-data notifications
 * into the inherited speed, cadence, power and torque fields. writeToUi turns those fields into a
 * broadcast or a sendWithKaroo call. The control methods write opcodes to the fitness machine
 * control point, so initControlPoint must run first: it finds that characteristic and enables its
 * indications, and setTargetGradient and setTargetPower skip the write while it is null. The
 * static speed factor, session reference and target gradient are shared by every instance, and the
 * gradient last set by a control method feeds writeToUi's speed estimate.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.utiles.BleDataHelper;

import java.util.Calendar;
import java.util.regex.Pattern;

public class BleTrainerHandler extends BleSensorConnection {

	/**
	 * Shared by every instance. parseNotification multiplies each decoded speed by it and takes
	 * the absolute value, so a negative factor still gives a positive speed. When it is zero or
	 * below, the constructor logs it and skips the rollers name check.
	 */
	public static float speedFactor3;
	/**
	 * Session id of the most recently constructed handler. canCloseGatt compares against it, so an
	 * older handler that is still alive can't close the gatt.
	 */
	public static int sessionRef;
	/**
	 * Gradient that writeToUi uses to derive speed from power. setTargetGradient stores the
	 * requested grade here, and setTargetPower replaces it with 0.5.
	 */
	public static float targetGradient;

	/**
	 * Fitness machine control point, null until initControlPoint finds it; every command is
	 * written through it.
	 */
	public BluetoothGattCharacteristic controlPoint;

	/**
	 * Smooths the power-derived speeds that writeToUi pushes; it is built on a two-slot array
	 * starting at 0.
	 */
	public final RollingAverage speedSmoother = new RollingAverage(new Float[2], 0f);

	public boolean controlPointReady;

	// The trainer answered the control request (FTMS) or the brake-control unlock (Wahoo).
	public boolean controlAcquired;

	// This session's gatt was closed after a disconnect; cleared before each discovery.
	public boolean gattClosed;

	public boolean sessionActive;

	/**
	 * True when the device label fully matches the rollers pattern from preferences. It is only
	 * evaluated when the S4p setting is off and the speed factor is positive.
	 */
	public boolean rollerSimulation;

	/**
	 * Distance and time of the last sample used for the distance-based speed estimate. resetValues
	 * sets the time to now and the distance to 0.
	 */
	public int lastTotalDistance;

	public long lastDistanceTime;

	public BleTrainerHandler(Context context) {
		super(context, PreferencesHelper.getInstance().getBleTrainerId());
		// Marks this instance as the current session, which canCloseGatt checks.
		sessionRef = sessionId;
		loadSpeedFactor();

		try {
			if (PreferencesHelper.getInstance().getSettings().isS4p()
					) {
				ActivityBoxHelper.logWarning("BleTrHandler", "isS4p simulationForSpeed apply");
			} else {
				if (speedFactor3 <= 0) {
					ActivityBoxHelper.logWarning("BleTrHandler", "speedFtmsFactor <=0 simulationForSpeed apply");
				} else {
					// When the device reports no name, the name from the custom parameters stored
					// for this trainer id is tried instead. If both are empty, no match is
					// attempted and rollerSimulation stays false.
					if (device != null) {
						String label = device.getName();
						if (TextUtils.isEmpty(label)) {
							ActivityBoxHelper.logWarning("BleTrHandler", "mDevice.getName() empty ");
							DeviceConstant customParams = DevicesConstantsHelper.getInstance().getCustomParams(DeviceType.FITNESS_EQUIPMENT, PreferencesHelper.getInstance().getBleTrainerId());
							if (customParams != null) {
								label = customParams.getName();
							}
						}
						if (!TextUtils.isEmpty(label)) {
							ActivityBoxHelper.logWarning("BleTrHandler", "mDevice.name " + label);
							// matches() needs the whole label to fit the pattern, not just a
							// substring. An invalid pattern throws, and the catch below reports it
							// without stopping construction.
							rollerSimulation = Pattern.compile(PreferencesHelper.getInstance().getZycleRollers()).matcher(label).matches();
							if (rollerSimulation) {
								ActivityBoxHelper.logDebug("BleTrHandler", "ZYCLE true: " + device.getName());
							}

						} else {
							ActivityBoxHelper.logWarning("BleTrHandler", "mCustomParams.name empty ");
						}
					}
				}
				ActivityBoxHelper.logWarning("BleTrHandler", "simulationForSpeed true");

			}
		} catch (Exception e) {
			ErrorReporter2.getInstance().report(e);
		}

		ActivityBoxHelper.appendLog(sessionId, "BleTrHandler", new StringBuilder("constructor "));
	}

	/**
	 * Big-endian split of the low 16 bits: 300 (0x012C) gives {0x01, 0x2C}, and higher bits are
	 * dropped.
	 */
	public static byte[] toBytes(int i)
	{
		byte[] result = new byte[2];

		result[0] = (byte) ((i >> 8) & 0xFF);
		result[1] = (byte) (i & 0xFF);

		return result;
	}

	@Override
	public final boolean canCloseGatt() {
		return sessionId == sessionRef;
	}

	@Override
	public final DeviceType getDeviceType() {
		return DeviceType.FITNESS_EQUIPMENT;
	}

	@Override
	public final float getSpeedFactor() {
		return speedFactor3;
	}

	@Override
	public final void setSpeedFactor(float factor) {
		speedFactor3 = factor;
	}

	@Override
	public BluetoothGattCallback createGattCallback() {
		return new BleGattCallback(this, 5);
	}

	/**
	 * Looks up the fitness machine service and its control point; if either is absent, service
	 * discovery is started again. Otherwise it enables indications, which needs both the local
	 * notification registration and the descriptor write to the trainer. Any exception is logged
	 * and swallowed.
	 */
	public static void initControlPoint(BleTrainerHandler sensor, BluetoothGatt gatt) {
		int session = sensor.sessionId;

		try {
			ActivityBoxHelper.logDebug("BleTrHandler", "initControlPoint " + session);
			sensor.controlPointReady = false;
			BluetoothGattService service = gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE);

			if (service != null) {
				sensor.controlPoint = service.getCharacteristic(BleDeviceConnection.FITNESS_MACHINE_CONTROL_POINT);
				if (sensor.controlPoint == null) {
					ActivityBoxHelper.logError("BleTrHandler", "writable CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT is null!!");
					gatt.discoverServices();
				} else {
					sensor.lastUpdateTime = System.currentTimeMillis();
					ActivityBoxHelper.logInfo("BleTrHandler", "writable: " + BleDeviceConnection.FITNESS_MACHINE_CONTROL_POINT);
					BluetoothGattDescriptor desc = sensor.controlPoint.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);
					gatt.setCharacteristicNotification(sensor.controlPoint, true);
					desc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
					ActivityBoxHelper.logInfo("BleTrHandler", "write descriptor indication: " + gatt.writeDescriptor(desc));
				}
				// Cleared whether or not the control point was found, but left untouched when the
				// service is absent.
				sensor.sessionActive = false;
			} else {
				ActivityBoxHelper.logError("BleTrHandler", session + " service SERVICE_FITNESS_MACHINE unavailable ");
				gatt.discoverServices();
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, "error iniciando indicaciones a punto de control ", "BleTrHandler");
		}
	}


	/**
	 * Layout: flag bytes sit at offsets 0 and 1, then each present field follows in flag order
	 * from offset 2. The cursor must advance by every present field's width, even when the value
	 * is only logged, or all later fields are read from the wrong offset.
	 */
	public void parseNotification(BluetoothGattCharacteristic characteristic) {
		ActivityBoxHelper.logDebug("BleTrHandler", "received char notification " + characteristic.getUuid());

		int cursor = 0;
		int flags;
		int extendedFlags = 0;
		BleDataHelper data = BleDataHelper.fromCharacteristic(characteristic);

		if (cursor == 0) {
			cursor += 2;
		}
		// extendedFlags is still 0 here, so flags come from byte 0 and extendedFlags from byte 1.
		flags = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, extendedFlags);
		extendedFlags = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, extendedFlags + 1);//start in

		int resistance = 0;

		ActivityBoxHelper.logDebug("BleTrHandler", "flags en binario es:" + Integer.toBinaryString(extendedFlags) + " " + Integer.toBinaryString(flags));

		ActivityBoxHelper.logDebug("BleTrHandler", "extractSmartBikeData -> " + Integer.toBinaryString(extendedFlags) + " " + Integer.toBinaryString(flags));


		// Bit 0 is inverted: speed is present when the bit is clear. The raw value is in
		// hundredths, so 2550 gives 25.5 before the speed factor is applied.
		if ((flags & 0x0001) == 0) {//speed present
			ActivityBoxHelper.logDebug("BleTrHandler", "speed PRESENT ");
			this.speed = ((float) data.readValue(BluetoothGattCharacteristic.FORMAT_UINT16, cursor).intValue()) / 100;
			ActivityBoxHelper.logDebug("BleTrHandler", "speed " + this.speed);
			this.speed = Math.abs(speedFactor3 * this.speed);
			ActivityBoxHelper.logDebug("BleTrHandler", "speed with factor " + this.speed);
			// Speeds outside (0, 105) become -1 only until a valid speed has been seen. After
			// that, an out-of-range value is kept as read.
			if (this.speed > 0.0f && this.speed < 105.0f) {
				speedValid = true;
			} else {
				ActivityBoxHelper.logDebug("BleTrHandler", "INVALID SPEED..................... " + this.speed);
				if (this.speed < 0.0f || !speedValid) {
					this.speed = -1.0f;
				}
			}
			cursor += 2;
		}
		if ((flags & 0x0002) != 0) {//average speed present
			ActivityBoxHelper.logDebug("BleTrHandler", "AVERAGE SPEED PRESENT ");
			cursor += 2;
		}

		if ((flags & 0x0004) != 0) {//cadence present
			ActivityBoxHelper.logDebug("BleTrHandler", "CADENCE PRESENT ");
			// Raw cadence is in half units, so the shift halves it: 180 becomes 90.
			this.cadence = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT16, cursor).intValue() >> 1;
			cursor += 2;
			ActivityBoxHelper.appendLog(this.cadence, "BleTrHandler", new StringBuilder("cadence "));
		}

		if ((flags & 0x0008) != 0) {//average cadence present
			ActivityBoxHelper.logDebug("BleTrHandler", "FLAG_FTMS_AVERAGE_CADENCE_PRESENT ");
			float avgCadence = (float) (data.readValue(BluetoothGattCharacteristic.FORMAT_UINT16, cursor).intValue() >> 1);
			ActivityBoxHelper.logDebug("BleTrHandler", "avg cadence " + avgCadence);
			cursor += 2;
		}

		if ((flags & 0x0010) != 0) {//distance total present
			ActivityBoxHelper.logDebug("BleTrHandler", "FLAG_FTMS_TOTAL_DISTANCE_PRESENT ");
			// format 19: unsigned 24-bit value
			Integer totalDistance = data.readValue(19, cursor);
			try {
				if (totalDistance != null) {
					long nowMillis = Calendar.getInstance().getTimeInMillis();
					long timeDiff = nowMillis - lastDistanceTime;
					// An estimate is taken only when more than a second has passed, as distance
					// change per second: going from 1000 to 1050 over 2000 ms gives 25. The
					// estimate is only logged, and the baseline moves only when an estimate is
					// made.
					if (timeDiff > 1000) {
						float estimatedSpeed = (totalDistance - lastTotalDistance) * 1000.0F / timeDiff;
						lastDistanceTime = nowMillis;
						lastTotalDistance = totalDistance;
						ActivityBoxHelper.logDebug("BleTrHandler", "estimatedSpeed " + estimatedSpeed);
					}
				}
				ActivityBoxHelper.logDebug("BleTrHandler", "totalDistance " + lastTotalDistance);
			} catch (Exception e) {
				ErrorReporter2.getInstance().report(e);
			}
			// The 24-bit field is skipped even when it couldn't be read.
			cursor += 3;
		}

		if ((flags & 0x0020) != 0) {//Resistance level
			ActivityBoxHelper.logDebug("BleTrHandler", "resistance level " + data.readValue(BluetoothGattCharacteristic.FORMAT_SINT16, cursor));
			resistance = data.readValue(BluetoothGattCharacteristic.FORMAT_SINT16, cursor);
			cursor += 2;
		}

		if ((flags & 0x0040) != 0) {//Instant power present
			instantPower = data.readValue(BluetoothGattCharacteristic.FORMAT_SINT16, cursor);
			ActivityBoxHelper.appendLog(instantPower, "BleTrHandler", new StringBuilder("Instant power "));
			// When power reads zero and the resistance level is positive, the resistance is
			// reported as the power.
			if(instantPower == 0 && resistance > 0){
				instantPower = resistance;
				ActivityBoxHelper.appendLog(instantPower, "BleTrHandler", new StringBuilder("recalc power "));

			}
			cursor += 2;

		}

		if ((flags & 0x0080) != 0) {//Average power present
			ActivityBoxHelper.logDebug("BleTrHandler", "average power " + data.readValue(BluetoothGattCharacteristic.FORMAT_SINT16, cursor));
			cursor += 2;
		}

		if ((extendedFlags & 0x0001) != 0) {
			ActivityBoxHelper.logDebug("BleTrHandler", "accumulated power " + data.readValue(BluetoothGattCharacteristic.FORMAT_UINT16, cursor));
			// Extended bit 0 skips a 5-byte block, of which only the first two bytes are logged.
			cursor += 5;
		}

		if ((extendedFlags & 0x0002) != 0) {//heart rate present
			ActivityBoxHelper.logDebug("BleTrHandler", "Heart rate .");
			// The heart-rate byte is stored in torque, and writeToUi passes it on in the torque
			// slot. As the last field, it doesn't advance the cursor.
			torque = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, cursor);
		}
	}

	/**
	 * Writes the low byte of command alone as an opcode; controlPoint must already be set by
	 * initControlPoint.
	 */
	public final void sendCommand(int command) {
		ActivityBoxHelper.logDebug("BleTrHandler", "sendCommand  " + command);
		byte[] wheel = {(byte) (0xFF & command)};
		controlPoint.setValue(wheel);
		writeCharacteristic(BleDeviceConnection.FITNESS_MACHINE_SERVICE, controlPoint);
	}

	public final void sendWheelCircumference() {
		ActivityBoxHelper.logDebug("BleTrHandler", "sendUserData  18");
		if (controlPoint != null) {
			// The circumference times 10000 is sent little-endian after opcode 18. For 2.105 this
			// gives 21050 (0x523A), so the bytes are {18, 0x3A, 0x52}; only the low 16 bits go
			// out.
			int wheelCircunference = Float.valueOf(wheelCircumference * 1000 * 10).intValue();
			ActivityBoxHelper.logDebug("BleTrHandler", "wheelCircunference  " + wheelCircunference);
			byte[] wheel = {(byte) 18, ((byte) (wheelCircunference&0xFF)), ((byte) ((wheelCircunference >> 8)&0xFF))};
			controlPoint.setValue(wheel);
			writeCharacteristic(BleDeviceConnection.FITNESS_MACHINE_SERVICE, controlPoint);

			onUserDataSent();
		} else {
			ActivityBoxHelper.logWarning("BleTrHandler", "sendUserData writable is null!!  ");
		}
	}

	/**
	 * Sends opcode 17 with the grade times 100 as a little-endian signed 16-bit value in bytes 3
	 * and 4. A grade of 4.5 gives 450, bytes 0xC2 0x01; -2 gives -200, bytes 0x38 0xFF. Both
	 * targetGradient and the write change only when a control point exists, otherwise
	 * onControlResult gets false.
	 */
	public boolean setTargetGradient(double grade) {
		boolean setTarget = false;
		ActivityBoxHelper.logDebug("BleTrHandler", "setTargetGradient with grade " + grade);
		ActivityBoxHelper.logDebug("BleTrHandler", "session " + sessionActive);
		if (controlPoint != null) {
			OffsetCalculator.getInstance();
			targetGradient = (float) grade;
			ActivityBoxHelper.logDebug("BleTrHandler", "setTargetGradient targetGradient " + targetGradient);
			int gradientTarget = Double.valueOf(grade * 100).shortValue();
			byte[] targetGr = new byte[7];
			targetGr[0] = 17; //just set the gradient value
			targetGr[2] = 1;
			targetGr[3] = (byte) gradientTarget;
			targetGr[4] = (byte) (gradientTarget >> 8);
			targetGr[5] = (byte) 0x15;
			targetGr[6] = (byte) 0x29;

			controlPoint.setValue(targetGr);
			setTarget = writeCharacteristic(BleDeviceConnection.FITNESS_MACHINE_SERVICE, controlPoint);
		}
		onControlResult(setTarget);
		return setTarget;
	}

	/**
	 * Applies the offset calculator to the requested power and sends opcode 5 with it
	 * little-endian: 250 gives {5, 0xFA, 0x00}. targetGradient is set to 0.5 even when no control
	 * point exists, which changes writeToUi's speed estimate.
	 */
	public boolean setTargetPower(int targetPowerSession) {
		boolean currentPowerTarget = false;
		ActivityBoxHelper.logDebug("BleTrHandler", "setTargetPower with session " + targetPowerSession);
		targetGradient = 0.5F;
		ActivityBoxHelper.logDebug("BleTrHandler", "setTargetPower targetGradient " + targetGradient);
		int estimatedPower = OffsetCalculator.getInstance().applyOffset(targetPowerSession);
		if (controlPoint != null) {
			ActivityBoxHelper.logDebug("BleTrHandler", "setTargetPower estimated " + estimatedPower);
			byte[] targetPower = new byte[3];
			targetPower[0] = 5;
			targetPower[1] =  toBytes(estimatedPower)[1];
			targetPower[2] =  toBytes(estimatedPower)[0];
			controlPoint.setValue(targetPower);
			currentPowerTarget = writeCharacteristic(BleDeviceConnection.FITNESS_MACHINE_SERVICE, controlPoint);
		}
		onControlResult(currentPowerTarget);
		return currentPowerTarget;
	}


	/**
	 * The reported speed is used directly only when it is exactly 0, marked valid and power is 0;
	 * then 0 is pushed into the smoother and sent. Otherwise speed is recomputed from the
	 * offset-reversed power, totalMassBase and targetGradient, converted with 3.6, and replaced by
	 * the smoothed value. Cadence outside 0 to 200 becomes -1.
	 */
	public void writeToUi() {
		ActivityBoxHelper.logDebug("BleTrHandler", "writeToUI TR " + sessionId + "-> c:" + cadence + ",s:" + speed + ",p:"+ instantPower + ",h:"+ torque);
		activeTimestamp = System.currentTimeMillis();
		int estimatedPower = OffsetCalculator.getInstance().reverseOffset(instantPower);

		float estimatedSpeed;
		ActivityBoxHelper.logDebug("BleTrHandler", "writeToUI TR simulationForSpeed true");
		estimatedSpeed = speed > 0 ? speed : 0;
		if (speed == 0 && speedValid && instantPower == 0 ) {
			ActivityBoxHelper.logDebug("BleTrHandler", "real speed 0 with no power");
			speedSmoother.push(speed);
		} else{
			ActivityBoxHelper.logDebug("BleTrHandler", "targetGradient " + targetGradient);
			// recalculate the speed from power and gradient
			speedSmoother.push(DocumentCache.getInstance().speedFromPower(totalMassBase, targetGradient, estimatedPower) * 3.6F);
			estimatedSpeed = speedSmoother.floatValue();
			ActivityBoxHelper.logDebug("BleTrHandler", "writeToUI TR -> ss: " + estimatedSpeed);
		}

		if (cadence < 0 || cadence > 200) {
			cadence = -1;
		} else {
			updateCadence();
		}

		HammerheadExtension hammerheadExtension = HammerheadExtension.instance;

		if (!InsetsTypes.isKaroo()) {
			// Speeds are held in km/h here and divided by 3.6 for sending, so 36 gives 10. The
			// broadcast gets the offset-reversed power, while the sendWithKaroo path gets the raw
			// instantPower.
			Intent intent = DeviceHandler.newDataIntent(DeviceType.FITNESS_EQUIPMENT, estimatedPower, torque, cadence, (estimatedSpeed/3.6F));
			// Limits the broadcast to this app's own package.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} else {
			DeviceHandler.sendWithKaroo(DeviceType.FITNESS_EQUIPMENT, context, instantPower, torque, cadence, estimatedSpeed / 3.6f);
		}
	}

	/**
	 * Zeroes the live values. Restarting the distance baseline at now means the next distance
	 * estimate needs more than a second of new samples.
	 */
	public final void resetValues() {
		ActivityBoxHelper.logDebug("BleTrHandler", "setZero");
		instantPower = 0;
		cadence = 0;
		torque = 0;
		speed = 0.0F;
		lastDistanceTime = Calendar.getInstance().getTimeInMillis();
		lastTotalDistance = 0;
	}

	/** After the wheel circumference went to the trainer; the callers tell of nothing more than the log. */
	public final void onUserDataSent() {
		ActivityBoxHelper.logDebug("BleTrHandler", "user data sent");
	}
}
