/*
 * Base for a Bluetooth LE link to one cycling sensor or trainer, addressed by its MAC string. The
 * constructor either opens a GATT connection at once or, when the device has no cached name,
 * starts a scan for it, and in both cases announces the attempt by broadcast. Subclasses supply
 * the GATT callback, device type and speed factor, and call the shared helpers here:
 * extractPowerData parses a power measurement and hands its offset to extractSpeedAndCadence,
 * which turns wheel and crank counters into speed and cadence held in public fields. Control
 * results, battery reads, characteristic writes, close handling and the connection timeout also
 * live here. Each state change goes out as a package-scoped broadcast carrying device type, name
 * and address.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.utiles.BleDataHelper;

import java.util.ArrayList;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public abstract class BleSensorConnection implements DeviceProvider {

    // CRANK
    public int lastCrankRevs;
    /**
     * Crank baseline: lastCrankRevs and this time start at INVALID_TICKS and -1. The first crank
     * reading sets them, and after that they move only when a reading gives both a non-zero time
     * delta and a non-zero revolution delta.
     */
    public int lastCrankEventTime;
    /**
     * Revolutions per minute. The value -1 marks an out-of-range, unreadable or absent crank
     * reading, and updateCadence may also turn a recent zero into -1.
     */
    public int cadence;
    public int torque;

    // WHEEL
    public int lastWheelRevs;
    /**
     * Wheel baseline, kept like the crank one; lastWheelRevs is compared with INVALID_TICKS to
     * tell whether a first reading has arrived.
     */
    public int lastWheelEventTime;
    /**
     * Set by extractSpeedAndCadence; -1 marks a reading outside 0 to 105 or one that failed to
     * parse.
     */
    public float speed;
    public float lastSpeed;

    // Power
    public int instantPower;
    public int powerBalance;

    public long lastUpdateTime;

    // sensor Activation
    public long activeTimestamp;
    /**
     * isActive treats this flag as stale once activeTimestamp is 7.5 s old; releaseAccess and the
     * GATT failure path in onControlResult clear it.
     */
    public boolean active;
    /**
     * Consecutive control failures counted by onControlResult, which resets the count only on
     * success.
     */
    public int controlFailures;
    /**
     * onControlResult compares this with "PENV", sets it to "ENVI" after reporting a GATT failure,
     * and sets it to null on success.
     */
    public String controlState;
    public int batteryLevel;
    /**
     * Not a running total: computeDistance overwrites it on each valid wheel reading with the
     * revolution delta times wheelCircumference times 3.6, truncated to a long.
     */
    public long cumulativeDistance;
    /**
     * Multiplies cadence in extractSpeedAndCadence; speed uses getSpeedFactor() instead, which
     * subclasses define.
     */
    public float speedFactor;
    /**
     * Counts successive wheel readings with no time or revolution change; once it reaches
     * SPEED_ZERO_MAX_COUNT, the next such reading forces speed to 0.
     */
    public int wheelInvalidCount;
    public int crankInvalidCount;

    public boolean powerReady;
    public boolean wheelReady;
    public boolean cadenceValid;
    public boolean speedValid;
    public boolean speedReady;
    /**
     * Raised by setConnectionInProgress and lowered by clearConnectionInProgress, which also
     * cancels the pending timeout.
     */
    public boolean connectionInProgress;
    // Set when the cycling power service has the Wahoo brake-control characteristic.
    public boolean wahooDetected;
    // Set once this connection has scaled its class's static speed or power factor for an
    // INDOOR_BIKE_DATA characteristic, so a rediscovery does not scale it again.
    public boolean scaleApplied;
    public final String tag = this.getClass().getSimpleName();
    public final String address;
    /**
     * Appears only in writeCharacteristic log lines.
     */
    public final int sessionId;
    /**
     * User weight from preferences plus 10.
     */
    public final float totalMassBase;
    /**
     * Read from preferences only for a real address; for the NEGATIVE_ONE_TEXT address it stays 0,
     * so computeDistance then returns 0.
     */
    public float wheelCircumference;

    public final Context context;
    public BluetoothGatt gatt;
    /**
     * Last fitness machine or cycling power service that writeCharacteristic found, reused when a
     * later lookup of either service fails.
     */
    public BluetoothGattService rescueService;
    public BluetoothAdapter bluetoothAdapter;
    public final BluetoothGattCallback gattCallback;
    public BluetoothDevice device;
    public final Handler connectionHandler;
    /**
     * Time of the last positive cadence, used by updateCadence; its start value of 0 lets a zero
     * cadence through at the beginning.
     */
    public long lastCadenceTime = 0L;

    public final SwitchRunnable connectionTimeoutRunnable;

    /**
     * Posted by closeGatt with a 6 s delay in place of an immediate close.
     */
    public final DeferredTask closeGattRunnable;

    private static final int MAX_CONTROL_RETRIES = 5;

    private static final long CONNECTION_TIMEOUT_MS = 7000L;

    /**
     * Sentinel for lastCrankRevs and lastWheelRevs, meaning no baseline reading yet.
     */
    static final int INVALID_TICKS = Integer.MIN_VALUE;

    /**
     * closeGatt skips its delayed path for this status and closes at once.
     */
    private static final int GATT_STATUS_22 = 22;

    private static final int SPEED_ZERO_MAX_COUNT = 3;

    /**
     * Used for the delayed close, while connectionHandler carries only the connection timeout.
     * Both are built with new Handler(), so both bind to the looper of the thread that constructs
     * this object.
     */
    public final Handler handler;

    public BleSensorConnection(Context context, String deviceAddress) {
        connectionTimeoutRunnable = new SwitchRunnable(this, 13);

        closeGattRunnable = new DeferredTask(this, 6);
        ScanCallbackImpl scanCallback = new ScanCallbackImpl(this);

        address = deviceAddress;

        totalMassBase = PreferencesHelper.getInstance().getUser().getWeight() + 10.0f;

        sessionId = NumberFormats.nextInt(6);
        this.context = context;
        // createGattCallback runs from this constructor, before any subclass field initializers
        // have run, so the returned callback must not rely on them.
        gattCallback = createGattCallback();

        ActivityBoxHelper.logDebug(tag, "validateSession Handler for BLE device " + deviceAddress);

        controlFailures = 0;
        lastCrankRevs = INVALID_TICKS;
        lastWheelRevs = INVALID_TICKS;
        lastWheelEventTime = -1;
        lastCrankEventTime = -1;
        speed = 0.0f;

        handler = new Handler();
        speedFactor = 1.0f;
        // Pushes the default factor through the subclass setter as well as the field;
        // loadSpeedFactor can replace it later.
        setSpeedFactor(1.0f);
        wheelInvalidCount = 0;
        crankInvalidCount = 0;

        // For the NEGATIVE_ONE_TEXT address nothing is connected or broadcast, and
        // bluetoothAdapter and device stay null; the send methods check device and skip their
        // broadcast in that case.
        if (!AppConstants.NEGATIVE_ONE_TEXT.equals(deviceAddress)) {

            BluetoothManager managerBT = (BluetoothManager) context.getSystemService("bluetooth");

            bluetoothAdapter = managerBT.getAdapter();
            ActivityBoxHelper.logDebug(tag, "connecting... ");
            ActivityBoxHelper.logDebug(tag, "connect ");
            device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();

            wheelCircumference = preferencesHelper.getSettings()
                    .getWheelCircunference();

            // With no cached name, no GATT connection is opened here. A classic discovery and an
            // LE scan filtered to this address, reported to scanCallback, are started instead, and
            // neither starts if the adapter is already discovering.
            if (device.getName() == null) {
                ActivityBoxHelper.logWarning(tag, "connectGattm return deviceName null");
                ActivityBoxHelper.logDebug(tag, "refreshDeviceCache");

                try {
                    if (bluetoothAdapter != null) {
                        if (bluetoothAdapter.isEnabled()) {

                            BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();

                            if (!bluetoothAdapter.isDiscovering()) {
                                bluetoothAdapter.startDiscovery();

                                if (deviceAddress != null && !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                                    throw new IllegalArgumentException("invalid device address " + deviceAddress);
                                }

                                ScanFilter filter = new ScanFilter.Builder().setDeviceAddress(deviceAddress).build();

                                ArrayList<ScanFilter> filters = new ArrayList<>();
                                filters.add(filter);

                                // Non-legacy mode lets the scan include extended advertising, and
                                // a report delay of 0 delivers each match at once without
                                // batching.
                                ScanSettings.Builder builder = new ScanSettings.Builder();
                                builder.setLegacy(false);
                                builder.setScanMode(2);
                                builder.setReportDelay(0L);
                                builder.setMatchMode(1);
                                builder.setUseHardwareFilteringIfSupported(false);

                                ScanSettings settings = builder.build();
                                ActivityBoxHelper.logDebug(tag, "build scan");

                                scanner.startScan(filters, settings, scanCallback);
                            }
                        } else {
                            ActivityBoxHelper.logError(tag, "bluetoothLeScanner unavailable. Adapter enabled: " + bluetoothAdapter.isEnabled());
                            ActivityBoxHelper.logInfo(tag, "try to enable ");

                            // enable() only requests the change; no scan is started on this call.
                            if (!bluetoothAdapter.enable()) {
                                ActivityBoxHelper.logInfo(tag, "enable bluetoothAdapter fails");
                            }
                        }
                    }
                } catch (Exception ex) {
                    ErrorLogger.logException(ex, ex, "startScan ", tag);
                }
            } else {
                // autoConnect false asks for a direct connection, TRANSPORT_LE forces LE on
                // dual-mode devices, and results arrive through gattCallback.
                ActivityBoxHelper.logDebug(tag, "connectGattm " + device.getName() + "... ");

                // connection
                this.gatt = device.connectGatt(
                        context,
                        false,
                        gattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            }

            // Sent on both the scan path and the connect path, so the name may be null here.
            String sourceTitle = device.getName();
            String courseSubTitle = device.getAddress();
            int intValue = getDeviceType().getIntValue();

            Intent intent = new Intent("DEVICES_CONNECTING");
            intent.putExtra("device.type", intValue);

            // setPackage keeps the broadcast inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("device.name", sourceTitle);

            intent.putExtra("device.id", courseSubTitle);
            context.sendBroadcast(intent);
        } else {
            // sensor not connecting
            ActivityBoxHelper.logDebug(tag, "sensor not connecting ");
        }

        ActivityBoxHelper.logDebug(tag, "Handler initialized ");

        connectionHandler = new Handler();
    }

    public abstract void setSpeedFactor(float factor);

    public abstract float getSpeedFactor();

    /**
     * Queues a read only when both the battery service and its level characteristic exist. The
     * value comes back through the GATT callback, and onCharacteristicRead is where a successful
     * battery result becomes batteryLevel.
     */
    public static void readBatteryLevel(BluetoothGatt bluetoothGatt) {
        BluetoothGattService batteryService = bluetoothGatt.getService(BleDeviceConnection.BATTERY_SERVICE);

        if (batteryService != null) {
            BluetoothGattCharacteristic batteryLevelCharacteristic = batteryService.getCharacteristic(
                    BleDeviceConnection.BATTERY_LEVEL);

            if (batteryLevelCharacteristic != null) {
                bluetoothGatt.readCharacteristic(batteryLevelCharacteristic);
            }
        }
    }

    /**
     * Closes at once when status is GATT_STATUS_22, or when WithDevicesBaseActivity has no
     * instance or it is finishing. With any other status and a live activity, it posts
     * closeGattRunnable for 6 s later and returns with gatt still open. The gatt field is not
     * cleared after close().
     */
    public final void closeGatt(int status) {
        ActivityBoxHelper.logWarning(tag, "closeGatt RECEIVED");

        if (gatt != null) {
            if (status != GATT_STATUS_22) {
                Activity instance = WithDevicesBaseActivity.instance;

                boolean shouldDelay = instance != null && !instance.isFinishing();

                if (shouldDelay) {
                    handler.postDelayed(closeGattRunnable, 6000L);
                    return;
                }
            }

            ActivityBoxHelper.logWarning(tag, "status 22 inmediate close");

            gatt.close();

            // canCloseGatt is the subclass hook that decides whether the disconnect broadcast
            // follows the close; it returns true here.
            if (canCloseGatt()) {
                sendDisconnected();
            }
        } else {
            // gatt null
            ActivityBoxHelper.logWarning(tag, "gatt null skip");
        }
    }

    public boolean canCloseGatt() {
        return true;
    }

    /**
     * Success clears the count and the state. The first five failures only raise controlFailures
     * to 5. From the sixth consecutive failure on, a "PENV" state sends DEVICES_GATT_FAILURE,
     * clears active and moves to "ENVI", while any other state calls releaseAccess. So, starting
     * from "PENV", the sixth failure reports and the seventh disconnects.
     */
    public final void onControlResult(boolean controlAdquired) {
        String message = "controlAdquired " + controlAdquired + " controlFailed " + controlFailures;
        ActivityBoxHelper.logWarning(tag, message);

        if (controlAdquired) {
            controlFailures = 0;
            controlState = null;
        } else if (controlFailures < MAX_CONTROL_RETRIES) {
            controlFailures++;
        } else if ("PENV".equals(controlState)) {
            // gatt failure
            ActivityBoxHelper.logDebug(tag, "GATT FAILURE");
            if (device != null && "PENV".equals(controlState)) {
                // This broadcast always reports FITNESS_EQUIPMENT rather than getDeviceType().
                DeviceType devise = DeviceType.FITNESS_EQUIPMENT;
                String userHomePrefix = device.getName();
                String storageCachePrefix = device.getAddress();
                Intent intent = new Intent("DEVICES_GATT_FAILURE");
                intent.putExtra("device.type", devise.getIntValue());

                intent.putExtra("device.name", userHomePrefix);
                intent.setPackage(context.getPackageName());

                intent.putExtra("device.id", storageCachePrefix);
                context.sendBroadcast(intent);

                active = false;
            } else {
                // skip sendGattFailure
                ActivityBoxHelper.logDebug(tag, "sendGattFailure SKIP");
            }

            controlState = "ENVI";
        } else {
            // RELEASE control
            ActivityBoxHelper.logDebug(tag, "RELEASE");
            releaseAccess();
        }
    }

    /**
     * Reads flags as UINT16 at offset 0 and power as UINT16 at offset 2, with optional fields from
     * offset 4. Flag bit 0 adds a one-byte balance, which is stored; bit 2 adds two bytes of
     * torque, which are skipped. Example: flags 0x31 put the balance at 4, wheel data at 5 and
     * crank data at 11. Holds the same monitor as extractSpeedAndCadence.
     */
    public final synchronized void extractPowerData(BluetoothGattCharacteristic powerMeasurementCharacteristic) {
        ActivityBoxHelper.logDebug(tag, "extractPowerData");

        BleDataHelper characteristicReader = BleDataHelper.fromCharacteristic(powerMeasurementCharacteristic);
        int formatFlags = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        ActivityBoxHelper.logDebug(tag, "Power flag: " + formatFlags);

        instantPower = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2);

        ActivityBoxHelper.logDebug(tag, "Instant power " + instantPower);
        int currentOffset = 4;
        // power balance present
        if ((formatFlags & 1) != 0) {
            powerBalance = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT8, currentOffset);
            ActivityBoxHelper.logDebug(tag, "CPM_FEATURE_POWER_BALANCE " + powerBalance);
            currentOffset++;
        }
        // accumulated torque present
        if ((formatFlags & 4) != 0) {
            ActivityBoxHelper.logDebug(tag, "CPM_FEATURE_POWER_TORQUE");
            currentOffset += 2;
        }

        // The offset now points past any balance and torque bytes; speed and cadence fields are
        // updated in place.
        extractSpeedAndCadence(characteristicReader, formatFlags, currentOffset);
    }

    public abstract BluetoothGattCallback createGattCallback();

    /**
     * Flag bits 0x10 and 0x20 select the wheel and crank blocks. The crank block reads after the
     * wheel block, so its offset includes the 6 wheel bytes when they are present. In each block
     * the first reading only stores a baseline, later readings turn deltas into a value, and a
     * reading with no change leaves both alone until SPEED_ZERO_MAX_COUNT such readings have
     * passed. Each block catches its own parse failure and marks its value -1.
     */
    public final synchronized void extractSpeedAndCadence(BleDataHelper characteristicReader, int powerFeatureFlags, int currentOffset) {
        // wheel revolution data present
        if ((powerFeatureFlags & 0x10) != 0) {
            try {
                ActivityBoxHelper.logDebug(tag, "Wheel revs supported.");
                Integer wheelRevs = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT32, currentOffset);
                currentOffset += 4;
                Integer wheelEventTime = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT16, currentOffset);
                currentOffset += 2;

                ActivityBoxHelper.logDebug(tag, "WHEEL lastWheelEventTime  ACTUAL......" + wheelEventTime);
                ActivityBoxHelper.logDebug(tag, "WHEEL mLastWheelEventTime  ANTERIOR..." + lastWheelEventTime);
                ActivityBoxHelper.logDebug(tag, "WHEEL wheelRevs  ACTUAL..............." + wheelRevs);
                ActivityBoxHelper.logDebug(tag, "WHEEL mWheelRevs  ANTERIOR............" + lastWheelRevs);
                ActivityBoxHelper.logDebug(tag, "RAW TIMEDELTA WHEEL EVENT............." + (wheelEventTime.intValue() - lastWheelEventTime));

                if (lastWheelRevs != INVALID_TICKS) {
                    int previousTime;
                    int lastTime;
                    // Event time is a 16-bit counter in 1/1024 s, and 65536 is added when it goes
                    // back. For example, last 65000 and now 500 give 1036 ticks, about 1.01 s.
                    if (wheelEventTime.intValue() < lastWheelEventTime) {
                        previousTime = wheelEventTime.intValue() + 65536;
                        lastTime = lastWheelEventTime;
                    } else {
                        previousTime = wheelEventTime;
                        lastTime = lastWheelEventTime;
                    }
                    float previousTimeDelta = (previousTime - lastTime) / 1024.0f;
                    ActivityBoxHelper.logDebug(tag, "WHEEL TIMEDELTA...................... " + previousTimeDelta);
                    ActivityBoxHelper.logDebug(tag, "WHEEL DELTA ROTATIONS................ " + (wheelRevs.intValue() - lastWheelRevs));

                    // A reading with no change leaves the baseline in place, so the next change is
                    // measured across the whole gap.
                    if (previousTimeDelta != 0.0f && wheelRevs.intValue() - lastWheelRevs != 0) {
                        // data validation
                        wheelInvalidCount = 0;

                        ActivityBoxHelper.logDebug(tag, "speedFtmsFactor -> " + getSpeedFactor());

                        // computeDistance must run before lastWheelRevs moves, because it
                        // subtracts the old count. Example: 2 revolutions with a 2.1 circumference
                        // give 2 × 2.1 × 3.6 = 15.12, truncated to 15; over 1036 ticks (about
                        // 1.0117 s) with factor 1, speed is about 14.83.
                        speed = Math.abs(getSpeedFactor() * computeDistance(wheelRevs.intValue()) / previousTimeDelta);
                        lastWheelEventTime = wheelEventTime;
                        lastWheelRevs = wheelRevs;

                        float wheelSpeed = speed;
                        // Valid range is 0 to 105 inclusive; an out-of-range speed becomes -1, but
                        // the baseline has already advanced.
                        if (!(wheelSpeed < 0.0f) && !(wheelSpeed > 105.0f)) {
                            speedValid = true;
                            speedReady = true;
                        } else {
                            ActivityBoxHelper.logDebug(tag, "INVALID SPEED..................... " + speed);
                            speed = -1.0f;
                        }

                        ActivityBoxHelper.logDebug(tag, "CALCULATED SPEED..................... " + speed);
                    } else {
                        // speed null
                        int previousVisibleCount = wheelInvalidCount;

                        if (previousVisibleCount >= SPEED_ZERO_MAX_COUNT) {
                            speed = 0.0f;
                        } else {
                            wheelInvalidCount = previousVisibleCount + 1;
                        }
                    }
                } else {
                    // initialization
                    lastWheelEventTime = wheelEventTime;
                    lastWheelRevs = wheelRevs;
                }
            } catch (Exception e) {
                ActivityBoxHelper.logError(tag, "error reading wheel revolution " + e);
                // The read calls come before any baseline update, so a parse failure leaves the
                // wheel baseline as it was.
                speed = -1.0f;
            }
        } else {
            ActivityBoxHelper.logDebug(tag, "Wheel revs not send.");
        }

        // Crank
        if ((powerFeatureFlags & 0x20) != 0) {
            ActivityBoxHelper.logDebug(tag, "Crank revs supported.");
            try {
                Integer crankRevs = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT16, currentOffset);
                currentOffset += 2;
                Integer crankEventTime = characteristicReader.<Integer>readValue(BluetoothGattCharacteristic.FORMAT_UINT16, currentOffset);

                ActivityBoxHelper.logDebug(tag, "CADENCE lastCrankEventTime  ACTUAL...." + crankEventTime);
                ActivityBoxHelper.logDebug(tag, "CADENCE mLastCrankEventTime ANTERIOR.." + lastCrankEventTime);
                ActivityBoxHelper.logDebug(tag, "CADENCE crankRevs ACTUAL.............." + crankRevs);
                ActivityBoxHelper.logDebug(tag, "CADENCE mCrankRevs ANTERIOR..........." + lastCrankRevs);
                ActivityBoxHelper.logDebug(tag, "RAW TIMEDELTA CRANK EVENT............." + (crankEventTime.intValue() - lastCrankEventTime));

                if (lastCrankRevs != INVALID_TICKS) {
                    // Crank time wraps like wheel time, and the crank revolution count is also 16
                    // bits, so both deltas get 65536 added when negative.
                    float previousEventTime = crankEventTime.intValue() - lastCrankEventTime;

                    if (previousEventTime < 0.0f) {
                        previousEventTime += 65536.0f;
                    }
                    // Example: last 65530 and now 4 give 10 revolutions.
                    int revolutionsDifference = crankRevs.intValue() - lastCrankRevs;
                    if (revolutionsDifference < 0) {
                        revolutionsDifference += 65536;
                    }

                    // Example: 2 revolutions over 1024 ticks is 1/60 min, so cadence = 1 × 2 /
                    // (1/60) = 120, truncated by intValue().
                    float timeDeltaMinutes = previousEventTime / 1024.0f / 60.0f;
                    ActivityBoxHelper.logDebug(tag, "CADENCE CRANK TIMEDELTA.............. " + timeDeltaMinutes);
                    ActivityBoxHelper.logDebug(tag, "CADENCE CRANK DELTA ROTATIONS........ " + revolutionsDifference);

                    if (timeDeltaMinutes != 0.0f && revolutionsDifference != 0) {
                        cadence = Float.valueOf(speedFactor * revolutionsDifference / timeDeltaMinutes).intValue();

                        crankInvalidCount = 0;

                        ActivityBoxHelper.logDebug(tag, "CADENCE rawCadence................... " + cadence);

                        lastCrankRevs = crankRevs;
                        lastCrankEventTime = crankEventTime;
                        int rawCadence = cadence;
                        // Valid range is 1 to 199; anything else becomes -1 after the baseline has
                        // moved.
                        if (rawCadence > 0 && rawCadence < 200.0f) {
                            cadenceValid = true;
                        } else {
                            ActivityBoxHelper.logDebug(tag, "INVALID CADENCE..................... " + cadence);
                            cadence = -1;
                        }
                    } else {
                        // Same countdown as for the wheel: cadence drops to 0 on the fourth
                        // unchanged reading.
                        int minimumSpeedReportSize = crankInvalidCount;

                        if (minimumSpeedReportSize >= SPEED_ZERO_MAX_COUNT) {
                            cadence = 0;
                        } else {
                            crankInvalidCount = minimumSpeedReportSize + 1;
                        }
                    }
                } else {

                    // CADENCE INITIALIZATION
                    ActivityBoxHelper.logDebug(tag, "CADENCE INITIALIZATION................... ");
                    lastCrankRevs = crankRevs;
                    lastCrankEventTime = crankEventTime;
                }
            } catch (Exception ex) {
                ActivityBoxHelper.logError(tag, "error reading cadence " + ex);
                cadence = -1;
            }
        } else {
            ActivityBoxHelper.logDebug(tag, "Crank revs not send.");
            // Without crank data, every power reading sets cadence to -1.
            cadence = -1;
        }
    }

    /**
     * Looks up per-device settings by device type and address; when none are found, the current
     * factor is kept.
     */
    public final void loadSpeedFactor() {
        DeviceConstant customParams = DevicesConstantsHelper.getInstance().getCustomParams(getDeviceType(), address);
        if (customParams != null) {
            setSpeedFactor(customParams.getSpeedFactor());
            ActivityBoxHelper.logDebug(tag, "custom speedfactor is " + getSpeedFactor());
        } else {
            ActivityBoxHelper.logDebug(tag, "default speedfactor is " + getSpeedFactor());
        }
    }

    /**
     * Returns whether the given object was already the current gatt, judged before any change. It
     * replaces gatt only when doConnect is true and the objects differ, and a null argument throws
     * because equals is called on it.
     */
    public final boolean assignGatt(BluetoothGatt bluetoothGatt, boolean doConnect) {
        boolean alreadySet = bluetoothGatt.equals(gatt);
        if (doConnect && !alreadySet) {
            // gatt changed
            ActivityBoxHelper.logDebug(tag, "assigning new gatt");

            gatt = bluetoothGatt;
        }
        return alreadySet;
    }

    /**
     * Returns the truncated long as a float, and speed divides it by seconds, so the 3.6 factor
     * carries into speed.
     */
    public float computeDistance(int wheelRevs) {
        cumulativeDistance = Float.valueOf((wheelRevs - lastWheelRevs) * wheelCircumference * 3.6f).longValue();
        String deviceParams = "cumulativeDistance " + cumulativeDistance + " with wheelCir " + wheelCircumference;
        ActivityBoxHelper.logDebug(tag, deviceParams);
        return cumulativeDistance;
    }

    /**
     * False with no gatt; otherwise true when gatt exposes either the fitness machine or the
     * cycling power service.
     */
    public final boolean hasControlService() {
        BluetoothGatt bluetoothGatt = gatt;
        return bluetoothGatt != null
                && (bluetoothGatt.getService(BleDeviceConnection.FITNESS_MACHINE_SERVICE) != null
                || gatt.getService(BleDeviceConnection.CYCLING_POWER_SERVICE) != null);
    }

    /**
     * Example: activeTimestamp 1000 is fresh up to 8499 and stale from 8500 on. The second debug
     * line logs only the freshness test.
     */
    public final boolean isActive() {
        boolean withinLimit = active && activeTimestamp + 7500L > System.currentTimeMillis();

        if (!withinLimit) {
            ActivityBoxHelper.logDebug(tag, "active " + active);
            ActivityBoxHelper.logDebug(tag, "activeTimestamp " + (activeTimestamp + 7500L > System.currentTimeMillis()));
        }
        return withinLimit;
    }

    /**
     * Notifications need both the local setCharacteristicNotification and a write of
     * ENABLE_NOTIFICATION_VALUE to the client configuration descriptor. If the descriptor is
     * missing, only the local part is done.
     */
    public final void enableBatteryNotification(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        ActivityBoxHelper.logDebug(tag, "Characteristic BATTERY_LEVEL_CHARACTERISTIC_UUID discovered: ");

        bluetoothGatt.setCharacteristicNotification(characteristic, true);

        BluetoothGattDescriptor clientConfigDescriptor = characteristic.getDescriptor(BleDeviceConnection.CLIENT_CONFIG_DESCRIPTOR);

        if (clientConfigDescriptor != null) {
            clientConfigDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            bluetoothGatt.writeDescriptor(clientConfigDescriptor);
        }

    }

    /**
     * Acts only on successful reads of the battery level UUID: byte 0 read as UINT8 becomes
     * batteryLevel and is broadcast with the device type, name and address. It dereferences
     * device, so it applies only to instances built with a real address.
     */
    public final void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        String statusMessage = ErrorLogger.describeStatus(status, "onCharacteristicRead received: ");
        ActivityBoxHelper.logInfo(tag, statusMessage);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            ActivityBoxHelper.logDebug(tag, "onCharacteristicRead " + characteristic.getUuid());

            if (BleDeviceConnection.BATTERY_LEVEL.equals(characteristic.getUuid())) {

                ActivityBoxHelper.logDebug(tag, "BATTERY_LEVEL_CHARACTERISTIC_UUID received ");
                batteryLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                Intent intent = DeviceHandler.newBatteryIntent(getDeviceType(), batteryLevel, device.getName(), device.getAddress());
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Disconnects without closing gatt and ignores any exception from disconnect; active is
     * cleared even when there is no gatt.
     */
    public final void releaseAccess() {
        ActivityBoxHelper.logDebug(tag, "release Access");
        if (gatt != null) {
            try {
                ActivityBoxHelper.logDebug(tag, "disconnect");
                gatt.disconnect();
            } catch (Exception e) {
                // failure
            }

        }
        active = false;
    }

    /**
     * Cancels the timeout posted by setConnectionInProgress.
     */
    public final void clearConnectionInProgress() {
        ActivityBoxHelper.logDebug(tag, "removeConnectionInProgress ");
        connectionHandler.removeCallbacks(connectionTimeoutRunnable);
        connectionInProgress = false;
    }

    /**
     * sendConnected, sendControlled and sendDisconnected differ only in their action string, and
     * each is skipped when device is null.
     */
    public final void sendConnected() {
        if (device != null) {
            int deviceTypeValue = getDeviceType().getIntValue();
            String deviceName = device.getName();
            String deviceId = device.getAddress();
            Intent intent = new Intent("DEVICES_CONNECTED");
            intent.putExtra("device.type", deviceTypeValue);
            intent.setPackage(context.getPackageName());

            intent.putExtra("device.name", deviceName);

            intent.putExtra("device.id", deviceId);

            context.sendBroadcast(intent);
        }
    }

    public final void sendControlled() {
        if (device != null) {
            int deviceTypeValue = getDeviceType().getIntValue();
            String deviceName = device.getName();
            String deviceId = device.getAddress();
            Intent intent = new Intent("DEVICES_CONTROLLED");
            intent.putExtra("device.type", deviceTypeValue);
            intent.setPackage(context.getPackageName());

            intent.putExtra("device.name", deviceName);

            intent.putExtra("device.id", deviceId);

            context.sendBroadcast(intent);
        }
    }

    public final void sendDisconnected() {
        if (device != null) {
            int deviceTypeValue = getDeviceType().getIntValue();
            String deviceName = device.getName();
            String deviceId = device.getAddress();
            Intent intent = new Intent("DEVICES_DISCONNECTED");
            intent.putExtra("device.type", deviceTypeValue);
            intent.setPackage(context.getPackageName());

            intent.putExtra("device.name", deviceName);

            intent.putExtra("device.id", deviceId);

            context.sendBroadcast(intent);
        }
    }

    /**
     * Removing before posting keeps at most one timeout pending, so a repeat call restarts the 7 s
     * window.
     */
    public final void setConnectionInProgress() {
        ActivityBoxHelper.logDebug(tag, "setConnectionInProgress ");
        connectionInProgress = true;
        Handler handler = connectionHandler;
        SwitchRunnable runnable = connectionTimeoutRunnable;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, CONNECTION_TIMEOUT_MS);
    }

    /**
     * Hides a zero cadence for 3 s after the last positive one. Example: positive at t=10000, then
     * zero at 12000 becomes -1, while zero at 13000 stays 0. Negative values pass through
     * unchanged.
     */
    public final void updateCadence() {
        if (cadence == 0 && System.currentTimeMillis() - lastCadenceTime < 3000L) {
            ActivityBoxHelper.logDebug(tag, "skip cadence zero");
            cadence = -1;
        } else if (cadence > 0) {
            ActivityBoxHelper.logDebug(tag, "update cadenceExists");
            lastCadenceTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns false when there is no gatt, the service is missing or the characteristic is
     * missing, and otherwise returns the result of gatt.writeCharacteristic. The lookup on the
     * service is only a check by UUID; the object written is the one passed in.
     */
    public final boolean writeCharacteristic(UUID serviceUUID, BluetoothGattCharacteristic targetCharacteristic) {
        String messageFormatter = "writeCharacteristic " + targetCharacteristic.getUuid() + " for id " + sessionId;
        ActivityBoxHelper.logDebug(tag, messageFormatter);
        if (gatt == null) {
            // no connection
            ActivityBoxHelper.logError(tag, "lost connection");
            return false;
        }

        BluetoothGattService targetService = gatt.getService(serviceUUID);

        if (targetService == null) {
            ActivityBoxHelper.logError(tag, "service " + serviceUUID + " not found!");

            // Only for the fitness machine and cycling power services does a failed lookup fall
            // back to rescueService; with none saved, it also broadcasts a disconnect.
            if (BleDeviceConnection.FITNESS_MACHINE_SERVICE.equals(serviceUUID) || BleDeviceConnection.CYCLING_POWER_SERVICE.equals(serviceUUID)) {
                targetService = rescueService;
                ActivityBoxHelper.logError(tag, "get from rescue");
                if (targetService == null) {
                    // No rescue service
                    Log.w(tag, "service is null with no rescue. sendDisconnected");
                    sendDisconnected();
                    return false;
                }
            } else {
                ActivityBoxHelper.logError(tag, "writeCharacteristic returns false");
                return false;
            }
        } else if (BleDeviceConnection.FITNESS_MACHINE_SERVICE.equals(serviceUUID)
                || BleDeviceConnection.CYCLING_POWER_SERVICE.equals(serviceUUID)) {
            ActivityBoxHelper.logWarning(tag, "asign rescue service ");
            // Each successful lookup of either service refreshes the fallback.
            rescueService = targetService;
        }
        if (targetService.getCharacteristic(targetCharacteristic.getUuid()) == null) {
            ActivityBoxHelper.logError(tag, "characteristic " + targetCharacteristic.getUuid() + " not found!");
            return false;
        }
        boolean status = gatt.writeCharacteristic(targetCharacteristic);
        ActivityBoxHelper.logDebug(tag, "bluetoothGatt.writeCharacteristic status " + status);
        return status;
    }
}
