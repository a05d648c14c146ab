/*
 * Routes Android GATT callbacks for several kinds of Bluetooth LE peripherals to one handler
 * object, and picks the handler's class and behaviour from an integer kind fixed at construction.
 * Connection events either start service discovery or reset the handler's live values. Discovery
 * subscribes to the characteristics each kind needs. Notifications are parsed into power, speed,
 * cadence, heart-rate or temperature fields on the handler and broadcast as intents limited to the
 * app's package. Trainer kinds also run a control handshake across descriptor writes,
 * control-point responses and session ids, locking on this callback, while the scanning kind only
 * classifies services and reports RSSI.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.utiles.BleDataHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * Each override switches on handlerKind and casts handler to the class that kind expects, so a
 * mismatched pair fails with ClassCastException on the first callback. Kinds without a case go to
 * the superclass in most callbacks. onConnectionStateChange and onServicesDiscovered, however,
 * send every kind outside 0 to 4 down the trainer path, which casts to BleTrainerHandler.
 */
public final class BleGattCallback extends BluetoothGattCallback {
    /**
     * Kind-to-class map as the casts use it: 0 is HeartRateSensor, 1 is BleHeartRateHandler, 2 is
     * BikePowerPlugin, 3 is BleDeviceConnection, 4 is BleSmartTrainerHandler, and 5 is
     * BleTrainerHandler. On the connection and discovery paths any other value is also treated as
     * BleTrainerHandler. Both fields are final, so one callback object serves exactly one handler
     * for its lifetime.
     */
    public final Object handler;
    // Selects how handler is interpreted in each callback.
    public final int handlerKind;

    /**
     * Stores the pair without checking that handler matches kind. A null handler is accepted here
     * and only fails when a callback dereferences it.
     */
    public BleGattCallback(Object handler, int kind) {
        this.handlerKind = kind;
        this.handler = handler;
    }

    /**
     * Connection handler for kind 4. It holds the lock on this callback for the whole decision, so
     * it cannot interleave with the kind 4 descriptor-write handling, which locks the same object.
     * The status check runs before newState: status 257 (BluetoothGatt.GATT_FAILURE) only records
     * "PENV" in controlState, and only when controlState is still null, even if newState reports a
     * connection.
     */
    private void onFitnessConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        ActivityBoxHelper.logDebug("BleSmartHandler", "onConnectionStateChange " + ((BleSmartTrainerHandler) this.handler).sessionId +
                " " + gatt.getDevice().getName() + ": " + status + " - " + newState);
        synchronized (this) {
            if (status == 257) {
                if (((BleSmartTrainerHandler) this.handler).controlState == null) {
                    ((BleSmartTrainerHandler) this.handler).controlState = "PENV";
                }
            } else if (newState == 2) {
                // canCloseGatt() is the test for whether this handler is still the current one.
                // When it is false, the new connection is disconnected in the else branch instead
                // of being adopted.
                if (((BleSmartTrainerHandler) this.handler).canCloseGatt()) {
                    // assignGatt(gatt, false) returning false is what the log calls a distinct
                    // gatt. differentGatt only matters further down, where it can become the
                    // ignore flag.
                    boolean differentGatt = !((BleSmartTrainerHandler) this.handler).assignGatt(gatt, false);
                    if (differentGatt) {
                        ActivityBoxHelper.logWarning("BleSmartHandler", "Disctinct gatt!!!");
                    } else {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "same gatt");
                    }
                    boolean ignore = false;
                    // ignore becomes true only when this gatt lacks FITNESS_MACHINE_SERVICE and
                    // assignGatt reported a different gatt. If the handler already has its control
                    // service, the event is dropped outright. Otherwise ignore lets discovery
                    // restart even when the handler is active or a connection is pending. Example:
                    // handler active, service missing, different gatt, no control service gives
                    // ignore true, which skips both guards below.
                    if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) == null) {
                        ignore = differentGatt;
                        ActivityBoxHelper.logWarning("BleSmartHandler", "onConnectionStateChange SERVICE_FITNESS_MACHINE missing");
                        ActivityBoxHelper.logWarning("BleSmartHandler", "common gatt SERVICE_FITNESS_MACHINE " + ((BleSmartTrainerHandler) this.handler).hasControlService());
                        if (((BleSmartTrainerHandler) this.handler).hasControlService()) {
                            ActivityBoxHelper.logDebug("BleSmartHandler", "ignore event");
                            return;
                        }
                    } else {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "onConnectionStateChange SERVICE_FITNESS_MACHINE present");
                    }
                    // Without ignore, an active handler keeps its existing session and the
                    // repeated connected event is dropped.
                    if (((BleSmartTrainerHandler) this.handler).isActive() && !ignore) {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "GATT is active. Ignore event");
                        return;
                    }
                    // Discovery only starts when the handler is not yet active. rescueService and
                    // gattClosed are reset first, so the discovery results and a later disconnect
                    // start from a clean state. active is set right after discoverServices, so a
                    // second connected event that arrives before discovery finishes stops at the
                    // isActive check above. The log line and return run even when nothing was
                    // started.
                    if (!((BleSmartTrainerHandler) this.handler).connectionInProgress || ignore) {
                        if (!((BleSmartTrainerHandler) this.handler).isActive()) {
                            ((BleSmartTrainerHandler) this.handler).rescueService = null;
                            ((BleSmartTrainerHandler) this.handler).setConnectionInProgress();
                            ((BleSmartTrainerHandler) this.handler).gattClosed = false;
                            gatt.discoverServices();
                            ((BleSmartTrainerHandler) this.handler).active = true;
                        }
                        ActivityBoxHelper.writeLog(2, "BleSmartHandler", "discoverServices", null);
                        return;
                    }
                    ActivityBoxHelper.logWarning("BleSmartHandler", "connectionInProgress: skip new connection!");
                } else {
                    ActivityBoxHelper.logWarning("BleSmartHandler", "Not current. Ignore event.");
                    ActivityBoxHelper.logWarning("BleSmartHandler", "gatt.disconnect.");
                    // A connected event for a handler that is no longer current is disconnected
                    // rather than closed. The disconnected event that follows then reaches the
                    // close branch below.
                    gatt.disconnect();
                }
            } else {
                // Any newState other than connected, with a status other than 257, first ends the
                // pending connection attempt, so a later connected event can start discovery
                // again.
                ActivityBoxHelper.logDebug("BleSmartHandler", "GATT connection change problem: " + newState);
                ((BleSmartTrainerHandler) this.handler).clearConnectionInProgress();
                if (newState == 0) {
                    // A disconnect on a handler that is no longer current closes the gatt it was
                    // given and returns without touching the handler's values.
                    if (!((BleSmartTrainerHandler) this.handler).canCloseGatt()) {
                        ActivityBoxHelper.logWarning("BleSmartHandler", "Not current. Ignore event.");
                        ActivityBoxHelper.logWarning("BleSmartHandler", "gatt.close.");
                        gatt.close();
                        return;
                    }
                    // gattClosed makes the close idempotent: a second disconnected event in the
                    // same session skips close(). The flag is cleared again when a new discovery
                    // starts.
                    if (!((BleSmartTrainerHandler) this.handler).gattClosed) {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "close gatt");
                        gatt.close();
                        ((BleSmartTrainerHandler) this.handler).gattClosed = true;
                    }
                }
                // Values are reset and pushed to the UI only when canCloseGatt() holds and
                // isActive() is false. A handler still reported active keeps its last values and
                // its active flag.
                if (!((BleSmartTrainerHandler) this.handler).canCloseGatt() || ((BleSmartTrainerHandler) this.handler).isActive()) {
                    return;
                }
                ((BleSmartTrainerHandler) this.handler).resetValues();
                ((BleSmartTrainerHandler) this.handler).writeToUi();
                ((BleSmartTrainerHandler) this.handler).active = false;
            }
        }
    }

    /**
     * Descriptor-write handler for kind 5, run under the same lock as the kind 5 connection
     * handling. The superclass is notified before the lock is taken. A write on a handler that is
     * no longer current disconnects. So does any status other than 0 (BluetoothGatt.GATT_SUCCESS).
     */
    private void handleTrainerDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        synchronized (this) {
            ActivityBoxHelper.logInfo("BleTrHandler", "onDescriptorWrite " + status);
            if (!((BleTrainerHandler) this.handler).canCloseGatt()) {
                ActivityBoxHelper.logWarning("BleTrHandler", "onDescriptorWrite for obsolete current id " + ((BleTrainerHandler) this.handler).sessionId);
                gatt.disconnect();
            } else if (status == 0) {
                ActivityBoxHelper.logInfo("BleTrHandler", "onDescriptorWrite SUCCESS with controlPoint " + ((BleTrainerHandler) this.handler).controlAcquired);
                // With a successful write, the handshake either still has to locate the control
                // point or, once controlPoint is set, sends command 0. The control-point response
                // handler treats opcode 0 as the request for control.
                if (((BleTrainerHandler) this.handler).controlPoint == null) {
                    ActivityBoxHelper.logInfo("BleTrHandler", "writable is null");
                    // lastUpdateTime throttles initControlPoint to one attempt per 5000 ms. It is
                    // reset to 0 on each new kind 5 connection and when control is acquired, so
                    // the first successful write after that always calls initControlPoint. A
                    // second write within five seconds only logs the skip.
                    if (((BleTrainerHandler) this.handler).lastUpdateTime + 5000L < System.currentTimeMillis()) {
                        BleTrainerHandler.initControlPoint((BleTrainerHandler) this.handler, gatt);
                    } else {
                        ActivityBoxHelper.logDebug("BleTrHandler", "controlPoinInProgress SKIP");
                    }
                } else {
                    ActivityBoxHelper.logInfo("BleTrHandler", "request  control");
                    ((BleTrainerHandler) this.handler).sendCommand(0);
                }
            } else {
                ActivityBoxHelper.logWarning("BleTrHandler", "onDescriptorWrite BluetoothGatt NOT SUCCESS " + status);
                gatt.disconnect();
                ActivityBoxHelper.logWarning("BleTrHandler", "DISCONNECT ");
            }
        }
    }

    /**
     * Notification dispatcher. Kinds 0, 1, 2, 4 and 5 parse the payload into the handler's fields
     * and mark it active, while kind 3 and unlisted kinds go to the superclass. The default label
     * sits between cases, which changes nothing here because every case returns.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        int i = this.handlerKind;
        switch (i) {
            // Kind 0 reads a SINT16 (format 34) at offset 0 in hundredths. For example, 2345
            // becomes 23.45. The value is kept in lastSpeed and broadcast as an environment
            // intent.
            case 0:
                // For kind 0, every notification marks the sensor active and sends the connected
                // state before parsing, whatever the characteristic's UUID.
                HeartRateSensor hrSensor = (HeartRateSensor) this.handler;
                hrSensor.active = true;
                hrSensor.sendConnected();
                ActivityBoxHelper.logWarning(hrSensor.tag2, "onCharacteristicChanged: ");
                ActivityBoxHelper.logWarning(hrSensor.tag2, "extractTemperature ");
                Calendar.getInstance().getTimeInMillis();
                // getIntValue with format 34 returns null when the payload is shorter than two
                // bytes, so intValue() throws on such a notification.
                int temperatureInteger = characteristic.getIntValue(34, 0).intValue();
                ActivityBoxHelper.logWarning(hrSensor.tag2, "temperatureInteger " + temperatureInteger);
                hrSensor.lastSpeed = ((float) temperatureInteger) / 100.0f;
                ActivityBoxHelper.logDebug(hrSensor.tag2, "broadcastUpdate: Received Temperature: " + hrSensor.lastSpeed);
                hrSensor.activeTimestamp = System.currentTimeMillis();
                // activeTimestamp records when the last reading arrived. The intent is limited to
                // this app's package, so other apps do not receive it.
                Intent intent = DeviceHandler.newEnvIntent(hrSensor.lastSpeed, DeviceType.HEARTRATE);
                intent.setPackage(hrSensor.context.getPackageName());
                hrSensor.context.sendBroadcast(intent);
                return;
            case 1:
                // Kind 1 parses the measurement layout: byte 0 holds flags, bit 0 chooses an 8-bit
                // or 16-bit value at offset 1, and extractionStartAt tracks where the next
                // optional field begins. updateState() runs for every notification, including
                // those from other characteristics, after marking the handler active and
                // connected.
                BleHeartRateHandler heartRateSensor = (BleHeartRateHandler) this.handler;
                heartRateSensor.active = true;
                heartRateSensor.sendConnected();
                ActivityBoxHelper.logWarning(heartRateSensor.logTag, "onCharacteristicChanged: ");
                if (BleDeviceConnection.HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                    BleDataHelper hrData = BleDataHelper.fromCharacteristic(characteristic);
                    Calendar.getInstance().getTimeInMillis();
                    int extractionStartAt = 1;
                    // Offset trace: flags 0x00 reads an 8-bit value at offset 1 and moves to 2.
                    // Flags 0x01 reads a 16-bit value at offsets 1 and 2 and moves to 3. With bit
                    // 3 also set (0x09), the 16-bit field at offset 3 is only logged and skipped,
                    // moving to 5. In both value branches the reading is stored in torque.
                    int flags = hrData.readValue(17, 0);
                    if ((flags & 1) != 0) {
                        heartRateSensor.torque = hrData.readValue(18, extractionStartAt).intValue();
                        extractionStartAt = 1 + 2;
                    } else {
                        ActivityBoxHelper.logDebug(heartRateSensor.logTag, "Heart rate format UINT8.");
                        heartRateSensor.torque = hrData.readValue(17, extractionStartAt).intValue();
                        extractionStartAt = 1 + 1;
                    }
                    if ((flags & 8) != 0) {
                        ActivityBoxHelper.logDebug(heartRateSensor.logTag, "Received energy: {}" + characteristic.getIntValue(18, extractionStartAt));
                        extractionStartAt += 2;
                    }
                    // The mask 0x16 tests flag bits 1, 2 and 4; if any is set, all remaining whole
                    // 16-bit words are collected.
                    if ((flags & 0x16) != 0) {
                        // remaining bytes are read as UINT16 values
                        int count = (characteristic.getValue().length - extractionStartAt) / 2;
                        if (count > 0) {
                            Integer[] values = new Integer[count];
                            for (int index = 0; index < count; index++) {
                                values[index] = characteristic.getIntValue(18, extractionStartAt);
                                extractionStartAt += 2;
                            }
                            // SensorDataStore.instance is created on first use with an empty
                            // entries list before the values are recorded. Every later
                            // notification reuses the same store.
                            if (SensorDataStore.instance == null) {
                                SensorDataStore store = new SensorDataStore();
                                store.entries = new ArrayList<>();
                                SensorDataStore.instance = store;
                            }
                            SensorDataStore.instance.recordValues(heartRateSensor.context, values);
                        }
                    }
                }
                heartRateSensor.updateState();
                return;
            case 2:
                // Kind 2: any notification clears the pending-connection flag and marks the plugin
                // connected and active. Only CYCLING_POWER_MEASUREMENT payloads are parsed,
                // through extractPowerData. The rest of the branch runs for every UUID and
                // rebroadcasts the current fields.
                BleSensorConnection bikePlugin = (BikePowerPlugin) this.handler;
                bikePlugin.clearConnectionInProgress();
                bikePlugin.sendConnected();
                bikePlugin.active = true;
                ActivityBoxHelper.logDebug("BlePwHandler", "onCharacteristicChanged " + characteristic.getUuid());
                if (BleDeviceConnection.CYCLING_POWER_MEASUREMENT.equals(characteristic.getUuid())) {
                    ActivityBoxHelper.logDebug("BlePwHandler", "CHARACTERISTIC_CYCLING_POWER_MEASURING received ");
                    bikePlugin.extractPowerData(characteristic);
                }
                bikePlugin.activeTimestamp = System.currentTimeMillis();
                // Cadence outside 0..200 is replaced by -1 and updateCadence is skipped. For
                // example, 250 becomes -1, while 90 is passed to updateCadence.
                if (bikePlugin.cadence < 0 || bikePlugin.cadence > 200) {
                    bikePlugin.cadence = -1;
                } else {
                    bikePlugin.updateCadence();
                }
                ErrorReporter.reportStatus(bikePlugin.cadence, "BlePwHandler",
                        new StringBuilder("writeToUI PW -> p:").
                                append(bikePlugin.instantPower).
                                append(",s:").
                                append(bikePlugin.speed).
                                append(",c:")
                );
                // Only the broadcast copy of the power is adjusted, and instantPower itself is
                // left as parsed. While a second power handler (bleDualPowerHandler) is active,
                // the copy is doubled, so 150 becomes 300. Otherwise, when DeviceHandler reports
                // the trainer as power source, it goes through OffsetCalculator.reverseOffset.
                int instantPowerWithDual = bikePlugin.instantPower;
                BleSensorConnection secondBikeSensor = DeviceHandler.getInstance().bleDualPowerHandler;
                if (!(secondBikeSensor == null || !secondBikeSensor.isActive())) {
                    instantPowerWithDual *= 2;
                    ActivityBoxHelper.logDebug("BlePwHandler", "dual " + bikePlugin.device.getName() + "-> p:" + instantPowerWithDual);
                } else if (DeviceHandler.getInstance().isPowerSourceTrainer()) {
                    instantPowerWithDual = OffsetCalculator.getInstance().reverseOffset(bikePlugin.instantPower);
                }
                // When speedReady is false, speed is derived from power as
                // computePower(totalMassBase, wheelFactor, instantPower) times 3.6. This branch
                // only ever sets speedValid to true: a zero or negative result leaves the flag as
                // it was.
                if (!bikePlugin.speedReady) {
                    DocumentCache.getInstance();
                    int instantPower = bikePlugin.instantPower;
                    float wheelFactor = (float) DeviceHandler.getInstance().wheelFactor;
                    bikePlugin.speed = DocumentCache.computePower(bikePlugin.totalMassBase, wheelFactor, instantPower) * 3.6f;
                    if (bikePlugin.speed > 0.0f) {
                        bikePlugin.speedValid = true;
                    }
                }
                // speed is divided back by 3.6 for the intent, so a computePower result of 10 is
                // stored as speed 36 and broadcast as 10. The -1 argument fills the slot between
                // power and cadence.
                Intent dataIntent = DeviceHandler.newDataIntent(DeviceType.BIKE_POWER, instantPowerWithDual, -1, bikePlugin.cadence, bikePlugin.speed / 3.6f);
                dataIntent.setPackage(bikePlugin.context.getPackageName());
                bikePlugin.context.sendBroadcast(dataIntent);
                return;
            default:
                super.onCharacteristicChanged(gatt, characteristic);
                return;
            case 4:
                // Kind 4: sessionId is compared with the static BleTrainerHandler.sessionRef. A
                // mismatch means the notification belongs to an older session. The handler is then
                // marked inactive and nothing is parsed. releaseAccess() is only called when no
                // WithDevicesBaseActivity instance exists or it is finishing.
                BleSmartTrainerHandler smartTrainer = (BleSmartTrainerHandler) this.handler;
                if (smartTrainer.sessionId != BleTrainerHandler.sessionRef) {
                    ActivityBoxHelper.logWarning("BleSmartHandler", "CHARACTERISTIC_FITNESS_MACHINE_CONTROL_POINT for obsolete current id " + smartTrainer.sessionId);
                    smartTrainer.active = false;
                    Activity activity = WithDevicesBaseActivity.instance;
                    if (activity == null || activity.isFinishing()) {
                        smartTrainer.releaseAccess();
                    }
                } else {
                    ActivityBoxHelper.logDebug("BleSmartHandler", "onCharacteristicChanged received: " + smartTrainer.sessionId + " " + characteristic.getUuid());
                    // Before control is acquired, notifications do not send the connected state;
                    // the handshake branch below sends the controlled state instead.
                    if (smartTrainer.controlAcquired) {
                        smartTrainer.sendConnected();
                    }
                    // PROPRIETARY_UUID_F notifications drive the control handshake, but only the
                    // first one while controlAcquired is false does any work. It records the
                    // cycling power service as rescueService, binds the gatt, reports control and
                    // writes the wheel command. Later ones only log.
                    if (BleDeviceConnection.PROPRIETARY_UUID_F.equals(characteristic.getUuid())) {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "onCharacteristicChanged CHARACTERISTIC_WAHOO_BRAKE_CONTROL ");
                        // The descriptor is fetched and its value read without being used. A
                        // characteristic lacking CLIENT_CONFIG_DESCRIPTOR makes this call throw
                        // NullPointerException.
                        characteristic.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR).getValue();
                        if (!smartTrainer.controlAcquired) {
                            smartTrainer.controlAcquired = true;
                            smartTrainer.rescueService = gatt.getService(BleDeviceConnection.CYCLING_POWER_SERVICE);
                            if (!smartTrainer.assignGatt(gatt, true)) {
                                ActivityBoxHelper.logDebug("BleSmartHandler", "assigning bluetootGatt ");
                            } else {
                                ActivityBoxHelper.logDebug("BleSmartHandler", "bluetootGatt is equals");
                            }
                            smartTrainer.sendControlled();
                            ActivityBoxHelper.logDebug("BleSmartHandler", "set control point to true ");
                            ActivityBoxHelper.logDebug("BleSmartHandler", "sendWheelByWahoo");
                            // The wheel value is wheelCircumference times 10000 truncated to an
                            // int, sent little-endian after the opcode byte 72. Example: 2.105
                            // gives 21050 = 0x523A, sent as 72, 0x3A, 0x52. Only the low 16 bits
                            // are kept. controlPoint must already have been set during discovery,
                            // or setValue throws NullPointerException.
                            int rawWheel = Float.valueOf(1000.0f * smartTrainer.wheelCircumference * 10.0f).intValue();
                            byte[] data = new byte[]{72, (byte) rawWheel, (byte) (rawWheel >> 8)};
                            smartTrainer.controlPoint.setValue(data);
                            smartTrainer.writeCharacteristic(BleDeviceConnection.CYCLING_POWER_SERVICE, smartTrainer.controlPoint);
                            smartTrainer.active = true;
                            smartTrainer.activeTimestamp = System.currentTimeMillis();
                        }
                    } else if (!smartTrainer.wahooDetected || !BleDeviceConnection.CYCLING_POWER_MEASUREMENT.equals(characteristic.getUuid())) {
                        if (BleDeviceConnection.PROPRIETARY_UUID_G.equals(characteristic.getUuid())) {
                            ActivityBoxHelper.logDebug("BleSmartHandler", "CHARACTERISTIC_WAHOO_FEC_READ for wahoo legacy received ");
                            ActivityBoxHelper.logDebug("BleSmartHandler", "extractWahooSmartBikeData ");
                            // Payload layout as this parser reads it: byte 0 holds flags c1 to c5,
                            // byte 1 holds c6 to c13 and is read only when c1 is set, and byte 2
                            // holds e1 to e5 only when c2 is set. When c1 is clear, nothing is
                            // stored from the packet.
                            BleDataHelper packet = BleDataHelper.fromCharacteristic(characteristic);
                            ActivityBoxHelper.logDebug("BleSmartHandler", "extractWahooSmartBikeData " + packet.asString());
                            // flag bits tell which optional fields follow; posicion is the byte offset of the next field
                            int posicion;
                            int flags2 = packet.readValue(17, 0);
                            boolean c1 = (flags2 & 1) != 0;
                            boolean c2 = (flags2 & 2) != 0;
                            boolean c3 = (flags2 & 4) != 0;
                            boolean c4 = (flags2 & 8) != 0;
                            boolean c5 = (flags2 & 16) != 0;
                            ActivityBoxHelper.logDebug("BleSmartHandler", "c1c2c3c4c5:" + c1 + c2 + c3 + c4 + c5);
                            if (c1) {
                                flags2 = packet.readValue(17, 1);
                                boolean c6 = (flags2 & 1) != 0;
                                boolean c7 = (flags2 & 2) != 0;
                                boolean c8 = (flags2 & 4) != 0;
                                boolean c9 = (flags2 & 8) != 0;
                                boolean c10 = (flags2 & 16) != 0;
                                boolean c11 = (flags2 & 32) != 0;
                                boolean c12 = (flags2 & 64) != 0;
                                boolean c13 = (flags2 & 128) != 0;
                                ActivityBoxHelper.logDebug("BleSmartHandler", "c6c7c8c9c10C11C12C13:" + c6 + c7 + c8 + c9 + c10 + c11 + c12 + c13);
                                boolean e1 = false;
                                boolean e3 = false;
                                boolean e2 = false;
                                boolean e4 = false;
                                boolean e5 = false;
                                // posicion starts after the flag bytes: 2 without c2, 3 with it.
                                // Each set flag then advances posicion by its field's width in
                                // fixed order. Only c6 (torque, 1 byte), c9 (speed, 2 bytes), c10
                                // (cadence, 2 bytes) and e5 (power) are stored. Example: c1 alone
                                // in byte 0 and c9 plus c10 in byte 1 read speed at offset 2 and
                                // cadence at offset 4.
                                posicion = 2;
                                if (c2) {
                                    flags2 = packet.readValue(17, 2);
                                    e1 = (flags2 & 1) != 0;
                                    e2 = (flags2 & 2) != 0;
                                    e3 = (flags2 & 4) != 0;
                                    e4 = (flags2 & 8) != 0;
                                    e5 = (flags2 & 16) != 0;
                                    posicion = 3;
                                }
                                // c3, c4, c5, c7 and c8 mark fields that are skipped by width (1,
                                // 2, 2, 1 and 2 bytes). Their order must match the payload, or
                                // every later field is read from the wrong offset.
                                if (c3) {
                                    posicion++;
                                }
                                if (c4) {
                                    posicion += 2;
                                }
                                if (c5) {
                                    posicion += 2;
                                }
                                if (c6) {
                                    smartTrainer.torque = packet.readValue(17, posicion);
                                    posicion++;
                                }
                                if (c7) {
                                    posicion++;
                                }
                                if (c8) {
                                    posicion += 2;
                                }
                                if (c9) {
                                    // Speed arrives in hundredths, so 3050 becomes 30.5. A value
                                    // outside 0..105, such as 11000 (110.0), is stored as -1 and
                                    // speedValid is left unchanged.
                                    smartTrainer.speed = ((float) BleSmartTrainerHandler.readShortValue(packet, posicion)) / 100.0f;
                                    if (smartTrainer.speed < 0.0f || smartTrainer.speed > 105.0f) {
                                        ActivityBoxHelper.logDebug("BleSmartHandler", "INVALID SPEED..................... " + smartTrainer.speed);
                                        smartTrainer.speed = -1.0f;
                                    } else {
                                        smartTrainer.speedValid = true;
                                    }
                                    posicion += 2;
                                }
                                if (c10) {
                                    smartTrainer.cadence = BleSmartTrainerHandler.readShortValue(packet, posicion);
                                    posicion += 2;
                                }
                                // c11 to c13 and e1 to e4 are skipped by 2, 3, 2, 2, 2, 2 and 1
                                // bytes, so e5's power word begins after all of them.
                                if (c11) {
                                    posicion += 2;
                                }
                                if (c12) {
                                    posicion += 3;
                                }
                                if (c13) {
                                    posicion += 2;
                                }
                                if (e1) {
                                    posicion += 2;
                                }
                                if (e2) {
                                    posicion += 2;
                                }
                                if (e3) {
                                    posicion += 2;
                                }
                                if (e4) {
                                    posicion++;
                                }
                                if (e5) {
                                    smartTrainer.instantPower = BleSmartTrainerHandler.readShortValue(packet, posicion);
                                }
                            }
                        } else {
                            ActivityBoxHelper.logDebug("BleSmartHandler", "CHARACTERISTIC TACX FE-C received ");
                            smartTrainer.parseTacxNotification(characteristic);
                        }
                    } else {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "CHARACTERISTIC_CYCLING_POWER_MEASURING for wahoo received ");
                        // Sets the static speedFactor3 shared through BleTrainerHandler before
                        // extractPowerData parses the payload.
                        BleTrainerHandler.speedFactor3 = 0.5583f;
                        smartTrainer.extractPowerData(characteristic);
                    }
                    // writeToUi runs after every branch for the current session, including the
                    // handshake branch and the ignored repeats of it.
                    smartTrainer.writeToUi();
                }
                return;
            case 5:
                // Kind 5: a handler that is no longer current disconnects the gatt. Otherwise
                // FITNESS_MACHINE_CONTROL_POINT notifications are treated as responses and
                // INDOOR_BIKE_DATA notifications as live data. Other UUIDs are only logged through
                // the service check.
                BleTrainerHandler trainer = (BleTrainerHandler) this.handler;
                if (!trainer.canCloseGatt()) {
                    ActivityBoxHelper.logWarning("BleTrHandler", "onCharacteristicChanged for obsolete current id " + trainer.sessionId);
                    gatt.disconnect();
                } else {
                    if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) == null) {
                        ActivityBoxHelper.logWarning("BleTrHandler", "onCharacteristicChanged SERVICE_FITNESS_MACHINE missing");
                    } else {
                        ActivityBoxHelper.logDebug("BleTrHandler", "onCharacteristicChanged SERVICE_FITNESS_MACHINE present");
                    }
                    if (BleDeviceConnection.FITNESS_MACHINE_CONTROL_POINT.equals(characteristic.getUuid())) {
                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl " + trainer.sessionId);
                        try {
                            BleDataHelper packet = BleDataHelper.fromCharacteristic(characteristic);
                            // Response layout read here: byte 0 must be 128, byte 1 echoes the
                            // request opcode and byte 2 carries the result. requestedOp is tested
                            // before resultCode, so resultCode only selects a branch when the
                            // opcode is not 0, 7 or 18.
                            int responseByte = packet.readValue(17, 0).intValue();
                            int requestedOp = packet.readValue(17, 1).intValue();
                            ActivityBoxHelper.logDebug("BleTrHandler", String.format("%d:%d", new Object[]{Integer.valueOf(responseByte), Integer.valueOf(requestedOp)}));
                            if (responseByte != 128) {
                                ActivityBoxHelper.logInfo("BleTrHandler", "Unsuccessful operation. Response " + responseByte + " is not 128");
                            } else {
                                int resultCode = packet.readValue(17, 2).intValue();
                                ActivityBoxHelper.logInfo("BleTrHandler", String.format("DATA: %d-%d-%d", new Object[]{Integer.valueOf(responseByte), Integer.valueOf(requestedOp), Integer.valueOf(resultCode)}));
                                // canCloseGatt() is checked again because the gatt may have
                                // stopped being current between the outer test and this response;
                                // a stale response disconnects.
                                if (!trainer.canCloseGatt()) {
                                    ActivityBoxHelper.logWarning("BleTrHandler", "FTMS_REQUEST_CONTROL_SUCCESS for obsolete current id " + trainer.sessionId);
                                    gatt.disconnect();
                                } else if (requestedOp == 0) {
                                    if (!trainer.assignGatt(gatt, true)) {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "assigning bluetootGatt ");
                                    } else {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "bluetootGatt is equals");
                                    }
                                    ActivityBoxHelper.logInfo("BleTrHandler", "control adquired!!");
                                    trainer.controlAcquired = true;
                                    trainer.lastUpdateTime = 0L;
                                    ActivityBoxHelper.logInfo("BleTrHandler", "begin session");
                                    trainer.sendCommand(7);
                                    if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) != null) {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_START_SESSION SERVICE_FITNESS_MACHINE adquired");
                                    } else {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_START_SESSION SERVICE_FITNESS_MACHINE missing");
                                    }
                                } else if (requestedOp == 7) {
                                    ActivityBoxHelper.logInfo("BleTrHandler", "session adquired!!");
                                    if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) != null) {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_START_SESSION SERVICE_FITNESS_MACHINE adquired");
                                        trainer.rescueService = gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE);
                                        trainer.sendControlled();
                                        trainer.sendWheelCircumference();
                                        trainer.sessionActive = true;
                                        trainer.active = true;
                                        trainer.activeTimestamp = System.currentTimeMillis();
                                    } else {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_START_SESSION SERVICE_FITNESS_MACHINE missing");
                                        trainer.controlAcquired = false;
                                        ActivityBoxHelper.logInfo("BleTrHandler", "request  control");
                                        trainer.sendCommand(0);
                                    }
                                } else if (requestedOp == 18) {
                                    ActivityBoxHelper.logInfo("BleTrHandler", "sendUserData successful!!");
                                    if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) != null) {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_WHEEL_CIRCUNFERENCE SERVICE_FITNESS_MACHINE adquired");
                                    } else {
                                        ActivityBoxHelper.logDebug("BleTrHandler", "responseFromControl FTMS_WHEEL_CIRCUNFERENCE SERVICE_FITNESS_MACHINE missing");
                                    }
                                } else if (resultCode == 1) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "SUCCESS");
                                } else if (resultCode == 2) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "NOT SUPPORTED");
                                    trainer.clearConnectionInProgress();
                                } else if (resultCode == 3) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "INVALID PARAMETER");
                                    trainer.clearConnectionInProgress();
                                } else if (resultCode == 4) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "OPERATION FAILED");
                                    trainer.clearConnectionInProgress();
                                } else if (resultCode == 5) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "NOT PERMITED");
                                    trainer.clearConnectionInProgress();
                                } else {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "UNKNOWN");
                                    trainer.clearConnectionInProgress();
                                }
                            }
                        } catch (Exception err) {
                            ErrorLogger.logException(err, "onCharacteristicWrite ", "BleTrHandler");
                        }
                        trainer.active = true;
                        trainer.sendConnected();
                    } else if (BleDeviceConnection.INDOOR_BIKE_DATA.equals(characteristic.getUuid())) {
                        // Live data is parsed by parseNotification and pushed to the UI on every
                        // INDOOR_BIKE_DATA notification, with no session-id check beyond
                        // canCloseGatt().
                        trainer.parseNotification(characteristic);
                        trainer.writeToUi();
                        trainer.active = true;
                        trainer.sendConnected();
                    }
                }
                return;
        }
    }

    /**
     * Reads are forwarded to the handler's own onCharacteristicRead for kinds 0 to 2, only logged
     * for kind 4, and left to the superclass otherwise. The superclass is called first in every
     * branch.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        switch (this.handlerKind) {
            case 0:
                super.onCharacteristicRead(gatt, characteristic, status);
                ((HeartRateSensor) this.handler).onCharacteristicRead(characteristic, status);
                return;
            case 1:
                super.onCharacteristicRead(gatt, characteristic, status);
                ((BleHeartRateHandler) this.handler).onCharacteristicRead(characteristic, status);
                return;
            case 2:
                super.onCharacteristicRead(gatt, characteristic, status);
                ((BikePowerPlugin) this.handler).onCharacteristicRead(characteristic, status);
                return;
            case 4:
                super.onCharacteristicRead(gatt, characteristic, status);
                ActivityBoxHelper.logDebug("BleSmartHandler", "onCharacteristicRead " + characteristic.getUuid() + " " + status);
                return;
            default:
                super.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    /**
     * Write confirmations are only logged for kinds 4 and 5. Nothing here retries or advances a
     * handshake; in this class that happens in onCharacteristicChanged and onDescriptorWrite.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        switch (this.handlerKind) {
            case 4:
                ActivityBoxHelper.logDebug("BleSmartHandler", "onCharacteristicWrite received " + ((BleSmartTrainerHandler) this.handler).sessionId + " " + status);
                try {
                    ActivityBoxHelper.logDebug("BleSmartHandler", "onCharacteristicWrite uuid " + characteristic.getUuid());
                    // Both paths of the try return; the catch only covers failures while logging
                    // the written value.
                    if (BleDeviceConnection.PROPRIETARY_UUID_F.equals(characteristic.getUuid())) {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "response from  CHARACTERISTIC_WAHOO_BRAKE_CONTROL ");
                        ActivityBoxHelper.logDebug("BleSmartHandler", "data " + BleDataHelper.fromCharacteristic(characteristic).asString());
                        return;
                    }
                    return;
                } catch (Exception err) {
                    ErrorLogger.logException(err, "exception ", "BleSmartHandler");
                    return;
                }
            case 5:
                ActivityBoxHelper.logInfo("BleTrHandler", "onCharacteristicWrite for id " + ((BleTrainerHandler) this.handler).sessionId);
                ActivityBoxHelper.logInfo("BleTrHandler", "onCharacteristicWrite status received " + status);
                ActivityBoxHelper.logInfo("BleTrHandler", "onCharacteristicWrite uuid " + characteristic.getUuid());
                if (BleDeviceConnection.FITNESS_MACHINE_CONTROL_POINT.equals(characteristic.getUuid())) {
                    ActivityBoxHelper.logInfo("BleTrHandler", "response from control point ");
                    BleDataHelper packet = BleDataHelper.fromCharacteristic(characteristic);
                    // Byte 0 of the written value is the opcode that was sent. For 5, the value
                    // read with format code 34 at offset 1 is logged as target power. For 17, the
                    // value at offset 3 is logged as target grade. Opcode 4 only logs its label.
                    int command = packet.readValue(17, 0).intValue();
                    ActivityBoxHelper.logInfo("BleTrHandler", "command " + command);
                    if (command == 5) {
                        ActivityBoxHelper.logInfo("BleTrHandler", "target power " + packet.readValue(34, 1));
                    } else if (command == 17) {
                        ActivityBoxHelper.logInfo("BleTrHandler", "target grade " + packet.readValue(34, 3));
                    }
                    if (command == 4) {
                        ActivityBoxHelper.logInfo("BleTrHandler", "target resistance ");
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    /**
     * Connection-state dispatcher. For kinds 0 to 2, a connected event (newState 2) starts
     * discovery unless connectionInProgress is already set, and every other state zeroes the live
     * values. A disconnect (state 0) also closes the gatt through the handler. Kind 3 reports the
     * scan result, kind 4 goes to the fitness handler, and any other kind takes the locked trainer
     * path.
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        switch (this.handlerKind) {
            case 0:
                HeartRateSensor hrSensor = (HeartRateSensor) this.handler;
                ErrorReporter.reportStatus(newState, hrSensor.tag2, new StringBuilder("onConnectionStateChange ").append(gatt.getDevice().getName()).append(": ").append(status).append(" - "));
                if (newState == 2) {
                    ActivityBoxHelper.logDebug(hrSensor.tag2, "GATT is connected.");
                    String deviceName = gatt.getDevice().getName();
                    // setConnectionInProgress before discoverServices makes a duplicate connected
                    // event, which the stack can deliver, skip a second discovery.
                    if (hrSensor.connectionInProgress) {
                        ActivityBoxHelper.logWarning(hrSensor.tag2, "connectionInProgress: skip new connection!");
                    } else {
                        hrSensor.setConnectionInProgress();
                        ActivityBoxHelper.logDebug(hrSensor.tag2, "Device " + deviceName + " connected.  Listing services...");
                        gatt.discoverServices();
                    }
                } else {
                    if (newState == 0) {
                        // closeGatt receives the status. The value reset below runs for every
                        // non-connected state, not only for disconnects.
                        hrSensor.closeGatt(status);
                    }
                    ActivityBoxHelper.logDebug(hrSensor.tag2, "GATT connection change problem: " + newState);
                    hrSensor.instantPower = 0;
                    hrSensor.cadence = 0;
                    hrSensor.torque = 0;
                    hrSensor.lastSpeed = -1.0f;
                    hrSensor.speed = 0.0f;
                    hrSensor.activeTimestamp = System.currentTimeMillis();
                    // The reset lastSpeed of -1 is broadcast so receivers see the reading cleared,
                    // and active is cleared last.
                    Intent envIntent = DeviceHandler.newEnvIntent(hrSensor.lastSpeed, DeviceType.HEARTRATE);
                    envIntent.setPackage(hrSensor.context.getPackageName());
                    hrSensor.context.sendBroadcast(envIntent);
                    hrSensor.active = false;
                }
                return;
            case 1:
                BleHeartRateHandler hrhrSensor = (BleHeartRateHandler) this.handler;
                ActivityBoxHelper.logDebug(hrhrSensor.logTag, "onConnectionStateChange " + gatt.getDevice().getName() + ": " + status + " - " + newState);
                if (newState == 2) {
                    ActivityBoxHelper.logDebug(hrhrSensor.logTag, "GATT is connected. ");
                    String deviceName = gatt.getDevice().getName();
                    if (hrhrSensor.connectionInProgress) {
                        ActivityBoxHelper.logWarning(hrhrSensor.logTag, "connectionInProgress: skip new connection!");
                    } else {
                        hrhrSensor.setConnectionInProgress();
                        ActivityBoxHelper.logDebug(hrhrSensor.logTag, "Device " + deviceName + " connected.  Listing services...");

                        gatt.discoverServices();
                    }
                } else {
                    // For kind 1, a disconnect closes the gatt. Status 257 (GATT_FAILURE) on any
                    // other state sends the disconnected notice directly. The values are zeroed
                    // and pushed through updateState in both cases.
                    if (newState == 0) {
                        ActivityBoxHelper.logDebug(hrhrSensor.logTag, "Device " + gatt.getDevice().getName() + " disconnected");
                        ActivityBoxHelper.logDebug(hrhrSensor.logTag, "close gatt");
                        hrhrSensor.closeGatt(status);
                    } else if (status == 257) {
                        hrhrSensor.sendDisconnected();
                    }
                    hrhrSensor.instantPower = 0;
                    hrhrSensor.cadence = 0;
                    hrhrSensor.torque = 0;
                    hrhrSensor.lastSpeed = -1.0f;
                    hrhrSensor.speed = 0.0f;
                    hrhrSensor.updateState();
                    hrhrSensor.active = false;
                }
                return;
            case 2:
                // Kind 2 resets power, cadence, torque, lastSpeed and speed on any non-connected
                // state. Unlike kind 0, it broadcasts nothing and leaves active unchanged.
                ErrorReporter.reportStatus(newState, "BlePwHandler", new StringBuilder("onConnectionStateChange ").append(gatt.getDevice().getName()).append(": ").append(status).append(" - "));
                BleSensorConnection bleSensor = (BikePowerPlugin) this.handler;
                if (newState == 2) {
                    ActivityBoxHelper.logDebug("BlePwHandler", "GATT is connected.");
                    String deviceName = gatt.getDevice().getName();
                    if (bleSensor.connectionInProgress) {
                        ActivityBoxHelper.logWarning("BlePwHandler", "connectionInProgress: skip new connection!");
                    } else {
                        bleSensor.setConnectionInProgress();
                        ActivityBoxHelper.logDebug("BlePwHandler", "Device " + deviceName + " connected.  Listing services...");
                        gatt.discoverServices();
                    }
                } else {
                    if (newState == 0) {
                        bleSensor.closeGatt(status);
                    }
                    ActivityBoxHelper.logDebug("BlePwHandler", "GATT connection change problem: " + newState);
                    bleSensor.instantPower = 0;
                    bleSensor.cadence = 0;
                    bleSensor.torque = 0;
                    bleSensor.lastSpeed = -1.0f;
                    bleSensor.speed = 0.0f;
                }
                return;
            case 3:
                // Kind 3 probes a scanned device. On connect it logs the bond state and address,
                // starts discovery, and mirrors the same message through broadcastLog.
                BleDeviceConnection scanner = (BleDeviceConnection) this.handler;
                ActivityBoxHelper.logInfo("BleScan", " onConnectionStateChange " + scanner.deviceName + ": " + status + " - " + newState);
                if (newState == 2) {
                    ActivityBoxHelper.logDebug("BleScan", "GATT is connected. Listing services:");
                    String deviceName = gatt.getDevice().getName();
                    StringBuilder builder = ErrorReporter.buildMessage("Device ", deviceName, " BS ");
                    BluetoothDevice device = scanner.device;
                    ActivityBoxHelper.logDebug("BleScan", builder.append(device.getBondState()).append(" connected ").append(gatt.getDevice().getAddress()).toString());
                    gatt.discoverServices();
                    scanner.broadcastLog(ErrorReporter.buildMessage("Device ", deviceName, " BS ").append(device.getBondState()).append(" connected ").append(gatt.getDevice().getAddress()).toString());
                } else {
                    String deviceName = scanner.deviceName;
                    String addr = scanner.address;
                    ActivityBoxHelper.logError("BleScan", "GATT connection " + deviceName + " " + addr + " change problem: " + status);
                    StringBuilder builder = new StringBuilder("GATT connection ");
                    ErrorLogger.appendParts(builder, scanner.deviceName, " ", addr, " change problem: ");
                    scanner.broadcastLog(builder.append(status).append("/").append(newState).toString());
                    // When the application's flagC is set, every non-connected state is reported
                    // as a negative result of type UNKNOWN, with the GATT status in the "error"
                    // extra.
                    if (((Vin) scanner.activity.getApplication()).flagC) {
                        Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.UNKNOWN, false);
                        resultIntent.setPackage(scanner.activity.getPackageName());
                        resultIntent.putExtra("error", status);
                        scanner.activity.sendBroadcast(resultIntent);
                    }
                    if (newState == 0) {
                        ActivityBoxHelper.logDebug("BleScan", " GATT is DISCONNECTED. ");
                        String gattDeviceName = gatt.getDevice().getName();
                        ActivityBoxHelper.logDebug("BleScan", ErrorReporter.buildMessage("Device ", gattDeviceName, " DISCONNECTED ").append(gatt.getDevice().getAddress()).toString());
                        // The scanner's own gatt field is closed and cleared rather than the gatt
                        // argument, and the pending scanTask is removed so it stops being
                        // rescheduled. If scanner.gatt is already null, this throws
                        // NullPointerException.
                        scanner.gatt.close();
                        scanner.handler.removeCallbacks(scanner.scanTask);
                        scanner.gatt = null;
                        scanner.broadcastLog(ErrorReporter.buildMessage(" Device ", gattDeviceName, " CLOSE ").append(gatt.getDevice().getAddress()).toString());
                    }
                }
                return;
            case 4:
                onFitnessConnectionStateChange(gatt, status, newState);
                return;
            default:
                ActivityBoxHelper.logDebug("BleTrHandler", "onConnectionStateChange " + ((BleTrainerHandler) this.handler).sessionId +
                        " " + gatt.getDevice().getName() + ": " + status + " - " + newState);
                // Trainer path for kind 5 and any unlisted kind, mirroring the kind 4 handler with
                // four differences. Status 257 always overwrites controlState. A fresh connection
                // always calls discoverServices and resets the control fields. active is not set
                // here. A non-connected state does not clear connectionInProgress.
                synchronized (this) {
                    ActivityBoxHelper.logDebug("BleTrHandler", "manageConnection start status " + status + " newState " + newState);
                    if (status == 257) {
                        ((BleTrainerHandler) this.handler).controlState = "PENV";
                    } else if (newState == 2) {
                        if (((BleTrainerHandler) this.handler).canCloseGatt()) {
                            boolean differentGatt = !((BleTrainerHandler) this.handler).assignGatt(gatt, false);
                            if (differentGatt) {
                                ActivityBoxHelper.logWarning("BleTrHandler", "Disctinct gatt!!!");
                            } else {
                                ActivityBoxHelper.logDebug("BleTrHandler", "same gatt");
                            }
                            boolean ignore = false;
                            if (gatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) == null) {
                                ignore = differentGatt;
                                ActivityBoxHelper.logWarning("BleTrHandler", "onConnectionStateChange SERVICE_FITNESS_MACHINE missing");
                                ActivityBoxHelper.logWarning("BleTrHandler", "common gatt SERVICE_FITNESS_MACHINE " +
                                        ((BleTrainerHandler) this.handler).hasControlService());
                                if (((BleTrainerHandler) this.handler).hasControlService()) {
                                    ActivityBoxHelper.logDebug("BleTrHandler", "ignore event");
                                    return;
                                }
                            } else {
                                ActivityBoxHelper.logDebug("BleTrHandler", "onConnectionStateChange SERVICE_FITNESS_MACHINE present");
                            }
                            if (((BleTrainerHandler) this.handler).isActive() && !ignore) {
                                ActivityBoxHelper.logDebug("BleTrHandler", "GATT is active. Ignore event");
                                return;
                            }
                            ActivityBoxHelper.logDebug("BleTrHandler", "GATT " + ((BleTrainerHandler) this.handler).sessionId + " is connected. Listing services:");
                            // When ignore is set, discovery restarts even while a connection is
                            // pending, because the gatt just changed and the old discovery no
                            // longer applies to it.
                            if (!((BleTrainerHandler) this.handler).connectionInProgress || ignore) {
                                BleTrainerHandler handler = (BleTrainerHandler) this.handler;
                                handler.setConnectionInProgress();
                                // Clearing controlPoint, controlAcquired and lastUpdateTime
                                // restarts the handshake from scratch. The first successful
                                // descriptor write after discovery therefore passes the 5000 ms
                                // throttle and calls initControlPoint.
                                ActivityBoxHelper.logDebug("BleTrHandler", "GATT " + ((BleTrainerHandler) this.handler).sessionId + " Listing services:");
                                ((BleTrainerHandler) this.handler).rescueService = null;
                                ((BleTrainerHandler) this.handler).controlPoint = null;
                                ((BleTrainerHandler) this.handler).controlAcquired = false;
                                ((BleTrainerHandler) this.handler).lastUpdateTime = 0L;
                                ((BleTrainerHandler) this.handler).gattClosed = false;
                                gatt.discoverServices();
                            } else {
                                ActivityBoxHelper.logWarning("BleTrHandler", "connectionInProgress: skip new connection!");
                                return;
                            }
                        } else {
                            // A connected event for a handler that is no longer current is
                            // disconnected. The resulting disconnected event reaches the close
                            // branch below.
                            ActivityBoxHelper.logWarning("BleTrHandler", "Not current. Ignore event.");
                            ActivityBoxHelper.logWarning("BleTrHandler", "gatt.disconnect.");
                            gatt.disconnect();
                            return;
                        }
                    } else {
                        // Same close-once rule as kind 4: a stale handler closes the gatt it was
                        // given and returns, and a current one closes only while gattClosed is
                        // still false.
                        if (newState == 0) {
                            if (!((BleTrainerHandler) this.handler).canCloseGatt()) {
                                ActivityBoxHelper.logWarning("BleTrHandler", "Not current. Ignore event.");
                                ActivityBoxHelper.logWarning("BleTrHandler", "gatt.close.");
                                gatt.close();
                                return;
                            } else if (!((BleTrainerHandler) this.handler).gattClosed) {
                                ActivityBoxHelper.logDebug("BleTrHandler", "close gatt");
                                gatt.close();
                                ((BleTrainerHandler) this.handler).gattClosed = true;
                            }
                        }
                        // Values are reset and pushed to the UI only for a current handler whose
                        // isActive() is false. Otherwise the event is logged as ignored.
                        if (!((BleTrainerHandler) this.handler).canCloseGatt() || ((BleTrainerHandler) this.handler).isActive()) {
                            ActivityBoxHelper.logWarning("BleTrHandler", "Ignore event.");
                        } else {
                            ActivityBoxHelper.logDebug("BleTrHandler", "GATT connection change problem: " + newState);
                            ((BleTrainerHandler) this.handler).resetValues();
                            ((BleTrainerHandler) this.handler).writeToUi();
                            ((BleTrainerHandler) this.handler).active = false;
                        }
                    }
                    ActivityBoxHelper.logDebug("BleTrHandler", "manageConnection end");
                }
                return;
        }
    }

    /**
     * Descriptor-write dispatcher. For kinds 1 and 2, a successful write (status 0) triggers
     * BleSensorConnection.readBatteryLevel on the same gatt, and failures are ignored.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        switch (this.handlerKind) {
            case 1:
                super.onDescriptorWrite(gatt, descriptor, status);
                if (status == 0) {
                    BleSensorConnection.readBatteryLevel(gatt);
                    return;
                }
                return;
            case 2:
                super.onDescriptorWrite(gatt, descriptor, status);
                if (status == 0) {
                    BleSensorConnection.readBatteryLevel(gatt);
                    return;
                }
                return;
            case 4:
                super.onDescriptorWrite(gatt, descriptor, status);
                // The kind 4 handshake step runs under the same lock as the kind 4 connection
                // handler. It only continues when discovery set wahooDetected, and it does not
                // check the write status.
                synchronized (this) {
                    ActivityBoxHelper.logInfo("BleSmartHandler", "onDescriptorWrite " + ((BleSmartTrainerHandler) this.handler).sessionId + " " + status);
                    ActivityBoxHelper.logInfo("BleSmartHandler", "onDescriptorWrite uuid " + descriptor.getCharacteristic().getUuid());
                    if (((BleSmartTrainerHandler) this.handler).wahooDetected) {
                        ActivityBoxHelper.logInfo("BleSmartHandler", "onDescriptorWrite " + status);
                        if (((BleSmartTrainerHandler) this.handler).controlPoint == null) {
                            ActivityBoxHelper.logInfo("BleSmartHandler", "validateSession control point");
                            // Like kind 5, initControlPoint is throttled to one call per 5000 ms
                            // through lastUpdateTime. With lastUpdateTime at 0, the first
                            // descriptor write always passes.
                            if (System.currentTimeMillis() > ((BleSmartTrainerHandler) this.handler).lastUpdateTime + 5000L) {
                                BleSmartTrainerHandler.initControlPoint((BleSmartTrainerHandler) this.handler, gatt);
                            } else {
                                ActivityBoxHelper.logDebug("BleSmartHandler", "controlPoinInProgress SKIP");
                            }
                        } else {
                            ActivityBoxHelper.logInfo("BleSmartHandler", "request  control");
                            // Once controlPoint exists, each descriptor write sends the command
                            // with opcode 67 through the cycling power service.
                            BleSmartTrainerHandler smartTrainer = (BleSmartTrainerHandler) this.handler;
                            ActivityBoxHelper.logDebug("BleSmartHandler", "sendUserDataByWahoo ");
                            if (smartTrainer.controlPoint != null) {
                                // user weight in hundredths, little-endian
                                short weight = (short) (int) (PreferencesHelper.getInstance().getUser().getWeight() * 100.0);
                                byte[] data = {67, (byte) weight, (byte) (weight >> 8), (byte) 21, (byte) 0, (byte) 419, (byte) 1};
                                smartTrainer.controlPoint.setValue(data);
                                smartTrainer.writeCharacteristic(BleDeviceConnection.CYCLING_POWER_SERVICE, smartTrainer.controlPoint);
                            }
                        }
                    }
                }
                return;
            case 5:
                handleTrainerDescriptorWrite(gatt, descriptor, status);
                return;
            default:
                super.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    /**
     * Only kind 3 handles RSSI. The result goes out once per device type in receivedTypes, reusing
     * one Intent whose "type" extra is overwritten each time. scanTask is re-posted after 5000 ms
     * even when receivedTypes is empty or the status reports a failure.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        switch (this.handlerKind) {
            case 3:
                ActivityBoxHelper.logDebug("BleScan", "rssi = " + rssi);
                Intent intent = new Intent("ble_rssi_data");
                BleDeviceConnection scanner = (BleDeviceConnection) this.handler;
                intent.putExtra("address", scanner.device.getAddress());
                intent.putExtra("rssi", rssi);
                intent.setPackage(scanner.activity.getPackageName());
                scanner.handler.postDelayed(scanner.scanTask, 5000L);
                for (DeviceType type : scanner.receivedTypes) {
                    intent.putExtra("type", type.getIntValue());
                    scanner.activity.sendBroadcast(intent);
                }
                return;
            default:
                super.onReadRemoteRssi(gatt, rssi, status);
        }
    }

    /**
     * Discovery dispatcher. Every branch checks for status 0 first and only logs otherwise. On
     * success, each kind walks all services and characteristics looking for the UUIDs it needs.
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        switch (this.handlerKind) {
            case 0:
                HeartRateSensor sensor = (HeartRateSensor) this.handler;
                ActivityBoxHelper.logInfo(sensor.tag2, "onServicesDiscovered = " + status);
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        ActivityBoxHelper.logDebug(sensor.tag2, "GATT service " + service.getUuid());
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            ActivityBoxHelper.logDebug(sensor.tag2, "Characteristic discovered: " + characteristic.getUuid());
                            // Kind 0 calls enableBatteryNotification for each
                            // TEMPERATURE_MEASUREMENT found, whichever service holds it.
                            if (BleDeviceConnection.TEMPERATURE_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug(sensor.tag2, "Characteristic CHARACTERISTIC_TEMPERATURE_SENSOR discovered: ");
                                sensor.enableBatteryNotification(gatt, characteristic);
                            }
                        }
                    }
                } else {
                    ActivityBoxHelper.logWarning(sensor.tag2, "onServicesDiscovered received: " + status);
                }
                return;
            case 1:
                BleHeartRateHandler heartRateHandler = (BleHeartRateHandler) this.handler;
                ActivityBoxHelper.logInfo(heartRateHandler.logTag, "onServicesDiscovered = " + status);
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        ActivityBoxHelper.logDebug(heartRateHandler.logTag, "GATT service " + service.getUuid());
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            ActivityBoxHelper.logDebug(heartRateHandler.logTag, "Characteristic discovered: " + characteristic.getUuid());
                            if (BleDeviceConnection.HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug(heartRateHandler.logTag, "Characteristic HEART RATE discovered: ");
                                heartRateHandler.enableBatteryNotification(gatt, characteristic);
                                // The break stops scanning the current service after the first
                                // HEART_RATE_MEASUREMENT. Later services are still walked and
                                // could subscribe again.
                                break;
                            }
                        }
                    }
                } else {
                    ActivityBoxHelper.logWarning(heartRateHandler.logTag, "onServicesDiscovered received: " + status);
                }
                return;
            case 2:
                ActivityBoxHelper.logInfo("BlePwHandler", "onServicesDiscovered = " + status);
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        ActivityBoxHelper.logDebug("BlePwHandler", "GATT service " + service.getUuid());
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            ActivityBoxHelper.logDebug("BlePwHandler", "Characteristic discovered: " + characteristic.getUuid());
                            BleSensorConnection plugin = (BikePowerPlugin) this.handler;
                            if (BleDeviceConnection.INDOOR_BIKE_DATA.equals(characteristic.getUuid())) {
                                // scaleFactor is static while scaleApplied belongs to this plugin,
                                // so the shared factor is multiplied by 0.2 once per plugin
                                // instance that finds INDOOR_BIKE_DATA. For example, 1.0 becomes
                                // 0.2. Repeated discovery on the same instance leaves it
                                // unchanged.
                                if (!plugin.scaleApplied) {
                                    BikePowerPlugin.scaleFactor = BikePowerPlugin.scaleFactor * 2.0f / 10.0f;
                                }
                                plugin.scaleApplied = true;
                            } else if (BleDeviceConnection.CYCLING_POWER_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug("BlePwHandler", "Characteristic POWER discovered: ");
                                plugin.enableBatteryNotification(gatt, characteristic);
                            } else if (BleDeviceConnection.PROPRIETARY_UUID_F.equals(characteristic.getUuid())) {
                                // wahooDetected on the plugin only records that the device exposes
                                // a PROPRIETARY_UUID_F characteristic; it is not cleared if a
                                // later discovery lacks it.
                                plugin.wahooDetected = true;
                            }
                        }
                    }
                } else {
                    ActivityBoxHelper.logWarning("BlePwHandler", "onServicesDiscovered received: " + status);
                }
                return;
            case 3:
                BleDeviceConnection scanner = (BleDeviceConnection) this.handler;
                // Kind 3 classifies the device by service UUID and broadcasts one positive result
                // per matching service, so a device with several known services produces several
                // results.
                ActivityBoxHelper.logInfo("BleScan", ErrorReporter.buildStatusMessage(status, " onServicesDiscovered = ", " ").append(gatt.getDevice().getName()).append(" ").append(gatt.getDevice().getAddress()).toString());
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        UUID uuid = service.getUuid();
                        ActivityBoxHelper.logInfo("BleScan", "GATT service " + uuid);
                        if (BleDeviceConnection.FITNESS_MACHINE_SERVICE.equals(uuid)) {
                            Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.FITNESS_EQUIPMENT, true);
                            resultIntent.setPackage(scanner.activity.getPackageName());
                            scanner.activity.sendBroadcast(resultIntent);
                            ActivityBoxHelper.logInfo("BleScan", "GATT service FITNESS MACHINE");
                        } else if (BleDeviceConnection.CYCLING_POWER_SERVICE.equals(uuid)) {
                            // Within the cycling power service, PROPRIETARY_UUID_F marks a
                            // controllable device, which is reported with the "FE-C" extra.
                            // Otherwise the service is reported as BIKE_POWER. Every
                            // characteristic UUID is also sent through broadcastLog.
                            boolean smartBrakeControlDiscovered = false;
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                if (BleDeviceConnection.PROPRIETARY_UUID_F.equals(characteristic.getUuid())) {
                                    ActivityBoxHelper.logInfo("BleScan", "GATT service has CHARACTERISTIC_WAHOO_BRAKE_CONTROL");
                                    smartBrakeControlDiscovered = true;
                                }
                                scanner.broadcastLog("CH: " + characteristic.getUuid());
                            }
                            if (smartBrakeControlDiscovered) {
                                Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.CONTROLLABLE_DEVICE, true);
                                resultIntent.putExtra("FE-C", true);
                                resultIntent.setPackage(scanner.activity.getPackageName());
                                ActivityBoxHelper.logInfo("BleScan", "GATT service SERVICE_WAHOO_BLUETOOTH_SMART");
                                scanner.activity.sendBroadcast(resultIntent);
                            } else {
                                Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.BIKE_POWER, true);
                                resultIntent.setPackage(scanner.activity.getPackageName());
                                scanner.activity.sendBroadcast(resultIntent);
                            }
                        } else if (BleDeviceConnection.HEART_RATE_SERVICE.equals(uuid)) {
                            Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.HEARTRATE, true);
                            resultIntent.setPackage(scanner.activity.getPackageName());
                            scanner.activity.sendBroadcast(resultIntent);
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                scanner.broadcastLog("CH: " + characteristic.getUuid());
                            }
                            ActivityBoxHelper.logInfo("BleScan", "GATT service HEART RATE");
                        } else if (BleDeviceConnection.ENVIRONMENTAL_SENSING_SERVICE.equals(uuid)) {
                            Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.ENVIRONMENT, true);
                            resultIntent.setPackage(scanner.activity.getPackageName());
                            scanner.activity.sendBroadcast(resultIntent);
                            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                                scanner.broadcastLog("CH: " + characteristic.getUuid());
                            }
                            ActivityBoxHelper.logInfo("BleScan", "GATT service ENVIROMENT SENSOR");
                        } else if (BleDeviceConnection.CSC_SERVICE.equals(uuid)) {
                            Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.BIKE_SPDCAD, true);
                            resultIntent.setPackage(scanner.activity.getPackageName());
                            scanner.activity.sendBroadcast(resultIntent);
                            ActivityBoxHelper.logInfo("BleScan", "GATT service SERVICE_CYCLING_SPEED_CADENCE");
                        } else if (BleDeviceConnection.PROPRIETARY_UUID_C.equals(uuid) || BleDeviceConnection.PROPRIETARY_UUID_A.equals(uuid) || BleDeviceConnection.PROPRIETARY_UUID_B.equals(uuid)) {
                            Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.CONTROLLABLE_DEVICE, true);
                            resultIntent.putExtra("FE-C", true);
                            resultIntent.setPackage(scanner.activity.getPackageName());
                            scanner.activity.sendBroadcast(resultIntent);
                            ActivityBoxHelper.logInfo("BleScan", "GATT service SERVICE_BLUETOOTH_SMART");
                        } else {
                            ActivityBoxHelper.logInfo("BleScan", "none services of interest " + uuid + " for " + gatt.getDevice().getName());
                        }
                        // readRemoteRssi is issued inside the service loop, once per remaining
                        // service once receivedTypes is non-empty. Several RSSI reads can
                        // therefore be requested, and each reply re-posts scanTask.
                        if (scanner.receivedTypes.size() > 0) {
                            scanner.gatt.readRemoteRssi();
                        }
                    }
                    // With flagC set, a result of type BLOOD_PRESSURE, flagged false, carries the
                    // string UUIDs of all discovered services in the "services" extra.
                    if (((Vin) scanner.activity.getApplication()).flagC) {
                        Intent resultIntent = BleDeviceConnection.buildResultIntent(scanner, DeviceType.BLOOD_PRESSURE, false);
                        ArrayList<String> uuidList = new ArrayList<>();
                        for (BluetoothGattService service : gatt.getServices()) {
                            uuidList.add(service.getUuid().toString());
                        }
                        resultIntent.putExtra("services", uuidList);
                        resultIntent.setPackage(scanner.activity.getPackageName());
                        scanner.activity.sendBroadcast(resultIntent);
                    }
                } else {
                    ActivityBoxHelper.logWarning("BleScan", "onServicesDiscovered received: " + status);
                }
                return;
            case 4:
                BleSmartTrainerHandler smartTrainer = (BleSmartTrainerHandler) this.handler;
                ActivityBoxHelper.logInfo("BleSmartHandler", "onServicesDiscovered " + smartTrainer.sessionId + "= " + status);
                if (status == 0) {
                    // Kind 4 makes two passes. The first resets wahooDetected and sets it when the
                    // cycling power service contains PROPRIETARY_UUID_F. The second pass needs
                    // that answer to choose subscriptions, so the first pass must finish before
                    // the second starts.
                    smartTrainer.wahooDetected = false;
                    ActivityBoxHelper.logDebug("BleSmartHandler", "searchForWahoo ");
                    for (BluetoothGattService service : gatt.getServices()) {
                        if (BleDeviceConnection.CYCLING_POWER_SERVICE.equals(service.getUuid())) {
                            for (BluetoothGattCharacteristic characteristic7 : service.getCharacteristics()) {
                                if (BleDeviceConnection.PROPRIETARY_UUID_F.equals(characteristic7.getUuid())) {
                                    ActivityBoxHelper.logDebug("BleSmartHandler", "CHARACTERISTIC_WAHOO_BRAKE_CONTROL discovered ");
                                    smartTrainer.wahooDetected = true;
                                    smartTrainer.active = true;
                                    break;
                                }
                            }
                        }
                    }
                    ActivityBoxHelper.logDebug("BleSmartHandler", "searchForWahoo returns " + smartTrainer.wahooDetected);
                    for (BluetoothGattService service : gatt.getServices()) {
                        ActivityBoxHelper.logDebug("BleSmartHandler", "GATT service " + service.getUuid());
                        for (BluetoothGattCharacteristic characteristic1 : service.getCharacteristics()) {
                            UUID uuid = characteristic1.getUuid();
                            ActivityBoxHelper.logDebug("BleSmartHandler", "Characteristic discovered: " + uuid);
                            // Second-pass rules: PROPRIETARY_UUID_D and PROPRIETARY_UUID_G always
                            // get notifications. CYCLING_POWER_MEASUREMENT in the cycling power
                            // service does so only when wahooDetected is set. PROPRIETARY_UUID_E
                            // is kept as controlPoint and not subscribed. The descriptor write is
                            // skipped when CLIENT_CONFIG_DESCRIPTOR is absent, but the local
                            // notification flag is still set.
                            if (!BleDeviceConnection.PROPRIETARY_UUID_D.equals(characteristic1.getUuid()) &&
                                    !BleDeviceConnection.PROPRIETARY_UUID_G.equals(characteristic1.getUuid())) {
                                if (smartTrainer.wahooDetected && BleDeviceConnection.CYCLING_POWER_SERVICE.equals(service.getUuid())
                                        && BleDeviceConnection.CYCLING_POWER_MEASUREMENT.equals(characteristic1.getUuid())) {
                                    ActivityBoxHelper.logDebug("BleSmartHandler", "Characteristic CHARACTERISTIC_CYCLING_POWER for wahoo discovered ");
                                    gatt.setCharacteristicNotification(characteristic1, true);
                                    BluetoothGattDescriptor wahooDescriptor = characteristic1.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);
                                    if (wahooDescriptor != null) {
                                        wahooDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        gatt.writeDescriptor(wahooDescriptor);
                                        ActivityBoxHelper.logDebug("BleSmartHandler", "write descriptor for notification: " + uuid);
                                    }
                                } else if (BleDeviceConnection.PROPRIETARY_UUID_E.equals(characteristic1.getUuid())) {
                                    ActivityBoxHelper.logDebug("BleSmartHandler", "Characteristic CHARACTERISTIC_TACX_FEC_WRITE discovered ");
                                    smartTrainer.active = true;
                                    smartTrainer.controlPoint = characteristic1;
                                } else {
                                    ActivityBoxHelper.logDebug("BleSmartHandler", "Characteristic " + characteristic1.getUuid() + " unknown discovered ");
                                }
                            } else {
                                ActivityBoxHelper.logDebug("BleSmartHandler", "Characteristic BLUETOOTH_SMART READ discovered: ");
                                smartTrainer.active = true;
                                gatt.setCharacteristicNotification(characteristic1, true);
                                BluetoothGattDescriptor bikeDescriptor = characteristic1.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);
                                if (bikeDescriptor != null) {
                                    bikeDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                    gatt.writeDescriptor(bikeDescriptor);
                                    ActivityBoxHelper.logDebug("BleSmartHandler", "write descriptor for notification: " + uuid);
                                }
                            }
                        }
                    }
                } else {
                    ActivityBoxHelper.logWarning("BleSmartHandler", "onServicesDiscovered received: " + status);
                }
                return;
            default:
                // The trainer path subscribes only to INDOOR_BIKE_DATA and just logs the other
                // characteristics it recognizes. Its descriptor write completes in
                // onDescriptorWrite, which runs the kind 5 handshake.
                ActivityBoxHelper.logInfo("BleTrHandler", "onServicesDiscovered = " + status);
                if (status == 0) {
                    for (BluetoothGattService service : gatt.getServices()) {
                        ActivityBoxHelper.logDebug("BleTrHandler", "GATT service " + service.getUuid());
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            ActivityBoxHelper.logDebug("BleTrHandler", "Characteristic discovered: " + characteristic.getUuid());
                            if (BleDeviceConnection.INDOOR_BIKE_DATA.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug("BleTrHandler", "Characteristic FITNESS INDOOR_BIKE discovered: ");
                                gatt.setCharacteristicNotification(characteristic, true);
                                // The descriptor is used without a null check, so an
                                // INDOOR_BIKE_DATA characteristic lacking CLIENT_CONFIG_DESCRIPTOR
                                // throws NullPointerException.
                                BluetoothGattDescriptor bikeDescriptor2 = characteristic.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);
                                bikeDescriptor2.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                ActivityBoxHelper.logDebug("BleTrHandler", "write bikeDescriptor CLIENT_CHARACTERISTIC_CONFIG");
                                gatt.writeDescriptor(bikeDescriptor2);
                            }
                            if (BleDeviceConnection.FITNESS_MACHINE_CONTROL_POINT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug("BleTrHandler", "Characteristic CONTROL_POINT discovered: ");
                            }
                            if (BleDeviceConnection.CYCLING_POWER_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logDebug("BleTrHandler", "Characteristic POWER discovered: ");
                            }
                            if (BleDeviceConnection.CSC_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logWarning("BleTrHandler", "Characteristic SPEEDCADENCE discovered: ");
                            }
                            if (BleDeviceConnection.HEART_RATE_MEASUREMENT.equals(characteristic.getUuid())) {
                                ActivityBoxHelper.logWarning("BleTrHandler", "Characteristic HEART RATE discovered: ");
                            }
                        }
                    }
                } else {
                    ActivityBoxHelper.logWarning("BleTrHandler", "onServicesDiscovered BluetoothGatt NOT SUCCESS: " + status);
                }
                return;
        }
    }
}
