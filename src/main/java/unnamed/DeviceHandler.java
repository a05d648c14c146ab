/*
 * Keeps one shared set of sensor connections for heart rate, power, trainer, speed, cadence,
 * combined speed/cadence and environment, and builds the broadcast intents that carry their
 * readings. Each connection is either ANT+ (a controller plus the release handle its access
 * request returns) or BLE (a connection object). Most start methods pick ANT+ when preferences
 * hold a sensor id other than -1, fall back to BLE when an address is stored and bleAllowed is
 * set, and stop any older connection of that kind first. updateHandlers is the main entry point:
 * for each kind it either starts a connection or re-announces the live one. stopAllHandlers
 * releases access, and closeAnt afterwards closes the ANT+ controllers and drops them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dsi.ant.plugins.antplus.pcc.AntPlusBikePowerPcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusEnvironmentPcc;
import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.dsi.ant.plugins.antplus.pccbase.PccReleaseHandle;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import es.zalreto.xproject.hammerhead.extension.HammerheadExtension;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceHandler {

    /**
     * Shared instance, created by getInstance on first use.
     */
    public static DeviceHandler instance;
    public double value;
    /**
     * Each handle field holds the release handle returned by the matching ANT+ request. The stop
     * methods test the handle, not the controller field, to decide whether to release.
     */
    public PccReleaseHandle bscHandle = null;
    public PccReleaseHandle cadenceHandle = null;
    public Context context;
    public PccReleaseHandle envHandle = null;
    public PccReleaseHandle hrHandle = null;
    public PccReleaseHandle powerHandle = null;
    public PccReleaseHandle speedHandle = null;
    public PccReleaseHandle trainerHandle = null;
    /**
     * Controller fields stay set after a stop, which nulls only the handle; closeAnt is the method
     * that clears them.
     */
    public HeartRateHandler hrHandler = null;
    public DeviceSearchController powerHandler = null;
    public BikeCadenceConnection cadenceHandler = null;
    public BikeSpeedPccProvider speedHandler = null;
    public SpeedCadenceHandler bscHandler = null;
    public AntEnvironmentConnection envHandler = null;
    public HeartRateSensor bleEnvHandler = null;
    public BleHeartRateHandler bleHrHandler = null;
    public BikePowerPlugin blePowerHandler = null;
    public BikePowerPlugin bleDualPowerHandler = null;
    /**
     * One BLE speed/cadence connection per configured address; stopBscHandler releases every entry
     * and empties the list.
     */
    public final ArrayList bleSpeedCadenceHandlers = new ArrayList<BleBikeSpeedCadenceHandler>();
    public BleTrainerHandler trainerBleHandler = null;
    public LocationHandler sessionHandler = null;
    public TrainerHandler trainerHandler = null;
    /**
     * Last power target recorded by setTargetPower; it starts at 1 before any target is recorded.
     */
    public int targetPower = 1;
    // Grade last confirmed by the BLE trainer.
    public double targetGradient;
    // Id of the newest TrainerHandler; callbacks of older handlers release their access.
    public int activeHandlerId;
    public double wheelFactor = 0.141592;
    /**
     * Every BLE branch in the start methods checks this flag, so while it is false only ANT+
     * sensors are connected.
     */
    public boolean bleAllowed;

    /**
     * Creates the instance on the first call and returns that same object afterwards. context and
     * bleAllowed are not set here, so they must be assigned on the instance before any start
     * method runs.
     */
    public static DeviceHandler getInstance() {
        if (instance == null) {
            instance = new DeviceHandler();
        }
        return instance;
    }

    /**
     * Unlike the data and torque intents, all four extras are always written and the battery
     * status gets no negative check.
     */
    public static Intent newBatteryIntent(DeviceType deviceType, int batteryStatus, String name, String id) {
        Intent intent = new Intent("DEVICES_BATTERY");
        intent.putExtra("device.type", deviceType.getIntValue());
        intent.putExtra("device.name", name);
        intent.putExtra("device.battery", batteryStatus);
        intent.putExtra("device.id", id);
        return intent;
    }

    /**
     * A negative argument means no reading, and its extra is left out so receivers can tell a
     * missing value from zero. For example, power -1, heartRate 140, cadence 0 and speed -1.0 give
     * an intent holding only heartrate 140 and cadence 0.
     */
    public static Intent newDataIntent(DeviceType deviceType, int power, int heartRate, int cadence, float speed) {
        ActivityBoxHelper.logDebug("DeviceHandler", "newDeviceDataIntent [" + deviceType.getIntValue() + "]  -> c:" + cadence + ",s:" + speed + ",p:" + power + ",h:" + heartRate);
        Intent intent = new Intent("DEVICES_DATA");
        intent.putExtra("device.type", deviceType.getIntValue());
        if (power >= 0) {
            intent.putExtra("power", power);
        }
        if (cadence >= 0) {
            intent.putExtra("cadence", cadence);
        }
        if (speed >= 0.0f) {
            intent.putExtra("speed", speed);
        }
        if (heartRate >= 0) {
            intent.putExtra("heartrate", heartRate);
        }
        return intent;
    }

    public static Intent newEnvIntent(float temperature, DeviceType deviceType) {
        ActivityBoxHelper.logDebug("DeviceHandler", "newDeviceEnvIntent [" + deviceType.getIntValue() + "]  -> t:" + temperature);
        Intent intent = new Intent("ACTION_DEVICES_ENV_DATA");
        intent.putExtra("device.type", deviceType.getIntValue());
        intent.putExtra("temperature", temperature);
        return intent;
    }

    /**
     * Follows the same rule as newDataIntent: each torque value below zero is left out of the
     * intent.
     */
    public static Intent newTorqueIntent(DeviceType deviceType, int rpp, int lpp, int rte, int lte, int lcps, int rps) {
        Intent intent = new Intent("DEVICES_TORQUE_DATA");
        intent.putExtra("device.type", deviceType.getIntValue());
        if (rpp >= 0) {
            intent.putExtra("torque.rpp", rpp);
        }
        if (lpp >= 0) {
            intent.putExtra("torque.lpp", lpp);
        }
        if (rte >= 0) {
            intent.putExtra("torque.rte", rte);
        }
        if (lte >= 0) {
            intent.putExtra("torque.lte", lte);
        }
        if (lcps >= 0) {
            intent.putExtra("torque.lcps", lcps);
        }
        if (rps >= 0) {
            intent.putExtra("torque.rps", rps);
        }
        return intent;
    }

    /**
     * Each reading becomes -1 when it is not positive or when the Hammerhead extension's matching
     * flag is true: streaming for power, ready for cadence, active for heart rate, bound for
     * speed. A null extension suppresses nothing. Example: power 250 with streaming false, cadence
     * 0 and the rest negative leaves only power 250.
     */
    public static void sendWithKaroo(DeviceType deviceType, Context context, int power, int heartRate, int cadence, float speed) {
        ActivityBoxHelper.logDebug("DeviceHandler", "sendWithKaroo");
        HammerheadExtension hammerheadExtension = HammerheadExtension.instance;
        if ((hammerheadExtension != null ? hammerheadExtension.streaming : false) || power <= 0) {
            power = -1;
        }
        if ((hammerheadExtension != null ? hammerheadExtension.ready : false) || cadence <= 0) {
            cadence = -1;
        }
        if ((hammerheadExtension != null ? hammerheadExtension.active : false) || heartRate <= 0) {
            heartRate = -1;
        }
        if ((hammerheadExtension != null ? hammerheadExtension.bound : false) || !(speed > 0.0f)) {
            speed = -1.0f;
        }
        // The intent is broadcast only if at least one value is still positive. setPackage limits
        // delivery to this app's own package.
        if (power > 0 || cadence > 0 || heartRate > 0 || speed > 0.0f) {
            Intent newDataIntent = newDataIntent(deviceType, power, heartRate, cadence, speed);
            newDataIntent.setPackage(context.getPackageName());
            context.sendBroadcast(newDataIntent);
            return;
        }
        ActivityBoxHelper.logDebug("DeviceHandler", "HammerheadExtension active skip send ");
    }

    /**
     * ANT+ wins whenever a heart rate sensor id is stored. The BLE branch is reached only when
     * that id is -1.
     */
    public final void startHrHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startHrHandler");
        if (PreferencesHelper.getInstance().getHrSensor().intValue() != -1) {
            // Releases both the ANT+ and the BLE heart rate connections, so at most one is live
            // afterwards.
            stopHrHandler();
            HeartRateHandler heartRateHandler = new HeartRateHandler(this.context);
            // The controller is stored before access is requested. If requestAccess throws,
            // hrHandler is set but hrHandle stays null, so stopHrHandler will not release it.
            this.hrHandler = heartRateHandler;
            try {
                if (heartRateHandler.releaseHandle == null) {
                    // Access is requested only when the controller has no handle yet. The
                    // controller's own receivers get the access result and device state changes.
                    heartRateHandler.releaseHandle = AntPlusHeartRatePcc.requestAccess(heartRateHandler.context, heartRateHandler.deviceId, 0, heartRateHandler.accessResultReceiver, heartRateHandler.deviceStateReceiver);
                }
                heartRateHandler.closed = false;
                heartRateHandler.onAccessRequested();
                // stopHrHandler checks this copy of the handle, so the connection can only be
                // released if it is stored here.
                this.hrHandle = heartRateHandler.releaseHandle;
                return;
            } catch (Exception e) {
                e.toString();
                return;
            }
        }
        // The preference is checked first, but a stored BLE sensor is still ignored while
        // bleAllowed is false.
        if ((PreferencesHelper.getInstance().hasBleHrSensor()) && this.bleAllowed) {
            stopHrHandler();
            this.bleHrHandler = new BleHeartRateHandler(this.context);
        }
    }

    /**
     * Returns at once while any power source is live, so a working connection is never replaced
     * here.
     */
    public final void startPowerHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startPowerHandler");
        if (hasPower()) {
            return;
        }
        if (PreferencesHelper.getInstance().getPowerSource().intValue() != -1) {
            try {
                // No source is live at this point, but a handle or BLE object from an earlier
                // attempt may still exist, so it is released first.
                stopPowerHandler();
                DeviceSearchController deviceSearchController = new DeviceSearchController(this.context);
                this.powerHandler = deviceSearchController;
                if (deviceSearchController.releaseHandle == null) {
                    deviceSearchController.releaseHandle = AntPlusBikePowerPcc.requestAccess(deviceSearchController.context, deviceSearchController.deviceId, 0, deviceSearchController.accessResultReceiver, deviceSearchController.deviceStateReceiver);
                    deviceSearchController.onAccessRequested();
                }
                deviceSearchController.reset();
                deviceSearchController.closed = false;
                this.powerHandle = deviceSearchController.releaseHandle;
                return;
            } catch (Exception e) {
                e.toString();
                return;
            }
        }
        if ((PreferencesHelper.getInstance().hasBlePowerSource()) && this.bleAllowed) {
            stopPowerHandler();
            // The primary BLE power meter is built from the stored address. A second one is
            // created only when a dual source is also stored.
            this.blePowerHandler = new BikePowerPlugin(this.context, PreferencesHelper.getInstance().getBlePowerSource());
            if (PreferencesHelper.getInstance().hasBlePowerDualSource()) {
                this.bleDualPowerHandler = new BikePowerPlugin(this.context, PreferencesHelper.getInstance().getBlePowerDualSource());
            }
        }
    }

    /**
     * A live trainer is kept. Otherwise ANT+ is used when a trainer id is stored, and the BLE path
     * is handed to startTrainerBle.
     */
    public final void startTrainerHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startTrainerHandler");
        if (hasTrainer()) {
            return;
        }
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.stopTrainerHandler");
        if (PreferencesHelper.getInstance().getTrainerId().intValue() != -1) {
            try {
                stopTrainerHandler();
                this.trainerHandler = new TrainerHandler(this.context);
                ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.connect");
                // connect returns the release handle, which is kept in trainerHandle so
                // stopTrainerHandler can release it.
                this.trainerHandle = this.trainerHandler.connect();
                return;
            } catch (Exception e) {
                e.toString();
                return;
            }
        }
        if ((PreferencesHelper.getInstance().hasBleTrainerId()) && this.bleAllowed) {
            startTrainerBle();
        }
    }

    /**
     * Releases every sensor kind, then the location session, and on a Karoo launches
     * HammerheadReleaseTask on a main-dispatcher scope. Controllers are not closed here; closeAnt
     * does that.
     */
    public final void stopAllHandlers() {
        stopHrHandler();
        stopEnvHandler();
        stopCadenceHandler();
        stopBscHandler();
        stopSpeedHandler();
        stopPowerHandler();
        stopTrainerHandler();
        // The session handler is released and dropped, so the next updateHandlers call with a
        // session creates a new one.
        LocationHandler locationHandler = this.sessionHandler;
        if (locationHandler != null) {
            locationHandler.releaseLocation();
            this.sessionHandler = null;
        }
        HammerheadExtension hammerheadExtension = HammerheadExtension.instance;
        if (InsetsTypes.isKaroo()) {
            ActivityBoxHelper.logDebug("DeviceHandler", "Karoo service started");
            HammerheadExtension hammerheadExtension2 = HammerheadExtension.instance;
            hammerheadExtension2.getClass();
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new HammerheadReleaseTask(hammerheadExtension2, null), 3);
        }
    }

    /**
     * Called after stopAllHandlers when the device service ends: closes every ANT+ controller still
     * held and drops it, so the next start builds new ones.
     */
    public final void closeAnt() {
        // Null entries are skipped, and a controller already marked closed is not closed a second
        // time.
        AbstractDeviceController[] controllers = {this.hrHandler, this.powerHandler, this.cadenceHandler, this.speedHandler, this.bscHandler, this.envHandler, this.trainerHandler};
        for (AbstractDeviceController controller : controllers) {
            if (controller != null && !controller.closed) {
                controller.close();
            }
        }
        // With these fields cleared, every ANT+ check in the has methods reports false until a
        // start method builds new controllers.
        this.hrHandler = null;
        this.powerHandler = null;
        this.cadenceHandler = null;
        this.speedHandler = null;
        this.bscHandler = null;
        this.envHandler = null;
        this.trainerHandler = null;
    }

    public final void stopCadenceHandler() {
        if (this.cadenceHandle != null) {
            this.cadenceHandler.releaseAccess();
            // Only the handle is cleared; cadenceHandler stays assigned so closeAnt can still
            // close it. The other stop methods follow the same pattern.
            this.cadenceHandle = null;
        }
    }

    public final void stopSpeedHandler() {
        if (this.speedHandle != null) {
            this.speedHandler.releaseAccess();
            this.speedHandle = null;
        }
    }

    public final void stopBscHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "stopBscHandler ");
        if (this.bscHandle != null) {
            ActivityBoxHelper.logDebug("DeviceHandler", "releaseDbSession ANT bsc ");
            this.bscHandler.releaseAccess();
            this.bscHandle = null;
        }
        // Every BLE speed/cadence connection is released, then the list is emptied, so a later
        // start adds fresh connections without duplicates.
        ArrayList arrayList = this.bleSpeedCadenceHandlers;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            BleBikeSpeedCadenceHandler sensor = (BleBikeSpeedCadenceHandler) it.next();
            ActivityBoxHelper.logDebug("DeviceHandler", "releaseDbSession sensor " + sensor.address);
            sensor.releaseAccess();
        }
        arrayList.clear();
    }

    public final void stopEnvHandler() {
        if (this.envHandle != null) {
            this.envHandler.releaseAccess();
            this.envHandle = null;
        }
        BleSensorConnection bleSensorConnection = this.bleEnvHandler;
        if (bleSensorConnection != null) {
            bleSensorConnection.releaseAccess();
            this.bleEnvHandler = null;
        }
    }

    public final void stopHrHandler() {
        // A controller whose handle is null is not asked to release. The BLE connection is
        // released and dropped on its own check.
        if (this.hrHandle != null) {
            this.hrHandler.releaseAccess();
            this.hrHandle = null;
        }
        BleSensorConnection bleSensorConnection = this.bleHrHandler;
        if (bleSensorConnection != null) {
            bleSensorConnection.releaseAccess();
            this.bleHrHandler = null;
        }
    }

    public final void stopPowerHandler() {
        if (this.powerHandle != null) {
            this.powerHandler.releaseAccess();
            this.powerHandle = null;
        }
        BleSensorConnection bleSensorConnection = this.blePowerHandler;
        if (bleSensorConnection != null) {
            bleSensorConnection.releaseAccess();
            this.blePowerHandler = null;
            // The dual power handler is released only inside this branch, together with the
            // primary BLE power handler.
            BleSensorConnection bleSensorConnection2 = this.bleDualPowerHandler;
            if (bleSensorConnection2 != null) {
                bleSensorConnection2.releaseAccess();
                this.bleDualPowerHandler = null;
            }
        }
    }

    public final void stopTrainerHandler() {
        if (this.trainerHandle != null) {
            this.trainerHandler.releaseAccess();
            this.trainerHandle = null;
        }
        BleSensorConnection bleSensorConnection = this.trainerBleHandler;
        if (bleSensorConnection != null) {
            bleSensorConnection.releaseAccess();
            this.trainerBleHandler = null;
        }
    }

    public final boolean hasBleSpeed() {
        Iterator it = this.bleSpeedCadenceHandlers.iterator();
        while (it.hasNext()) {
            BleBikeSpeedCadenceHandler sensor = (BleBikeSpeedCadenceHandler) it.next();
            if (sensor != null && sensor.isActive() && sensor.cadenceValid) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasBleCadence() {
        Iterator it = this.bleSpeedCadenceHandlers.iterator();
        while (it.hasNext()) {
            BleBikeSpeedCadenceHandler sensor = (BleBikeSpeedCadenceHandler) it.next();
            if (sensor != null && sensor.isActive() && sensor.speedValid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks sources in this order: the dedicated ANT+ cadence sensor, then the combined ANT+
     * sensor only if its last cadence is above zero, then the BLE list.
     */
    public final boolean hasCadence() {
        boolean result;
        AbstractDeviceController cadenceConnection = this.cadenceHandler;
        if (cadenceConnection != null && cadenceConnection.isRecentlyActive()) {
            result = true;
        } else {
            AbstractDeviceController speedCadenceConnection = this.bscHandler;
            result = (speedCadenceConnection != null && speedCadenceConnection.isRecentlyActive() && this.bscHandler.cadence > 0) || hasBleSpeed();
        }
        ActivityBoxHelper.logDebug("DeviceHandler", "hasBleCadence returns " + result);
        return result;
    }

    /**
     * True when the ANT+ controller was recently active or the BLE connection is active. A missing
     * controller or connection counts as inactive.
     */
    public final boolean hasHr() {
        AbstractDeviceController hrConnection = this.hrHandler;
        if (hrConnection == null || !hrConnection.isRecentlyActive()) {
            BleSensorConnection bleSensorConnection = this.bleHrHandler;
            if (bleSensorConnection == null || !bleSensorConnection.isActive()) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasSession() {
        LocationHandler locationHandler = this.sessionHandler;
        return locationHandler != null && locationHandler.locationSent;
    }

    /**
     * True only when no power meter and no trainer is live, a speed source is live, and S4P is
     * active in DevicesConstantsHelper. A lone speed sensor with S4P on gives true; adding a live
     * power meter gives false.
     */
    public final boolean shouldUseS4P() {
        return (hasPower() || hasTrainer() || !hasSpeed() || !DevicesConstantsHelper.getInstance().isS4PActive()) ? false : true;
    }

    public final boolean hasPower() {
        AbstractDeviceController powerConnection = this.powerHandler;
        if (powerConnection == null || !powerConnection.isRecentlyActive()) {
            BleSensorConnection bleSensorConnection = this.blePowerHandler;
            if (bleSensorConnection == null || !bleSensorConnection.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike hasPower, this also requires cadenceValid on the source being checked. ANT+ is
     * checked first, then BLE.
     */
    public final boolean hasPowerDataFlag() {
        AbstractDeviceController powerConnection = this.powerHandler;
        if (powerConnection != null && powerConnection.isRecentlyActive() && this.powerHandler.cadenceValid) {
            return true;
        }
        BleSensorConnection bleSensorConnection = this.blePowerHandler;
        return bleSensorConnection != null && bleSensorConnection.isActive() && this.blePowerHandler.cadenceValid;
    }

    /**
     * The combined ANT+ sensor counts on its own. The BLE list counts only when both BLE checks
     * pass.
     */
    public final boolean hasSpeedCadence() {
        AbstractDeviceController speedCadenceConnection = this.bscHandler;
        return (speedCadenceConnection != null && speedCadenceConnection.isRecentlyActive()) || (hasBleSpeed() && hasBleCadence());
    }

    public final boolean hasSpeed() {
        AbstractDeviceController speedConnection = this.speedHandler;
        if (speedConnection == null || !speedConnection.isRecentlyActive()) {
            AbstractDeviceController speedCadenceConnection = this.bscHandler;
            // The combined ANT+ sensor counts as a speed source only while its last speed is above
            // zero.
            if ((speedCadenceConnection == null || !speedCadenceConnection.isRecentlyActive() || !(this.bscHandler.speed > 0.0f)) && !hasBleCadence()) {
                return false;
            }
        }
        return true;
    }

    public final boolean hasTrainer() {
        AbstractDeviceController trainerConnection = this.trainerHandler;
        if (trainerConnection == null || !trainerConnection.isRecentlyActive()) {
            BleSensorConnection bleSensorConnection = this.trainerBleHandler;
            if (bleSensorConnection == null || !bleSensorConnection.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares stored ids to decide whether power and trainer are the same device: BLE power
     * against the BLE trainer id first, otherwise ANT+ power against the ANT+ trainer id. It
     * returns false when either device is not live, and any exception is reported and also gives
     * false.
     */
    public final boolean isPowerSourceTrainer() {
        try {
            if (hasPower() && hasTrainer()) {
                BleSensorConnection bleSensorConnection = this.blePowerHandler;
                if (bleSensorConnection != null && bleSensorConnection.isActive()) {
                    return PreferencesHelper.getInstance().getBlePowerSource().equals(PreferencesHelper.getInstance().getBleTrainerId());
                }
                AbstractDeviceController powerConnection = this.powerHandler;
                if (powerConnection != null && powerConnection.isRecentlyActive()) {
                    return PreferencesHelper.getInstance().getPowerSource().equals(PreferencesHelper.getInstance().getTrainerId());
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return false;
    }

    /**
     * Replaces any trainer connection, ANT+ or BLE, with a BLE one whose class depends on the
     * isBleSmart preference. This method does not check bleAllowed itself.
     */
    public final void startTrainerBle() {
        stopTrainerHandler();
        if (PreferencesHelper.getInstance().isBleSmart()) {
            this.trainerBleHandler = new BleSmartTrainerHandler(this.context);
        } else {
            this.trainerBleHandler = new BleTrainerHandler(this.context);
        }
    }

    /**
     * Re-announces only the first live cadence source, in this order: the ANT+ cadence sensor, the
     * combined ANT+ sensor with cadence above zero, then the first BLE connection that is active
     * with cadenceValid. Exceptions are swallowed.
     */
    public final void refreshSpeedCadence() {
        BleSensorConnection bleSensorConnection;
        try {
            AbstractDeviceController cadenceConnection = this.cadenceHandler;
            if (cadenceConnection != null && cadenceConnection.isRecentlyActive()) {
                this.cadenceHandler.sendConnected();
                return;
            }
            AbstractDeviceController speedCadenceConnection = this.bscHandler;
            if (speedCadenceConnection != null && speedCadenceConnection.isRecentlyActive() && this.bscHandler.cadence > 0) {
                this.bscHandler.sendConnected();
                return;
            }
            if (hasBleSpeed()) {
                Iterator it = this.bleSpeedCadenceHandlers.iterator();
                // Walks the list until a connection matches the loop condition. If the iterator
                // runs out first, the method returns without sending anything.
                do {
                    if (!it.hasNext()) {
                        return;
                    } else {
                        bleSensorConnection = (BleBikeSpeedCadenceHandler) it.next();
                    }
                } while (bleSensorConnection == null || !bleSensorConnection.isActive() || !bleSensorConnection.cadenceValid);
                bleSensorConnection.sendConnected();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the target to the ANT+ trainer when it was recently active, otherwise to an active BLE
     * trainer. With no live trainer nothing is sent and false is returned.
     */
    public final boolean setTargetPower(int power) {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.setTargetPower");
        boolean accepted = false;
        if (hasTrainer()) {
            AbstractDeviceController trainerConnection = this.trainerHandler;
            if (trainerConnection == null || !trainerConnection.isRecentlyActive()) {
                BleSensorConnection bleSensorConnection = this.trainerBleHandler;
                if (bleSensorConnection != null && bleSensorConnection.isActive()) {
                    accepted = this.trainerBleHandler.setTargetPower(power);
                }
            } else {
                TrainerHandler trainerHandler2 = this.trainerHandler;
                trainerHandler2.getClass();
                ActivityBoxHelper.logInfo("TrHandler", "setTargetPower " + power);
                // The ANT+ trainer stores the value and queues its command through runIfNotBusy
                // only when it is ready and capable; otherwise only a log line is written.
                if (trainerHandler2.isReadyAndCapable()) {
                    trainerHandler2.targetPower = power;
                    ActivityBoxHelper.logDebug("TrHandler", "lauchCommandAsync");
                    trainerHandler2.runIfNotBusy(trainerHandler2.targetPowerRunnable);
                } else {
                    ActivityBoxHelper.logInfo("TrHandler", "not ready ");
                }
            }
            // targetPower changes only when accepted is true, and accepted is set only from the
            // BLE handler's return value.
            if (accepted) {
                this.targetPower = power;
            }
        }
        return accepted;
    }

    /**
     * Goes through each sensor kind in a fixed order. A missing kind gets its start method called;
     * a live kind gets sendConnected called on its active source, so listeners hear about the
     * connection again. Each kind has its own exception guard, so one failure does not stop the
     * kinds after it.
     */
    public final void updateHandlers(boolean withSession) {
        // The combined sensor is handled before the dedicated speed and cadence sensors. Their
        // start methods return early when hasSpeed or hasCadence already counts a live combined
        // sensor.
        if (!hasSpeedCadence()) {
            startSpeedCadenceHandler();
        } else {
            refreshSpeedCadence();
        }
        if (!hasSpeed()) {
            startSpeedHandler();
        } else {
            try {
                // For a live speed source only the first match is re-announced: the ANT+ speed
                // sensor, then the combined sensor with speed above zero, then the first
                // qualifying BLE connection.
                AbstractDeviceController speedConnection = this.speedHandler;
                if (speedConnection != null && speedConnection.isRecentlyActive()) {
                    this.speedHandler.sendConnected();
                } else {
                    AbstractDeviceController speedCadenceConnection = this.bscHandler;
                    if (speedCadenceConnection != null && speedCadenceConnection.isRecentlyActive() && this.bscHandler.speed > 0.0f) {
                        this.bscHandler.sendConnected();
                    } else if (hasBleCadence()) {
                        Iterator it = this.bleSpeedCadenceHandlers.iterator();
                        while (it.hasNext()) {
                            BleSensorConnection bleSensorConnection = (BleBikeSpeedCadenceHandler) it.next();
                            if (bleSensorConnection != null && bleSensorConnection.isActive() && bleSensorConnection.speedValid) {
                                bleSensorConnection.sendConnected();
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (!hasCadence()) {
            startCadenceHandler();
        } else {
            refreshSpeedCadence();
        }
        if (!hasPower()) {
            startPowerHandler();
        } else {
            try {
                // Power, trainer and heart rate re-announce both their ANT+ and BLE sources when
                // both are live. Speed and cadence stop at the first source they find.
                AbstractDeviceController powerConnection = this.powerHandler;
                if (powerConnection != null && powerConnection.isRecentlyActive()) {
                    this.powerHandler.sendConnected();
                }
                BleSensorConnection bleSensorConnection2 = this.blePowerHandler;
                if (bleSensorConnection2 != null && bleSensorConnection2.isActive()) {
                    this.blePowerHandler.sendConnected();
                }
            } catch (Exception ignored) {
            }
        }
        if (!hasTrainer()) {
            startTrainerHandler();
        } else {
            try {
                AbstractDeviceController trainerConnection = this.trainerHandler;
                if (trainerConnection != null && trainerConnection.isRecentlyActive()) {
                    this.trainerHandler.sendConnected();
                }
                BleSensorConnection bleSensorConnection3 = this.trainerBleHandler;
                if (bleSensorConnection3 != null && bleSensorConnection3.isActive()) {
                    this.trainerBleHandler.sendConnected();
                }
            } catch (Exception ignored) {
            }
        }
        if (!hasHr()) {
            startHrHandler();
        } else {
            try {
                AbstractDeviceController hrConnection = this.hrHandler;
                if (hrConnection != null && hrConnection.isRecentlyActive()) {
                    this.hrHandler.sendConnected();
                }
                BleSensorConnection bleSensorConnection4 = this.bleHrHandler;
                if (bleSensorConnection4 != null && bleSensorConnection4.isActive()) {
                    this.bleHrHandler.sendConnected();
                }
            } catch (Exception ignored) {
            }
        }
        // Environment has no re-announce step. It is only started when neither the ANT+ nor the
        // BLE connection is live.
        AbstractDeviceController envConnection = this.envHandler;
        if (envConnection == null || !envConnection.isRecentlyActive()) {
            BleSensorConnection bleSensorConnection5 = this.bleEnvHandler;
            if (bleSensorConnection5 == null || !bleSensorConnection5.isActive()) {
                startEnvHandler();
            }
        }
        // hasSession is also false while the current handler has not sent a location yet. In that
        // case the current handler is released before the field is replaced.
        if (withSession && !hasSession()) {
            if (this.sessionHandler != null) {
                this.sessionHandler.releaseLocation();
            }
            this.sessionHandler = new LocationHandler(this.context);
        }
        HammerheadExtension hammerheadExtension = HammerheadExtension.instance;
        // On a Karoo outside simulation mode, each call replaces the extension's listener with a
        // new ApiClientBuilder and launches its start and update jobs on the main dispatcher.
        if (InsetsTypes.isKaroo()) {
            ActivityBoxHelper.logDebug("DeviceHandler", "Karoo service started");
            if (FavoritesHelper.getInstance().isSimulationMode()) {
                return;
            }
            HammerheadExtension hammerheadExtension2 = HammerheadExtension.instance;
            // Throws right away if the extension instance was never created.
            Objects.requireNonNull(hammerheadExtension2);
            ApiClientBuilder apiClientBuilder = new ApiClientBuilder(hammerheadExtension2);
            hammerheadExtension2.listener = apiClientBuilder;
            PreferencesHelper.getInstance().getUser().getWeight();
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatchers = Dispatchers.getMain();
            // startJob and updateJob keep references to the launched jobs on the builder.
            apiClientBuilder.startJob = ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(mainDispatchers), null, null, new ApiClientStartTask(apiClientBuilder, null), 3);
            ApiClientBuilder apiClientBuilder2 = hammerheadExtension2.listener;
            if (apiClientBuilder2 != null) {
                apiClientBuilder2.updateJob = ActivityBoxHelper.launch(CoroutineScopeKt.CoroutineScope(mainDispatchers), null, null, new ApiClientUpdateTask(apiClientBuilder2, null), 3);
            }
        }
    }

    /**
     * Handles only the dedicated ANT+ cadence sensor and has no BLE branch. It returns early when
     * any cadence source, including a combined one, is live or when no sensor id is stored.
     */
    public final void startCadenceHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startBcHandler");
        try {
            if (hasCadence() || PreferencesHelper.getInstance().getCadenceSensor().intValue() == -1) {
                return;
            }
            stopCadenceHandler();
            BikeCadenceConnection bikeCadenceConnection = new BikeCadenceConnection(this.context);
            // The device id is set before requestConnection so the request targets the stored
            // sensor. Failures are reported, not rethrown.
            bikeCadenceConnection.deviceId = PreferencesHelper.getInstance().getCadenceSensor();
            this.cadenceHandler = bikeCadenceConnection;
            this.cadenceHandle = bikeCadenceConnection.requestConnection();
        } catch (Exception e) {
            e.toString();
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Follows the same steps as startCadenceHandler, for the dedicated ANT+ speed sensor: it
     * returns early when any speed source is live or no id is stored.
     */
    public final void startSpeedHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startBsHandler");
        if (hasSpeed() || PreferencesHelper.getInstance().getSpeedSensor().intValue() == -1) {
            return;
        }
        try {
            stopSpeedHandler();
            BikeSpeedPccProvider bikeSpeedPccProvider = new BikeSpeedPccProvider(this.context);
            bikeSpeedPccProvider.deviceId = PreferencesHelper.getInstance().getSpeedSensor();
            this.speedHandler = bikeSpeedPccProvider;
            this.speedHandle = bikeSpeedPccProvider.requestConnection();
        } catch (Exception e) {
            e.toString();
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * Takes one of three exclusive branches: keep a live combined source, else connect the stored
     * ANT+ sensor, else create one BLE connection per stored address when BLE is allowed.
     */
    public final void startSpeedCadenceHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startBscHandler");
        try {
            if (hasSpeedCadence()) {
                ActivityBoxHelper.logDebug("DeviceHandler", "hasSpeedCadenceMonitor");
            } else if (PreferencesHelper.getInstance().getSpeedCadenceSensor().intValue() != -1) {
                ActivityBoxHelper.logDebug("DeviceHandler", "ANT+ " + PreferencesHelper.getInstance().getSpeedCadenceSensor());
                stopBscHandler();
                SpeedCadenceHandler speedCadenceHandler = new SpeedCadenceHandler(this.context);
                this.bscHandler = speedCadenceHandler;
                this.bscHandle = speedCadenceHandler.requestConnection();
            } else if ((PreferencesHelper.getInstance().hasBleSpeedCadenceSensor()) && this.bleAllowed) {
                // stopBscHandler empties the BLE list first, so repeated calls do not pile up
                // connections. An address listed twice in preferences still gets two.
                stopBscHandler();
                ActivityBoxHelper.logDebug("DeviceHandler", "BLE SOURCES: " + PreferencesHelper.getInstance().getBleSpeedCadenceSensor());
                for (String str : PreferencesHelper.getInstance().getBleSpeedCadenceSensors()) {
                    // Empty address entries are skipped, with only a log line.
                    if (TextUtils.isEmpty(str)) {
                        ActivityBoxHelper.logDebug("DeviceHandler", "BLE empty");
                    } else {
                        ActivityBoxHelper.logDebug("DeviceHandler", "BLE " + str);
                        this.bleSpeedCadenceHandlers.add(new BleBikeSpeedCadenceHandler(this.context, str));
                    }
                }
            } else {
                ActivityBoxHelper.logDebug("DeviceHandler", "NO BSC SENSORS");
            }
        } catch (Exception e) {
            e.toString();
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * ANT+ is preferred when the stored environment id is not -1. Its connection is built field by
     * field here, with an access receiver and a device state listener both bound to it.
     */
    public final void startEnvHandler() {
        ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.startEnvHandler");
        if (PreferencesHelper.getInstance().getEnvSensor() != -1) {
            stopEnvHandler();
            Context context = this.context;
            AntEnvironmentConnection antEnvironmentConnection = new AntEnvironmentConnection();
            antEnvironmentConnection.envPcc = null;
            AntPluginAccessReceiver antPluginAccessReceiver = new AntPluginAccessReceiver(antEnvironmentConnection);
            DeviceStateListener deviceStateListener = new DeviceStateListener(antEnvironmentConnection);
            antEnvironmentConnection.deviceId = PreferencesHelper.getInstance().getEnvSensor();
            antEnvironmentConnection.context = context;
            this.envHandler = antEnvironmentConnection;
            try {
                AntEnvironmentConnection antEnvironmentConnection2 = this.envHandler;
                // Access is requested only when the new connection has no handle yet, and the
                // handle is copied to envHandle so stopEnvHandler can release it. An exception
                // leaves envHandler set and envHandle null.
                if (antEnvironmentConnection2.releaseHandle == null) {
                    antEnvironmentConnection2.releaseHandle = AntPlusEnvironmentPcc.requestAccess(context, antEnvironmentConnection2.deviceId, 0, antPluginAccessReceiver, deviceStateListener);
                }
                antEnvironmentConnection2.closed = false;
                antEnvironmentConnection2.onAccessRequested();
                this.envHandle = this.envHandler.releaseHandle;
                return;
            } catch (Exception e) {
                e.toString();
                return;
            }
        }
        // BLE is tried only when no ANT+ id is stored. With neither configured, nothing is
        // started.
        if (PreferencesHelper.getInstance().hasBleEnvSensor() && this.bleAllowed) {
            stopEnvHandler();
            this.bleEnvHandler = new HeartRateSensor(this.context);
            return;
        }
        ActivityBoxHelper.logDebug("DeviceHandler", "no envHandler");
    }
}
