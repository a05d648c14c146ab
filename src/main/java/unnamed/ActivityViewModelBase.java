/*
 * Holds the live and saved state of one ride and links the device receiver, the FIT session and
 * the stored instants. A subclass supplies the receiver and the trainer, pause and running state.
 * Readings pass from the receiver getters into addRecord, which adds distance to the summary and,
 * while the FIT session is building, hands each record to saveInstantEvent to store a FitInstant
 * and add it to the session. Pause, resume, lap and HRV events are stored as typed FitInstants, so
 * restoreState and startWorkout can rebuild the session and the paused flag after a restart.
 * startDevices and stopDevices bracket a ride, stamp its start and end times and notify both
 * multiplayer controllers, while ActivityFileSaver.saveActivityFiles receives the whole model at
 * laps, pauses and every 20th sample.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.garmin.fit.Sport;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_WorkoutSpinning;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.components.ProgressLineData;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.LambertValues;
import es.zalreto.xproject.model.MultiplayerInstant;
import es.zalreto.xproject.model.WasteZone;
import es.zalreto.xproject.objectbox.model.FitInstantBox;
import es.zalreto.xproject.objectbox.model.WpmBox;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;

public abstract class ActivityViewModelBase extends ViewModel {

    public RecyclerView deviceList;
    public boolean started;
    /**
     * Device connections; startDevices reconnects the entries of the activity controller's list
     * that are disconnected or timed out.
     */
    public final ArrayList<DeviceConnection> connections = new ArrayList<>();
    /**
     * Samples saved by saveInstantEvent; every multiple of 20 triggers a save of the activity
     * files. restoreState does not copy it, so the count restarts after a restore.
     */
    public int instantCounter = 0;
    /**
     * Built once, at construction, from the diet chosen in preferences; updatePowerDisplay looks
     * zones up in it by power and elapsed seconds.
     */
    public final DietZones dietZones = DietZones.build(PreferencesHelper.getInstance().getWorkoutDiet());
    public LambertValues lambertValues;
    /**
     * Shared by every addRecord call to measure the WGS84 distance between consecutive positions.
     */
    public final GeodeticCalculator geodeticCalculator;
    /**
     * Last point given to addRecord; null until the first located record, which therefore adds 0
     * metres.
     */
    public GlobalCoordinates position;
    /**
     * Running total that updatePowerDisplay grows by power/1000 for each call with a power from 1
     * to 1499, e.g. 250 adds 0.25.
     */
    public double distance;
    /**
     * Stays 100 until a restore copies the saved value.
     */
    public int maxHr = 100;
    /**
     * Totals that updatePowerDisplay adds to from the zone's fat, ch and prot shares.
     */
    public float fat;
    public float carbs;
    public float protein;
    public float fatGrams;
    /**
     * Null until startWorkout creates it; sendMultiplayerInstant, getPace, getTss, getDecoupling
     * and the zero-power branch of updatePowerDisplay call it without a null check, so they must
     * run after startWorkout.
     */
    public FitHandler fitSession;
    public boolean isOutdoor;
    public boolean gradientEnabled;
    public boolean hasDevices;
    public String workoutTitle;
    /**
     * Zero means the ride was never started: startDevices then also sets workoutStart and clears
     * the stored instants; otherwise it only moves this value to the current time.
     */
    public long startTimestamp;
    /**
     * Guards startDevices and stopDevices so that each runs its body once per start/stop change.
     */
    public boolean devicesStarted;
    public boolean isTrainer;
    public boolean showPower;
    public boolean showWbal;
    public boolean isIndoor;
    public boolean autoPause;
    /**
     * True between a stored pause instant and the next stored start instant; savePause and
     * saveResume check it so the same event is not stored twice in a row.
     */
    public boolean paused;
    public boolean restored;
    public boolean isRecording;
    public int cadenceProgress;
    public ChartSeries altitudeSeries;
    public ChartSeries cadenceSeries;
    public ChartSeries hrSeries;
    public String activityId;
    public boolean finished;

    /**
     * Start of the whole workout; 0 marks a new workout in startWorkout, which then stamps it and
     * clears any earlier stored instants.
     */
    public long workoutStart;
    public long startTime;
    public long lapStart;

    public DashboardListAdapter deviceAdapter;
    public int lapCount;
    public int lapNumber;
    public SportMode sportType = SportMode.DEFAULT;
    public double targetGradientValue;
    public double targetGradientHold;
    public long pauseDuration = 0;
    public long pausedTime = 0;
    public boolean devicesReady;
    /**
     * Set by stopDevices; getElapsedTime counts up to it only while it is later than
     * startTimestamp.
     */
    public long endTime;
    /**
     * Both start at -1, and this class never changes them.
     */
    public double targetMin = -1;
    public double targetMax = -1;
    public double gradientAverage = 0;
    public double hrAvg;
    public float speedValue;
    public ChartSeries wbalSeries;
    /**
     * Stored instants that restoreState reloads outside trainer mode; startWorkout replays them
     * into a new FIT session.
     */
    public ArrayList<FitInstant> fitInstants;
    public float multiplier = 1;
    public float cadenceAvg;
    public int targetPower;
    public ChartSeries powerSeries;
    public boolean hasSportData;
    public boolean resumed;
    public int warmupSamples = 0;
    public int cadenceValue;
    public long lastUpdate = 0;
    public float avgPower;
    public long totalTime;
    public long elapsed;
    /**
     * Boxed Float, so it can hold the null a saved model may carry.
     */
    public Float hrvValue = 0f;
    /** The FTP the ride's power targets are scaled by, taken when the ride starts (WpmBox stores it as ftp). */
    public int lapIndex;
    public double powerAvg;
    public long lastSample;
    public int heartRate;
    /**
     * Passed unchanged into each FitInstant.save; it starts at -1 and this class never changes it.
     */
    public int gradientStep = -1;
    public long lapStartTime;
    public float distanceValue;
    public float slopeValue = 0;
    public double targetGradient = -1;
    public long speedSum;
    public long wbalTime;

    public long timestampLastTarget = 0;

    /**
     * Lap time in milliseconds; sendMultiplayerInstant sends it divided by 1000 with truncation,
     * e.g. 95500 becomes 95.
     */
    public long lapTimeMs;
    /** Seconds the workout charts span; grown by WorkoutController.advanceTime as the ride nears it. */
    public long lastLapTime;

    public float normalizedPower;

    /**
     * Field initializers, including the DietZones lookup, run before this body, so
     * PreferencesHelper must already hold a user with settings when the model is created.
     */
    public ActivityViewModelBase() {
        autoPause = PreferencesHelper.getInstance().getUser().getSettings().isAutopause();
        geodeticCalculator = new GeodeticCalculator();
        lambertValues = new LambertValues();
    }

    /**
     * When true, restoreState skips reloading the instants and chart series.
     */
    public abstract boolean isTrainerMode();

    /**
     * Receiver of live readings and progress bars. getCadence, getPower, getCadenceProgress,
     * getWbalFraction and others dereference it directly, while getSlope, resetPause, setGradient,
     * isAutoPause and setCadenceSeriesEnabled allow null.
     */
    public abstract ViewOwner getDevicesReceiver();

    public abstract boolean isPaused();

    public abstract boolean isRunning();

    /**
     * True only for a session that is still building; addRecord stores samples only then.
     */
    public final boolean hasFitSession() {
        return this.fitSession != null && fitSession.isBuilding;
    }

    /**
     * Stores a lap instant at the current time, closes the session's lap, then saves the activity
     * files so the lap survives a restart; does nothing without a session.
     */
    public final void saveLap() {
        if (fitSession != null) {
            long now = DateUtils.now();
            ActivityBoxHelper.logDebug("FitInstant", "Save lap..");
            FitInstant fitInstant = new FitInstant(now, "lap");
            PowerProfileUtils.saveFitInstant(new FitInstantBox(fitInstant));
            this.fitSession.closeLap(DateUtils.now());
            ActivityFileSaver.saveActivityFiles(this);
        }
    }

    /**
     * Works only when this instance is a WorkoutController; otherwise the cast throws.
     */
    public void stopTimer() {
        ((WorkoutController) this).workoutState.stop();
    }

    /**
     * Rebuilds this model from the saved WpmBox when it belongs to the given activity. The first
     * read only checks the id; if it fails, the error is reported and false is returned.
     * activityId must not be null. On a match the box is read again and its model's fields are
     * copied one by one, and fields not listed keep their current values. Returns true after a
     * full copy, and false with no box, another id or any exception during the copy.
     */
    public final boolean restoreState(String activityId) {
        ActivityFileSaver model;
        try {
            WpmBox wpmBox = ValueWriter.findWpmBox();
            model = wpmBox != null ? wpmBox.getModel() : null;
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            model = null;
        }

        boolean hasModel = model != null;
        // Any other activity's box leaves this model untouched.
        if (hasModel && activityId.equals(model.viewModel.activityId)) {
            WpmBox wpmBox = ValueWriter.findWpmBox();
            if (wpmBox != null) {
                try {
                    ActivityFileSaver model1 = wpmBox.getModel();
                    ActivityViewModelBase viewModel = model1.viewModel;
                    this.gradientEnabled = viewModel.gradientEnabled;
                    this.slopeValue = viewModel.slopeValue;
                    this.sportType = viewModel.sportType;
                    this.cadenceAvg = viewModel.cadenceAvg;
                    this.workoutStart = viewModel.workoutStart;
                    this.startTime = viewModel.startTime;
                    this.isIndoor = viewModel.isIndoor;
                    this.started = viewModel.started;
                    this.workoutTitle = viewModel.workoutTitle;
                    this.hrvValue = viewModel.hrvValue;
                    this.devicesStarted = viewModel.devicesStarted;
                    this.isRecording = viewModel.isRecording;
                    this.startTimestamp = viewModel.startTimestamp;
                    this.endTime = viewModel.endTime;
                    this.lapTimeMs = viewModel.lapTimeMs;
                    this.targetPower = viewModel.targetPower;
                    this.distance = viewModel.distance;
                    this.fat = viewModel.fat;
                    this.carbs = viewModel.carbs;
                    this.protein = viewModel.protein;
                    this.lapCount = viewModel.lapCount;
                    this.hasDevices = viewModel.hasDevices;
                    this.lapStart = viewModel.lapStart;
                    this.elapsed = viewModel.elapsed;
                    this.heartRate = viewModel.heartRate;
                    this.cadenceValue = viewModel.cadenceValue;
                    this.lastSample = viewModel.lastSample;
                    this.lapStartTime = viewModel.lapStartTime;
                    this.maxHr = viewModel.maxHr;
                    this.totalTime = viewModel.totalTime;
                    this.avgPower = viewModel.avgPower;
                    this.lapIndex = viewModel.lapIndex;
                    this.devicesReady = viewModel.devicesReady;
                    this.fatGrams = viewModel.fatGrams;
                    this.hasSportData = viewModel.hasSportData;
                    this.powerAvg = viewModel.powerAvg;
                    this.hrAvg = viewModel.hrAvg;
                    this.targetGradientValue = viewModel.targetGradientValue;
                    this.targetGradientHold = viewModel.targetGradientHold;
                    this.wbalTime = viewModel.wbalTime;
                    this.speedSum = viewModel.speedSum;
                    this.normalizedPower = viewModel.normalizedPower;
                    this.distanceValue = viewModel.distanceValue;
                    this.speedValue = viewModel.speedValue;
                    this.pausedTime = viewModel.pausedTime;
                    this.pauseDuration = viewModel.pauseDuration;
                    this.activityId = viewModel.activityId;
                    this.lapNumber = viewModel.lapNumber;
                    this.finished = viewModel.finished;
                    this.lastUpdate = viewModel.lastUpdate;
                    this.lambertValues = viewModel.lambertValues;
                    this.showPower = viewModel.showPower;
                    this.cadenceProgress = viewModel.cadenceProgress;
                    this.isOutdoor = viewModel.isOutdoor;
                    this.showWbal = viewModel.showWbal;
                    this.isTrainer = viewModel.isTrainer;
                    this.autoPause = viewModel.autoPause;
                    this.restored = viewModel.restored;
                    // In trainer mode the current instants and series stay as they are.
                    if (!isTrainerMode()) {
                        // reload stored instants and chart series
                        this.fitInstants = FitInstant.loadAll();
                        this.wbalSeries = ActivityFileSaver.loadLineData("wbal");
                        this.powerSeries = ActivityFileSaver.loadLineData("pow");
                        this.hrSeries = ActivityFileSaver.loadLineData("hr");
                        this.cadenceSeries = ActivityFileSaver.loadLineData("cad");
                        this.altitudeSeries = ActivityFileSaver.loadLineData("alt");
                    }
                    return true;
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                }
            }
        }
        return false;
    }

    /**
     * Asks the receiver for the gradient without forcing it and records the value only when it is
     * accepted, so targetGradientValue keeps the last applied gradient; the receiver's answer is
     * returned.
     */
    public final boolean setTargetGradient(double gradientProgress) {
        ActivityBoxHelper.logDebug("ActivityViewModelBase", "setTargetGradient " + gradientProgress);
        ViewOwner receiver = getDevicesReceiver();
        ActivityBoxHelper.logDebug("DevicesReceiverBase", "setTargetGradient " + gradientProgress);
        boolean gradientSet = receiver.setTargetGradient(gradientProgress, false);
        if (gradientSet) {
            this.targetGradientValue = gradientProgress;
        }
        return gradientSet;
    }

    /**
     * True as soon as any positive wbal point lies more than 10 below the W' prime from
     * preferences; zero and negative points are skipped. With a prime of 20000, a point at 19995
     * does not count and one at 19980 does. The prime is read again for each point.
     */
    public final boolean isWbalLow() {
        if (wbalSeries != null && !wbalSeries.isEmpty()) {
            Iterator<SeriesPoint> iterator = wbalSeries.iterator();
            while (iterator.hasNext()) {
                SeriesPoint point = iterator.next();
                if (point.yValue > 0) {
                    if (point.yValue < PreferencesHelper.getInstance().getWbalPrime() - 10) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores a pause instant and saves the files only while a building session runs unpaused; a
     * second call before saveResume does nothing.
     */
    public final void savePause() {
        if (this.fitSession != null && !this.paused && fitSession.isBuilding) {
            long now = DateUtils.now();
            ActivityBoxHelper.logDebug("FitInstant", "Save pause..");
            FitInstant fitInstant = new FitInstant(now, "pause");
            PowerProfileUtils.saveFitInstant(new FitInstantBox(fitInstant));
            this.paused = true;
            ActivityFileSaver.saveActivityFiles(this);
        }
    }

    /**
     * Starts a ride once for each stopped state. Disconnected or timed-out connections of the
     * activity controller are reconnected; a failure there is only logged, and the bottom
     * navigation is hidden either way. A first start (startTimestamp 0) stamps workoutStart and
     * startTimestamp now and clears the stored instants, while a restart only moves
     * startTimestamp, so getElapsedTime counts from it. saveResume then stores a start instant if
     * a pause is open. Both multiplayer controllers are told to start on every call, even when the
     * ride has already started.
     */
    public void startDevices(WithDevicesBaseActivity activity) {
        if (!this.devicesStarted) {
            ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "startDevices ");
            try {
                if (activity.getController().connections != null && !activity.getController().connections.isEmpty()) {
                    ArrayList<DeviceConnection> list = activity.getController().connections;
                    for (DeviceConnection connection : list) {
                        // The constant is on the left of equals, so a null state does not throw
                        // and falls through to the timeout check.
                        if ("DEVICES_DISCONNECTED".equals(connection.state) || connection.isTimedOut()) {
                            ActivityBoxHelper.logDebug("WithDevicesBaseActivity", "device " + connection.deviceName + " actual status " + connection.state + " isConnected " + "DEVICES_CONNECTED".equals(connection.state));
                            connection.startConnection(activity.getController().deviceAdapter);
                        }
                    }
                    activity.getController().deviceAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                ErrorLogger.logException(e, "error starting devices  ", "WithDevicesBaseActivity");
            }
            activity.hideBottomNavigationWithFab(true);
            if (this.startTimestamp != 0) {
                this.startTimestamp = DateUtils.now();
            } else {
                this.workoutStart = this.startTimestamp = DateUtils.now();
                FitInstant.releaseSession();
            }
            saveResume();
            this.devicesStarted = true;
        }
        MultiplayerCtrl.getMisterVinInstance().startWorkoutWithProfile(getDevicesReceiver().getUnit(), getDevicesReceiver().getHint(), getDevicesReceiver().getTitle());
        MultiplayerCtrl.getGpxInstance().startWorkoutWithProfile(getDevicesReceiver().getUnit(), getDevicesReceiver().getHint(), getDevicesReceiver().getTitle());
    }

    /**
     * Ends a running ride: shows the bottom navigation, stamps endTime, clears devicesStarted and
     * stores a pause. Both multiplayer controllers are paused on every call.
     */
    public final void stopDevices(WithDevicesBaseActivity activity) {
        if (this.devicesStarted) {
            activity.showBottomNavigation(activity.findViewById(R.id.bottomNavigation));
            this.endTime = System.currentTimeMillis();
            this.devicesStarted = false;
            savePause();
        }
        MultiplayerCtrl.getMisterVinInstance().pauseWorkout();
        MultiplayerCtrl.getGpxInstance().pauseWorkout();
    }

    /**
     * Builds one multiplayer sample and sends it to each controller with an active session;
     * nothing is built when neither has one. fitSession must exist, since its TSS and lap figures
     * are read without a check. A missing progress bar counts as 0.
     */
    public final void sendMultiplayerInstant() {
        if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession() || MultiplayerCtrl.getGpxInstance().hasActiveSession()) {
            MultiplayerInstant mvi = new MultiplayerInstant();
            if (getDevicesReceiver().activity instanceof Activity_WorkoutSpinning) {
                // On the spinning screen the gradient in percent is scaled to a fraction for the
                // percent format, e.g. 5 becomes 0.05; elsewhere the receiver's subtitle is sent.
                double target = targetGradientValue / 100;
                mvi.target = NumberFormats.percent.format(target);
            } else {
                mvi.target = getDevicesReceiver().getSubtitle();
            }
            mvi.power = getPower();
            mvi.hrTss = fitSession.computeTssFromIf().intValue();
            mvi.cadence = getCadence();
            mvi.distance = (int) distanceValue;
            mvi.tss = fitSession.computeTss();
            // W' balance fraction as a whole percentage, truncated: 0.756 gives 75.
            mvi.wBal = (int) (getWbalFraction() * 100);
            mvi.powerBar = getDevicesReceiver().progressHeartRate != null ? getDevicesReceiver().progressHeartRate.getProgress() : 0;
            mvi.hrBar = getDevicesReceiver().progressSpeed != null ? getDevicesReceiver().progressSpeed.getProgress() : 0;
            mvi.cadenceLap = fitSession.getLapCadence();
            mvi.powerLap = fitSession.getLapPower();
            mvi.hrLap = fitSession.getLapHeartRate();
            mvi.lap = this.lapCount;
            mvi.speed = getSpeed();
            mvi.hr = getHeartRate();
            mvi.time = (long) fitSession.getMovingTime();
            mvi.timeLap = this.lapTimeMs / 1000;
            mvi.tssc = (float) getDecoupling();
            mvi.powerBar = getDevicesReceiver().progressHeartRate != null ? getDevicesReceiver().progressHeartRate.getProgress() : 0;
            mvi.hrBar = getDevicesReceiver().progressSpeed != null ? getDevicesReceiver().progressSpeed.getProgress() : 0;
            mvi.wbalBar = getDevicesReceiver().progressWbal != null ? getDevicesReceiver().progressWbal.getProgress() : 0;
            // Integer half of the difference between the two bars, e.g. 70 and 50 give 10, while
            // 50 and 70 give -10.
            mvi.decouplingBar = (mvi.hrBar - mvi.powerBar) / 2;

            if (MultiplayerCtrl.getMisterVinInstance().hasActiveSession()) {
                MultiplayerCtrl.getMisterVinInstance().createEvent(mvi);
            }
            if (MultiplayerCtrl.getGpxInstance().hasActiveSession()) {
                MultiplayerCtrl.getGpxInstance().createEvent(mvi);
            }
        }
    }

    /**
     * Stores a start instant only when a building session is paused; the flag is cleared first, so
     * repeated calls store one instant.
     */
    public final void saveResume() {
        if (this.fitSession != null && this.paused && fitSession.isBuilding) {
            this.paused = false;
            long now = DateUtils.now();
            ActivityBoxHelper.logDebug("FitInstant", "Save resume..");
            FitInstant fitInstant = new FitInstant(now, "start");
            PowerProfileUtils.saveFitInstant(new FitInstantBox(fitInstant));
        }
    }

    /**
     * Difference of the two receiver bars divided by 200, e.g. 120 and 80 give 0.2; returns 0 when
     * the receiver or either bar is missing.
     */
    public final float getSlope() {
        if (getDevicesReceiver() == null || getDevicesReceiver().progressSpeed == null || getDevicesReceiver().progressHeartRate == null) {
            return 0;
        }
        return (getDevicesReceiver().progressSpeed.getProgress() - getDevicesReceiver().progressHeartRate.getProgress()) / 200F;
    }

    /**
     * Clears the paused flag without storing a start instant, then releases the receiver if there
     * is one.
     */
    public final void resetPause() {
        this.paused = false;
        if (getDevicesReceiver() != null) {
            getDevicesReceiver().release();
        }
    }

    /**
     * Stores the HRV intervals as an instant of type hrv stamped now, then adds them to the
     * session; startWorkout later finds such instants by their non-empty hrZones.
     */
    public final void saveHrv(Integer[] hrv) {
        if (fitSession != null) {
            FitInstant fitInstant = new FitInstant(0);
            fitInstant.type = "hrv";
            fitInstant.hrZones = hrv;
            fitInstant.timestamp = DateUtils.now();
            PowerProfileUtils.saveFitInstant(new FitInstantBox(fitInstant));
            fitSession.addHrvTimes(hrv);
        }
    }

    /**
     * Stores one sample as a FitInstant, feeds the stored instant's values (not the arguments)
     * into the session, and counts it. Any exception is logged and swallowed, so a failed sample
     * does not stop the ride.
     */
    public final void saveInstantEvent(long now, int hr, int cadence, int power, Float speed, float altitude, double latitude, double longitude) {
        try {
            cadenceProgress = getCadenceProgress();
            // The W' bar reading goes into the stored instant along with the receiver's power
            // balance and gradientStep.
            FitInstant fitInstant = FitInstant.save(now, hr, cadence, power, speed, altitude, latitude, longitude, getDevicesReceiver().powerBalance, gradientStep, cadenceProgress);
            fitSession.addSample(fitInstant.timestamp, fitInstant.elapsed, fitInstant.heartRate, fitInstant.cadence, fitInstant.power, fitInstant.speed, fitInstant.altitude, fitInstant.latitude, fitInstant.longitude, fitInstant.powerBalance, fitInstant.calories);
            ++instantCounter;
            // persist the activity every 20 samples
            if (instantCounter % 20 == 0) {
                ActivityBoxHelper.logDebug("ActivityViewModelBase", "saveInstantEvent " + instantCounter);
                ActivityFileSaver.saveActivityFiles(this);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e, e, "error saving instant ", "ActivityViewModelBase");
        }
    }

    /**
     * Mirrors the flag to the receiver's powerEnabled and, when enabling, pushes the current
     * targetPower without forcing it.
     */
    public final void setGradientEnabled(boolean enabled) {
        getDevicesReceiver().powerEnabled = enabled;
        this.gradientEnabled = enabled;
        if (enabled) {
            getDevicesReceiver().setTargetPower(this.targetPower, false);
        }
    }

    /**
     * Forwards both values to the receiver's progress display; exceptions are reported, not
     * thrown.
     */
    public final void setGradient(int target, int hr) {
        try {
            if (getDevicesReceiver() != null) {
                getDevicesReceiver().updateProgress(target, hr);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    /**
     * True when the DeviceHandler reports cadence or power data, or when the live cadence is
     * positive.
     */
    public final boolean hasDeviceData() {
        return DeviceHandler.getInstance().hasCadence() || DeviceHandler.getInstance().hasPowerDataFlag() || getCadence() > 0;
    }

    /**
     * True when the DeviceHandler reports heart rate or the live heart rate is positive.
     */
    public final boolean hasSpeedData() {
        return DeviceHandler.getInstance().hasHr() || this.getHeartRate() > 0;
    }

    /**
     * True when the DeviceHandler reports power or the live power is positive.
     */
    public final boolean hasGradientData() {
        return DeviceHandler.getInstance().hasPower() || this.getPower() > 0;
    }

    /**
     * These live readings come straight from the receiver's fields; subclasses may override them.
     */
    public int getCadence() {
        return getDevicesReceiver().cadence;
    }

    public int getHeartRate() {
        return getDevicesReceiver().heartRate;
    }

    public int getPower() {
        return getDevicesReceiver().power;
    }

    public Float getSpeed() {
        return getDevicesReceiver().speed;
    }

    /**
     * Empties the adapter's items and refreshes the list; does nothing without an adapter or
     * items.
     */
    public final void clearDeviceList() {
        if (deviceAdapter != null) {
            ActivityBoxHelper.logDebug("DeviceConnsAdapter", "clearList");
            if (deviceAdapter.items != null) {
                deviceAdapter.items.clear();
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Average torque from the session: avgPower × 60/(2π) / avgCadence, e.g. 200 and 90 give about
     * 21.2. Returns "0" unless both averages are positive, which also keeps the division away from
     * zero cadence.
     */
    public final String getPace() {
        if (fitSession.getAvgCadence() > 0 && fitSession.getAvgPower() > 0) {
            // torque from average power and cadence
            double torque = fitSession.getAvgPower() * (60 / (2 * Math.PI)) / (double) fitSession.getAvgCadence();
            return NumberFormats.formatTorque(torque);
        } else {
            return "0";
        }
    }

    /**
     * With a power from 1 to 1499, adds power/1000 to distance and adds the zone's fat, ch and
     * prot shares, each times that amount over 100, to the totals, the zone being looked up by
     * power and elapsed seconds. For example 250 adds 0.25, and a zone fat of 40 adds 0.1 to fat.
     * Any positive power then shows distance truncated. Zero or negative power writes only while
     * distance is still 0, showing the session's computeTssFromIf scaled by a fixed factor and
     * truncated; fitSession must exist then.
     */
    public final void updatePowerDisplay(TextView distanceView, int power) {
        long timestamp;
        if (power > 0) {
            if (power > 0 && power < 1500) {
                float km = power / 1000f;
                this.distance += km;
                timestamp = getElapsedTime() / 1000;
                WasteZone zone = this.dietZones.byPower(power, timestamp);
                if (zone != null) {
                    this.fat += (zone.fat * km) / 100;
                    this.carbs += (zone.ch * km) / 100;
                    this.protein += (zone.prot * km) / 100;
                }
            }
            if (distanceView != null) {
                distanceView.setText(String.format("%d", (int) distance));
            }
            return;
        }

        if (this.distance == 0.0 && distanceView != null) {
            double fc = this.fitSession.computeTssFromIf();
            double calories = fc * 11.3656f;
            timestamp = (int) calories;
            distanceView.setText(String.valueOf(timestamp));
        }
    }

    /**
     * Session TSS as text; needs a session.
     */
    public final String getTss() {
        return String.valueOf(fitSession.computeTss());
    }

    /**
     * Agreement of the two TSS figures: 1 minus their gap over the larger, e.g. 50 and 40 give
     * 0.8. Returns 0 unless both are positive.
     */
    public final double getDecoupling() {
        double tssNP = fitSession.computeTssFromNp();
        if (tssNP > 0) {
            double tssIF = fitSession.computeTssFromIf();
            if (tssIF > 0) {
                return 1 - (Math.abs(tssIF - tssNP) / Math.max(tssNP, tssIF));
            }
        }
        return 0;
    }

    /**
     * Reads the W' bar, or returns 0 without it; the receiver itself must exist.
     */
    public final int getCadenceProgress() {
        if (getDevicesReceiver().progressWbal != null) {
            return getDevicesReceiver().progressWbal.getProgress();
        }
        return 0;
    }

    /**
     * W' bar progress over its maximum, e.g. 15 of 20 gives 0.75; returns 0 without the bar.
     */
    public final double getWbalFraction() {
        if (getDevicesReceiver().progressWbal != null) {
            return (double) getDevicesReceiver().progressWbal.getProgress() / getDevicesReceiver().progressWbal.getMax();
        }
        return 0;
    }

    /**
     * Takes the altitude series from the averager's progress line; null when either is missing.
     */
    public final void setAltitudeValues(Averager averager) {
        altitudeSeries = averager != null && averager.progressLine != null ? averager.progressLine.getValues() : null;
    }

    /**
     * Milliseconds from startTimestamp to endTime while the ride is stopped, otherwise to now. A
     * restart moves startTimestamp past endTime, so counting resumes from the restart.
     */
    public final long getElapsedTime() {
        return endTime > startTimestamp ? endTime - startTimestamp : System.currentTimeMillis() - startTimestamp;
    }

    /**
     * Copies the wbal values and the power, heart-rate and cadence series from the chart data; a
     * missing line gives null. An exception, such as a line that is not a ProgressLineData, leaves
     * the later series unchanged.
     */
    public final void setChartSeries(WorkoutGraphs chartData) {
        try {
            wbalSeries = chartData.wbalValues;
            ProgressLineData data2 = (ProgressLineData) chartData.powerLine;
            powerSeries = data2 != null ? data2.getValues() : null;
            data2 = (ProgressLineData) chartData.hrLine;
            hrSeries = data2 != null ? data2.getValues() : null;
            data2 = (ProgressLineData) chartData.cadenceLine;
            cadenceSeries = data2 != null ? data2.getValues() : null;
        } catch (Exception ignored) {
        }
    }

    public final boolean hasAltitudeValues() {
        return altitudeSeries != null && !altitudeSeries.isEmpty();
    }

    /**
     * True when any of the cadence, heart-rate or power series has points.
     */
    public final boolean hasPowerOrHr() {
        if (cadenceSeries != null && !cadenceSeries.isEmpty()) {
            return true;
        }
        if (hrSeries != null && !hrSeries.isEmpty()) {
            return true;
        }
        return powerSeries != null && !powerSeries.isEmpty();
    }

    /**
     * Sets the gradient with force. A failed attempt below retry 3 posts a GradientRetryTask with
     * the next retry number 1001 ms later. A success, or a failure at retry 3 or more, stores the
     * value in targetGradientValue, so a call started at 0 allows four attempts. new Handler()
     * binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    public final void forceGradient(int retry, double targetGradient) {
        ActivityBoxHelper.logDebug("ActivityViewModelBase", "force gradient " + retry);
        if (!getDevicesReceiver().setTargetGradient(targetGradient, true) && retry < 3) {
            ActivityBoxHelper.logDebug("ActivityViewModelBase", "set failed " + retry);
            Handler handler = new Handler();
            handler.postDelayed(new GradientRetryTask(this, targetGradient, retry + 1), 1001);
        } else {
            this.targetGradientValue = targetGradient;
        }
    }

    /**
     * Returns the receiver's targetGradient field as it is.
     */
    public final double getDistanceTotal() {
        double distanceTotal = getDevicesReceiver().targetGradient;
        return distanceTotal;
    }

    /**
     * Reads the receiver's cadenceSeriesEnabled flag, not the autoPause field; false without a
     * receiver.
     */
    public final boolean isAutoPause() {
        return getDevicesReceiver() != null && getDevicesReceiver().cadenceSeriesEnabled;
    }

    /**
     * Creates the FIT session once and returns true; later calls return false. With workoutStart 0
     * the ride is new, so the start is stamped and stored instants are cleared. The sport is
     * running for SportMode.RUNNING and cycling for every other mode. Restored instants are then
     * replayed: events set the paused flag, records and HRV arrays are fed into the session, and a
     * running period is closed by a pause at the last record's time, which saveResume reopens when
     * devices are already started.
     */
    public final boolean startWorkout(SportMode activitySport) {
        if (fitSession == null) {
            if (this.workoutStart == 0) {
                ActivityBoxHelper.logDebug("FitHandler", "NEW WORKOUT: CLEAN FITINSTANT VAULT ");
                // Nuevo workout, limpiar cualquier instant anterior
                workoutStart = DateUtils.now();
                FitInstant.releaseSession();
            }
            if (SportMode.RUNNING.equals(activitySport)) {
                fitSession = new FitHandler(getDevicesReceiver().getUnit(), workoutStart, DeviceHandler.getInstance().hasTrainer(), DeviceHandler.getInstance().hasSession(), Sport.RUNNING);
            } else {
                fitSession = new FitHandler(getDevicesReceiver().getUnit(), workoutStart, DeviceHandler.getInstance().hasTrainer(), DeviceHandler.getInstance().hasSession(), Sport.CYCLING);
            }
            fitSession.buildFitFile();
            if (this.fitInstants != null) {
                ActivityBoxHelper.logDebug("ActivityViewModelBase", "fitInstants " + fitInstants.size());
                // Events are applied in the order filterEvents returns them, so the last start or
                // pause decides the flag.
                for (FitInstant event : (ArrayList<FitInstant>) FitInstant.filterEvents(this.fitInstants)) {
                    if ("start".equals(event.type)) {
                        ActivityBoxHelper.logDebug("ActivityViewModelBase", "RESUME ");
                        this.paused = false;
                    } else if ("pause".equals(event.type)) {
                        ActivityBoxHelper.logDebug("ActivityViewModelBase", "PAUSE ");
                        this.paused = true;
                    }
                }
                final ArrayList<FitInstant> records = FitInstant.filterRecords(this.fitInstants);
                ActivityBoxHelper.logDebug("ActivityViewModelBase", "Read records " + records.size());
                for (FitInstant fitInstant : records) {
                    fitSession.addSample(fitInstant.timestamp, fitInstant.elapsed, fitInstant.heartRate, fitInstant.cadence, fitInstant.power, fitInstant.speed, fitInstant.altitude, fitInstant.latitude, fitInstant.longitude, fitInstant.powerBalance, fitInstant.calories);
                }

                // read all hrv
                List<FitInstant> filter = new ArrayList<>();
                // Any instant with a non-empty hrZones array counts as HRV here, whatever its
                // type.
                for (FitInstant fitInstant1 : this.fitInstants) {
                    if (fitInstant1.hrZones != null && fitInstant1.hrZones.length > 0) {
                        filter.add(fitInstant1);
                    }
                }
                ActivityBoxHelper.logDebug("ActivityViewModelBase", "Read hrvs " + filter.size());
                for (FitInstant fitInstant : filter) {
                    fitSession.addHrvTimes(fitInstant.hrZones);
                }

                // A ride that was running when it stopped gets a pause at its last record, so the
                // time until the next start instant falls inside a pause.
                if (!this.paused) {
                    if (records.size() > 0) {
                        ActivityBoxHelper.logDebug("ActivityViewModelBase", "put pause event ");
                        long lastTime = records.get(records.size() - 1).timestamp;
                        ActivityBoxHelper.logDebug("FitInstant", "Save pause..");
                        FitInstant fitInstant = new FitInstant(lastTime, "pause");
                        PowerProfileUtils.saveFitInstant(new FitInstantBox(fitInstant));
                        this.paused = true;
                    }
                }
                // saveResume stores the start only while the session is building and the paused
                // flag is set, either above or by the last event.
                if (this.devicesStarted) {
                    ActivityBoxHelper.logDebug("ActivityViewModelBase", "put resume event ");
                    saveResume();
                }
            }
            return true;
        }
        return false;
    }

    /** Seconds ridden with their fractions; totalTime holds them rounded. */
    public float preciseTime;
    /** Seconds the ride was running. */
    public float activeTime;
    /** Altitude in metres (simulated from the grade on the spinning screen) and grade in percent. */
    public float altitude;
    public double grade;
    /** Metres climbed and descended, rounded, and their running totals. */
    public int ascent;
    public int descent;
    public float ascentTotal;
    public float descentTotal;
    /** Ticks in a row with neither power nor speed; past 3 the ride pauses itself. */
    public int idleTicks;
    /** Totals of the records added so far. */
    public final RideSummary summary = new RideSummary();
    /** Points of the ride's route, for the altitude chart; null when it has none. */
    public List<?> routePoints;
    /** Metres of the current lap. */
    public float lapDistance;
    /** Seconds of the last record added. */
    private long lastRecordSeconds;
    /** Zone of the last readings, "Z1" to "Z8" by power, or by heart rate without power. */
    public String zoneName = "";

    /** W' balance left, as the receiver's bar shows it: the wbal sample of the live charts. */
    public final float getTargetValue() {
        // Returns the W' bar progress through getCadenceProgress, widened to float; 0 without the
        // bar.
        return getCadenceProgress();
    }

    public final boolean hasSpeedSensor() {
        return DeviceHandler.getInstance().hasSpeed() || DeviceHandler.getInstance().hasBleSpeed();
    }

    public final boolean hasRoute() {
        return this.routePoints != null && !this.routePoints.isEmpty();
    }

    public final String getZoneName() {
        return this.zoneName;
    }

    /** Normalized power over FTP. */
    public final double getIntensity() {
        // Normalized power 180 with FTP 200 gives 0.9; returns 0 when FTP is not positive.
        int ftp = PreferencesHelper.getInstance().getFtp();
        return ftp > 0 ? this.summary.getNormalizedPower() / (double) ftp : 0.0;
    }

    /** Picks the zone from power in % of FTP, or from heart rate in % of threshold when there is no power. */
    public final void updateZones(int power, int heartRate) {
        // Power takes precedence over heart rate: 250 W with FTP 200 gives the zone for 125%.
        // Without power, heart rate as a percentage of the user's threshold is used. The name is
        // empty when there is no threshold or no readings.
        int ftp = PreferencesHelper.getInstance().getFtp();
        if (power > 0 && ftp > 0) {
            this.zoneName = WorkoutChart.getPowerZone(power * 100.0f / ftp);
        } else if (heartRate > 0) {
            int threshold = PreferencesHelper.getInstance().getUser().getHrThreshold();
            this.zoneName = threshold > 0 ? WorkoutChart.getHrZone(heartRate * 100.0f / threshold) : "";
        } else {
            this.zoneName = "";
        }
    }

    /** Colours a reading by its power zone. */
    public final void showPowerZone(TextView view, int power) {
        // Nothing changes without a view, a positive power or an FTP; the colour comes from the
        // zone of power as a percentage of FTP.
        int ftp = PreferencesHelper.getInstance().getFtp();
        if (view != null && power > 0 && ftp > 0) {
            view.setTextColor(view.getContext().getColor(WorkoutChart.zoneColorRes(power * 100.0 / ftp, false)));
        }
    }

    /**
     * One record per tick. Distance comes from the positions when both are given (-1 marks them
     * absent), otherwise from the speed in m/s (the unit of the data broadcasts) over the seconds
     * since the last record. The record
     * goes to the summary, the lap and, while a session is building, the FIT file.
     */
    public final void addRecord(long seconds, int heartRate, int cadence, int power, Float speed, float altitude, double latitude, double longitude) {
        float meters = 0.0f;
        // The first located record only stores its point and adds 0 metres.
        if (latitude != -1.0 && longitude != -1.0) {
            GlobalCoordinates point = new GlobalCoordinates(latitude, longitude);
            if (this.position != null) {
                meters = (float) this.geodeticCalculator.calculateGeodeticCurve(org.gavaghan.geodesy.Ellipsoid.WGS84, this.position, point).getEllipsoidalDistance();
            }
            this.position = point;
        } else if (speed != null && speed > 0.0f) {
            // Seconds since the last record, or 1 when there is none or the clock has not moved
            // forward, e.g. speed 5 at 103 after 100 gives 15 metres.
            long delta = this.lastRecordSeconds > 0 && seconds > this.lastRecordSeconds ? seconds - this.lastRecordSeconds : 1L;
            meters = speed * delta;
        }
        // Updated even when no distance was found, so the next speed-based record measures from
        // here.
        this.lastRecordSeconds = seconds;
        this.summary.add(heartRate, cadence, power, meters);
        this.lapDistance += meters;
        this.distanceValue = this.summary.distance;
        // The summary and lap distance are kept either way; only the stored sample needs a
        // building session.
        if (hasFitSession()) {
            saveInstantEvent(seconds, heartRate, cadence, power, speed, altitude, latitude, longitude);
        }
    }

    /**
     * Grows the charts' span as the ride nears it: once totalTime plus 5% passes lastLapTime, the
     * span gains 10% of totalTime (a minute at least).
     */
    public final void updateCharts(WorkoutGraphs chartDataSet, Averager averager) {
        // With totalTime 1000 and lastLapTime 1000, 1050 passes the span, so it grows by max(100,
        // 60) to 1100; with totalTime 300 the step is the 60 minimum. It grows at most once per
        // call.
        if (this.totalTime + this.totalTime / 20L > this.lastLapTime) {
            this.lastLapTime += Math.max(this.totalTime / 10L, 60L);
            if (chartDataSet != null) {
                chartDataSet.setElapsed(this.lastLapTime);
            }
            // The progress line gets the new span only when the averager is ready.
            if (averager != null && averager.isReady()) {
                averager.progressLine.span = this.lastLapTime;
                averager.progressLine.refreshMetrics(averager.activity);
            }
        }
    }

    /** Sets the receiver's flag that isAutoPause reads (a restored ride gets it back); nothing without a receiver. */
    public final void setCadenceSeriesEnabled(boolean enabled) {
        if (getDevicesReceiver() != null) {
            getDevicesReceiver().cadenceSeriesEnabled = enabled;
        }
    }

    /** Ascent of one tick, kept in the saved state of the ride (WpmBox) and given back on restore. */
    public double tickAscend;

    /** The enabled state that setGradientEnabled sets. */
    public final boolean isEnabled() {
        return this.gradientEnabled;
    }
}
