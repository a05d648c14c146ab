/*
 * Stores one workout session's state as an ObjectBox entity and converts it to and from an
 * ActivityFileSaver. The constructor that takes an ActivityFileSaver copies view-model values into
 * these flat fields, and getModel builds a new saver and fills its view model back from the same
 * fields. Only these two methods set which field holds which view-model property, so any change to
 * that pairing must be made in both. The optional LambertValues group is flattened into the int
 * and float fields that lamberData guards. initLambert writes that group and getLambertValues
 * rebuilds an object from it.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.model.LambertValues;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

import unnamed.ActivityFileSaver;
import unnamed.SportMode;
import unnamed.GpxRaceController;
import io.objectbox.annotation.Sync;
import unnamed.WorkoutController;
import unnamed.WorkoutCategory;

@Entity
@Sync
public class WpmBox implements Serializable {

    /**
     * A value of 0 means the object has not been stored yet. WpmBoxCursor.put writes the id the
     * store returns back into this field, so a second put of the same object updates the same
     * record.
     */
    @Id
    public long id;

    public String name;

    public float tune;
    /**
     * The default of 50 holds only for boxes built with the no-arg constructor, until something
     * overwrites it. The copying constructor replaces it with the view model's maxHr, and getModel
     * hands it back as maxHr.
     */
    public int mCircularSeekBarProgress = 50;
    /**
     * hrMax belongs to the Lambert group. initLambert sets it and getLambertValues reads it, but
     * getModel never copies it to the view model directly.
     */
    public int hrMax;

    public boolean disableGps;
    public String sport;
    public long elapsepLap;
    public float videoTime;
    public boolean resumed;
    public boolean timeRunning;
    public long startTime;
    public boolean isHr;
    public long endTime;
    public long mTimeLeft;
    public int mTarget;
    public double accumulativePower;
    public float accumulativeFat;
    public float accumulativeCh;
    public float accumulativeProt;
    public int mInterval;
    public boolean raisePowerApply;
    public long pauseOffset;
    public long pauseLapOffset;
    public int mColor;
    public int fallingDownPower;
    public long testMaxTarget;
    public long testIntervalSecondsSpent;
    public long sessionLenght;
    public long lineTimePointer;
    public int ftp;
    public boolean finalizeTest;
    public float flatten;
    public boolean videoMuted;
    public double mDistanceLeft;
    public double mAscendInterval;
    public double mTargetGrade;
    public double tickAscend;
    public long mAscend;
    public long mDescend;
    public float mElevation;
    public long elapsedDistance;
    public long elapsedVirtualDistance;
    public long distanceOffset;
    public long timeOffset;
    public String mFileName;
    public int mType;
    public long startIntervalTime;
    public boolean mErg;
    public long absoluteStartTime;
    public boolean lz2;
    public boolean lz4;
    public boolean lz3;
    public boolean lz1;
    public boolean autopause;
    public boolean cadenceSeriesApply;

    /**
     * These fields, together with hrMax, p2 to tss, and timeCreated, carry LambertValues. They
     * hold meaningful data only while lamberData is true. initLambert(null) clears the flag but
     * leaves whatever values these fields already held.
     */
    protected int cz2;
    protected int cz3;
    protected int cz4;
    protected int hr2;
    protected int hr3;
    protected int hr4;
    protected int cad2;
    protected int cad3;
    protected int cad4;
    protected int rpe;
    protected int hrr;
    public int p2;
    public int p3;
    public int p4;
    public int userFtp;
    public float userWeight;
    public int userHrMax;
    public int userHrThreshold;
    public int hrTss;
    public int tss;

    /**
     * This flag is true only after initLambert received a non-null LambertValues. When it is
     * false, getLambertValues returns null without reading the group fields.
     */
    public boolean lamberData;
    public boolean vinappTVSession;
    public boolean cadenceSeriesEnabled;
    public String videoId;
    public int wbal;
    public long timeCreated;


    /**
     * Builds a new ActivityFileSaver. It picks the view-model class from mType, then copies each
     * stored field into its paired view-model property. Nothing is shared with the saver, so
     * repeated calls give independent savers.
     */
    public ActivityFileSaver getModel(){
        ActivityFileSaver activityFileSaver = new ActivityFileSaver();

        // mType is compared against the integer parsed from WorkoutCategory.RACE.code on every
        // call. An equal value gets a GpxRaceController; any other value, including the default 0,
        // gets a WorkoutController.
        if(Integer.parseInt(WorkoutCategory.RACE.code) == this.mType) {
            activityFileSaver.viewModel = new GpxRaceController();
        } else {
            activityFileSaver.viewModel = new WorkoutController();
        }
        if(lamberData) {
                activityFileSaver.viewModel.lambertValues = getLambertValues();
        }
        activityFileSaver.viewModel.cadenceAvg = tune;
        // Turns the stored sport string back into a SportMode. The copying constructor stores
        // sportType.value, so the two calls have to agree on that text form.
        activityFileSaver.viewModel.sportType = SportMode.safeValueOf(sport);
        activityFileSaver.viewModel.setCadenceSeriesEnabled(cadenceSeriesEnabled);
        // The assignments from here on mirror those in the copying constructor in reverse. For
        // example, disableGps goes to finished here, and finished is read back into disableGps
        // there.
        activityFileSaver.viewModel.finished = disableGps;
        activityFileSaver.viewModel.startTime = elapsepLap;

        activityFileSaver.viewModel.workoutTitle = videoId;
        activityFileSaver.viewModel.hrvValue = videoTime;
        activityFileSaver.viewModel.isIndoor = vinappTVSession;
        activityFileSaver.viewModel.started = resumed;
        activityFileSaver.viewModel.devicesStarted = timeRunning;
        activityFileSaver.viewModel.startTimestamp = startTime;
        activityFileSaver.viewModel.isRecording = isHr;
        activityFileSaver.viewModel.endTime = endTime;
        activityFileSaver.viewModel.lapTimeMs = mTimeLeft;
        activityFileSaver.viewModel.targetPower = mTarget;
        activityFileSaver.viewModel.distance = accumulativePower;
        activityFileSaver.viewModel.fat = accumulativeFat;
        activityFileSaver.viewModel.carbs = accumulativeCh;
        activityFileSaver.viewModel.protein = accumulativeProt;
        activityFileSaver.viewModel.lapCount = mInterval;
        activityFileSaver.viewModel.hasDevices = raisePowerApply;
        activityFileSaver.viewModel.lapStart = pauseOffset;
        activityFileSaver.viewModel.elapsed = pauseLapOffset;
        activityFileSaver.viewModel.heartRate = mColor;
        activityFileSaver.viewModel.cadenceValue = fallingDownPower;
        activityFileSaver.viewModel.lastSample = testMaxTarget;
        activityFileSaver.viewModel.lapStartTime = testIntervalSecondsSpent;
        activityFileSaver.viewModel.maxHr = mCircularSeekBarProgress;
        activityFileSaver.viewModel.totalTime = sessionLenght;
        // lineTimePointer holds avgPower after the copying constructor's cast to long, so any
        // fractional part was dropped when the box was made.
        activityFileSaver.viewModel.avgPower = lineTimePointer;
        activityFileSaver.viewModel.lapIndex = ftp;
        activityFileSaver.viewModel.devicesReady = finalizeTest;
        activityFileSaver.viewModel.fatGrams = flatten;
        activityFileSaver.viewModel.powerAvg = mDistanceLeft;
        activityFileSaver.viewModel.hrAvg = mAscendInterval;
        activityFileSaver.viewModel.targetGradientValue = mTargetGrade;
        activityFileSaver.viewModel.tickAscend = tickAscend;
        activityFileSaver.viewModel.wbalTime = mAscend;
        activityFileSaver.viewModel.speedSum = mDescend;
        activityFileSaver.viewModel.normalizedPower = mElevation;
        // Both distances were truncated to long by the copying constructor. For example, a
        // distanceValue of 1234.9 comes back as 1234.
        activityFileSaver.viewModel.distanceValue = elapsedDistance;
        activityFileSaver.viewModel.speedValue = elapsedVirtualDistance;
        activityFileSaver.viewModel.activityId = mFileName;
        activityFileSaver.viewModel.lapNumber = mType;
        activityFileSaver.viewModel.lastUpdate = startIntervalTime;
        activityFileSaver.viewModel.gradientEnabled = mErg;
        activityFileSaver.viewModel.workoutStart = absoluteStartTime;
        activityFileSaver.viewModel.isOutdoor = lz2;
        activityFileSaver.viewModel.isTrainer = lz4;
        activityFileSaver.viewModel.showWbal = lz3;
        activityFileSaver.viewModel.showPower = lz1;
        activityFileSaver.viewModel.autoPause = autopause;
        activityFileSaver.viewModel.restored = cadenceSeriesApply;
        // This runs whatever the flag says. Because getLambertValues returns null when lamberData
        // is false, the view model's lambertValues ends up null for a box saved without Lambert
        // data.
        activityFileSaver.viewModel.lambertValues = getLambertValues();
        activityFileSaver.viewModel.cadenceProgress = wbal;

        return activityFileSaver;
    }

    /**
     * Creates a box with Java default field values, apart from mCircularSeekBarProgress. It also
     * gives ObjectBox the no-argument way to create an entity.
     */
    public WpmBox() {
    }

    /**
     * Rebuilds a new LambertValues object from the flattened fields when lamberData is set, and
     * returns null otherwise. Each call returns a separate object.
     */
    private LambertValues getLambertValues() {
        if(this.lamberData) {
            LambertValues lambertValues = new LambertValues();
            lambertValues.setCz2(this.cz2);
            lambertValues.setCz3(this.cz3);
            lambertValues.setCz4(this.cz4);
            lambertValues.setHr2(this.hr2);
            lambertValues.setHr3(this.hr3);
            lambertValues.setHr4(this.hr4);
            lambertValues.setCad2(this.cad2);
            lambertValues.setCad3(this.cad3);
            lambertValues.setCad4(this.cad4);
            lambertValues.setRpe(this.rpe);
            lambertValues.setHrr(this.hrr);
            lambertValues.setHrMax(this.hrMax);
            lambertValues.setP2(this.p2);
            lambertValues.setP3(this.p3);
            lambertValues.setP4(this.p4);
            lambertValues.setUserFtp(this.userFtp);
            lambertValues.setUserWeight(this.userWeight);
            lambertValues.setUserHrMax(this.userHrMax);
            lambertValues.setUserHrThreshold(this.userHrThreshold);
            lambertValues.setTimeCreated(this.timeCreated);
            lambertValues.setHrTss(hrTss);
            lambertValues.setTss(tss);
            return lambertValues;
        }
        return null;
    }

    /**
     * Flattens a LambertValues object into this box and sets lamberData to match, so
     * getLambertValues can reverse the copy. A null argument only clears the flag.
     */
    private void initLambert(LambertValues lambertValues) {
        if(lambertValues != null) {
            this.lamberData = true;
            this.cz2 = lambertValues.getCz2();
            this.cz3 = lambertValues.getCz3();
            this.cz4 = lambertValues.getCz4();
            this.hr2 = lambertValues.getHr2();
            this.hr3 = lambertValues.getHr3();
            this.hr4 = lambertValues.getHr4();
            this.cad2 = lambertValues.getCad2();
            this.cad3 = lambertValues.getCad3();
            this.cad4 = lambertValues.getCad4();
            this.rpe = lambertValues.getRpe();
            this.hrr = lambertValues.getHrr();
            this.hrMax = lambertValues.getHrMax();
            this.p2 = lambertValues.getP2();
            this.p3 = lambertValues.getP3();
            this.p4 = lambertValues.getP4();
            this.userFtp = lambertValues.getUserFtp();
            this.userWeight = lambertValues.getUserWeight();
            this.userHrMax = lambertValues.getUserHrMax();
            this.userHrThreshold = lambertValues.getUserHrThreshold();
            this.timeCreated = lambertValues.getTimeCreated();
            this.hrTss = lambertValues.getHrTss();
            this.tss = lambertValues.getTss();
        } else {
            this.lamberData = false;
        }
    }

    /**
     * Snapshots a saver's view model into a new, unsaved box. The id stays 0 and name stays null.
     * activityFileSaver, its viewModel and viewModel.sportType must all be non-null, or a field
     * access throws NullPointerException.
     */
    public WpmBox(ActivityFileSaver activityFileSaver) {
        this.tune = activityFileSaver.viewModel.cadenceAvg;
        // The flag is taken from isAutoPause(), and getModel passes it back through
        // setCadenceSeriesEnabled.
        this.cadenceSeriesEnabled = activityFileSaver.viewModel.isAutoPause();
        this.disableGps = activityFileSaver.viewModel.finished;
        this.sport = activityFileSaver.viewModel.sportType.value;
        this.elapsepLap = activityFileSaver.viewModel.startTime;
        this.vinappTVSession = activityFileSaver.viewModel.isIndoor;
        this.videoId = activityFileSaver.viewModel.workoutTitle;
        this.videoTime = activityFileSaver.viewModel.hrvValue;
        this.resumed = activityFileSaver.viewModel.started;
        this.timeRunning = activityFileSaver.viewModel.devicesStarted;
        this.startTime = activityFileSaver.viewModel.startTimestamp;
        this.isHr = activityFileSaver.viewModel.isRecording;
        this.endTime = activityFileSaver.viewModel.endTime;
        this.mTimeLeft = activityFileSaver.viewModel.lapTimeMs;
        this.mTarget = activityFileSaver.viewModel.targetPower;
        this.accumulativePower = activityFileSaver.viewModel.distance;
        this.accumulativeFat = activityFileSaver.viewModel.fat;
        this.accumulativeCh = activityFileSaver.viewModel.carbs;
        this.accumulativeProt = activityFileSaver.viewModel.protein;
        this.mInterval = activityFileSaver.viewModel.lapCount;
        this.raisePowerApply = activityFileSaver.viewModel.hasDevices;
        this.pauseOffset = activityFileSaver.viewModel.lapStart;
        this.pauseLapOffset = activityFileSaver.viewModel.elapsed;
        this.mColor = activityFileSaver.viewModel.heartRate;
        this.fallingDownPower = activityFileSaver.viewModel.cadenceValue;
        this.testMaxTarget = activityFileSaver.viewModel.lastSample;
        this.testIntervalSecondsSpent = activityFileSaver.viewModel.lapStartTime;
        // This replaces the default of 50 with the view model's maxHr.
        this.mCircularSeekBarProgress = activityFileSaver.viewModel.maxHr;
        this.sessionLenght = activityFileSaver.viewModel.totalTime;
        // The cast keeps only the whole part of avgPower. For example, 182.7 is stored as 182.
        this.lineTimePointer = (long)activityFileSaver.viewModel.avgPower;
        this.ftp = activityFileSaver.viewModel.lapIndex;
        this.finalizeTest = activityFileSaver.viewModel.devicesReady;
        this.flatten = activityFileSaver.viewModel.fatGrams;
        this.videoMuted = activityFileSaver.viewModel.hasSportData;
        this.mDistanceLeft = activityFileSaver.viewModel.powerAvg;
        this.mAscendInterval = activityFileSaver.viewModel.hrAvg;
        this.mTargetGrade = activityFileSaver.viewModel.targetGradientValue;
        this.tickAscend = activityFileSaver.viewModel.tickAscend;
        this.mAscend = activityFileSaver.viewModel.wbalTime;
        this.mDescend = activityFileSaver.viewModel.speedSum;
        this.mElevation = activityFileSaver.viewModel.normalizedPower;
        this.elapsedDistance = (long)activityFileSaver.viewModel.distanceValue;
        this.elapsedVirtualDistance = (long)activityFileSaver.viewModel.speedValue;
        // The two pause values are stored as distanceOffset and timeOffset.
        this.distanceOffset = activityFileSaver.viewModel.pausedTime;
        this.timeOffset = activityFileSaver.viewModel.pauseDuration;
        this.mFileName = activityFileSaver.viewModel.activityId;
        this.mType = activityFileSaver.viewModel.lapNumber;
        this.startIntervalTime = activityFileSaver.viewModel.lastUpdate;
        this.mErg = activityFileSaver.viewModel.gradientEnabled;
        this.absoluteStartTime = activityFileSaver.viewModel.workoutStart;
        this.lz2 = activityFileSaver.viewModel.isOutdoor;
        this.lz4 = activityFileSaver.viewModel.isTrainer;
        this.lz3 = activityFileSaver.viewModel.showWbal;
        this.lz1 = activityFileSaver.viewModel.showPower;
        // wbal comes from getCadenceProgress(), and getModel writes it back as cadenceProgress.
        this.wbal = activityFileSaver.viewModel.getCadenceProgress();
        this.autopause = activityFileSaver.viewModel.autoPause;
        this.cadenceSeriesApply = activityFileSaver.viewModel.restored;
        // This runs last, so lamberData and the group fields reflect whether the view model
        // carried LambertValues at this moment.
        this.initLambert(activityFileSaver.viewModel.lambertValues);
    }
}
