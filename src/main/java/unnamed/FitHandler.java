/*
 * Collects a workout's samples and messages, derives summary figures such as average and
 * normalized power, training stress, calories, macronutrient grams and best efforts, and writes
 * the result as an activity FIT file with the Garmin FIT SDK. Data comes in two ways. Live input
 * arrives through addSample and addHrvTimes. For an existing file, decodeFit registers this object
 * for nine message types so the onMesg callbacks fill laps, records, lengths, HRV and session
 * fields; processFitFile, processBySession or processGpx then replay those samples through
 * addSample into a second handler. addSample only accepts samples once buildFitFile or
 * createFitFile has set isBuilding, and encode writes every message and clears isBuilding again.
 * The getters read sessionMesg first and fall back to the running trackers, so they work both for
 * decoded files and for handlers fed sample by sample.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.garmin.fit.Activity;
import com.garmin.fit.ActivityClass;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.ActivityMesgListener;
import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.DeveloperField;
import com.garmin.fit.DeviceInfoMesg;
import com.garmin.fit.DeviceSettingsMesg;
import com.garmin.fit.DisplayMeasure;
import com.garmin.fit.DisplayPosition;
import com.garmin.fit.DisplayPower;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.Factory;
import com.garmin.fit.Field;
import com.garmin.fit.FileCreatorMesg;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.FileIdMesgListener;
import com.garmin.fit.Fit;
import com.garmin.fit.Gender;
import com.garmin.fit.HrZoneCalc;
import com.garmin.fit.HrvMesg;
import com.garmin.fit.HrvMesgListener;
import com.garmin.fit.Language;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapMesgListener;
import com.garmin.fit.LengthMesg;
import com.garmin.fit.LengthMesgListener;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.PwrZoneCalc;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;
import com.garmin.fit.SessionTrigger;
import com.garmin.fit.SourceType;
import com.garmin.fit.Sport;
import com.garmin.fit.SportMesg;
import com.garmin.fit.SportMesgListener;
import com.garmin.fit.SubSport;
import com.garmin.fit.UserProfileMesg;
import com.garmin.fit.ZonesTargetMesg;
import com.garmin.fit.ZonesTargetMesgListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.DietZones;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.PowerBalanceBean;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.model.WasteZone;
import es.zalreto.xproject.model.ZonesBean;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.preferences.SAFHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalCoordinates;
import org.joda.time.Instant;

public final class FitHandler implements SportMesgListener, LengthMesgListener, FileIdMesgListener, LapMesgListener, SessionMesgListener, ActivityMesgListener, RecordMesgListener, ZonesTargetMesgListener, HrvMesgListener {

    /**
     * The user's maximum heart rate, read once in every constructor; processGpx checks incoming
     * heart rates against it.
     */
    public final int maxHeartRate;
    /**
     * Built from the user's diet preference. addSample asks it for a WasteZone by heart rate at
     * each closed window and by power at each sample, to split calories and grams into fat,
     * carbohydrate and protein.
     */
    public final DietZones dietZones;
    /**
     * Exponent chosen by the user's sex in every constructor; the window calorie formula in
     * addSample raises the heart-rate ratio to it, and initialize passes it to both heart-rate
     * load curves.
     */
    public final double genderCoefficient;
    /**
     * Sports in the order onMesg(SportMesg) received them while decoding; a later entry that
     * differs from the current sport sets mixedSports.
     */
    public final ArrayList sportChanges;
    /**
     * Either the file that buildFitFile/createFitFile prepares and encode writes, or the source
     * that decodeFit reads; fromFile deletes it after decoding.
     */
    public File fitFile;

    // load curves based on heart rate, used to estimate power from heart rate
    public Load hrCurveHigh;
    public Load hrCurveLow;
    /**
     * Receives one value per closed 30-second window, the window's average heart rate; its value
     * is the session average heart rate and selects the blend in estimatePowerAtHr.
     */
    public Tss heartRateTracker;

    /**
     * Receives the cadence of every sample, so getAvgCadence is a per-sample average rather than a
     * per-window one.
     */
    public Tss cadenceTracker;
    /**
     * Like lapPower, lapHeartRate and lapSpeed, this receives every sample and is reset by
     * closeLap, so it only covers the lap in progress.
     */
    public Tss lapCadence;

    // normalized power curve
    public Load powerCurve;
    /**
     * Fed only for swimming, once per closed window, with speed × 60 divided by the getPaceSwimm
     * preference; computeSwimScore and getIntensityFactor read its value.
     */
    public Load swimPaceCurve;

    /**
     * Time of the latest sample in seconds, set by addSample; after an import it is replaced by
     * the session's total elapsed time, and getMovingTime returns it as the last fallback.
     */
    public long elapsedSeconds;
    /**
     * Functional threshold power from preferences, or from a decoded ZonesTargetMesg; the divisor
     * of power-based intensity and the base of acceptPower's limits.
     */
    public Integer ftp;
    /**
     * Running sum of every sample's speed, started at 0 by initialize; it gives meters only when
     * samples are one second apart.
     */
    public Float totalDistance;
    public Long markerTime;
    public Sport sport;
    public Tss speedTracker;
    /**
     * Receives each closed window's average power, so its value is the session's average power as
     * writeSession stores it.
     */
    public Tss powerTracker;
    public Tss lapPower;
    public Tss lapHeartRate;
    public Tss lapSpeed;
    /**
     * These two accumulators receive every raw sample, unlike powerTracker and heartRateTracker,
     * which only receive window averages.
     */
    public Tss powerAccumulator;
    public Tss heartRateAccumulator;
    /**
     * Heart-rate threshold from preferences, with its own preference for running; the divisor in
     * the window calorie formula, in heart-rate intensity and in computeTssFromIf.
     */
    public Integer hrThreshold;
    /**
     * Milliseconds spent paused, summed by encode from the pause and resume instants and left out
     * of the session's elapsed time.
     */
    public long pausedDuration;
    public long pauseStartTime;
    /**
     * FIT timestamp in seconds of the previous record built by addSample; the gap to it weighs the
     * power-based grams and the zone time.
     */
    public long lastRecordTime;
    /**
     * Sample time in seconds at which the open 30-second window began.
     */
    public long lastWindowTime;
    /**
     * Device values for the non-Garmin branch of encode; softwareVersion is parsed with
     * Float.valueOf there, and 630 in the creator message matches it multiplied by 100.
     */
    public long serialNumber = 652586036L;
    public String softwareVersion = "6.30";
    /**
     * While true, addSample and addHrvTimes drop their input; encode clears it and then reuses it
     * to follow pause state while it replays the stored instants.
     */
    public boolean paused;
    /**
     * Value of elapsedSeconds when the previous lap closed; null until closeLap runs for the first
     * time.
     */
    public Long lastLapTime;
    public String label;
    public String notes;
    /**
     * Created only in encode. writeSession and writeActivity write to it only when it is set, so
     * calls made before encode only build the messages.
     */
    public FileEncoder fileEncoder;
    public ArrayList laps;
    /**
     * Records built by addSample or decoded through onMesg; addRecordMesg creates the list on
     * first use.
     */
    public ArrayList records;
    public ArrayList hrvMesgs;
    public ArrayList lengths;
    public String sourceLabel;
    public String sourceName;
    /**
     * Power sum of the open window; when a window closes it restarts with the closing sample's
     * power rather than zero.
     */
    public int windowPowerSum = 0;
    /**
     * Set by addRecordMesg once any record carries a positive heart rate; fromFile uses it to
     * decide whether swim lengths replace the records.
     */
    public boolean hasHeartRate;
    public boolean mixedSports;
    public Tss leftPedalPowerTracker;
    public Tss rightPedalPowerTracker;
    public Tss leftPedalSmoothnessTracker;
    public Tss rightPedalSmoothnessTracker;
    public Tss leftTorqueTracker;
    public Tss rightTorqueTracker;
    public int totalCalories;
    /**
     * Heart-rate-based calories summed per closed window in addSample; the fallback total in
     * writeSession and fixCalories.
     */
    public int calculatedCalories;
    /**
     * Power-based grams summed per sample in addSample; fixCalories uses their sum as a calorie
     * count when the session has none.
     */
    public float fatGrams;
    public float carbGrams;
    public float proteinGrams;
    /**
     * Heart-rate-based split of calculatedCalories into fat, carbohydrate and protein, by the zone
     * percentages of each window.
     */
    public float fatTotal;
    public float carbTotal;
    public float proteinTotal;
    /**
     * Heart-rate sum of the open window, restarted with the closing sample's heart rate like
     * windowPowerSum.
     */
    public int windowHeartRateSum = 0;
    /**
     * Samples in the open window; a float, so the window averages are float divisions.
     */
    public float windowCount = 0;
    public String baseName;
    /**
     * Set once a sample with power carries balance data; writeSession then adds the pedal
     * smoothness and torque averages.
     */
    public boolean hasPowerBalanceData;
    public Long importType;
    public FileIdMesg fileIdMesg;
    /**
     * Highest heart rate passed to addSample, stored as the session's maximum.
     */
    public int maxHeartRateSeen = 0;
    public Integer totalAscent = 0;
    public Integer totalDescent = 0;
    /**
     * Cache built by getBestMinutePower with one averaged value per 60 seconds of records;
     * getBestPowerOverMinutes slides over it.
     */
    public ArrayList minutePowers;
    /**
     * Cache of six-second averages built by the first call to getBestPowerOverSeconds and reused
     * by later calls.
     */
    public ArrayList sixSecondPowers;
    public ActivityMesg activityMesg;
    public boolean isSessionOnly;
    public String fileName;
    /**
     * Latest heart-rate-based fat and carbohydrate fields. Each closed window replaces them, and
     * every record built afterwards carries them until the next window does.
     */
    public DeveloperField fatDeveloperField = null;
    public DeveloperField carbDeveloperField = null;
    /**
     * Time in zones, fed by addSample with the gap between records plus the record's power, heart
     * rate and speed.
     */
    public ZonesBean zonesBean;
    /**
     * True from buildFitFile/createFitFile until the end of encode. addSample and addHrvTimes do
     * nothing while it is false, and buildFitFile does nothing while it is true.
     */
    public boolean isBuilding;
    public boolean forceUpload;
    /**
     * Start of the activity. Record timestamps are this plus the sample's seconds, and
     * writeSession derives its start and elapsed times from it.
     */
    public Calendar startCalendar;
    public SessionMesg sessionMesg;
    /**
     * Start of the lap in progress; closeLap moves it to each lap's end.
     */
    public Date startDate;
    /**
     * State of acceptPower: the highest power it has accepted, which writeSession and the import
     * methods store as the session maximum.
     */
    public int maxPower = 0;
    public FileInputStream inputStream;
    /**
     * The last power acceptPower saw; while it is 0, a jump above twice ftp is rejected.
     */
    public int lastPower = 0;
    public boolean allowOverride;
    /**
     * -1 means no ANT+ trainer values were set. encode adds ANT+ source details only when this
     * differs from -1, and uses antProduct only when that is set too.
     */
    public int antManufacturer = -1;
    public int hardwareVersion = -1;
    public int antProduct = -1;

    /**
     * Handler for a live recording. The file is named after the start time in whole seconds, and
     * initialize resets the trackers.
     */
    public FitHandler(String baseName, long startTime, boolean allowOverride, boolean forceUpload, Sport sport) {
        this.allowOverride = allowOverride;
        this.forceUpload = forceUpload;
        this.genderCoefficient = PreferencesHelper.getInstance().isMale() ? 1.92F : 1.67F;
        this.dietZones = DietZones.build(PreferencesHelper.getInstance().getUserDiet());
        // startCalendar and startDate both begin at startTime; startDate then advances with each
        // closed lap while startCalendar keeps the activity start.
        startCalendar = DateUtils.toCalendar(startTime);
        startDate = startCalendar.getTime();
        ActivityBoxHelper.logDebug("FitHandler", "START TIME " + DateUtils.format("yyyyMMddHHmmss", startCalendar));
        StravaHelper.getSharedInstance();
        // the activity is named after its start time in whole seconds, as the FIT's session
        // holds it (getStartMillis), which names the activity's JSON file too
        fileName = String.valueOf(startTime / 1000 * 1000);
        initialize(baseName, sport);
        loadThresholds();
        this.maxHeartRate = PreferencesHelper.getInstance().getUser().getHrMax();
        this.sportChanges = new ArrayList();
    }

    /**
     * Handler without a start time. startCalendar must be set by createFitFile, processFitFile,
     * processGpx or processBySession before buildFitFile or addSample can use it.
     */
    public FitHandler(String baseName, int ftp, Sport sport) {
        this.genderCoefficient = PreferencesHelper.getInstance().isMale() ? 1.92F : 1.67F;
        this.ftp = ftp;
        this.dietZones = DietZones.build(PreferencesHelper.getInstance().getUserDiet());
        initialize(baseName, sport);
        this.maxHeartRate = PreferencesHelper.getInstance().getUser().getHrMax();
        this.sportChanges = new ArrayList();
    }

    /**
     * Handler over an existing file that does not call initialize, so trackers and curves stay
     * null unless something else sets them; it suits decodeFit and the getters that check for
     * null.
     */
    public FitHandler(File fitFile, String baseName, Sport sport, boolean allowOverride, boolean forceUpload) {
        this.fitFile = fitFile;
        this.sport = sport;
        this.allowOverride = allowOverride;
        this.forceUpload = forceUpload;
        this.baseName = baseName;
        this.fileName = fitFile.getName();
        this.genderCoefficient = PreferencesHelper.getInstance().isMale() ? 1.92F : 1.67F;
        this.dietZones = DietZones.build(PreferencesHelper.getInstance().getUserDiet());
        loadThresholds();
        this.maxHeartRate = PreferencesHelper.getInstance().getUser().getHrMax();
        this.sportChanges = new ArrayList();
    }

    /**
     * Handler for one session of a decoded file; processBySession takes its time window from the
     * sessionMesg stored here, so this constructor must come before that call.
     */
    public FitHandler(String baseName, int ftp, SessionMesg sessionMesg) {
        this.genderCoefficient = PreferencesHelper.getInstance().isMale() ? 1.92F : 1.67F;
        this.ftp = ftp;
        this.dietZones = DietZones.build(PreferencesHelper.getInstance().getUserDiet());
        initialize(baseName, sessionMesg.getSport());
        this.maxHeartRate = PreferencesHelper.getInstance().getUser().getHrMax();
        this.sportChanges = new ArrayList();
        this.sport = sessionMesg.getSport();
        this.sessionMesg = sessionMesg;
    }

    /**
     * Decodes a FIT file into a new handler that holds its raw messages, then deletes the file. It
     * reloads the thresholds for running and, for swims without heart rate, rebuilds the records
     * from the pool lengths.
     */
    public static FitHandler fromFile(File fitFile) {
        FitHandler result = new FitHandler(fitFile.getName(), PreferencesHelper.getInstance().getFtp(), Sport.CYCLING);
        result.fitFile = fitFile;
        result.fileName = fitFile.getName();
        result.decodeFit();

        // The constructor loaded cycling thresholds, and decoding may have set the sport to
        // running through onMesg, so the running thresholds are loaded again.
        if (Sport.RUNNING.equals(result.sport))
            result.loadThresholds();

        // Pool swims often have lengths but no usable records, so without heart rate each length
        // with speed and timer time becomes one record.
        if (Sport.SWIMMING.equals(result.sport) && result.lengths != null && !result.lengths.isEmpty()) {
            if (!result.hasHeartRate) {
                ArrayList newRecords = new ArrayList();
                ActivityBoxHelper.logDebug("FitHandler", "Sport.SWIMMING with lengths " + result.lengths.size());

                // The session's calories are kept when present, because the rebuilt records carry
                // no heart rate to derive calories from.
                result.totalCalories = result.sessionMesg != null && result.sessionMesg.getTotalCalories() != null ? result.sessionMesg.getTotalCalories() : result.totalCalories;

                Iterator it = result.lengths.iterator();
                while (it.hasNext()) {
                    LengthMesg lengthMesg = (LengthMesg) it.next();
                    try {
                        RecordMesg rm = new RecordMesg();
                        if (lengthMesg.getAvgSpeed() != null && lengthMesg.getTotalTimerTime() != null) {
                            rm.setSpeed(lengthMesg.getAvgSpeed());
                            rm.setTimestamp(lengthMesg.getStartTime());
                            // Distance is the length's own distance, not a running total: for
                            // example 1.25 m/s over 20 s gives 25 m.
                            rm.setDistance(lengthMesg.getAvgSpeed() * (float) lengthMesg.getTotalTimerTime());
                            newRecords.add(rm);
                        }
                    } catch (Exception error) {
                        ErrorLogger.logException(error, "error reading length ", "FitHandler");
                    }
                }

                // The decoded records are replaced only when at least one length produced a
                // record.
                if (newRecords.size() > 0) {
                    result.records.clear();
                    result.records.addAll(newRecords);
                }
            }
        }

        // The source file is deleted after decoding; everything the caller needs is now held in
        // memory.
        result.fitFile.delete();
        return result;
    }

    /**
     * Returns a record's power in watts. When the standard power field is empty, it looks for a
     * developer field measured in watts or "W". A field named exactly "power" wins and stops the
     * search; otherwise the last field whose name contains "power" is used. A record with neither
     * ends in the catch and yields 0.
     */
    public static int getPowerFromRecord(RecordMesg record) {
        int result = 0;
        try {
            if (record.getPower() == null && record.getDeveloperFields() != null) {
                int fitPower = 0;
                Iterator<DeveloperField> i = record.getDeveloperFields().iterator();
                while (i.hasNext()) {
                    DeveloperField field = i.next();
                    if (TextUtils.isEmpty(field.getName())) continue;

                    String fieldName = field.getName().toLowerCase();
                    // Developer fields in other units are skipped whatever their name.
                    if (!"watts".equalsIgnoreCase(field.getUnits()) && !"w".equalsIgnoreCase(field.getUnits()))
                        continue;

                    if (fieldName.equals("power")) {
                        result = field.getIntegerValue();
                        break;
                    } else if (fieldName.contains("power")) {
                        fitPower = field.getIntegerValue();
                    }
                }
                // A partial name match is used only when no exact "power" field gave a value.
                if (result == 0 && fitPower > 0) {
                    result = fitPower;
                }
                return result;
            }
            result = record.getPower();
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        return result;
    }

    /**
     * Builds a FIT timer event at the given time; encode passes data 0 for the first start and 1
     * for later pause and resume events, all in event group 0.
     */
    public static EventMesg timerEvent(EventType eventType, Date date, long data) {
        EventMesg eventMesg = new EventMesg();
        eventMesg.setTimestamp(new DateTime(date));
        eventMesg.setData(data);
        eventMesg.setEvent(Event.TIMER);
        eventMesg.setEventType(eventType);
        eventMesg.setEventGroup((short) 0);
        return eventMesg;
    }

    /**
     * Copies the finished file to shared storage and refreshes statistics. It then uploads to
     * Intervals when a network and token exist, to Strava when only that is signed in, or else
     * just navigates back. Every failure is recorded instead of thrown.
     */
    public final void uploadFit(final WithDevicesBaseActivity context) {
        try {
            ActivityBoxHelper.logDebug("FitHandler", "upload");
            try {
                ActivityBoxHelper.logDebug("FitHandler", "copyFitToShared");
                // A failed shared copy is recorded but does not stop the upload steps below.
                copyFitToShared();
                DialogHelper.showMessage(context, context.getString(R.string.fit_saved));
            } catch (Exception error) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }

            UpdateStatisticsTask.startUpdate();

            // Intervals comes first and is told whether Strava is allowed as well; Strava on its
            // own is used only when Intervals is not.
            boolean intervalsAllowed = context.hasNetworkConnection() && !TextUtils.isEmpty(PreferencesHelper.getInstance().getUser().getIntervalsToken());
            boolean stravaAllowed = context.hasNetworkConnection() && PreferencesHelper.getInstance().isStravaSigned();
            if (intervalsAllowed) {
                ActivityBoxHelper.logDebug("FitHandler", "intervalsUploadTask");
                new IntervalsActivityUploadTask(new WeakReference<>(context), this, stravaAllowed).execute2(new String[0]);
            } else if (stravaAllowed)  {
                ActivityBoxHelper.logDebug("FitHandler", "stravaUploadTask");
                new StravaUploadTask(new WeakReference<>(context), this).execute2(new String[0]);
            } else {
                context.navigateBack(true);
            }
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    /**
     * Training stress score, taken from the first source that yields a positive value: the swim
     * score for swimming, then the session's stored score, then normalized power, then power
     * estimated from heart rate. It returns 0 when none applies or when one of them throws.
     */
    public final int computeTss() {
        try {
            if (Sport.SWIMMING.equals(this.sport)) {
                int result = computeSwimScore();
                if (result > 0) return result;
            }

            if (sessionMesg != null && sessionMesg.getTrainingStressScore() != null && sessionMesg.getTrainingStressScore() > 0)
                return sessionMesg.getTrainingStressScore().intValue();

            if (getNormalizedPower() > 0)
                return computeTssFromNp().intValue();

            if (estimatePowerAtHr() > 0.0D)
                return computeTssFromIf().intValue();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return 0;
    }

    /**
     * Sets the sport, reloads thresholds and creates fresh trackers, curves and zone counters,
     * with every calorie and gram total at zero. Any data gathered before the call is dropped.
     */
    public final void initialize(String baseName, Sport sport) {
        this.baseName = baseName;
        this.sport = sport;
        this.loadThresholds();
        this.zonesBean = new ZonesBean();
        this.lastRecordTime = 0L;
        totalDistance = 0F;
        speedTracker = new Tss(0);
        powerTracker = new Tss();
        powerAccumulator = new Tss();
        powerCurve = new Load(4.0);
        swimPaceCurve = new Load(3.0);
        // Both heart-rate curves take their bounds from the maximum heart rate: with a maximum of
        // 180 the high bound is 108.4 and the high curve starts at 100.9, while the low one starts
        // at 80.
        float hrHighThreshold = PreferencesHelper.getInstance().getUser().getHrMax() / 1.66F;
        float hrLowThreshold = PreferencesHelper.getInstance().getUser().getHrMax() / 2.25F;
        this.hrCurveHigh = new Load(genderCoefficient, hrHighThreshold - 7.5F);
        this.hrCurveLow = new Load(genderCoefficient, hrLowThreshold);
        this.heartRateTracker = new Tss();
        this.cadenceTracker = new Tss();
        this.lapPower = new Tss();
        this.lapHeartRate = new Tss();
        this.lapSpeed = new Tss(0);
        this.lapCadence = new Tss();
        this.heartRateAccumulator = new Tss();
        this.leftPedalPowerTracker = new Tss();
        this.rightPedalPowerTracker = new Tss();
        this.rightPedalSmoothnessTracker = new Tss();
        this.rightTorqueTracker = new Tss();
        this.leftPedalSmoothnessTracker = new Tss();
        this.leftTorqueTracker = new Tss();
        this.totalCalories = 0;
        this.calculatedCalories = 0;
        this.fatGrams = 0;
        this.proteinGrams = 0;
        this.carbGrams = 0.0f;
        this.fatTotal = 0.0f;
        this.proteinTotal = 0.0f;
        this.carbTotal = 0.0f;
    }

    /**
     * Running has its own heart-rate threshold and FTP preferences; every other sport, or no
     * sport, uses the general pair.
     */
    public final void loadThresholds() {
        if (Sport.RUNNING.equals(sport)) {
            this.hrThreshold = PreferencesHelper.getInstance().getHrRunTrheshold();
            this.ftp = PreferencesHelper.getInstance().getFtpRun();
        } else {
            this.hrThreshold = PreferencesHelper.getInstance().getHrThreshold();
            this.ftp = PreferencesHelper.getInstance().getFtp();
        }
    }

    /**
     * Closes the lap in progress at endTime. The lap gets the lap trackers' averages, a timer time
     * from startDate to endTime, and an elapsed time since the previous lap. Afterwards startDate
     * moves to endTime and the trackers are reset. The lap is only stored once some time has
     * elapsed, and any exception is swallowed.
     */
    public final void closeLap(long endTime) {
        try {
            LapMesg lapMesg = new LapMesg();
            ActivityBoxHelper.logDebug("FitHandler", "lap timestamp " + DateUtils.formatMillis("yyyyMMddHHmmss", endTime));
            lapMesg.setSport(Sport.CYCLING);
            lapMesg.setAvgPower(lapPower.value.intValue());
            lapMesg.setAvgHeartRate(lapHeartRate.value.shortValue());
            lapMesg.setAvgSpeed(lapSpeed.value.floatValue());
            lapMesg.setAvgCadence(lapCadence.value.shortValue());
            lapMesg.setStartTime(new DateTime(startDate));
            if (lastLapTime != null) {
                Calendar et = DateUtils.toCalendar(endTime);
                // The difference is divided as a long, so partial seconds are dropped: 90.8 s
                // between start and end gives 90.
                lapMesg.setTotalTimerTime((float) ((et.getTimeInMillis() - startDate.getTime()) / 1000));
                lapMesg.setTotalElapsedTime((float) ((elapsedSeconds - lastLapTime)));
            } else {
                lapMesg.setTotalTimerTime((float) ((DateUtils.toCalendar(endTime).getTimeInMillis() - startDate.getTime()) / 1000));
                lapMesg.setTotalElapsedTime((float) elapsedSeconds);
            }
            // The next lap starts where this one ends, and the lap's own timestamp below is that
            // end time.
            this.startDate = DateUtils.toCalendar(endTime).getTime();
            this.lastLapTime = elapsedSeconds;
            this.lapSpeed.reset();
            this.lapCadence.reset();
            this.lapPower.reset();
            this.lapHeartRate.reset();
            lapMesg.setTimestamp(new DateTime(this.startDate));
            if (elapsedSeconds > 0) {
                if (this.laps == null) this.laps = new ArrayList();
                this.laps.add(lapMesg);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sums lap durations over laps with a positive distance, taking moving time first, then timer
     * time under a day, then elapsed time. A lap whose distance is unset throws on unboxing and is
     * skipped by the catch.
     */
    public final float totalLapTime() {
        float result = 0F;
        if (this.laps != null && !this.laps.isEmpty()) {
            Iterator it = this.laps.iterator();
            while (it.hasNext()) {
                LapMesg lapMesg = (LapMesg) it.next();
                if (lapMesg != null)
                    try {
                        if (lapMesg.getTotalDistance() > 0F) {
                            float totalTime = 0;
                            if (lapMesg.getTotalMovingTime() != null) totalTime = lapMesg.getTotalMovingTime();
                            if (totalTime == 0f) {
                                // timer times of a day or more are ignored
                                if (lapMesg.getTotalTimerTime() != null && lapMesg.getTotalTimerTime() < 86400.0F)
                                    totalTime = lapMesg.getTotalTimerTime();
                            }
                            if (totalTime == 0f) totalTime = lapMesg.getTotalElapsedTime();
                            result += totalTime;
                        }
                    } catch (Exception error) {}
            }
        }
        return result;
    }

    /**
     * Filters power spikes and keeps acceptPower's state. A value above the highest accepted so
     * far is rejected when it follows a zero and exceeds twice ftp, or when it exceeds
     * AppConstants.MAX_POWER_FTP_FACTOR times ftp; otherwise it becomes the new maximum. With ftp
     * 250 after a zero, 600 W is rejected because 600 > 500. Each call records lastPower, and a
     * repeated call with the current maximum passes.
     */
    public final boolean acceptPower(int watts) {
        if (this.maxPower < watts) {
            if ((this.lastPower == 0) && (watts > (this.ftp * 2))) return false;

            if (watts > AppConstants.MAX_POWER_FTP_FACTOR * this.ftp) return false;

            this.maxPower = watts;
        }
        this.lastPower = watts;
        return true;
    }

    /**
     * Replays a decoded handler's records into this handler as a new imported activity. It sets
     * the start from the file id or the session, prepares the output file, feeds each record
     * through addSample with times relative to the first record, then takes elapsed time, ascent,
     * calories and sport from the session.
     */
    public final void processFitFile(FitHandler fitFileHandler) {
        this.fitFile = fitFileHandler.fitFile;
        this.fileName = fitFileHandler.fileName;
        ActivityBoxHelper.logDebug("FitHandler", "process " + fileName);

        // The creation time gives a first start time; a session timestamp below replaces it when
        // present.
        if (fitFileHandler.fileIdMesg.getTimeCreated() != null) {
            Date timeCreated = fitFileHandler.fileIdMesg.getTimeCreated().getDate();
            Calendar createdCalendar = null;
            if (timeCreated != null) {
                createdCalendar = Calendar.getInstance();
                createdCalendar.setTimeInMillis(timeCreated.getTime());
            }
            this.startCalendar = createdCalendar;
            ActivityBoxHelper.logDebug("FitHandler", "fit file from timecreated " + DateUtils.formatDateTime(startCalendar.getTimeInMillis()));
        }

        this.sessionMesg = fitFileHandler.sessionMesg;
        if (this.sessionMesg != null && this.sessionMesg.getTimestamp() != null) {
            Date sessionStartTime = this.sessionMesg.getTimestamp().getDate();
            Calendar sessionCalendar = null;
            if (sessionStartTime != null) {
                sessionCalendar = Calendar.getInstance();
                sessionCalendar.setTimeInMillis(sessionStartTime.getTime());
            }
            this.startCalendar = sessionCalendar;
            ActivityBoxHelper.logDebug("FitHandler", "sessionStartTime " + DateUtils.formatDateTime(startCalendar.getTimeInMillis()));
        }

        // buildFitFile must run before the records are replayed, because addSample drops samples
        // until isBuilding is set.
        this.buildFitFile();
        this.laps = fitFileHandler.laps;
        this.importType = FitBean.FIT_IMPORTED;
        this.fileIdMesg = fitFileHandler.fileIdMesg;
        if (fitFileHandler.records != null) {
            int i = 0;
            // FIT timestamps count seconds, so each record's time relative to the first is in
            // seconds: a record 90 s later gets 90.
            final long firstTimestamp = ((RecordMesg) fitFileHandler.records.get(0)).getTimestamp().getTimestamp();
            Iterator it = fitFileHandler.records.iterator();
            while (it.hasNext()) {
                RecordMesg record = (RecordMesg) it.next();
                i++;
                try {
                    int power = getPowerFromRecord(record);
                    long recordTime = record.getTimestamp().getTimestamp() - firstTimestamp;
                    PowerBalanceBean powerBalance = new PowerBalanceBean(record);
                    // Positions convert from FIT semicircles to degrees with × 180 / 2^31; a
                    // missing coordinate becomes -1.0, which addSample takes as no position.
                    this.addSample(0L, recordTime,
                            record.getHeartRate() != null ? record.getHeartRate().intValue() : 0,
                            record.getCadence() != null ? record.getCadence().intValue() : 0,
                            (acceptPower(power) ? power : 0),
                            record.getSpeed() != null ? record.getSpeed().floatValue() : 0F,
                            record.getAltitude() != null ? record.getAltitude().floatValue() : 0,
                            record.getPositionLat() != null ? record.getPositionLat() * 180.0 / Math.pow(2, 31) : -1.0,
                            record.getPositionLong() != null ? record.getPositionLong() * 180.0 / Math.pow(2, 31) : -1.0,
                            powerBalance,
                            record.getTemperature() != null ? record.getTemperature().intValue() : 0);
                } catch (Exception error) {
                    ActivityBoxHelper.logDebug("FitHandler", "error reading record " + i + " : " + error);
                }
            }
        }

        // The session's own figures override what the replay accumulated, except that the filtered
        // maximum power is written back into it.
        if (this.sessionMesg != null) {
            if (this.maxPower > 0) this.sessionMesg.setMaxPower(this.maxPower);

            this.elapsedSeconds = this.sessionMesg.getTotalElapsedTime() != null ? sessionMesg.getTotalElapsedTime().intValue() : this.elapsedSeconds;
            this.totalAscent = this.sessionMesg.getTotalAscent() != null ? this.sessionMesg.getTotalAscent().intValue() : 0;
            this.fixCalories();
            this.sport = this.sessionMesg.getSport();
        }

        if (this.sport == null) this.sport = Sport.CYCLING;
    }

    /**
     * Turns GPX data into an imported activity. It finds a start time, sums geodesic distance,
     * moving time and ascent into gpxStats, replays every point through addSample, and builds
     * session and activity messages from the totals.
     */
    public final void processGpx(File fitFile, GpxStats gpxStats) {
        this.fitFile = fitFile;
        this.fileName = fitFile.getName();
        GpxData gpx = gpxStats.gpx;
        long startTime;
        try {
            GpxMetadata metadata = (GpxMetadata) gpx.metadata;
            org.joda.time.DateTime metadataTime;
            // Metadata time is preferred; otherwise the first point of the first segment of the
            // first track is used, and the current time when neither can be read.
            if (metadata != null && (metadataTime = (org.joda.time.DateTime) metadata.time) != null) {
                startTime = new Instant(metadataTime.getMillis()).getMillis();
            } else {
                org.joda.time.DateTime firstTime = (org.joda.time.DateTime) ((GpxPoint) ((GpxSegment) ((GpxTrack) ((List) gpx.tracks).get(0)).segments.get(0)).points.get(0)).time;
                startTime = new Instant(firstTime.getMillis()).getMillis();
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError("VinGpx", "invalid metadata");
            startTime = Calendar.getInstance().getTimeInMillis();
        }

        this.startCalendar = DateUtils.toCalendar(startTime);
        this.buildFitFile();
        this.importType = FitBean.FIT_IMPORTED;
        // The file id is built here, since a GPX source has no FIT file id to copy.
        fileIdMesg = new FileIdMesg();
        fileIdMesg.setTimeCreated(new DateTime(startCalendar.getTime()));
        fileIdMesg.setManufacturer(255);
        fileIdMesg.setProduct(0);
        fileIdMesg.setSerialNumber(652586036L);
        fileIdMesg.setType(com.garmin.fit.File.ACTIVITY);

        // set start time
        long firstLocationTime;
        try {
            org.joda.time.DateTime firstTime = (org.joda.time.DateTime) ((GpxPoint) ((GpxSegment) ((GpxTrack) ((List) gpx.tracks).get(0)).segments.get(0)).points.get(0)).time;
            firstLocationTime = new Instant(firstTime.getMillis()).getMillis();
        } catch (Exception e) {
            firstLocationTime = Calendar.getInstance().getTimeInMillis();
        }

        // This distance is only the stretch since the last counted elevation change, so it works
        // as a 30 m gate for ascent rather than a total.
        double distance = 0;
        for (GpxTrack segment : (List<GpxTrack>) gpx.tracks) {
            for (GpxSegment routeSegment : (List<GpxSegment>) segment.segments) {
                for (int i = 0; i < routeSegment.points.size() - 1; i++) {
                    GpxPoint p1 = (GpxPoint) routeSegment.points.get(i);
                    GpxPoint p2 = (GpxPoint) routeSegment.points.get(i + 1);
                    GlobalCoordinates c1 = new GlobalCoordinates((Double) p1.latitude, (Double) p1.longitude);
                    GlobalCoordinates c2 = new GlobalCoordinates((Double) p2.latitude, (Double) p2.longitude);
                    GeodeticCurve calc = gpxStats.calculator.calculateGeodeticCurve(GpxStats.ELLIPSOID, c1, c2);
                    double geoDistanceMeters = calc.getEllipsoidalDistance();

                    org.joda.time.DateTime time2 = (org.joda.time.DateTime) p2.time;
                    org.joda.time.DateTime time1;
                    // Pairs without a time on either point give a gap of 0; they add distance but
                    // no time and no speed.
                    long dtMillis = (time2 != null && (time1 = (org.joda.time.DateTime) p1.time) != null) ? time2.getMillis() - time1.getMillis() : 0;
                    // below about 1 km/h (in meters per millisecond) the point is not moving
                    if (dtMillis > 0 && !(geoDistanceMeters / dtMillis < 0.00027777778450399637)) {
                        // The point's speed in m/s is meters × 1000 / milliseconds: 50 m in 10000
                        // ms gives 5 m/s.
                        p1.speed = (float) (geoDistanceMeters * 1000 / dtMillis);
                        gpxStats.movingTime += (float) (dtMillis / 1000);
                    }

                    // Seconds are truncated per pair, so a gap of 1500 ms adds 1 s.
                    gpxStats.totalTime += (float) (dtMillis / 1000);
                    gpxStats.distance = (float) (calc.getEllipsoidalDistance() + gpxStats.distance);
                    distance += calc.getEllipsoidalDistance();

                    // Elevations compare as whole meters, and ascent only counts once at least 30
                    // m have passed since the last change: going from 100 to 103 adds 3, going
                    // from 103 to 101 adds nothing, and either change restarts the gate.
                    double elevation = p1.elevation != null ? ((Double) p1.elevation).intValue() : 0;
                    if (distance >= 30 && p1.elevation != null && p2.elevation != null) {
                        Double nextElevation = (Double) p2.elevation;
                        if (elevation != nextElevation.intValue()) {
                            if (nextElevation.intValue() > elevation)
                                gpxStats.ascent += nextElevation.intValue() - elevation;
                            distance = 0;
                        }
                    }
                }
            }
        }

        // Points of all tracks and segments are flattened into one list in order, for the replay
        // below.
        ArrayList points = new ArrayList();

        try {
            for (GpxTrack segment : (List<GpxTrack>) gpx.tracks) {
                for (GpxSegment routeSegment : (List<GpxSegment>) segment.segments) {
                    points.addAll(routeSegment.points);
                }
            }
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        long lastTime = 0L;
        int i = 0;
        int prevPower = 0;
        int prevHr = 0;

        for (GpxPoint trackPoint : (ArrayList<GpxPoint>) points) {
            i++;
            try {
                GpxPointExtension extension = (GpxPointExtension) trackPoint.extension;
                org.joda.time.DateTime time = (org.joda.time.DateTime) trackPoint.time;
                int power = extension.power != null ? extension.power : 0;
                // Sample seconds count from the first point of the first segment; a point without
                // a time or an extension throws and the catch skips it.
                long sampleSeconds = (time.getMillis() - firstLocationTime) / 1000L;
                int hr = extension.heartRate != null ? extension.heartRate : 0;
                // A rejected power does not become 0 here but repeats the last accepted power,
                // which addSample checks again.
                if (acceptPower(power))
                    prevPower = power;
                else
                    power = prevPower;

                // heart rates above the maximum keep the previous value
                if (hr * 0.95 <= this.maxHeartRate)
                    prevHr = hr;

                int cadence = extension.cadence != null ? extension.cadence : 0;
                Double elevation = (Double) trackPoint.elevation;
                Double latitude = (Double) trackPoint.latitude;
                Double longitude = (Double) trackPoint.longitude;
                int temperature = extension.temperature != null ? extension.temperature.intValue() : 0;

                this.addSample(0L,
                    sampleSeconds,
                    prevHr,
                    cadence,
                    power,
                    trackPoint.speed,
                    elevation != null ? elevation : 0.0,
                    latitude != null ? latitude : 0.0,
                    longitude != null ? longitude : 0.0,
                    null,
                    temperature);
                lastTime = time.getMillis();
            } catch (Exception error) {
                ActivityBoxHelper.logDebug("FitHandler", "error reading record " + i + " : " + error);
            }
        }

        NumberFormats.formatDuration((long) gpxStats.movingTime);
        this.totalAscent = (int) gpxStats.ascent;
        // fileEncoder is not set yet, so writeSession and writeActivity only build their messages;
        // distance, average speed and moving time are then replaced with the GPX totals.
        this.writeSession(lastTime, gpxStats.totalTime);
        this.sessionMesg.setTotalDistance(gpxStats.distance);
        this.sessionMesg.setAvgSpeed(gpxStats.movingTime > 0 ? gpxStats.distance / gpxStats.movingTime : 0);
        this.sessionMesg.setTotalMovingTime(gpxStats.movingTime);
        this.writeActivity(gpxStats.totalTime);


        // The session was just built, so elapsed time, ascent and calories come back from it;
        // elapsed time is last point minus start, minus any paused time.
        if (this.sessionMesg != null) {
            if (maxPower > 0)
                this.sessionMesg.setMaxPower(maxPower);
            this.elapsedSeconds = sessionMesg.getTotalElapsedTime() != null ? sessionMesg.getTotalElapsedTime().intValue() : elapsedSeconds;
            this.totalAscent = this.sessionMesg.getTotalAscent() != null ? this.sessionMesg.getTotalAscent().intValue() : 0;
            totalCalories = this.sessionMesg.getTotalCalories() != null ? this.sessionMesg.getTotalCalories().intValue() : 0;
            this.sport = this.sessionMesg.getSport();
        }

        if (sport == null) this.sport = Sport.CYCLING;
    }

    /**
     * Replays only the records and laps that fall inside this handler's session, taken from a
     * handler that decoded the whole file. Each sample's time is counted from the session start,
     * and elapsed time, ascent and calories are then taken from the session.
     */
    public final void processBySession(FitHandler fitFileHandler) {
        this.fitFile = fitFileHandler.fitFile;
        this.fileName = fitFileHandler.fileName;

        ActivityBoxHelper.logDebug("FitHandler", "processBySession " + fileName);
        // Needs sessionMesg with a start time, as set by the SessionMesg constructor; the start
        // also names the output file through buildFitFile.
        this.startCalendar = DateUtils.toCalendar(this.sessionMesg.getStartTime().getDate().getTime());
        ActivityBoxHelper.logDebug("FitHandler", "sessionStartTime " + DateUtils.formatDateTime(startCalendar.getTimeInMillis()));
        ActivityBoxHelper.logDebug("FitHandler", "sport " + sessionMesg.getSport());
        this.buildFitFile();
        long sessionStartTime = startCalendar.getTimeInMillis();
        // The window runs from the start for the session's total elapsed time: a start at 10:00:00
        // with 3600 s ends at 11:00:00, and both ends are inclusive below.
        long sessionEndTime = (long) (sessionStartTime + (sessionMesg.getTotalElapsedTime() * 1000F));
        ActivityBoxHelper.logDebug("FitHandler", "session start time " + DateUtils.formatDateTime(sessionStartTime));
        ActivityBoxHelper.logDebug("FitHandler", "session End Time " + DateUtils.formatDateTime(sessionEndTime));
        this.laps = new ArrayList();
        if (fitFileHandler.laps != null) {
            Iterator it = fitFileHandler.laps.iterator();
            while (it.hasNext()) {
                LapMesg lapMesg = (LapMesg) it.next();
                try {
                    long lapStartTime = lapMesg.getTimestamp().getDate().getTime();
                    ActivityBoxHelper.logDebug("FitHandler", "lap start time " + DateUtils.formatDateTime(((LapMesg) fitFileHandler.laps.get(0)).getTimestamp().getDate().getTime()));
                    // A lap is kept only when its timestamp lies inside the session window; laps
                    // of other sessions are dropped.
                    if (lapStartTime < sessionStartTime || lapStartTime > sessionEndTime) {
                        ActivityBoxHelper.logDebug("FitHandler", "ignore lap by timestamp ");
                    } else {
                        this.laps.add(lapMesg);
                    }
                } catch (Exception error) {
                    ErrorLogger.logException(error, "error filtering laps ", "FitHandler");
                }
            }
        } else {
            ActivityBoxHelper.logWarning("FitHandler", "fit.getLaps() returns null!! ");
        }

        this.importType = FitBean.FIT_IMPORTED;
        this.fileIdMesg = fitFileHandler.fileIdMesg;
        ActivityBoxHelper.logDebug("FitHandler", "session start time " + DateUtils.formatDateTime(sessionStartTime));
        ActivityBoxHelper.logDebug("FitHandler", "session End Time " + DateUtils.formatDateTime(sessionEndTime));
        int i = 0;
        if (fitFileHandler.records != null) {
            Iterator it = fitFileHandler.records.iterator();
            while (it.hasNext()) {
                RecordMesg record = (RecordMesg) it.next();
                i++;
                try {
                    long recordTime = record.getTimestamp().getDate().getTime();
                    // Records outside the window belong to other sessions and are skipped; the
                    // counter still counts them for the log.
                    if (recordTime >= sessionStartTime && recordTime <= sessionEndTime) {
                        int power = getPowerFromRecord(record);
                        // Record times are in milliseconds here, so dividing by 1000 gives the
                        // seconds addSample expects.
                        long elapsed = (recordTime - sessionStartTime) / 1000;
                        PowerBalanceBean powerBalance = new PowerBalanceBean(record);
                        this.addSample(0,
                                elapsed,
                                record.getHeartRate() != null ? record.getHeartRate().intValue() : 0,
                                record.getCadence() != null ? record.getCadence().intValue() : 0,
                                (acceptPower(power) ? power : 0),
                                record.getSpeed() != null ? record.getSpeed().floatValue() : 0F,
                                record.getAltitude() != null ? record.getAltitude().floatValue() : 0,
                                record.getPositionLat() != null ? record.getPositionLat() * 180.0 / Math.pow(2, 31) : -1.0,
                                record.getPositionLong() != null ? record.getPositionLong() * 180.0 / Math.pow(2, 31) : -1.0,
                                powerBalance,
                                record.getTemperature() != null ? record.getTemperature().intValue() : 0);
                    }
                } catch (Exception error) {
                    ActivityBoxHelper.logDebug("FitHandler", "error reading record " + i + " : " + error);
                }
            }
            ActivityBoxHelper.logDebug("FitHandler", "processed records for session " + i);
        }

        if (maxPower > 0)
            this.sessionMesg.setMaxPower(maxPower);

        this.elapsedSeconds = sessionMesg.getTotalElapsedTime() != null ? sessionMesg.getTotalElapsedTime().intValue() : this.elapsedSeconds;
        this.totalAscent = this.sessionMesg.getTotalAscent() != null ? this.sessionMesg.getTotalAscent().intValue() : 0;
        this.fixCalories();
        ActivityBoxHelper.logDebug("FitHandler", sport + " session processing finished");

    }

    /**
     * Reads fitFile through the FIT SDK. The broadcaster decodes each message and calls the
     * matching onMesg of this object, which fills the lists and fields as messages arrive. Errors
     * are logged and recorded rather than thrown, and the stream is closed in every case.
     */
    public final void decodeFit() {
        try {
            this.inputStream = new FileInputStream(this.fitFile);
            Decode decode = new Decode();
            MesgBroadcaster mesgBroadcaster = new MesgBroadcaster(decode);
            mesgBroadcaster.addListener((ActivityMesgListener) this);
            mesgBroadcaster.addListener((FileIdMesgListener) this);
            mesgBroadcaster.addListener((LapMesgListener) this);
            mesgBroadcaster.addListener((SessionMesgListener) this);
            mesgBroadcaster.addListener((ZonesTargetMesgListener) this);
            mesgBroadcaster.addListener((RecordMesgListener) this);
            mesgBroadcaster.addListener((HrvMesgListener) this);
            mesgBroadcaster.addListener((LengthMesgListener) this);
            mesgBroadcaster.addListener((SportMesgListener) this);
            // Decoding is synchronous: every onMesg callback has run when this returns.
            mesgBroadcaster.run(this.inputStream);
        } catch (Throwable error) {
            ActivityBoxHelper.logError("FitHandler", "Error running broadcaster: " + error);
            FirebaseCrashlytics.getInstance().recordException(error);
        } finally {
            try {
                if (this.inputStream != null) {
                    this.inputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the session message from the accumulated trackers and totals, and writes it only when
     * encode has set fileEncoder. The elapsed time leaves out pausedDuration, and moving time is
     * elapsedSeconds.
     */
    public final void writeSession(long endTime, float totalElapsedTime) {
        this.sessionMesg = new SessionMesg();
        if (hasPowerBalanceData) {
            this.sessionMesg.setAvgCombinedPedalSmoothness(PowerBalanceBean.getLefRightBalance(rightPedalPowerTracker.value.floatValue()));
            this.sessionMesg.setAvgLeftPedalSmoothness(leftPedalSmoothnessTracker.value.floatValue());
            this.sessionMesg.setAvgRightPedalSmoothness(rightPedalSmoothnessTracker.value.floatValue());
            this.sessionMesg.setAvgLeftTorqueEffectiveness(leftTorqueTracker.value.floatValue());
            this.sessionMesg.setAvgRightTorqueEffectiveness(rightTorqueTracker.value.floatValue());
        }

        // Recorded calories win; otherwise the heart-rate-based estimate is used.
        this.sessionMesg.setTotalCalories(totalCalories > 0 ? totalCalories : calculatedCalories);
        this.sessionMesg.setTimestamp(new DateTime(DateUtils.toCalendar(endTime).getTime()));
        this.sessionMesg.setStartTime(new DateTime(this.startCalendar.getTime()));
        this.sessionMesg.setTotalTimerTime(totalElapsedTime);
        // Elapsed time is the span from start to end minus pauses: 10:00:00 to 11:00:00 with
        // 300000 ms paused gives 3300 s.
        sessionMesg.setTotalElapsedTime((float) ((DateUtils.toCalendar(endTime).getTimeInMillis() - this.startCalendar.getTimeInMillis() - this.pausedDuration) / 1000));
        this.sessionMesg.setTotalMovingTime((float) this.elapsedSeconds);
        // Standing time is the given total time minus the seconds covered by samples.
        this.sessionMesg.setTimeStanding(totalElapsedTime - this.elapsedSeconds);
        this.sessionMesg.setTotalAscent(this.totalAscent);
        this.sessionMesg.setTotalDescent(this.totalDescent);
        this.sessionMesg.setSport(sport != null ? sport : Sport.CYCLING);
        this.sessionMesg.setAvgHeartRate(heartRateTracker.value.shortValue());
        this.sessionMesg.setMaxPower(maxPower);
        Float tDistance = this.getTotalDistance();
        this.sessionMesg.setTotalDistance(tDistance);
        this.sessionMesg.setMaxHeartRate((short) maxHeartRateSeen);
        this.sessionMesg.setAvgCadence(cadenceTracker.value.shortValue());
        this.sessionMesg.setAvgPower(powerTracker.value.intValue());
        // Intensity is normalized power over ftp: 200 W with ftp 250 gives 0.8.
        this.sessionMesg.setIntensityFactor((powerCurve.value.floatValue() / (float) ftp));
        this.sessionMesg.setNormalizedPower(powerCurve.value.intValue());
        // computeTss reads the session being built: its stress score is not set yet, so the
        // normalized power and intensity set just above decide it. For example 3600 s at 200 W
        // with intensity 0.8 and ftp 250 gives 0.8 × 720000 / 9000 = 64.
        this.sessionMesg.setTrainingStressScore((float) this.computeTss());
        this.sessionMesg.setEvent(Event.LAP);
        this.sessionMesg.setEventType(EventType.STOP);
        this.sessionMesg.setSubSport(SubSport.GENERIC);
        this.sessionMesg.setTrigger(SessionTrigger.ACTIVITY_END);
        this.sessionMesg.setAvgSpeed(this.speedTracker.value.floatValue());
        if (this.fileEncoder != null)
            this.fileEncoder.write(this.sessionMesg);


    }

    /**
     * Takes calories from the session, or fills the session when it has none: the power-based
     * grams summed as a count when carbohydrate grams exist, otherwise the heart-rate estimate.
     * Errors, such as a missing session, are recorded and leave the totals unchanged.
     */
    public final void fixCalories() {
        try {
            totalCalories = sessionMesg.getTotalCalories() != null ? sessionMesg.getTotalCalories().intValue() : 0;
            if (totalCalories == 0) {
                if (carbGrams > 0)
                    totalCalories = (int) (carbGrams + fatGrams + proteinGrams);
                else if (calculatedCalories > 0)
                    totalCalories = calculatedCalories;

                sessionMesg.setTotalCalories(totalCalories);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Feeds one sample into every tracker and appends a RecordMesg for it. The millis argument is
     * seconds since the start. Heart rate and power are averaged over 30-second windows for the
     * curves, heart-rate calories and macronutrient split, while power-based grams, zone time and
     * pedal balance use every sample. Samples are dropped unless the file is being built and not
     * paused.
     */
    public final void addSample(long startMilis, long millis, int heartRate, int cadence, int power, float speed, double elevationMeters, double latitude, double longitude, PowerBalanceBean powerBalance, int temperature) {
        if (!this.isBuilding || this.paused) {
            Log.e("FitHandler", "NOT OPEN");
            return;
        }
        // The latest sample's time becomes the elapsed time that lap closing and getMovingTime
        // rely on.
        this.elapsedSeconds = millis;
        this.cadenceTracker.add(cadence);
        this.lapPower.add(power);
        this.lapHeartRate.add(heartRate);
        this.lapSpeed.add(speed);
        this.lapCadence.add(cadence);
        this.heartRateAccumulator.add(heartRate);
        this.powerAccumulator.add(power);
        this.speedTracker.add(speed);
        // Speed is added once per sample, so the total is in meters for samples one second apart.
        this.totalDistance = this.totalDistance + speed;

        long wTime = millis - lastWindowTime;

        // samples are averaged over windows of 30 seconds
        if (wTime >= 30) {
            // At one sample per second the window holds the samples from 0 to 29 s, so 30 samples
            // are averaged when the sample at 30 s closes it.
            float avgPower = windowPowerSum / windowCount;
            float hr = windowHeartRateSum / windowCount;
            // lastWindowTime briefly holds the window length, so the swim curve and the calorie
            // formula below use the window's seconds; it returns to a time of day once the window
            // closes.
            lastWindowTime = wTime;

            // SPEED POWER & HR - ZONES CALCULATIONS
            this.hrCurveHigh.add(hr);
            this.hrCurveLow.add(hr);
            this.heartRateTracker.add(hr);
            if (Sport.SWIMMING.equals(sport)) {
                // Speed in m/s × 60 gives meters per minute, divided by the pace preference: 1 m/s
                // with a pace of 50 gives 1.2.
                double swimPaceSpeed = (speed * 60) / (double) PreferencesHelper.getInstance().getPaceSwimm();
                swimPaceCurve.addAt((int) lastWindowTime, swimPaceSpeed);
            }

            this.powerCurve.add(avgPower);
            this.powerTracker.add(avgPower);
            // The closing sample starts the next window's sums, and windowCount becomes 1 after it
            // is reset and incremented below.
            this.windowPowerSum = power;
            this.windowHeartRateSum = heartRate;

            try {
                // No zone for this heart rate means no heart-rate calories for the window.
                WasteZone zone = this.dietZones.byHr((int) hr, millis);
                if (zone != null) {
                    // calories of the window from the heart rate relative to the threshold
                    double calories = lastWindowTime * 11.3656F * Math.pow(hr / hrThreshold.intValue(), genderCoefficient) / 36.0;

                    // For a 30-second window at exactly the threshold heart rate the ratio is 1,
                    // giving 30 × 11.3656 / 36 ≈ 9.47 calories; zone.fat, zone.ch and zone.prot
                    // act as percentages of that.
                    this.calculatedCalories += calories;

                    this.fatTotal += (calories * zone.fat) / 100D;

                    this.carbTotal += (calories * zone.ch) / 100D;

                    this.proteinTotal += (calories * zone.prot) / 100D;

                    // New fields are created at each window, so the records after it carry this
                    // window's values and not the previous ones.
                    this.fatDeveloperField = new DeveloperField(FitDeveloperFields.FAT_HR_FIELD);
                    this.carbDeveloperField = new DeveloperField(FitDeveloperFields.CARB_HR_FIELD);
                    this.fatDeveloperField.setValue(zone.fat * calories / 3000.0);
                    this.carbDeveloperField.setValue(calories * zone.ch / 3000.0);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            lastWindowTime = millis;
            windowCount = 0;
        } else {
            windowPowerSum += power;
            windowHeartRateSum += heartRate;
        }

        windowCount++;

        // Only the record and the steps after it see a rejected power as 0; the lap, accumulator
        // and window sums above already took the raw value.
        if (!acceptPower(power)) power = 0;

        if (maxHeartRateSeen < heartRate) maxHeartRateSeen = heartRate;

        RecordMesg record = new RecordMesg();
        record.setHeartRate((short) heartRate);

        // A missing or non-positive temperature is stored as 20.
        if (temperature > 0) {
            record.setTemperature((byte) temperature);
        } else {
            record.setTemperature((byte) 20);
        }

        // An absolute start in milliseconds wins; otherwise the time is the activity start plus
        // millis × 1000, so 90 lands 90 s after startCalendar.
        if (startMilis > 0) {
            record.setTimestamp(new DateTime(DateUtils.toCalendar(startMilis).getTime()));
        } else {
            Calendar activityDate = Calendar.getInstance();
            activityDate.setTimeInMillis(startCalendar.getTimeInMillis() + (1000 * millis));
            record.setTimestamp(new DateTime(activityDate.getTime()));
        }

        record.setPower(power);
        // -1.0 in either coordinate marks a missing position, and then altitude is left out too.
        if (latitude != -1.0 && longitude != -1.0) {
            // degrees to semicircles
            int latInt = Double.valueOf(Math.pow((double) (2), 32) * latitude / 360).intValue();
            record.setPositionLat(latInt);
            int longInt = Double.valueOf(Math.pow((double) (2), 32) * longitude / 360).intValue();
            record.setPositionLong(longInt);
            record.setAltitude(Double.valueOf(elevationMeters).floatValue());
        }

        // Balance values are stored and averaged only for samples with accepted power and balance
        // data.
        if (power > 0 && powerBalance != null && powerBalance.hasData()) {
            record.setLeftRightBalance((short) powerBalance.getLefRightBalance().intValue());
            record.setRightTorqueEffectiveness(powerBalance.getRightTorqueEffectiveness());
            record.setRightPedalSmoothness(powerBalance.getRightPedalSmoothness());
            record.setLeftPedalSmoothness(powerBalance.getLeftOrCombinedPedalSmoothness());
            record.setLeftTorqueEffectiveness(powerBalance.getLeftTorqueEffectiveness());
            this.rightPedalPowerTracker.add(powerBalance.getRightPedalPowerPercentage());
            this.leftPedalPowerTracker.add(powerBalance.getLeftPedalPowerPercentage());
            this.rightPedalSmoothnessTracker.add(powerBalance.getRightPedalSmoothness());
            this.rightTorqueTracker.add(powerBalance.getRightTorqueEffectiveness());
            this.leftPedalSmoothnessTracker.add(powerBalance.getLeftOrCombinedPedalSmoothness());
            this.leftTorqueTracker.add(powerBalance.getLeftTorqueEffectiveness());
            this.hasPowerBalanceData = true;
        }

        record.setCadence((short) cadence);
        record.setDistance((float) this.totalDistance);
        record.setSpeed(speed);
        if (record.getPower() == null) {
            Log.w("FitHandler", "power null");
        }

        try {

            long recordTimestamp = record.getTimestamp().getTimestamp();
            long diff = recordTimestamp - lastRecordTime;
            // The gap to the previous record weighs the grams, but a gap over 30 s counts as 1;
            // this covers the first record, whose previous time is 0.
            if (diff > 30) diff = 1;

            if (power > 0) {
                WasteZone zone = this.dietZones.byPower(power, millis);
                if (zone != null) {
                    // For example zone.fat 40 at 200 W over 1 s gives 40 × 200 / 100000 = 0.08 g.
                    float fatIntensity = zone.fat * (float) power / 100000F * diff;
                    float carbIntensity = zone.ch * (float) power / 100000F * diff;
                    this.fatGrams += fatIntensity;
                    this.carbGrams += carbIntensity;
                    this.proteinGrams += (float) power * zone.prot / 100000F * diff;
                    DeveloperField fatField = new DeveloperField(FitDeveloperFields.FAT_POWER_FIELD);
                    fatField.setValue(fatIntensity);
                    record.addDeveloperField(fatField);
                    DeveloperField carbField = new DeveloperField(FitDeveloperFields.CARB_POWER_FIELD);
                    carbField.setValue(carbIntensity);
                    record.addDeveloperField(carbField);
                }
            }

            // The heart-rate fields of the last closed window are attached to every record until
            // the next window replaces them.
            if (this.carbDeveloperField != null)
                record.addDeveloperField(this.carbDeveloperField);

            if (this.fatDeveloperField != null)
                record.addDeveloperField(this.fatDeveloperField);

            zonesBean.add(diff, power, heartRate, speed, sport);
            // Updated only when no exception was thrown above, so a failed record does not move
            // the reference time.
            lastRecordTime = recordTimestamp;

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // The record is stored even when the diet steps failed.
        this.addRecordMesg(record);
    }

    /**
     * Prepares the output file from fileName and startCalendar, adding the FIT file name suffix
     * when the extension is not the FIT one. Does nothing while a file is already being built.
     */
    public final void buildFitFile() {
        if (!isBuilding) {

            String baseName = fileName;
            if (!FileNames.getExtension(baseName).equalsIgnoreCase(AppConstants.fitExtension)) {
                StringBuilder sb = new StringBuilder();
                sb.append(baseName);
                sb.append(AppConstants.fitFileName);
                baseName = sb.toString();
            }
            ActivityBoxHelper.logDebug("FitHandler", "build fit " + DateUtils.formatDateTime(startCalendar.getTimeInMillis()));
            createFitFile(baseName, startCalendar);
        }
    }

    /**
     * Points fitFile at the FIT directory, deleting any file already there under that name, and
     * stores the start time. It sets isBuilding, which addSample needs. The file itself is only
     * written by encode.
     */
    public final void createFitFile(String baseName, Calendar time) {
        if (!baseName.toLowerCase().endsWith(AppConstants.fitFileName)) {
            baseName = baseName + AppConstants.fitFileName;
        }
        String filePath = FileHandler.getInstance().getFitDirPath() + File.separator + baseName;
        File fitFile = new File(filePath);
        if (fitFile.exists()) fitFile.delete();

        this.fitFile = new File(FileHandler.getInstance().getFitDirPath() + File.separator + baseName);
        this.fileName = this.fitFile.getName();
        this.startCalendar = time;
        this.startDate = time.getTime();

        this.isBuilding = true;
    }

    /**
     * Appends a record, creating the list on first use, and sets hasHeartRate at the first
     * positive heart rate; live samples and decoded records both pass through here.
     */
    public final void addRecordMesg(RecordMesg record) {
        if (this.records == null) this.records = new ArrayList();

        if (!this.hasHeartRate) {
            if (record.getHeartRate() != null && record.getHeartRate().intValue() > 0) {
                this.hasHeartRate = true;
            }
        }
        this.records.add(record);
    }


    /**
     * Copies the encoded file to the shared folder under a new name, then stores it through SAF
     * when enabled and permitted, or in the external Activities folder otherwise, and uploads the
     * copy to Drive. Every error is recorded, never thrown.
     */
    public final void copyFitToShared() {
        try {
            ActivityBoxHelper.logDebug("FitHandler", "copyFitToShared " + fileName);
            String commentSlug = baseName.replaceAll("\\.", " ");
            StringBuilder titleBuilder = new StringBuilder();
            // The name is the current minute, a dot and up to 15 characters of the normalized base
            // name with dots turned into spaces, then the FIT suffix: for example
            // 202001011230.Morning ride plus the suffix.
            StringBuilder appendSlug = titleBuilder.append(".").append(NumberFormats.truncate(15, NumberFormats.normalize(commentSlug)));
            Calendar now = Calendar.getInstance();
            String fileName = DateUtils.format("yyyyMMddHHmm", now) + appendSlug.toString() + AppConstants.fitFileName;

            File shareFile = new File(FileHandler.getInstance().getXmlDirPath() + fileName);
            File fitFile = new File(FileHandler.getInstance().getFitDirPath() + File.separator + this.fileName);
            FileHandler.getInstance().copyFile(fitFile, shareFile);
            if (shareFile.exists()) {
                DriveBackupHelper driveHelper = DriveBackupHelper.create(PreferencesHelper.getInstance().getContext().getApplicationContext());
                ActivityBoxHelper.logDebug("FitHandler", "SAFDisabled " + SAFHelper.getInstance().SAFDisabled());
                if (!SAFHelper.getInstance().SAFDisabled()) {
                    ActivityBoxHelper.logDebug("FitHandler", "copyFitToShared " + this.fileName);
                    if (SAFHelper.getInstance().hasPermission())
                        SAFHelper.getInstance().copyAndroid11File(shareFile, "application/octet-stream", "Activities");

                    driveHelper.uploadActivityAsync(shareFile);

                } else {
                    ActivityBoxHelper.logDebug("FitHandler", "saf disabled ");
                    File externalFile = new File(FileHandler.getInstance().getExternalDir("Activities") + File.separator + fileName);
                    ActivityBoxHelper.logDebug("FitHandler", "putActivityAsync ");
                    // When the external copy succeeds the shared copy is deleted and the external
                    // one uploaded; otherwise the original file in the FIT directory is uploaded.
                    boolean result = FileHandler.getInstance().copyFile(shareFile, externalFile);
                    if (result) {
                        shareFile.delete();
                        driveHelper.uploadActivityAsync(externalFile);
                    } else {
                        driveHelper.uploadActivityAsync(fitFile);
                    }
                }
            }
        } catch (Throwable error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
    }


    /**
     * Stores one HRV message holding all given intervals in its time field, but only while the
     * file is being built and not paused; the messages are written after the records in encode.
     */
    public final void addHrvTimes(Integer[] hrv) {
        if (this.isBuilding && !this.paused) {
            try {
                HrvMesg hrvMesg = new HrvMesg();
                Field field = Factory.createField(hrvMesg.getNum(), "time");
                for (Integer t : hrv) {
                    field.addValue(t);
                }

                hrvMesg.setField(field);
                if (this.hrvMesgs == null) {
                    this.hrvMesgs = new ArrayList();
                }

                this.hrvMesgs.add(hrvMesg);
            } catch (Exception error) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }

    }

    /**
     * Best 60-second average power. For each record it averages powered records from there on
     * until one lies 60 s or more after it, and keeps the highest average. It also rebuilds
     * minutePowers, where each entry averages the per-record averages of about one minute. The
     * records are decoded first when none are held.
     */
    public final int getBestMinutePower() {
        if (this.records == null || this.records.isEmpty()) {
            decodeFit();
        }
        minutePowers = new ArrayList();
        int maxMinutePower = 0;
        int m = 0;
        long minuteAverage = 0;
        Long lapStartTimestamp = 0L;
        try {
            for (int i = 0; i < records.size(); i++) {
                Long recordTimestamp = ((RecordMesg) records.get(i)).getTimestamp().getTimestamp();
                if (i == 0)
                    lapStartTimestamp = recordTimestamp;

                long totalPower = 0;
                long timeDiff = 0;
                int numOfRecords = 0;
                int j = 0;

                // At one record per second the window holds 61 records, 0 to 60 s; records without
                // power are skipped and do not move timeDiff forward.
                while (((timeDiff < 60)) && (((i + j) < records.size()))) {
                    try {
                        RecordMesg recordMesg = ((RecordMesg) this.records.get(i + j));
                        if (recordMesg.getPower() != null) {
                            totalPower += (recordMesg.getPower());
                            numOfRecords++;
                            timeDiff = Math.abs(recordTimestamp - recordMesg.getTimestamp().getTimestamp());
                        } else {
                            Log.w("FitHandler", "record.power is null");
                        }
                    } catch (Exception e) {
                        Log.e("FitHandler", "error procesando registro  " + i);
                    }
                    j++;
                }

                if (numOfRecords > 0) {
                    totalPower /= numOfRecords;
                }

                if (totalPower > maxMinutePower) {
                    maxMinutePower = (int) totalPower;
                }

                minuteAverage += totalPower;
                m++;
                // An entry is emitted each time 60 s have passed since the previous one: with
                // records at 0 to 120 s, entries close at 60 s and 120 s.
                timeDiff = Math.abs(lapStartTimestamp - ((RecordMesg) records.get(i)).getTimestamp().getTimestamp());
                if (timeDiff >= 60) {
                    minutePowers.add((int) minuteAverage / m);
                    lapStartTimestamp = ((RecordMesg) records.get(i)).getTimestamp().getTimestamp();
                    minuteAverage = 0;
                    m = 0;
                }
            }
        } catch (Exception error) {
            ErrorReporter.logException(error, "error buscando mejor minuto: ", "FitHandler");
        }
        return maxMinutePower;
    }

    /**
     * Best average over the given number of consecutive minutePowers entries, building them first
     * when empty. With [200, 250, 300] and 2 minutes the windows give 225, 275 and 150, because
     * the last window holds one entry but is still divided by 2, so 275 is returned. Fewer entries
     * than minutes gives 0.
     */
    public final int getBestPowerOverMinutes(int minutes) {
        if (this.minutePowers == null || this.minutePowers.isEmpty()) {
            getBestMinutePower();
        }
        int maxPower = 0;
        if (this.minutePowers.size() >= minutes) {
            for (int i = 0; i < this.minutePowers.size(); i++) {
                int sum = 0;
                for (int j = 0; j < minutes; j++) {
                    if ((i + j) >= this.minutePowers.size())
                        break;

                    Integer minutePower = (Integer) this.minutePowers.get(i + j);
                    sum += minutePower != null ? minutePower : 0;
                }

                int average = sum / minutes;
                if (average > maxPower) {
                    maxPower = average;
                }
            }
        }
        return maxPower;
    }

    /**
     * Best average power over a span of whole six-second splits, from six-second averages built
     * like getBestMinutePower's but with null power counted as 0. The splits are cached in
     * sixSecondPowers after the first call, and spans under 6 s are refused.
     */
    public final int getBestPowerOverSeconds(int seconds) {
        int maxMinutePower = 0;
        if (seconds < 6)
            throw new IllegalArgumentException("seconds must be greater or equals 6");

        if (this.sixSecondPowers == null || this.sixSecondPowers.isEmpty()) {
            if (this.records == null || this.records.isEmpty()) {
                decodeFit();
            }
            this.sixSecondPowers = new ArrayList();
            int m = 0;
            long minuteAverage = 0;
            long lapStartTimestamp = 0L;
            try {
                for (int i = 0; i < records.size(); i++) {
                    Long recordTimestamp = ((RecordMesg) records.get(i)).getTimestamp().getTimestamp();
                    if (i == 0)
                        lapStartTimestamp = recordTimestamp;

                    long totalPower = 0;
                    long timeDiff = 0;
                    int numOfRecords = 0;
                    int j = 0;

                    // At one record per second each window holds 7 records, 0 to 6 s.
                    while (((timeDiff < 6)) && (((i + j) < records.size()))) {
                        RecordMesg recordMesg = ((RecordMesg) this.records.get(i + j));
                        totalPower += (recordMesg.getPower() != null ? recordMesg.getPower() : 0);
                        numOfRecords++;
                        timeDiff = Math.abs(recordTimestamp - recordMesg.getTimestamp().getTimestamp());
                        j++;
                    }

                    if (numOfRecords > 0) {
                        totalPower /= numOfRecords;
                    }

                    if (totalPower > maxMinutePower) {
                        maxMinutePower = (int) totalPower;
                    }

                    minuteAverage += totalPower;
                    m++;
                    timeDiff = Math.abs(lapStartTimestamp - ((RecordMesg) records.get(i)).getTimestamp().getTimestamp());
                    if (timeDiff >= 6) {
                        this.sixSecondPowers.add((int) minuteAverage / m);
                        lapStartTimestamp = ((RecordMesg) records.get(i)).getTimestamp().getTimestamp();
                        minuteAverage = 0;
                        m = 0;
                    }
                }
            } catch (Exception error) {
                ErrorReporter.logException(error, "error buscando mejor minuto: ", "FitHandler");
            }
        }

        // The span is cut to whole splits: 20 s gives 3 splits, so 18 s are averaged.
        int splits = seconds / 6;
        maxMinutePower = 0;
        if (this.sixSecondPowers.size() >= splits) {
            for (int i = 0; i < this.sixSecondPowers.size(); i++) {
                int sum = 0;
                for (int j = 0; j < splits; j++) {
                    if ((i + j) >= this.sixSecondPowers.size())
                        break;

                    Integer splitPower = (Integer) this.sixSecondPowers.get(i + j);
                    sum += splitPower != null ? splitPower : 0;
                }

                sum /= splits;
                if (sum > maxMinutePower) {
                    maxMinutePower = sum;
                }
            }
        }
        return maxMinutePower;
    }

    /**
     * Turns the handler into a cached FitBean through FileHandler; on failure it records the
     * error, shows an import error naming the file when the screen is still open, and returns
     * null.
     */
    public final FitBean toFitBean(BaseActivity activity, boolean changeSport) {
        try {
            return FileHandler.getInstance().createCacheFitFile(this, activity, changeSport);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (activity != null && !activity.isFinishing())
                DialogHelper.showMessage(activity, String.format(activity.getString(R.string.import_error), fitFile.getName()));
            return null;
        }
    }

    /**
     * Writes the whole activity to fitFile and closes it; isBuilding is false afterwards. Message
     * order: profile, file id, creator, start event, settings, zones, device info, activity,
     * stop event, pause and resume events, session, developer field descriptions, laps, records,
     * HRV.
     */
    public final void encode(BaseActivity activity, boolean allowOverwrite, boolean forceUpload, long endTime) {
        ActivityBoxHelper.logDebug("FitHandler", "encoding fit " + DateUtils.formatMillis("yyyyMMddHHmmss", endTime) + "...");
        // Without any lap, one lap is closed at the end time; closeLap stores it only when some
        // time has elapsed.
        if (this.laps == null)
            this.closeLap(endTime);

        this.forceUpload = forceUpload || this.forceUpload;
        this.allowOverride = allowOverwrite;
        // Protocol 2.0 is needed for the developer fields the records carry.
        this.fileEncoder = new FileEncoder(this.fitFile, Fit.ProtocolVersion.V2_0);

        Calendar now = DateUtils.toCalendar(endTime);

        // Duration in seconds from the start to the end: a one-hour ride gives 3600.0. It becomes
        // the activity and session timer time.
        float duration = (now.getTimeInMillis() - startCalendar.getTime().getTime()) / 1000F;

        fileIdMesg = new FileIdMesg();
        fileIdMesg.setTimeCreated(new DateTime(startCalendar.getTime()));
        FileCreatorMesg fileCreatorMesg = new FileCreatorMesg();

        // send activity with garmin compatibility
        if (PreferencesHelper.getInstance().getUser().getGarminProductId() > 0) {
            ActivityBoxHelper.logDebug("FitHandler", "enable garmin connect compatibility " + PreferencesHelper.getInstance().getUser().getGarminProductId());
            this.fileIdMesg.setManufacturer(Manufacturer.GARMIN);
            this.fileIdMesg.setProduct(PreferencesHelper.getInstance().getUser().getGarminProductId());
            this.fileIdMesg.setSerialNumber(PreferencesHelper.getInstance().getUser().getGarminSerialId());
            // The software version is stored times 100: 2.5 becomes 250.
            fileCreatorMesg.setSoftwareVersion((int) (PreferencesHelper.getInstance().getUser().getGarminSoftware() * 100));
        } else {
            // Without a Garmin product id the file is marked as a development device with fixed
            // product and serial values.
            this.fileIdMesg.setManufacturer(Manufacturer.DEVELOPMENT);
            this.fileIdMesg.setProduct(0);
            this.fileIdMesg.setSerialNumber(652586036L);
            fileCreatorMesg.setSoftwareVersion(630);
        }

        this.fileIdMesg.setType(com.garmin.fit.File.ACTIVITY);

        DeviceSettingsMesg deviceSettingsMesg = new DeviceSettingsMesg();
        deviceSettingsMesg.setUtcOffset(0L);
        deviceSettingsMesg.setTimeZoneOffset(0, 0.0F);
        deviceSettingsMesg.setActiveTimeZone((short) 0);

        UserProfileMesg userProfileMesg = new UserProfileMesg();
        User user = PreferencesHelper.getInstance().getUser();
        userProfileMesg.setAge((short) PreferencesHelper.getInstance().getUser().getAge());
        userProfileMesg.setFriendlyName("edge810");
        if (activity != null) {
            try {
                userProfileMesg.setFriendlyName(activity.getString(R.string.app_name) + " " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
            } catch (Exception error) {
            }
        }

        userProfileMesg.setWeight(user.getWeight());
        userProfileMesg.setHeight(user.getHeight() / 100F);
        userProfileMesg.setGender("Female".equals(user.getSex()) ? Gender.FEMALE : Gender.MALE);
        userProfileMesg.setAge((short) user.getAge());
        userProfileMesg.setDefaultMaxBikingHeartRate((short) user.getHrMax());
        userProfileMesg.setDefaultMaxHeartRate((short) user.getHrMax());
        userProfileMesg.setRestingHeartRate((short) user.getHrRest());
        userProfileMesg.setWeightSetting(DisplayMeasure.METRIC);
        userProfileMesg.setHeightSetting(DisplayMeasure.METRIC);
        userProfileMesg.setElevSetting(DisplayMeasure.METRIC);
        userProfileMesg.setTemperatureSetting(DisplayMeasure.METRIC);
        userProfileMesg.setDistSetting(DisplayMeasure.METRIC);
        userProfileMesg.setSpeedSetting(DisplayMeasure.METRIC);
        userProfileMesg.setPowerSetting(DisplayPower.PERCENT_FTP);
        userProfileMesg.setPositionSetting(DisplayPosition.DEGREE_MINUTE_SECOND);
        userProfileMesg.setActivityClass(ActivityClass.LEVEL_MAX);
        userProfileMesg.setLanguage(Language.SPANISH);


        this.fileEncoder.write(userProfileMesg);

        ZonesTargetMesg zonestargetMesg = new ZonesTargetMesg();
        zonestargetMesg.setFunctionalThresholdPower(ftp);
        zonestargetMesg.setHrCalcType(HrZoneCalc.PERCENT_MAX_HR);
        zonestargetMesg.setThresholdHeartRate(hrThreshold.shortValue());
        zonestargetMesg.setPwrCalcType(PwrZoneCalc.CUSTOM);
        zonestargetMesg.setMaxHeartRate((short) PreferencesHelper.getInstance().getUser().getHrMax());

        this.fileEncoder.write(this.fileIdMesg);
        this.fileEncoder.write(fileCreatorMesg);
        this.fileEncoder.write(timerEvent(EventType.START, this.startCalendar.getTime(), 0L));
        // Pause state is cleared here so that the replay of instants below starts unpaused and
        // from zero paused time.
        this.paused = false;
        this.pausedDuration = 0;
        this.fileEncoder.write(deviceSettingsMesg);
        this.fileEncoder.write(zonestargetMesg);

        DeviceInfoMesg deviceInfoMesg = new DeviceInfoMesg();
        deviceInfoMesg.setTimestamp(new DateTime(DateUtils.toCalendar(endTime).getTime()));

        if (PreferencesHelper.getInstance().getUser().getGarminProductId() > 0) {
            deviceInfoMesg.setManufacturer(Manufacturer.GARMIN);
            deviceInfoMesg.setDeviceIndex((short) 0);
            deviceInfoMesg.setProduct(PreferencesHelper.getInstance().getUser().getGarminProductId());
            deviceInfoMesg.setSoftwareVersion(PreferencesHelper.getInstance().getUser().getGarminSoftware());
            deviceInfoMesg.setSerialNumber(PreferencesHelper.getInstance().getUser().getGarminSerialId());
        } else {
            deviceInfoMesg.setManufacturer(Manufacturer.DEVELOPMENT);
            deviceInfoMesg.setProduct(65532);
            deviceInfoMesg.setDeviceIndex((short) 0);
            deviceInfoMesg.setSoftwareVersion(Float.valueOf(this.softwareVersion));
            deviceInfoMesg.setSerialNumber(this.serialNumber);

            if (activity != null) {
                try {
                    deviceInfoMesg.setProductName(activity.getString(R.string.app_name) + " " + (activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName));

                    // ANT+ details are only added when a trainer manufacturer was set; a name the
                    // SDK cannot map leaves the manufacturer unchanged.
                    if (antManufacturer != -1) {
                        deviceInfoMesg.setSourceType(SourceType.ANTPLUS);
                        deviceInfoMesg.setAntDeviceNumber(PreferencesHelper.getInstance().getTrainerId().intValue());
                        deviceInfoMesg.setAntDeviceType((short) 17);
                        String manufacturerString = Manufacturer.getStringFromValue(antManufacturer);
                        if (!TextUtils.isEmpty(manufacturerString)) {
                            deviceInfoMesg.setManufacturer(Manufacturer.getValueFromString(manufacturerString));

                            if (antProduct != -1) {
                                deviceInfoMesg.setProduct(antProduct);
                            }
                        }
                        deviceInfoMesg.setHardwareVersion(Integer.valueOf(hardwareVersion).shortValue());
                    }
                } catch (Exception error) {

                }
            }
        }

        this.fileEncoder.write(deviceInfoMesg);
        this.writeActivity(duration);

        EventMesg stopEventMesg = new EventMesg();
        // The session stop event is stamped one second after the end time.
        stopEventMesg.setTimestamp(new DateTime(DateUtils.toCalendar(endTime + 1000).getTime()));
        stopEventMesg.setData(1L);
        stopEventMesg.setEvent(Event.SESSION);
        stopEventMesg.setEventType(EventType.STOP_DISABLE_ALL);
        stopEventMesg.setEventGroup((short) 1);
        this.fileEncoder.write(stopEventMesg);

        // pause and resume events
        ArrayList instants = FitInstant.loadAll();
        instants.size();
        instants = FitInstant.filterEvents(instants);
        // paused and pausedDuration were cleared above, so a leading start instant is only
        // logged. A pause while paused is also only logged. Each resume adds its distance from the
        // pause start to pausedDuration, which the session below leaves out of its elapsed time.
        for (FitInstant i : (ArrayList<FitInstant>) instants) {
            if ("start".equals(i.type)) {
                ActivityBoxHelper.logDebug("FitHandler", "RESUME ");
                long st = i.timestamp;
                if (paused) {
                    ActivityBoxHelper.logDebug("FitHandler", "resume received ");
                    paused = false;
                    pausedDuration += (st - pauseStartTime);
                    this.fileEncoder.write(timerEvent(EventType.START, DateUtils.toCalendar(st).getTime(), 1L));
                } else {
                    ActivityBoxHelper.logWarning("FitHandler", "resume received but is not paused!");
                }
            } else if ("pause".equals(i.type)) {
                ActivityBoxHelper.logDebug("FitHandler", "PAUSE ");
                long st = i.timestamp;
                if (!paused) {
                    ActivityBoxHelper.logDebug("FitHandler", "pause received ");
                    this.fileEncoder.write(timerEvent(EventType.STOP_ALL, DateUtils.toCalendar(st).getTime(), 1L));
                    paused = true;
                    pauseStartTime = st;
                } else {
                    ActivityBoxHelper.logWarning("FitHandler", "pause received but now is paused!");
                }
            }
        }
        // The session is written after the instants because its elapsed time subtracts the
        // pausedDuration summed there.
        this.writeSession(endTime, duration);

        // The developer data id and field descriptions come before the records, since FIT requires
        // a developer field to be described before it is used.
        this.fileEncoder.write(FitDeveloperFields.DEVELOPER_DATA_ID);
        this.fileEncoder.write(FitDeveloperFields.FAT_POWER_DESCRIPTION);
        this.fileEncoder.write(FitDeveloperFields.CARB_POWER_DESCRIPTION);
        this.fileEncoder.write(FitDeveloperFields.CARB_HR_DESCRIPTION);
        this.fileEncoder.write(FitDeveloperFields.FAT_HR_DESCRIPTION);

        if (laps != null) {
            Iterator it = laps.iterator();
            while (it.hasNext()) {
                LapMesg lap = (LapMesg) it.next();
                this.fileEncoder.write(lap);
            }
        }

        if (records != null) {
            Iterator it = records.iterator();
            while (it.hasNext()) {
                RecordMesg last = (RecordMesg) it.next();
                try {
                    Iterator dIt = last.getDeveloperFields().iterator();
                    while (dIt.hasNext()) {
                        DeveloperField df = (DeveloperField) dIt.next();
                        df.getName();
                    }

                    // A record that fails to encode is logged and skipped, and the rest are still
                    // written.
                    this.fileEncoder.write(last);
                } catch (Exception e) {
                    Log.w("FitHandler", "UNABLE TO ENCODE RECORD " + e);
                }
            }
        }

        if (hrvMesgs != null) {
            Iterator hrvIt = hrvMesgs.iterator();
            while (hrvIt.hasNext()) {
                HrvMesg hrv = (HrvMesg) hrvIt.next();
                this.fileEncoder.write(hrv);
            }
        }

        // Closing finishes the file; isBuilding becomes false so no more samples are accepted.
        this.fileEncoder.close();
        this.isBuilding = false;
        ActivityBoxHelper.logDebug("FitHandler", "fit file encoded finished " + DateUtils.formatMillis("yyyyMMddHHmmss", endTime));
    }

    /**
     * Builds an activity message with one session and the given timer time, stamped with the
     * current time, and writes it only when fileEncoder is set.
     */
    public final void writeActivity(float totalTime) {
        this.activityMesg = new ActivityMesg();
        this.activityMesg.setTimestamp(new DateTime(Calendar.getInstance().getTime()));
        this.activityMesg.setTotalTimerTime(totalTime);
        this.activityMesg.setNumSessions(1);
        this.activityMesg.setType(Activity.MANUAL);
        this.activityMesg.setEvent(Event.ACTIVITY);
        this.activityMesg.setEventType(EventType.STOP);
        if (this.fileEncoder != null)
            this.fileEncoder.write(this.activityMesg);
    }


    /**
     * Average heart rate from the session, then the per-window tracker, then the lap tracker; 0
     * when all are empty.
     */
    public final int getAvgHeartRate() {
        int result = (sessionMesg != null && sessionMesg.getAvgHeartRate() != null) ? sessionMesg.getAvgHeartRate() : 0;
        if (result == 0)
            result = (heartRateTracker != null && heartRateTracker.value != null) ? heartRateTracker.value.intValue() : 0;

        if (result == 0 && lapHeartRate != null && lapHeartRate.value.intValue() > 0)
            result = lapHeartRate.value.intValue();

        return result;
    }

    /**
     * Average power from the session, then the per-window tracker, then the lap tracker.
     */
    public final int getAvgPower() {
        int result = (sessionMesg != null && sessionMesg.getAvgPower() != null) ? sessionMesg.getAvgPower() : 0;

        if (result == 0)
            result = (powerTracker != null && powerTracker.value != null) ? powerTracker.value.intValue() : 0;
        if (result == 0)
            result = this.getLapPower();

        return result;
    }

    /**
     * Average speed in km/h, from the first source above zero: session speed, enhanced speed,
     * distance over moving time, the speed tracker, then the lap tracker. It is converted from
     * m/s, so 10 m/s gives 36 km/h.
     */
    public final float getAvgSpeedKmh() {
        float result = (sessionMesg != null && sessionMesg.getAvgSpeed() != null) ? sessionMesg.getAvgSpeed() : 0F;

        if (result == 0 && sessionMesg != null && sessionMesg.getEnhancedAvgSpeed() != null)
            result = sessionMesg.getEnhancedAvgSpeed();

        // try to compute with totalDistance / movingTime
        if (result == 0 && this.getMovingTime() > 0)
            result = Double.valueOf(this.getTotalDistance() / this.getMovingTime()).floatValue();

        if (result == 0)
            result = (speedTracker != null) ? speedTracker.value.floatValue() : 0F;

        if (result == 0)
            result = (lapSpeed != null) ? lapSpeed.value.floatValue() : 0f;

        return result * 3.6f;
    }

    public final int getAvgCadence() {
        // Reads the tracker directly, so the handler must have been through initialize.
        return cadenceTracker.value.intValue();
    }

    /**
     * Distance in meters from the session, then the summed sample speeds, then average speed times
     * moving time: 8 m/s over 3600 s gives 28800.
     */
    public final Float getTotalDistance() {
        if (sessionMesg != null && sessionMesg.getTotalDistance() != null)
            return sessionMesg.getTotalDistance();

        if (this.totalDistance != null && this.totalDistance > 0)
            return this.totalDistance;

        float avgSpeed = this.speedTracker != null ? this.speedTracker.value.floatValue() : 0;
        if (avgSpeed > 0 && this.getMovingTime() > 0)
            return (float) this.getMovingTime() * avgSpeed;

        return 0F;
    }

    /**
     * Intensity from the session. When that is 0 it uses normalized power over ftp, then power
     * estimated from heart rate over the heart-rate threshold. Because the branches are chained
     * with else, a swim whose first two branches were skipped takes the pace curve's value even
     * when the session had an intensity.
     */
    public final float getIntensityFactor() {

        float intensity = (sessionMesg != null && sessionMesg.getIntensityFactor() != null) ? sessionMesg.getIntensityFactor() : 0;

        if (intensity == 0 && powerCurve.value > 0)
            intensity = (powerCurve.value.floatValue() / (float) ftp);

        // try to compute with hr threshold!
        else if (intensity == 0 && estimatePowerAtHr() > 0)
            intensity = (estimatePowerAtHr().floatValue() / (float) hrThreshold.intValue());

        // special case for swimming
        else if (Sport.SWIMMING.equals(sport) && swimPaceCurve != null)
            intensity = swimPaceCurve.value.floatValue();

        return intensity;
    }

    public final int getLapCadence() {
        return lapCadence.value.intValue();
    }

    public final int getLapHeartRate() {
        return lapHeartRate.value.intValue();
    }

    public final int getLapPower() {
        return lapPower.value.intValue();
    }

    /**
     * Normalized power from the session, then the power curve, then average power.
     */
    public final int getNormalizedPower() {
        int result = (sessionMesg != null && sessionMesg.getNormalizedPower() != null) ? sessionMesg.getNormalizedPower() : 0;
        if (result == 0)
            result = (powerCurve != null && powerCurve.value != null) ? powerCurve.value.intValue() : 0;

        if (result == 0) result = this.getAvgPower();

        return result;
    }

    /**
     * Swim stress score. While the pace curve exists it is the curve value × moving hours × 100:
     * 1.0 over 3600 s gives 100. Otherwise it is (meters per minute / pace preference)³ × hours ×
     * 100, using lap time or moving time.
     */
    public final int computeSwimScore() {
        try {

            if (swimPaceCurve != null) {
                // moving time in hours multiplied by 100
                float hours = this.getMovingTime() / 3600F;
                return Double.valueOf(swimPaceCurve.value.doubleValue() * hours * 100.0).intValue();
            }

            float swimTime = this.totalLapTime();
            if (swimTime == 0F) swimTime = this.getMovingTime();
            double currentDistancePool = this.getTotalDistance().floatValue();
            float swimMinutes = swimTime / 60F;
            // For example 2000 m in 40 min with a pace of 50 gives (50 / 50)³ × (40 / 60) × 100 =
            // 66.
            return Double.valueOf(Math.pow((float) currentDistancePool / swimMinutes / PreferencesHelper.getInstance().getPaceSwimm(), 3.0) * (swimMinutes / 60F) * 100.0).intValue();
        } catch (Exception error) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }

        return 0;
    }

    /**
     * Stress score from heart rate: moving time × estimated power × intensity / (threshold × 36),
     * with intensity as estimated power over the heart-rate threshold, else the session's or the
     * power curve's. At 3600 s, an estimate of 150 and a threshold of 150 the intensity is 1,
     * giving 540000 / 5400 = 100.
     */
    public final Double computeTssFromIf() {
        double elapsedTime = this.getMovingTime();
        double estimatedTotalPower = (elapsedTime * this.estimatePowerAtHr());
        float intensity;
        if (estimatePowerAtHr() > 0)
            intensity = (estimatePowerAtHr().floatValue() / (float) hrThreshold.intValue());
        else
            intensity = (sessionMesg != null && sessionMesg.getIntensityFactor() != null) ? sessionMesg.getIntensityFactor() : 0;

        // try to compute with power curve
        if (intensity == 0 && powerCurve.value.doubleValue() > 0)
            intensity = (powerCurve.value.floatValue() / (float) ftp.intValue());

        double tssHr = (estimatedTotalPower * intensity) / (hrThreshold.intValue() * 36);
        return tssHr;
    }

    /**
     * Stress score from power: moving time × normalized power × intensity / (ftp × 36). One hour
     * at 250 W with ftp 250 and intensity 1 gives 100.
     */
    public final Double computeTssFromNp() {
        float totalPower = this.getMovingTime() * this.getNormalizedPower();
        float intensity = this.getIntensityFactor();
        return (intensity * totalPower) / (ftp.intValue() * 36.0);
    }

    /**
     * Power estimated from the average heart rate. Below the high threshold minus 7.5 the low
     * curve is used, at or above the threshold the high curve, and between them a linear blend.
     * With a maximum of 190 the threshold is 114.5; an average of 110 is 4.5 below it, so the
     * result is (high × 3.0 + low × 4.5) / 7.5.
     */
    public final Double estimatePowerAtHr() {
        float hrHighThreshold = PreferencesHelper.getInstance().getUser().getHrMax() / 1.66F;
        if (this.heartRateTracker.value < hrHighThreshold - 7.5F) {
            return this.hrCurveLow.value;
        }
        if (this.heartRateTracker.value < hrHighThreshold) {
            // blend both curves within 7.5 bpm below the threshold
            double belowThreshold = hrHighThreshold - this.heartRateTracker.value;
            return (this.hrCurveHigh.value * (7.5 - belowThreshold) + this.hrCurveLow.value * belowThreshold) / 7.5;
        }
        return this.hrCurveHigh.value;
    }

    /**
     * Start in milliseconds from the session's start time, else the file id's creation time, else
     * 0.
     */
    public final long getStartMillis() {
        if (sessionMesg != null && sessionMesg.getStartTime() != null && sessionMesg.getStartTime().getDate() != null) {
            return sessionMesg.getStartTime().getDate().getTime();
        }

        if (fileIdMesg != null && fileIdMesg.getTimeCreated() != null) {
            return fileIdMesg.getTimeCreated().getDate().getTime();
        }

        return 0;
    }

    /**
     * Moving time in seconds from the session's moving time, replaced by the laps' total for
     * swimming when positive, then the session's timer time, then elapsedSeconds.
     */
    public final float getMovingTime() {
        float result = (sessionMesg != null && sessionMesg.getTotalMovingTime() != null) ? sessionMesg.getTotalMovingTime() : 0F;
        if (Sport.SWIMMING.equals(sport) && this.laps != null) {
            float lapTime = totalLapTime();
            if (lapTime > 0)
                result = lapTime;
        }

        if (result == 0F)
            result = (sessionMesg != null && sessionMesg.getTotalTimerTime() != null) ? sessionMesg.getTotalTimerTime() : 0F;

        return result == 0 ? this.elapsedSeconds : result;
    }

    /**
     * A decoded zones message replaces the FTP from preferences.
     */
    @Override
    public final void onMesg(ZonesTargetMesg zonesTargetMesg) {
        ftp = zonesTargetMesg.getFunctionalThresholdPower();
    }

    /**
     * Decoded laps are kept in file order.
     */
    @Override
    public final void onMesg(LapMesg lapMesg) {
        if (this.laps == null) this.laps = new ArrayList();
        this.laps.add(lapMesg);
    }

    @Override
    public final void onMesg(RecordMesg record) {
        this.addRecordMesg(record);
    }

    /**
     * A sport differing from the current one after at least one earlier sport message marks the
     * file as mixed; each message's sport becomes the current sport.
     */
    @Override
    public final void onMesg(SportMesg sportMesg) {
        if (!sportChanges.isEmpty() && !sport.equals(sportMesg.getSport()))
            mixedSports = true;

        sportChanges.add(sport = sportMesg.getSport());
    }

    @Override
    public final void onMesg(HrvMesg hrvMesg) {
        if (this.hrvMesgs == null) this.hrvMesgs = new ArrayList();
        this.hrvMesgs.add(hrvMesg);
    }

    @Override
    public final void onMesg(LengthMesg lengthMesg) {
        if (this.lengths == null) this.lengths = new ArrayList();
        this.lengths.add(lengthMesg);
    }

    @Override
    public final void onMesg(ActivityMesg activityMesg) {
        this.activityMesg = activityMesg;
    }

    @Override
    public final void onMesg(FileIdMesg fileIdMesg) {
        this.fileIdMesg = fileIdMesg;
    }

    /**
     * Every session is kept in sessions, but sessionMesg and sport follow the last one decoded, so
     * the getters describe that session.
     */
    @Override
    public final void onMesg(SessionMesg sessionMesg) {
        if (this.sessions == null) this.sessions = new ArrayList();
        this.sessions.add(sessionMesg);
        this.sessionMesg = sessionMesg;
        if (sessionMesg.getSport() != null)
            sport = sessionMesg.getSport();
    }

    /**
     * All sessions decoded by onMesg, in file order.
     */
    public ArrayList sessions;

    /** Indoor or outdoor, as the outdoor screen's choice set it when the ride started. */
    public SportMode activityType;

    /** Whether the activity has GPS positions and whether it was ridden on a trainer (FileHandler.createCacheFitFile copies both to the FitBean). */
    public boolean gps;
    public boolean trainer;
    /** The Lambert values of the activity as JSON, when a caller has computed them; createCacheFitFile uploads them. */
    public String lambertValues;
}
