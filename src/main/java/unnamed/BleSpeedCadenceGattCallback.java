/*
 * Receives Bluetooth GATT events for a cycling speed and cadence sensor and writes the results
 * into the BleBikeSpeedCadenceHandler it was built with. After a connect, services are discovered
 * and the measurement characteristic is passed to enableBatteryNotification; a successful
 * descriptor write triggers a battery read. Each later notification is turned into speed and
 * cadence from the change in revolution counts and event times since the stored previous sample.
 * Those last samples, the miss counters and the validity flags live on the handler and are changed
 * under its monitor, and changes are pushed out with broadcastSpeedCadence.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import es.zalreto.xproject.utiles.BleDataHelper;

import java.util.Calendar;

public final class BleSpeedCadenceGattCallback extends BluetoothGattCallback {
    /**
     * Set once a disconnect has closed the GATT and cleared on the next connect, so a repeated
     * disconnect report does not close it a second time.
     */
    public boolean reconnectPending;
    public final BleBikeSpeedCadenceHandler handler;

    public BleSpeedCadenceGattCallback(BleBikeSpeedCadenceHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Stamped before the lock is taken, on every notification, even one whose flags carry
        // neither wheel nor crank data.
        this.handler.lastUpdateTime = System.currentTimeMillis();
        BleBikeSpeedCadenceHandler sensorHandler = this.handler;
        boolean refresh = false;
        // Locks on the handler so the stored samples and counters are read and replaced as one
        // step; the broadcast runs only after the lock is released.
        synchronized(sensorHandler) {
            BleDataHelper dataHelper = BleDataHelper.fromCharacteristic(characteristic);
            // Byte 0 holds the flags: bit 0 means a wheel pair follows and bit 1 a crank pair.
            // Offset is shared so that, with both bits set, the crank pair starts after the wheel
            // pair, and with only bit 1 it starts at 1.
            int flag = dataHelper.readValue(17, 0);
            ActivityBoxHelper.logDebug("BleBscHandler", "CSC flag: " + flag);
            Calendar.getInstance().getTimeInMillis();
            ActivityBoxHelper.logDebug("BleBscHandler", "extractSpeedCadence -> flag:" + flag);
            ActivityBoxHelper.logDebug("BleBscHandler", "flags en binario es:" + Integer.toBinaryString(flag));
            // Position of the next field, right after the flags byte
            int offset = 1;
            if ((flag & 1) != 0) {
                try {
                    ActivityBoxHelper.logDebug("BleBscHandler", "Wheel revs supported.");
                    refresh = true;
                    // Wheel revolutions take four bytes and the wheel event time two, matching the
                    // offset steps.
                    Integer wheelRevs = dataHelper.readValue(20, offset);
                    offset += 4;
                    Integer wheelEventTime = dataHelper.readValue(18, offset);
                    offset += 2;
                    ActivityBoxHelper.logDebug("BleBscHandler", "extractSpeedCadence -> mWheelRevs:" + sensorHandler.lastWheelRevs);
                    // Integer.MIN_VALUE marks that no wheel sample is stored yet; the first sample
                    // only becomes the baseline in the else branch and gives no speed.
                    if (sensorHandler.lastWheelRevs != Integer.MIN_VALUE) {
                        int eventTime;
                        // Event times count in 1/1024 s. For example, last 65000 and new 500
                        // become 500 + 65536 = 66036, a gap of 1036 ticks, about 1.01 s after the
                        // division below.
                        if (wheelEventTime.intValue() < sensorHandler.lastWheelEventTime) {
                            // the 16-bit event time rolled over
                            eventTime = wheelEventTime.intValue() + 65536;
                        } else {
                            eventTime = wheelEventTime;
                        }
                        float timeDifference = (eventTime - sensorHandler.lastWheelEventTime) / 1024.0F;
                        ActivityBoxHelper.logDebug("BleBscHandler", "extractSpeedCadence -> timeDifference:" + timeDifference);
                        // A reading needs both elapsed time and new revolutions; otherwise the
                        // previous speed stays and the miss counter grows.
                        if (timeDifference != 0.0F && wheelRevs.intValue() - sensorHandler.lastWheelRevs != 0) {
                            sensorHandler.wheelInvalidCount = 0;
                            ActivityBoxHelper.logDebug("BleBscHandler", "extractSpeedCadence -> getDistance:" + sensorHandler.computeDistance(wheelRevs));
                            ActivityBoxHelper.logDebug("BleBscHandler", "speedFtmsFactor -> " + sensorHandler.calibrationFactor);
                            // Speed is calibrationFactor times computeDistance(wheelRevs) over the
                            // elapsed seconds, made non-negative by Math.abs. computeDistance runs
                            // before lastWheelRevs is overwritten just below.
                            sensorHandler.speed = Math.abs(sensorHandler.calibrationFactor * sensorHandler.computeDistance(wheelRevs.intValue()) / timeDifference);
                            // The raw 16-bit time is stored, not the unwrapped one, so the next
                            // rollover test compares values in the same range. The baseline moves
                            // only on a reading with new revolutions.
                            sensorHandler.lastWheelEventTime = wheelEventTime;
                            sensorHandler.lastWheelRevs = wheelRevs;
                            float speed = sensorHandler.speed;
                            // Only values strictly between 0 and 105 set speedValid; anything else
                            // becomes the -1 sentinel, and speedValid is never cleared here.
                            if (speed > 0.0F && speed < 105.0F) {
                                sensorHandler.speedValid = true;
                            } else {
                                ActivityBoxHelper.logDebug("BleBscHandler", "INVALID SPEED..................... " + sensorHandler.speed);
                                sensorHandler.speed = -1.0F;
                            }
                        } else {
                            // Trace from 0: three empty readings raise the count to 3 while speed
                            // keeps its last value, and the fourth sets speed to 0. The count then
                            // stays at 3 until a good reading resets it.
                            int zeroCount = sensorHandler.wheelInvalidCount;
                            if (zeroCount >= 3) {
                                sensorHandler.speed = 0.0F;
                            } else {
                                sensorHandler.wheelInvalidCount = zeroCount + 1;
                            }
                        }
                        ActivityBoxHelper.logDebug("BleBscHandler", "extractSpeedCadence -> speed:" + sensorHandler.speed);
                    } else {
                        sensorHandler.lastWheelEventTime = wheelEventTime;
                        sensorHandler.lastWheelRevs = wheelRevs;
                    }
                } catch (Exception e) {
                    // A failed wheel read is logged and skipped, but refresh is already true, so
                    // the broadcast still runs and the crank section is still tried at whatever
                    // offset was reached.
                    Log.e("BleBscHandler", "error reading wheel revolution " + e);
                }
            }

            if ((flag & 2) != 0) {
                try {
                    ActivityBoxHelper.logDebug("BleBscHandler", "Crank revs supported.");
                    refresh = true;
                    // Crank revolutions and the crank event time take two bytes each.
                    Integer crankRevs = dataHelper.readValue(18, offset);
                    offset += 2;
                    Integer crankEventTime = dataHelper.readValue(18, offset);
                    ActivityBoxHelper.logDebug("BleBscHandler", "Crank crankRevs." + crankRevs);
                    ActivityBoxHelper.logDebug("BleBscHandler", "Crank lastCrankEventTime." + crankEventTime);
                    if (sensorHandler.lastCrankRevs != Integer.MIN_VALUE) {
                        // Both the time gap and the revolution gap are unwrapped at 65536, so
                        // counters that roll over still give a positive difference.
                        float timeDifference = crankEventTime.intValue() - sensorHandler.lastCrankEventTime;
                        if (timeDifference < 0.0F) {
                            timeDifference += 65536.0F;
                        }
                        int deltaRevs = crankRevs.intValue() - sensorHandler.lastCrankRevs;
                        if (deltaRevs < 0) {
                            deltaRevs += 65536;
                        }
                        ActivityBoxHelper.logDebug("BleBscHandler", "CRANK TIMEDIFERENCE " + timeDifference);
                        // Ticks become minutes. For example, 1024 ticks with 2 new revolutions
                        // give minutes = 1/60, so cadence = speedFactor × 2 × 60 = 120 ×
                        // speedFactor, truncated by intValue.
                        float minutes = timeDifference / 1024.0F / 60.0F;
                        ActivityBoxHelper.logDebug("BleBscHandler", "delta rotations " + deltaRevs);
                        if (minutes != 0.0F && deltaRevs != 0) {
                            sensorHandler.cadence = Float.valueOf(sensorHandler.speedFactor * deltaRevs / minutes).intValue();
                            sensorHandler.crankInvalidCount = 0;
                            // The crank baseline, too, moves only when both gaps are non-zero.
                            sensorHandler.lastCrankRevs = crankRevs;
                            sensorHandler.lastCrankEventTime = crankEventTime;
                            ActivityBoxHelper.logDebug("BleBscHandler", "CADENCE..................... " + sensorHandler.cadence);
                            int cadence = sensorHandler.cadence;
                            // Accepted cadence is 1 to 199; anything else becomes -1 and
                            // cadenceValid is left as it was.
                            if (cadence > 0 && cadence < 200.0F) {
                                sensorHandler.cadenceValid = true;
                            } else {
                                ActivityBoxHelper.logDebug("BleBscHandler", "INVALID CADENCE..................... " + sensorHandler.cadence);
                                sensorHandler.cadence = -1;
                            }
                        } else {
                            // Cadence drops to 0 on the fourth reading in a row without new crank
                            // time or revolutions, counted as for the wheel.
                            int zeroCount = sensorHandler.crankInvalidCount;
                            if (zeroCount >= 3) {
                                sensorHandler.cadence = 0;
                            } else {
                                sensorHandler.crankInvalidCount = zeroCount + 1;
                            }
                        }
                    } else {
                        // The first crank sample only sets the baseline.
                        sensorHandler.lastCrankRevs = crankRevs;
                        sensorHandler.lastCrankEventTime = crankEventTime;
                    }
                    ActivityBoxHelper.logDebug("BleBscHandler", "CRANK ANT " + sensorHandler.lastCrankEventTime + " TIME CURRENT " + crankEventTime);
                    ActivityBoxHelper.logDebug("BleBscHandler", "CRANK ANT " + sensorHandler.lastCrankRevs + " REV CURRENT " + crankRevs);
                } catch (Exception e) {
                    ActivityBoxHelper.logError("BleBscHandler", "error reading cadence " + e);
                }
            } else {
                ActivityBoxHelper.logDebug("BleBscHandler", "Crank revs not set.");
            }
        }

        // Listeners are notified only when at least one data section was present.
        if (refresh) {
            this.handler.broadcastSpeedCadence();
        }

    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        // Reads are passed on to the handler with the raw status, successful or not.
        this.handler.onCharacteristicRead(characteristic, status);
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        ErrorReporter.appendAndLog(newState, "BleBscHandler",
                new StringBuilder("onConnectionStateChange ").append(gatt.getDevice().getName()).append(": ").append(status)
                .append(" - "));
        BleBikeSpeedCadenceHandler sensorHandler = this.handler;
        // 2 is BluetoothProfile.STATE_CONNECTED. A repeated connect report while
        // connectionInProgress is set returns early, so discovery starts once per attempt.
        if (newState == 2) {
            ActivityBoxHelper.logDebug("BleBscHandler", "GATT is connected.");
            String name = gatt.getDevice().getName();
            if (sensorHandler.connectionInProgress) {
                ActivityBoxHelper.logWarning("BleBscHandler", "connectionInProgress: skip new connection!");
                return;
            }

            sensorHandler.setConnectionInProgress();
            ActivityBoxHelper.logDebug("BleBscHandler", "Device " + name + " connected.  Listing services...");
            // The result arrives in onServicesDiscovered. reconnectPending is cleared so the next
            // disconnect closes the GATT again.
            gatt.discoverServices();
            this.reconnectPending = false;
        } else {
            // 0 is STATE_DISCONNECTED, and only the first disconnect after a connect closes the
            // GATT. A later disconnect, or any other state, with status 257 (GATT_FAILURE) reports
            // the device as disconnected instead.
            if (newState == 0 && !this.reconnectPending) {
                sensorHandler.closeGatt(status);
                this.reconnectPending = true;
            } else if (status == 257) {
                sensorHandler.sendDisconnected();
            }

            ActivityBoxHelper.logDebug("BleBscHandler", "GATT connection change problem: " + newState);
            // Every non-connected state, whichever branch ran, marks the handler inactive and
            // pushes zero speed and cadence.
            sensorHandler.active = false;
            sensorHandler.speed = 0.0F;
            sensorHandler.cadence = 0;
            sensorHandler.broadcastSpeedCadence();
        }

    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // Status 0 is GATT_SUCCESS; only then is the battery level read through the same GATT.
        if (status == 0) {
            BleSensorConnection.readBatteryLevel(gatt);
        }

    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Every characteristic of every service is checked, but only two UUIDs are acted on. A
        // failed discovery is only logged.
        if (status == 0) {
            for (BluetoothGattService gattService : gatt.getServices()) {
                ActivityBoxHelper.logDebug("BleBscHandler", "GATT service " + gattService.getUuid());
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    ActivityBoxHelper.logDebug("BleBscHandler", "Characteristic discovered: " + characteristic.getUuid());
                    // The indoor bike data characteristic only scales calibrationFactor and is
                    // otherwise skipped.
                    boolean isIndoorBikeData = BleDeviceConnection.INDOOR_BIKE_DATA.equals(characteristic.getUuid());
                    BleSensorConnection connection = this.handler;
                    if (isIndoorBikeData) {
                        // The per-connection flag keeps this handler's calibrationFactor from
                        // being divided more than once.
                        if (!connection.scaleApplied) {
                            this.handler.calibrationFactor /= 10.0F;
                        }
                        connection.scaleApplied = true;
                        continue;
                    }

                    if (BleDeviceConnection.CSC_MEASUREMENT.equals(characteristic.getUuid())) {
                        ActivityBoxHelper.logDebug("BleBscHandler", "Characteristic CADENCE discovered: ");
                        connection.enableBatteryNotification(gatt, characteristic);
                    }
                }
            }
        } else {
            Log.w("BleBscHandler", "onServicesDiscovered received: " + status);
        }

    }

}
