/*
 * Base class for a workout screen that takes device broadcasts, filters and smooths the sensor
 * readings, drives the on-screen counters and progress bars, sends trainer targets and ends the
 * session. The constructor does the setup: it works out whether BLE may be used, reads the rider's
 * preferences, starts a private handler thread, binds the views and registers a
 * DeviceStatusReceiver for the device actions. handleDeviceIntent routes each DEVICES_DATA reading
 * to onPowerReading, setCadenceForDevice, setHeartRate or sendSpeed. It then updates the device
 * panel while holding the activity's lock. Each accepted reading pushes back its own timeout
 * runnable on the handler thread. release undoes the registration and stops the thread, and
 * confirmExit and uploadFit both end by calling it.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.location.LocationManagerCompat;

import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_MultiDeviceSearch;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Calendar;

public abstract class ViewOwner {

    /**
     * Started in the constructor and quit by release. Its looper runs every timeout that
     * postDelayedTask schedules.
     */
    public final HandlerThread handlerThread;

    public long lastDataTime;
    /**
     * Set by release, so a second release call does nothing.
     */
    public boolean stopped;

    public long lastEventTime;
    public boolean stateFlag;
    public boolean fallDown;

    /**
     * Registered on the application context by the constructor and unregistered by release.
     */
    public DeviceStatusReceiver deviceReceiver;
    /**
     * Holds the W' balance state that updateProgress advances on each call.
     */
    public final PowerSmoother smoother;

    /**
     * Chooses which ViewUpdateRunnable mode setHeartRate posts: 6 when true, 0 when false.
     */
    public boolean alternateHeartRateView;
    public boolean modeFlag;
    public boolean viewFlag;
    public int previousValue;
    public int lastHeartRate;
    public int lastCadence;
    /**
     * Assigned by uploadFit. confirmExit uses its file name to delete the cached JSON copy.
     */
    public FitBean fitBean;
    public int heartRate;
    public int cadence;

    public final int maxHeartRate;
    public int power;
    public float speed;
    /** The last position reported while the workout runs, in degrees and metres. */
    public double latitude;
    public double longitude;
    public double altitude;
    /**
     * Set to 55% of the user's heart-rate threshold. updateProgress uses it as the floor of the
     * heart-rate bar.
     */
    public int minHeartRatePct;
    /**
     * Set to 25% of FTP in watts. updateProgress uses it as the floor of the power bar.
     */
    public int minHeartRate;

    public WithDevicesBaseActivity activity;

    public TextView heartRateView;
    public TextView powerView;
    public TextView lapView;
    public TextView cadenceView;
    public TextView speedView;
    public TextView gradientView;
    public TextView wattsView;
    public TextView distanceView;
    public ProgressBar progressWbal;
    public ProgressBar progressPower;
    public ProgressBar progressSpeed;
    public ProgressBar progressHeartRate;
    public TextView powerSubtitleView;
    public TextView wbalValueView;

    /**
     * Written only when setTargetGradient fails to send, so it holds the last gradient the trainer
     * did not confirm.
     */
    public double targetGradient;

    /**
     * Bound to handlerThread's looper, so scheduled timeouts run off the UI thread.
     */
    public final Handler handler;
    public final PreferencesHelper preferences;

    public double targetSpeedLow;
    public double targetSpeedHigh;
    public double targetSpeedLast;
    /**
     * A throttle shared by setTargetGradient and setTargetPower. A non-forced send of either kind
     * is skipped until 3000 ms after the last successful one.
     */
    public long lastTargetSent;
    /**
     * Set when a reading is thrown out as a spike. While it is set, the doubling test in
     * onPowerReading is skipped, so the next reading under the absolute limit is accepted and
     * clears the flag.
     */
    public boolean powerPeak;
    public int lastSpeed;
    public final String[] unitNames;
    /** ERG: the trainer holds the target power; off, it follows a gradient. Starts from Settings' "ERG off"; the ERG/Simulation switch flips it. */
    public boolean powerEnabled;
    /**
     * Three-slot window that setCadence uses to smooth cadence.
     */
    public final RollingAverage powerAverages;
    public final RollingAverage speedAverages;
    /**
     * Its window length comes from the power-average setting. It smooths power and is the baseline
     * for the spike test in onPowerReading.
     */
    public final RollingAverage powerAverage;
    /**
     * showErrorDialog sets this to the current time plus 300000 ms, which is five minutes ahead.
     */
    public long lastDialogTime;
    public final int ftp;
    public final int hrThreshold;
    /**
     * -1 means not yet known. getVersion builds its text from these two fields.
     */
    public int firmwareMajor;
    public int firmwareMinor;
    public View wbalLayout;
    public final PowerBalanceBean powerBalance;

    /**
     * Timeout runnables with mode codes 1 to 4. Each reading passes its own runnable to
     * postDelayedTask, so a runnable fires only if its sensor has sent nothing for 21 s.
     */
    public final ViewUpdateRunnable speedTimeout = new ViewUpdateRunnable(this, 1);
    public final ViewUpdateRunnable cadenceTimeout = new ViewUpdateRunnable(this, 2);
    public final ViewUpdateRunnable powerTimeout = new ViewUpdateRunnable(this, 3);
    public final ViewUpdateRunnable heartRateTimeout = new ViewUpdateRunnable(this, 4);
    public boolean cadenceSeriesEnabled;

    /**
     * Builds every piece of shared state before the receiver is registered. Any broadcast that
     * arrives therefore finds the handler, averages and views already in place.
     */
    public ViewOwner(WithDevicesBaseActivity activity) {
        FavoritesHelper favoritesHelper = FavoritesHelper.getInstance();
        this.cadenceSeriesEnabled = favoritesHelper.isCadenceSeriesEnabled();
        this.activity = activity;
        PowerSmoother powerSmoother = new PowerSmoother();
        this.smoother = powerSmoother;
        DeviceHandler deviceHandler = DeviceHandler.getInstance();
        // Starts false, and each check below ANDs into it. A single failed feature, location or
        // permission check leaves BLE disallowed.
        boolean hasBle = false;
        try {
            // Check for Bluetooth Low Energy feature
            hasBle = activity.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE);

            // Check if location/GPS is enabled (required for BLE scanning on Android 9+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android 9 on, location services must be switched on as well.
                LocationManager locationManager = (LocationManager) activity
                        .getSystemService(Context.LOCATION_SERVICE);
                hasBle = hasBle && LocationManagerCompat.isLocationEnabled(locationManager);
            }

            // Check for appropriate runtime permissions based on Android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+: Use new BLUETOOTH_* permissions
                hasBle = hasBle && activity.checkSelfPermission(
                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                hasBle = hasBle && activity.checkSelfPermission(
                        Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED;
                hasBle = hasBle && activity.checkSelfPermission(
                        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            } else {
                // Android 11 and below: Use legacy BLUETOOTH permissions
                hasBle = hasBle && activity.checkSelfPermission(
                        Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
                hasBle = hasBle && activity.checkSelfPermission(
                        Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
            }

            // Check for location permissions (required for BLE scanning)
            hasBle = hasBle && activity.checkSelfPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            hasBle = hasBle && activity.checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // the checks passed before the failure decide the result
            ErrorReporter2.getInstance().report(e);
        }

        ActivityBoxHelper.logDebug("BaseActivity", "has blePermissions returns " + hasBle);
        // Publishes the result for DeviceHandler, including a result cut short by an exception.
        deviceHandler.bleAllowed = hasBle;

        ftp = PreferencesHelper.getInstance().getFtp();
        hrThreshold = PreferencesHelper.getInstance().getHrThreshold();
        powerBalance = new PowerBalanceBean();
        lastTargetSent = 0;
        handlerThread = new HandlerThread("SCANZERO_HANDLER");
        // start must come before getLooper, because getLooper returns null for a thread that has
        // not been started.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        preferences = PreferencesHelper.getInstance();
        targetSpeedLow = -1;
        targetSpeedHigh = -1;
        targetSpeedLast = -1;
        lastHeartRate = -1;
        lastSpeed = -1;
        lastCadence = -1;
        firmwareMajor = -1;
        firmwareMinor = -1;
        lastDataTime = -1;
        unitNames = activity.getResources().getStringArray(R.array.units);
        powerEnabled = !PreferencesHelper.getInstance().getSettings().isTrainerErgOff();
        powerAverages = new RollingAverage(new Integer[3], 0);
        speedAverages = new RollingAverage(new Float[3], 0.0F);
        powerAverage = new RollingAverage(new Integer[PreferencesHelper.getInstance()
                .getSettings().getPowerAverage()], 0);

        // Integer arithmetic. A threshold of 170 gives 170*55/100 = 93, and an FTP of 250 on the
        // next line gives 6250/100 = 62.
        minHeartRatePct = (PreferencesHelper.getInstance().getUser().getHrThreshold() * 55) / 100;
        minHeartRate = ftp * 25 / 100;

        PreferencesHelper.getInstance().getUser().getHrThreshold();
        PreferencesHelper.getInstance().getUser().getHrMax();

        int maxHeartRate = PreferencesHelper.getInstance().getUser().getHrMax();
        this.maxHeartRate = maxHeartRate;

        // Runs before registration, so the null checks on views in the reading handlers see the
        // final bindings.
        bindViews();

        try {
            if (deviceReceiver != null) {
                activity.getApplicationContext().unregisterReceiver(deviceReceiver);
            }
        } catch (Exception ignored) {
        }

        // Mode 1 of the receiver. The filter below lists every action it is registered for,
        // including multiplayer events.
        deviceReceiver = new DeviceStatusReceiver(this, 1);
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction("DEVICES_TIMEOUT");
        deviceFilter.addAction("DEVICES_COMMUNICATION_ERROR");
        deviceFilter.addAction("DEVICES_DATA");
        deviceFilter.addAction("KAROO_DATA");
        deviceFilter.addAction("DEVICES_DEAD");
        deviceFilter.addAction("DEVICES_CONNECTED");
        deviceFilter.addAction("DEVICES_CONTROLLED");
        deviceFilter.addAction("DEVICES_DISCONNECTED");
        deviceFilter.addAction("DEVICES_CONNECTING");
        deviceFilter.addAction("DEVICES_BATTERY");
        deviceFilter.addAction("DEVICES_GATT_FAILURE");
        deviceFilter.addAction("DEVICES_INFO");
        deviceFilter.addAction("DEVICES_TORQUE_DATA");
        deviceFilter.addAction("DEVICES_HRV_DATA");
        deviceFilter.addAction("ACTION_DEVICES_ENV_DATA");

        deviceFilter.addAction("ACTION_MULTIPLAYER_EVENT");
        // From Android 14, a receiver registered at runtime needs an explicit export flag. It is
        // marked exported so that broadcasts sent from outside the app are delivered.
        if (Build.VERSION.SDK_INT >= 34) {
            ContextCompat.registerReceiver(activity.getApplicationContext(), deviceReceiver, deviceFilter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(deviceReceiver, deviceFilter);
        }
    }

    public abstract void onStart();

    public abstract String getUnit();


    /**
     * Reads the name, id, type and battery extras, with defaults of UNKNOWN and -1. Sensor data is
     * handled first, without locking; the device panel is updated afterwards under the activity's
     * lock.
     */
    public static void handleDeviceIntent(ViewOwner viewOwner, Intent intent) {
        WithDevicesBaseActivity activity;
        int type, batt;
        String name;
        String deviceId;
        intent.getAction();
        name = intent.getStringExtra("device.name");
        deviceId = intent.getStringExtra("device.id");
        type = intent.getIntExtra("device.type", DeviceType.UNKNOWN.getIntValue());
        batt = intent.getIntExtra("device.battery", -1);
        activity = viewOwner.activity;
        String ac = intent.getAction();
        if ("DEVICES_DATA".equals(ac)) {
            // The readings the sensor sent (DeviceHandler.newDataIntent and LocationHandler leave
            // out the others) go to the workout; cadence and speed keep one source each.
            DeviceType deviceType = DeviceType.getValueFromInt(type);
            if (intent.hasExtra("power")) viewOwner.onPowerReading(intent.getIntExtra("power", 0));
            if (intent.hasExtra("cadence")) viewOwner.setCadenceForDevice(deviceType, intent.getIntExtra("cadence", 0));
            if (intent.hasExtra("heartrate")) viewOwner.setHeartRate(intent.getIntExtra("heartrate", 0));
            if (intent.hasExtra("speed")) viewOwner.sendSpeed(intent.getFloatExtra("speed", 0f), deviceType);
            // A latitude extra is taken to mean a full fix, so longitude and altitude are read
            // with it and default to 0.
            if (intent.hasExtra("latitude")) {
                viewOwner.latitude = intent.getDoubleExtra("latitude", 0);
                viewOwner.longitude = intent.getDoubleExtra("longitude", 0);
                viewOwner.altitude = intent.getDoubleExtra("altitude", 0);
            }
        }
        // Serialises the panel and list updates with any other code that locks the same activity.
        synchronized (activity) {
            ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "onDeviceStatus " + name + " " + ac);
            // Only touches the panel when the layout contains it and the activity is not
            // finishing.
            if (activity.findViewById(R.id.contentPanel) != null && !activity.isFinishing()) {

                boolean openPanel = false;
                if (activity.findViewById(R.id.contentPanel).getVisibility() == View.VISIBLE) {
                    openPanel = true;
                }


                // Counts intents while the panel is visible. A status change or a new device
                // resets the count to 0, and above 90 the panel is hidden. For example, 91 intents
                // with no change in a row hide it.
                if (activity.findViewById(R.id.contentPanel).getVisibility() == View.VISIBLE) {
                    activity.sessionState++;
                }

                // Read once here so that every branch below sees the same value of the
                // controller's devicesStarted.
                boolean controllerVisible = activity.getController().devicesStarted;

                try {

                    // The toast plays only when the panel was already open. The list is refreshed
                    // only if updateBattery reports a change.
                    if ("DEVICES_BATTERY".equals(ac)) {
                        if (openPanel) {
                            ToastHelper.getInstance()
                                    .show(activity,
                                            R.raw.read_battery_success);
                        }
                        if (activity.getController().deviceAdapter.updateBattery(
                                new DeviceConnection(type, name, deviceId, ac), batt)) {
                            activity.getController().deviceAdapter.notifyDataSetChanged();
                        }
                    } else if ("DEVICES_CONTROLLED".equals(ac)) {
                        if (openPanel) {
                            ToastHelper.getInstance()
                                    .show(activity,
                                            R.raw.read_battery_success);
                        }

                    } else if ("DEVICES_GATT_FAILURE".equals(ac)) {
                        // Limits the error toast and dialog to once per 30 s through
                        // activity.lastUpdateTime. Failures at 0 s and 20 s show one dialog;
                        // another at 31 s shows a second.
                        long currentTime = System.currentTimeMillis();
                        if (activity.lastUpdateTime + 30000 < currentTime) {
                            activity.lastUpdateTime = System.currentTimeMillis();

                            ToastHelper.getInstance().show(activity, R.raw.device_error);
                            DialogHelper.showDialog(activity, activity.getString(R.string.device_error_dialog),
                                    new DialogCancelClickListener(9), null);
                        }
                    } else {

                        // Any other action is taken as a status change for a device identified by
                        // type, name, id and action.
                        activity.setupDeviceList();

                        // set the status of device
                        DeviceConnection d = new DeviceConnection(type, name, deviceId, ac);

                        if (activity.getController().connections.contains(d)) {
                            // A true result means the known device's state changed. Only then is
                            // the count reset, the list refreshed and the follow-up chosen.
                            if (activity.getController().deviceAdapter.updateDeviceStatus(d)) {
                                activity.sessionState = 0;
                                ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "existing device changed to "
                                        + d.state);


                                activity.getController().deviceAdapter.notifyDataSetChanged();

                                // The panel is forced open only while devicesStarted is false.
                                if (!controllerVisible) {
                                    activity.findViewById(R.id.contentPanel).setVisibility(View.VISIBLE);
                                }

                                if ("DEVICES_CONNECTED".equals(d.state)) {
                                    if (!controllerVisible) {
                                        ToastHelper.getInstance().show(activity, R.raw.device_connected);
                                    }
                                } else if ("DEVICES_DISCONNECTED".equals(d.state) && controllerVisible) {
                                    ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "is disconnected try connect... ");
                                    d.startConnection(activity.getController().deviceAdapter);
                                } else if (d.isConnecting() && controllerVisible) {
                                    ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "dc isConnecting prepare monitor... ");
                                    d.scheduleTimeout(activity.getController().deviceAdapter);
                                }

                            }

                        } else {
                            ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "add dc ");

                            // A device not seen before always opens the panel, whatever
                            // devicesStarted says.
                            activity.findViewById(R.id.contentPanel).setVisibility(View.VISIBLE);

                            activity.getController().connections.add(d);
                            activity.sessionState = 0;
                            if (d.isConnecting()) {
                                d.scheduleTimeout(activity.getController().deviceAdapter);
                            }
                            activity.getController().deviceAdapter.notifyDataSetChanged();

                        }
                        if (activity.sessionState > 90) {
                            activity.setVisibilityById(R.id.contentPanel, View.INVISIBLE);
                            activity.sessionState = 0;
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
            }
        }

    }

    /**
     * Maps a DeviceType int value to the DeviceHandler start call for that sensor. Any other value
     * does nothing.
     */
    public static void startDeviceByType(int type) {
        if (type == DeviceType.HEARTRATE.getIntValue()) {
            DeviceHandler.getInstance().startHrHandler();
        } else if (type == DeviceType.FITNESS_EQUIPMENT.getIntValue()) {
            DeviceHandler.getInstance().startTrainerHandler();
        } else if (type == DeviceType.BIKE_POWER.getIntValue()) {
            DeviceHandler.getInstance().startPowerHandler();
        } else if (type == DeviceType.BIKE_CADENCE.getIntValue()) {
            DeviceHandler.getInstance().startCadenceHandler();
        } else if (type == DeviceType.BIKE_SPDCAD.getIntValue()) {
            DeviceHandler.getInstance().startSpeedCadenceHandler();
        } else if (type == DeviceType.BIKE_SPD.getIntValue()) {
            DeviceHandler.getInstance().startSpeedHandler();
        } else if (type == DeviceType.ENVIRONMENT.getIntValue()) {
            DeviceHandler deviceHandler = DeviceHandler.getInstance();
            deviceHandler.startEnvHandler();
        }
    }

    /**
     * Mirror of startDeviceByType. A combined speed-and-cadence sensor is stopped through
     * stopBscHandler.
     */
    public static void stopDeviceByType(int type) {
        if (type == DeviceType.HEARTRATE.getIntValue()) {
            DeviceHandler.getInstance().stopHrHandler();
        } else if (type == DeviceType.FITNESS_EQUIPMENT.getIntValue()) {
            DeviceHandler.getInstance().stopTrainerHandler();
        } else if (type == DeviceType.BIKE_POWER.getIntValue()) {
            DeviceHandler.getInstance().stopPowerHandler();
        } else if (type == DeviceType.BIKE_SPDCAD.getIntValue()) {
            DeviceHandler.getInstance().stopBscHandler();
        } else if (type == DeviceType.BIKE_SPD.getIntValue()) {
            DeviceHandler.getInstance().stopSpeedHandler();
        } else if (type == DeviceType.BIKE_CADENCE.getIntValue()) {
            DeviceHandler.getInstance().stopCadenceHandler();
        } else if (type == DeviceType.ENVIRONMENT.getIntValue()) {
            DeviceHandler deviceHandler = DeviceHandler.getInstance();
            deviceHandler.stopEnvHandler();
        }
    }


    public abstract String getHint();

    public abstract void onRelease();

    public abstract String getTitle();


    public abstract String getSubtitle();


    /**
     * Reposts the power timeout before filtering, so a discarded spike still counts as a sign of
     * life. A reading above POWER_PEAK_FACTOR times FTP is always dropped. Above 500 W, a reading
     * more than twice the average is dropped once. Example: with an average of 200 and 600 under
     * the absolute limit, 600 is dropped and the flag set; a following 610 is accepted and clears
     * the flag.
     */
    public final void onPowerReading(int power) {
        this.postDelayedTask(powerTimeout);

        if (power > AppConstants.POWER_PEAK_FACTOR * ftp) {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "POWER PEAK. DISCARD " + power);
            powerPeak = true;
            return;
        } else if (!powerPeak && power > 500) {
            if (power > powerAverage.intValue() * 2) {
                powerPeak = true;
                ActivityBoxHelper.logDebug("DevicesReceiverBase", "POWER PEAK. DISCARD " + power);
                return;
            }
        } else {
            powerPeak = false;

        }
        this.powerAverage.push(power);

        // A positive reading shows the rolling average. Zero or less is stored as it is, so
        // stopping pedalling shows 0 at once instead of decaying.
        if (power > 0) {
            this.power = this.powerAverage.intValue();
        } else {
            this.power = power;
        }

        // The UI task receives the raw reading, not the average, and is posted only when
        // cadenceView is bound.
        if (this.cadenceView != null) {
            this.activity.runOnUiThread(new PowerUpdateTask(power, 1, this));
        }

    }

    /**
     * A negative speed is dropped before the timeout is reposted. Zero still enters the window but
     * is shown as exactly 0.
     */
    public final void onSpeedReading(float speed) {
        if (speed < 0) {
            return;
        }
        this.postDelayedTask(speedTimeout);
        this.speedAverages.push(speed);

        if (speed == 0.0f) {
            this.speed = 0.0f;
            this.activity.runOnUiThread(new DeviceSpeedTask(this, speed, 1));
        } else {
            this.speed = this.speedAverages.floatValue();
            this.activity.runOnUiThread(new DeviceSpeedTask(this, speed, 1));
        }


    }

    /**
     * Accepts speed from one source only, in priority order: an active trainer, then a dedicated
     * speed sensor, then a power meter reporting speed, then GEOCACHE while a session exists.
     * Example: with a trainer active, a BIKE_SPD reading is ignored.
     */
    public final void sendSpeed(float speed, DeviceType deviceType) {


        ActivityBoxHelper.logDebug("DevicesReceiverBase", "writeSpeed " + speed + " - " + deviceType);

        DeviceHandler deviceHandler = DeviceHandler.getInstance();

        if (deviceHandler.trainerHandler != null && deviceHandler.trainerHandler.isRecentlyActive() && deviceHandler.trainerHandler
                .powerReceived
                || deviceHandler.trainerBleHandler != null && deviceHandler.trainerBleHandler.isActive()) {
            if (deviceType.equals(DeviceType.FITNESS_EQUIPMENT)) {
                this.onSpeedReading(speed);
            }
            return;
        }

        if (DeviceHandler.getInstance().hasSpeed()) {
            if (deviceType.equals(DeviceType.BIKE_SPD) || deviceType.equals(DeviceType.BIKE_SPDCAD)) {
                this.onSpeedReading(speed);
            }

            return;
        }


        deviceHandler = DeviceHandler.getInstance();

        if (deviceHandler.powerHandler != null && deviceHandler.powerHandler.isRecentlyActive() &&
                deviceHandler.powerHandler
                        .powerReceived
                || deviceHandler.blePowerHandler != null && deviceHandler.blePowerHandler.isActive()
                && deviceHandler.blePowerHandler.speedValid) {
            if (deviceType.equals(DeviceType.BIKE_POWER)) {
                this.onSpeedReading(speed);
            }
            return;
        }


        if (!DeviceHandler.getInstance().hasSession()) {
            return;
        }

        if (deviceType.equals(DeviceType.GEOCACHE)) {
            this.onSpeedReading(speed);
        }

    }


    /**
     * Discard path. It deletes the FIT file and the cached JSON, then releases the receiver and
     * thread before ending the multiplayer workout and leaving the screen.
     */
    public final void confirmExit(FitHandler fitHandler) {
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "confirmExit");
        FitBean bean = this.fitBean;

        if (fitHandler.fitFile != null && fitHandler.fitFile.exists()) {
            fitHandler.fitFile.delete();
        }

        if (bean != null) {
            boolean removed = FileHandler.getInstance().getJsonFileByName(bean.getFileName()).delete();
            ActivityBoxHelper.logDebug("FitHandler", "cache file deleted " + removed);

        }

        this.release();
        MultiplayerCtrl.getMisterVinInstance().endWorkout();
        this.activity.navigateBack(false);
    }

    /**
     * With automatic upload set, the ride is uploaded with no prompt. Otherwise ExitDialogListener
     * mode 0 and mode 1 handle the two answers.
     */
    public final void showExitDialog(FitHandler fitHandler) {
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "exitDialog");
        if (PreferencesHelper.getInstance().getSettings().isUploadAuto()) {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "upload auto");
            this.uploadFit(fitHandler);
        } else {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "saveActivity");
            AlertDialog question = DialogHelper.showConfirmDialog(activity, this.activity.getString(R.string.confirm_upload),
                    new ExitDialogListener(this, fitHandler, 0),
                    new ExitDialogListener(this, fitHandler, 1));
            if (question != null)
                question.setCancelable(false); // Back does not close it: the ride is kept or discarded
        }

    }


    /**
     * Major 3 and minor 12 give "3.12". Major 3 with minor -1 gives "3". Major -1 gives ""
     * whatever the minor is.
     */
    public final String getVersion() {
        if (this.firmwareMajor != -1 && this.firmwareMinor != -1) {
            return this.firmwareMajor + "." + this.firmwareMinor;
        }
        return this.firmwareMajor != -1 ? "" + this.firmwareMajor : "";
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, so this must be called on a
     * thread that has one, such as the UI thread. lastDialogTime is updated even when the dialog
     * is not shown.
     */
    public final void showErrorDialog(String class_name) {
        ToastHelper.getInstance().showWarning(this.activity, R.raw.device_error);

        WithDevicesBaseActivity c = this.activity;

        String msg = c.getString(R.string.error_one_noauto, class_name);

        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(c, R.style.FullHeightDialog))
                .setMessage(msg)
                .setIcon(DrawableUtils.getTintedDrawable(c, R.drawable.ic_warning_white_36dp,
                        R.color.button_green))
                .setTitle("Fidelio")
                .create();

        if (!c.isFinishing()) {
            DialogHelper.show(alertDialog);
            new Handler().postDelayed(
                    new DeferredTask(alertDialog, 18), 6500);
        }
        this.lastDialogTime = System.currentTimeMillis() + 300000;
    }

    /**
     * Any id missing from the current layout leaves its field null, and every later use checks for
     * that. The power bar's maximum of 30 makes 15 its midpoint. The W'bal bar's maximum is the W'
     * prime preference.
     */
    public final void bindViews() {
        this.progressSpeed = this.activity.findViewById(R.id.progressSpeed);
        this.progressHeartRate = this.activity.findViewById(R.id.progressHeartRate);
        this.progressPower = this.activity.findViewById(R.id.progressPower);
        this.progressWbal = this.activity.findViewById(R.id.progressWbal);
        this.wbalLayout = this.activity.findViewById(R.id.layoutWbal);
        this.wbalValueView = this.activity.findViewById(R.id.txtWbal);
        this.powerSubtitleView = this.activity.findViewById(R.id.powerSubtitle);
        this.heartRateView = this.activity.findViewById(R.id.txtHeartRate);
        this.powerView = this.activity.findViewById(R.id.txtPower);
        this.lapView = this.activity.findViewById(R.id.txtLap);
        this.gradientView = this.activity.findViewById(R.id.txtGradient);
        this.wattsView = this.activity.findViewById(R.id.txtWatts);
        this.cadenceView = this.activity.findViewById(R.id.txtCadence);
        this.distanceView = this.activity.findViewById(R.id.txtDistance);
        this.speedView = this.activity.findViewById(R.id.txtSpeed);

        if (this.progressHeartRate != null) {
            this.progressHeartRate.setMax(100);
        }

        if (this.progressSpeed != null) {
            this.progressSpeed.setMax(100);
        }

        if (this.progressPower != null) {
            this.progressPower.setMax(30);
        }

        if (this.progressWbal != null) {
            int balance = PreferencesHelper.getInstance().getWbalPrime();
            this.progressWbal.setMax(balance);
        }

        if (this.cadenceView != null) {
            this.cadenceView.setOnClickListener(new ToggleClickListener(this, 0));
        }

        if (this.lapView != null) {
            this.lapView.setOnClickListener(new ToggleClickListener(this, 1));
        }

    }

    /**
     * Request code 1 identifies the search result when it returns to the activity.
     */
    public final void openDeviceSearch() {
        ToastHelper.getInstance().show(this.activity.getApplicationContext(), R.raw.looking_for_devices);
        Intent intent = new Intent(this.activity, Activity_MultiDeviceSearch.class);
        this.activity.startActivityForResult(intent, 1);
    }

    /**
     * Once stopped is set, nothing here runs again. After the thread quits, tasks posted to
     * handler are no longer run.
     */
    public final void release() {
        if (!this.stopped) {
            try {
                if (deviceReceiver != null) {
                    this.activity.getApplicationContext().unregisterReceiver(deviceReceiver);
                }
            } catch (Exception ignored) {
                // ignored
            }
            this.stopped = true;
            this.handlerThread.quit();
            FitInstant.releaseSession();
        }

    }

    /**
     * Does nothing while any confirm dialog is open, so a restart cannot happen under a pending
     * question.
     */
    public final void restartWorkout() {
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "restartWorkout");
        if (DialogHelper.confirmDialogCount > 0) {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "DialogHelper.isShowConfirm restart CANCEL");

        } else {
            this.activity.onDataLoaded();
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "DONE");
            this.fallDown = false;
        }
    }

    /**
     * Removing the task before posting it again makes this a debounce. Calls at 0, 5 and 10 s run
     * the task once, at 31 s, unless another call comes first.
     */
    public final void postDelayedTask(Runnable task) {
        try {
            handler.removeCallbacks(task);
            handler.postDelayed(task, 21000);
        } catch (Exception ric) {
            ErrorLogger.logError(ric, "error scanZero ", "DevicesReceiverBase");
        }
    }

    public final void setFallDown(boolean fallDown) {
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "setFallDown " + fallDown);
        this.fallDown = fallDown;
    }


    /**
     * A non-forced call within 3000 ms of the last sent target returns false and changes nothing.
     * On the ANT trainer path the gradient is applied, but the call still counts as not sent. On
     * the BLE path the handler's answer decides. Only a confirmed send stamps lastTargetSent and
     * returns true; every other case, including no trainer, stores the value in targetGradient.
     */
    public final boolean setTargetGradient(double gradient, boolean forced) {
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "setTargetGradient FORCE "
                + gradient + " force " + forced
                + " last " + ((lastTargetSent + 3000) < Calendar.getInstance().getTimeInMillis()));
        boolean mSent = false;
        if (forced || (lastTargetSent + 3000) < Calendar
                .getInstance().getTimeInMillis()) {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "go ");
            DeviceHandler deviceHandler = DeviceHandler.getInstance();
            ActivityBoxHelper.logDebug("DeviceHandler", "DeviceHandler.setTargetGradient");
            if (deviceHandler.hasTrainer()) {
                if (deviceHandler.trainerHandler != null && deviceHandler.trainerHandler.isRecentlyActive()) {
                    ActivityBoxHelper.logDebug("TrHandler", "setTargetGradient " + gradient);
                    if (deviceHandler.trainerHandler.isReadyAndCapable()) {
                        ActivityBoxHelper.logDebug("TrHandler", "setTargetGradient " + gradient);
                        deviceHandler.trainerHandler.gradient = gradient;
                        deviceHandler.trainerHandler.runIfNotBusy(deviceHandler.trainerHandler.simulationRunnable);
                    }
                    // this path never reports the gradient as sent
                    mSent = false;
                } else if (deviceHandler.trainerBleHandler != null && deviceHandler.trainerBleHandler.isActive()) {
                    mSent = deviceHandler.trainerBleHandler.setTargetGradient(gradient);
                } else {
                    mSent = false;
                }
                if (mSent) {
                    ActivityBoxHelper.logDebug("DeviceHandler", "mTargetGradient confirmed " + gradient);
                    deviceHandler.targetGradient = gradient;
                }
            }

            if (mSent) {
                ActivityBoxHelper.logDebug("DevicesReceiverBase", "update lastTargetSend ");
                this.lastTargetSent = Calendar.getInstance().getTimeInMillis();
                return true;
            } else {
                ActivityBoxHelper.logDebug("DevicesReceiverBase", "set failed");
                targetGradient = gradient;
            }


        }
        return false;
    }


    /**
     * Sends only in ERG mode. Because lastTargetSent is shared, a gradient sent less than 3 s ago
     * also blocks a non-forced power target.
     */
    public final void setTargetPower(int power, boolean forced) {
        if (this.powerEnabled && (forced || (this.lastTargetSent + 3000) < Calendar
                .getInstance().getTimeInMillis())) {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "sending setTargetPower");
            boolean mSent = DeviceHandler.getInstance().setTargetPower(power);
            if (mSent) {
                this.lastTargetSent = Calendar.getInstance().getTimeInMillis();
            }
        } else {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "skip setTargetPower");
        }
    }

    /**
     * Scales power and heart rate between their floors, with a minimum of 2. Example: FTP 250,
     * floor 62 and 200 W give 100*138/188 = 73 before the PROGRESS_SCALE step. distanceView shows
     * 200/250 = 0.8 through percentFormat.
     */
    public final void updateProgress(int power, int hr) {

        if (this.progressHeartRate != null) {
            int minP = this.minHeartRate;

            int proThr = (100 * (power - minP)) / (this.ftp - minP);

            if (proThr < 2) {
                proThr = 2;
            }

            int proMax = (100 * proThr) / (AppConstants.PROGRESS_SCALE.intValue() - 15);

            this.progressHeartRate.setProgress(proMax);

            if (this.distanceView != null) {
                float txtWatt = (float) power / (float) this.ftp;
                this.distanceView.setText(NumberFormats.percentFormat.format(txtWatt));
            }

        }

        // Example: floor 93, HR max 190 and 150 bpm give 5700/97 = 58. speedView shows the heart
        // rate divided by the threshold.
        if (this.progressSpeed != null) {

            int minHr = this.minHeartRatePct;

            int prohr = (int) Math.floor(
                    (100 * (hr - minHr)) / (PreferencesHelper.getInstance().getUser().getHrMax() - minHr));

            if (prohr < 2) {
                prohr = 2;
            }
            this.progressSpeed.setProgress(prohr);

            if (this.speedView != null) {
                this.speedView.setVisibility(View.VISIBLE);
                float txtHr = (float) hr / (float) this.hrThreshold;
                this.speedView.setText(NumberFormats.percentFormat.format(txtHr));
            }

        }

        // Centres the bar on 15, half of its maximum. Progress values of 58 and 40 give 15 + 18/2
        // = 24, and the subtitle shows 18/200 = 0.09.
        if (this.progressPower != null && this.progressSpeed != null && this.progressHeartRate != null) {
            this.progressPower.setProgress((15 + ((this.progressSpeed.getProgress()
                    - this.progressHeartRate.getProgress()) / 2)));
            this.powerSubtitleView.setText((this.progressSpeed != null && this.progressHeartRate != null
                    ? NumberFormats.percentFormat.format((float) (this.progressSpeed
                    .getProgress()
                    - this.progressHeartRate.getProgress()) / (float) 200)
                    : ""));

        }

        // dt is the number of seconds since the previous call. Power under minPower is replaced by
        // minPower; otherwise it passes through the filter. When the rate is negative, factor
        // becomes -depletion/wPrime: for a W' of 20000 and a depletion of -5000 that is 0.25.
        if (this.progressWbal != null) {

            PowerSmoother smoother = this.smoother;
            double elapsed = (double) (System.currentTimeMillis() - smoother.startTime);
            double dt = (elapsed - smoother.lastElapsed) / 1000.0;
            int minPower = smoother.minPower;
            double rate = ((power >= minPower ? smoother.powerFilter.smooth(power) : minPower)
                    - smoother.criticalPower) / dt;
            double factor = 1.0;
            if (rate < 0.0) {
                double wPrime = smoother.wPrime;
                factor = (wPrime - smoother.depletion) / wPrime - 1.0;
            }
            double depletion = smoother.depletion - rate * factor;
            smoother.depletion = depletion;
            if (depletion < 0.0) {
                smoother.balance = smoother.wPrime + depletion;
            } else {
                smoother.balance = smoother.recoveryFactor * depletion + smoother.wPrime;
            }

            // A balance below zero is added to the deficit and clamped, and depletion is reset to
            // -wPrime. Otherwise the deficit is capped at 0 after its lowest value is recorded.
            if (smoother.balance < 0.0) {
                smoother.deficit = (int) (smoother.deficit + smoother.balance);
                smoother.balance = 0.0;
                smoother.depletion = -smoother.wPrime;
            } else {
                int deficit = smoother.deficit;
                if (deficit < smoother.minDeficit) {
                    smoother.minDeficit = deficit;
                }
                smoother.deficit = Math.min((int) (deficit + smoother.balance), 0);
            }
            smoother.lastElapsed = elapsed;
            this.progressWbal.setProgress((int) smoother.balance);

            double txtbal = smoother.balance / smoother.wPrime;
            this.wbalValueView.setText(NumberFormats.percentFormat.format(txtbal));

            // The panel appears with a warning below 0.99 and hides above it. At exactly 0.99
            // neither branch changes anything.
            if (txtbal < 0.99 && this.wbalLayout.getVisibility() == View.GONE) {
                ToastHelper.getInstance().showWarning(this.activity, R.raw.pbal_show);
                wbalLayout.setVisibility(View.VISIBLE);
                this.activity.setVisibilityById(R.id.mdToolbar, View.VISIBLE);
            } else if (txtbal > 0.99 && this.wbalLayout.getVisibility() == View.VISIBLE) {
                ToastHelper.getInstance().show(activity, R.raw.pbal_hide);
                wbalLayout.setVisibility(View.GONE);
                this.activity.setVisibilityById(R.id.mdToolbar, View.GONE);
            }
        }

    }

    /**
     * Saves the activity record before uploading the file. If any step throws, the rest are
     * skipped; for example, a failure in toFitBean leaves the receiver registered.
     */
    public final void uploadFit(FitHandler fitHandler) {
        try {
            ActivityBoxHelper.logDebug("DevicesReceiverBase", "uploadFit");
            this.fitBean = fitHandler.toFitBean(this.activity, true);
            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
            fitHandler.uploadFit(this.activity);
            this.release();
            MultiplayerCtrl.getMisterVinInstance().endWorkout();
        } catch (Exception ex) {

            ErrorReporter2.getInstance().report(ex);
        }
    }

    /**
     * Zero is shown at once, while other values show the three-reading average. The UI update is
     * posted only when heartRateView is bound.
     */
    public final void setCadence(int cadence) {
        postDelayedTask(this.cadenceTimeout);
        this.powerAverages.push(cadence);
        if (cadence == 0) {
            this.cadence = cadence;
        } else {
            this.cadence = this.powerAverages.intValue();
        }
        if (this.heartRateView != null) {
            this.activity.runOnUiThread(new ViewUpdateRunnable(this, 5));
        }
    }

    /**
     * Takes cadence from one source only, in priority order: a cadence sensor, then a power meter,
     * then the trainer. With none of these, every reading is ignored.
     */
    public final void setCadenceForDevice(DeviceType deviceTyp, int cadence) {

        if (DeviceHandler.getInstance().hasCadence()) {
            if (deviceTyp.equals(DeviceType.BIKE_SPDCAD) || deviceTyp.equals(DeviceType.BIKE_CADENCE)) {
                this.setCadence(cadence);
            }
            return;
        }
        if (DeviceHandler.getInstance().hasPowerDataFlag()) {
            if (deviceTyp.equals(DeviceType.BIKE_POWER)) {
                this.setCadence(cadence);
            }
            return;
        }
        if (DeviceHandler.getInstance().hasTrainer()) {
            if (deviceTyp.equals(DeviceType.FITNESS_EQUIPMENT)) {
                this.setCadence(cadence);
            }
        }

    }

    /**
     * Heart rate is stored without smoothing. The display mode follows alternateHeartRateView, and
     * nothing is drawn when lapView is unbound.
     */
    public final void setHeartRate(int hr) {
        postDelayedTask(this.heartRateTimeout);
        this.heartRate = hr;
        if (this.lapView != null) {
            if (this.alternateHeartRateView) {
                this.activity.runOnUiThread(new ViewUpdateRunnable(this, 6));
            } else {
                this.activity.runOnUiThread(new ViewUpdateRunnable(this, 0));
            }
        }
    }

}
