package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import es.zalreto.xproject.utiles.BleDataHelper;

/**
 * BLE smart trainer without FTMS (the "BLE smart" preference): a Tacx trainer through its FE-C
 * service, which carries ANT+ FE-C pages in notifications and writes, or a Wahoo trainer through the
 * brake-control characteristic of the cycling power service. BleGattCallback kind 4 runs the
 * connection; this class sets up the Wahoo control point, reads the Tacx pages and sends the
 * targets. The UUIDs are BleDeviceConnection's: C the Tacx FE-C service, D its read and E its write
 * characteristic, F the Wahoo brake control.
 */
public class BleSmartTrainerHandler extends BleTrainerHandler {

	public BleSmartTrainerHandler(Context context) {
		super(context);
	}

	@Override
	public BluetoothGattCallback createGattCallback() {
		return new BleGattCallback(this, 4);
	}

	/**
	 * An unsigned 16-bit little-endian field, 0 when the packet is too short.
	 */
	public static int readShortValue(BleDataHelper data, int offset) {
		Integer value = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
		return value != null ? value : 0;
	}

	/**
	 * Wahoo only: the brake control of the power service becomes the control point and its
	 * indications are enabled. The descriptor write lands in onDescriptorWrite kind 4, which then
	 * sends the user data. A missing service or characteristic asks for a new discovery.
	 */
	public static void initControlPoint(BleSmartTrainerHandler sensor, BluetoothGatt gatt) {
		try {
			ActivityBoxHelper.logDebug("BleSmartHandler", "initControlPoint " + sensor.sessionId);
			BluetoothGattService service = gatt.getService(BleDeviceConnection.CYCLING_POWER_SERVICE);
			if (service == null) {
				ActivityBoxHelper.logError("BleSmartHandler", sensor.sessionId + " service SERVICE_CYCLING_POWER unavailable ");
				gatt.discoverServices();
				return;
			}
			sensor.controlPoint = service.getCharacteristic(BleDeviceConnection.PROPRIETARY_UUID_F);
			if (sensor.controlPoint == null) {
				ActivityBoxHelper.logError("BleSmartHandler", "CHARACTERISTIC_WAHOO_BRAKE_CONTROL is null!!");
				gatt.discoverServices();
				return;
			}
			sensor.lastUpdateTime = System.currentTimeMillis();
			gatt.setCharacteristicNotification(sensor.controlPoint, true);
			BluetoothGattDescriptor desc = sensor.controlPoint.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);
			desc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
			ActivityBoxHelper.logInfo("BleSmartHandler", "write descriptor indication: " + gatt.writeDescriptor(desc));
		} catch (Exception e) {
			ErrorLogger.logError(e, "error iniciando indicaciones a punto de control ", "BleSmartHandler");
		}
	}

	/**
	 * A Tacx FE-C notification is one ANT message: sync, length, id, channel, the 8-byte page from
	 * byte 4, checksum. Page 16 (general data) gives speed in mm/s at bytes 8-9, kept in km/h like
	 * the FTMS handler, and heart rate at byte 10 (0xFF none), kept in torque as writeToUi expects.
	 * Page 25 (trainer data) gives cadence at byte 6 and the 12-bit power at bytes 9-10. The first
	 * page from a trainer whose FE-C write characteristic is known counts as control acquired.
	 */
	public void parseTacxNotification(BluetoothGattCharacteristic characteristic) {
		BleDataHelper data = BleDataHelper.fromCharacteristic(characteristic);
		Integer page = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4);
		ActivityBoxHelper.logDebug("BleSmartHandler", "FE-C page " + page);
		if (page == null) {
			return;
		}
		if (page == 16) {
			speed = readShortValue(data, 8) * 3.6f / 1000.0f;
			if (speed < 0.0f || speed > 105.0f) {
				ActivityBoxHelper.logDebug("BleSmartHandler", "INVALID SPEED..................... " + speed);
				speed = -1.0f;
			} else {
				speedValid = true;
			}
			Integer heartRate = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10);
			if (heartRate != null && heartRate != 0xFF) {
				torque = heartRate;
			}
		} else if (page == 25) {
			Integer rpm = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, 6);
			Integer lsb = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9);
			Integer msb = data.readValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10);
			if (rpm != null && rpm != 0xFF) {
				cadence = rpm;
			}
			if (lsb != null && msb != null) {
				instantPower = lsb + ((msb & 0x0F) << 8);
			}
		}
		if (!controlAcquired && controlPoint != null) {
			controlAcquired = true;
			sendControlled();
		}
	}

	/**
	 * The page goes out in an ANT broadcast message (sync 0xA4, length 9, id 0x4E, channel 5)
	 * closed by the XOR of all bytes before it.
	 */
	private boolean writeFecPage(byte[] page) {
		byte[] message = new byte[13];
		message[0] = (byte) 0xA4;
		message[1] = 9;
		message[2] = 0x4E;
		message[3] = 5;
		System.arraycopy(page, 0, message, 4, 8);
		byte checksum = 0;
		for (int i = 0; i < 12; i++) {
			checksum ^= message[i];
		}
		message[12] = checksum;
		controlPoint.setValue(message);
		return writeCharacteristic(BleDeviceConnection.PROPRIETARY_UUID_C, controlPoint);
	}

	/**
	 * Wahoo: opcode 70 with the grade mapped from -100..100 % onto 0..65535. Tacx: FE-C page 51
	 * with the grade in 0.01 % offset by 200 %. Without a control point nothing is sent.
	 */
	@Override
	public boolean setTargetGradient(double grade) {
		boolean setTarget = false;
		ActivityBoxHelper.logDebug("BleSmartHandler", "setTargetGradient with grade " + grade);
		targetGradient = (float) grade;
		if (controlPoint != null) {
			if (wahooDetected) {
				int value = (int) ((grade / 100.0 + 1.0) * 65535 / 2);
				controlPoint.setValue(new byte[]{70, (byte) value, (byte) (value >> 8)});
				setTarget = writeCharacteristic(BleDeviceConnection.CYCLING_POWER_SERVICE, controlPoint);
			} else {
				int value = (int) Math.round((grade + 200.0) * 100.0);
				setTarget = writeFecPage(new byte[]{51, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) value, (byte) (value >> 8), (byte) 0xFF});
			}
		}
		onControlResult(setTarget);
		return setTarget;
	}

	/**
	 * Wahoo: ERG opcode 66 with the watts. Tacx: FE-C page 49 in quarter watts. The power goes
	 * through the user's offset first, as for the FTMS handler.
	 */
	@Override
	public boolean setTargetPower(int targetPowerSession) {
		boolean sent = false;
		ActivityBoxHelper.logDebug("BleSmartHandler", "setTargetPower with session " + targetPowerSession);
		// Power mode fixes the gradient that writeToUi's speed model uses.
		targetGradient = 0.5F;
		int estimatedPower = OffsetCalculator.getInstance().applyOffset(targetPowerSession);
		if (controlPoint != null) {
			if (wahooDetected) {
				controlPoint.setValue(new byte[]{66, (byte) estimatedPower, (byte) (estimatedPower >> 8)});
				sent = writeCharacteristic(BleDeviceConnection.CYCLING_POWER_SERVICE, controlPoint);
			} else {
				int quarterWatts = estimatedPower * 4;
				sent = writeFecPage(new byte[]{49, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) quarterWatts, (byte) (quarterWatts >> 8)});
			}
		}
		onControlResult(sent);
		return sent;
	}
}
