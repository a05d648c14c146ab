/*
 * Writes WpmBox objects into an ObjectBox store through the library's Cursor base class. Property
 * ids are read once from WpmBox_ into static fields. put then streams an entity's values to the
 * native cursor in a chain of collect calls. The first call is flagged PUT_FLAG_FIRST and the last
 * is flagged PUT_FLAG_COMPLETE. That last call returns the stored id, which put copies back into
 * the entity. The nested Factory is how ObjectBox creates one of these cursors for a given
 * transaction.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * A cursor bound to a single transaction that writes WpmBox records. The entity's fields are read
 * directly, with no getters.
 */
public final class WpmBoxCursor extends Cursor<WpmBox> {
    private final static WpmBox_.WpmBoxIdGetter ID_GETTER = WpmBox_.__ID_GETTER;

    /**
     * Property ids are looked up once, when the class loads. Every collect call pairs a value with
     * one of these ids so the store knows which column it fills.
     */
    private final static int __ID_disableGps = WpmBox_.disableGps.id;
    private final static int __ID_elapsepLap = WpmBox_.elapsepLap.id;
    private final static int __ID_resumed = WpmBox_.resumed.id;
    private final static int __ID_timeRunning = WpmBox_.timeRunning.id;
    private final static int __ID_startTime = WpmBox_.startTime.id;
    private final static int __ID_endTime = WpmBox_.endTime.id;
    private final static int __ID_mTimeLeft = WpmBox_.mTimeLeft.id;
    private final static int __ID_mTarget = WpmBox_.mTarget.id;
    private final static int __ID_accumulativePower = WpmBox_.accumulativePower.id;
    private final static int __ID_accumulativeFat = WpmBox_.accumulativeFat.id;
    private final static int __ID_tune = WpmBox_.tune.id;
    private final static int __ID_accumulativeCh = WpmBox_.accumulativeCh.id;
    private final static int __ID_accumulativeProt = WpmBox_.accumulativeProt.id;
    private final static int __ID_mInterval = WpmBox_.mInterval.id;
    private final static int __ID_raisePowerApply = WpmBox_.raisePowerApply.id;
    private final static int __ID_pauseOffset = WpmBox_.pauseOffset.id;
    private final static int __ID_pauseLapOffset = WpmBox_.pauseLapOffset.id;
    private final static int __ID_mColor = WpmBox_.mColor.id;
    private final static int __ID_fallingDownPower = WpmBox_.fallingDownPower.id;
    private final static int __ID_testMaxTarget = WpmBox_.testMaxTarget.id;
    private final static int __ID_testIntervalSecondsSpent = WpmBox_.testIntervalSecondsSpent.id;
    private final static int __ID_mCircularSeekBarProgress = WpmBox_.mCircularSeekBarProgress.id;
    private final static int __ID_sessionLenght = WpmBox_.sessionLenght.id;
    private final static int __ID_lineTimePointer = WpmBox_.lineTimePointer.id;
    private final static int __ID_ftp = WpmBox_.ftp.id;
    private final static int __ID_finalizeTest = WpmBox_.finalizeTest.id;
    private final static int __ID_isHr = WpmBox_.isHr.id;
    private final static int __ID_flatten = WpmBox_.flatten.id;
    private final static int __ID_videoMuted = WpmBox_.videoMuted.id;
    private final static int __ID_mDistanceLeft = WpmBox_.mDistanceLeft.id;
    private final static int __ID_mAscendInterval = WpmBox_.mAscendInterval.id;
    private final static int __ID_mTargetGrade = WpmBox_.mTargetGrade.id;
    private final static int __ID_tickAscend = WpmBox_.tickAscend.id;
    private final static int __ID_mAscend = WpmBox_.mAscend.id;
    private final static int __ID_mDescend = WpmBox_.mDescend.id;
    private final static int __ID_mElevation = WpmBox_.mElevation.id;
    private final static int __ID_elapsedDistance = WpmBox_.elapsedDistance.id;
    private final static int __ID_elapsedVirtualDistance = WpmBox_.elapsedVirtualDistance.id;
    private final static int __ID_distanceOffset = WpmBox_.distanceOffset.id;
    private final static int __ID_timeOffset = WpmBox_.timeOffset.id;
    private final static int __ID_name = WpmBox_.name.id;
    private final static int __ID_sport = WpmBox_.sport.id;
    private final static int __ID_mFileName = WpmBox_.mFileName.id;
    private final static int __ID_mType = WpmBox_.mType.id;
    private final static int __ID_startIntervalTime = WpmBox_.startIntervalTime.id;
    private final static int __ID_mErg = WpmBox_.mErg.id;
    private final static int __ID_absoluteStartTime = WpmBox_.absoluteStartTime.id;
    private final static int __ID_lz2 = WpmBox_.lz2.id;
    private final static int __ID_lz4 = WpmBox_.lz4.id;
    private final static int __ID_lz3 = WpmBox_.lz3.id;
    private final static int __ID_lz1 = WpmBox_.lz1.id;
    private final static int __ID_autopause = WpmBox_.autopause.id;
    private final static int __ID_cadenceSeriesApply = WpmBox_.cadenceSeriesApply.id;
    private final static int __ID_cz2 = WpmBox_.cz2.id;
    private final static int __ID_cz3 = WpmBox_.cz3.id;
    private final static int __ID_cz4 = WpmBox_.cz4.id;
    private final static int __ID_hr2 = WpmBox_.hr2.id;
    private final static int __ID_hr3 = WpmBox_.hr3.id;
    private final static int __ID_hr4 = WpmBox_.hr4.id;
    private final static int __ID_cad2 = WpmBox_.cad2.id;
    private final static int __ID_cad3 = WpmBox_.cad3.id;
    private final static int __ID_cad4 = WpmBox_.cad4.id;
    private final static int __ID_rpe = WpmBox_.rpe.id;
    private final static int __ID_hrr = WpmBox_.hrr.id;
    private final static int __ID_hrMax = WpmBox_.hrMax.id;
    private final static int __ID_p2 = WpmBox_.p2.id;
    private final static int __ID_p3 = WpmBox_.p3.id;
    private final static int __ID_p4 = WpmBox_.p4.id;
    private final static int __ID_userFtp = WpmBox_.userFtp.id;
    private final static int __ID_userWeight = WpmBox_.userWeight.id;
    private final static int __ID_userHrMax = WpmBox_.userHrMax.id;
    private final static int __ID_userHrThreshold = WpmBox_.userHrThreshold.id;
    private final static int __ID_timeCreated = WpmBox_.timeCreated.id;
    private final static int __ID_hrTss = WpmBox_.hrTss.id;
    private final static int __ID_tss = WpmBox_.tss.id;
    private final static int __ID_lamberData = WpmBox_.lamberData.id;
    private final static int __ID_vinappTVSession = WpmBox_.vinappTVSession.id;
    private final static int __ID_cadenceSeriesEnabled = WpmBox_.cadenceSeriesEnabled.id;
    private final static int __ID_videoTime = WpmBox_.videoTime.id;
    private final static int __ID_videoId = WpmBox_.videoId.id;
    private final static int __ID_wbal = WpmBox_.wbal.id;

    /**
     * WpmBox_.__INSTANCE supplies the entity metadata that the base Cursor uses for this box.
     */
    public WpmBoxCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, WpmBox_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to WpmBox_'s id getter, which returns the entity's id field. That value is 0 for
     * an unsaved box.
     */
    @Override
    public long getId(WpmBox entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(WpmBox entity) {
        // A null string gets property id 0, which leaves it out of the put. Here that applies to
        // name, sport, mFileName and videoId.
        String name = entity.name;
        int __id1 = name != null ? __ID_name : 0;
        String sport = entity.sport;
        int __id2 = sport != null ? __ID_sport : 0;
        String mFileName = entity.mFileName;
        int __id3 = mFileName != null ? __ID_mFileName : 0;
        String videoId = entity.videoId;
        int __id4 = videoId != null ? __ID_videoId : 0;

        // This opens the put and carries only the four string properties. The id slot is 0 here,
        // and the real id goes in with the final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, sport, __id3, mFileName, __id4, videoId);
        // In each of these calls, the four leading (0, null) pairs leave the string slots empty.
        // They are followed by three long slots, three int slots, one float slot and one double
        // slot, each given as an id/value pair. Here the double slot holds accumulativePower.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_elapsepLap, entity.elapsepLap,
                __ID_startTime, entity.startTime,
                __ID_endTime, entity.endTime,
                __ID_mTarget, entity.mTarget,
                __ID_mInterval, entity.mInterval,
                __ID_mColor, entity.mColor,
                __ID_accumulativeFat, entity.accumulativeFat,
                __ID_accumulativePower, entity.accumulativePower);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_mTimeLeft, entity.mTimeLeft,
                __ID_pauseOffset, entity.pauseOffset,
                __ID_pauseLapOffset, entity.pauseLapOffset,
                __ID_fallingDownPower, entity.fallingDownPower,
                __ID_mCircularSeekBarProgress, entity.mCircularSeekBarProgress,
                __ID_ftp, entity.ftp,
                __ID_tune, entity.tune,
                __ID_mDistanceLeft, entity.mDistanceLeft);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_testMaxTarget, entity.testMaxTarget,
                __ID_testIntervalSecondsSpent, entity.testIntervalSecondsSpent,
                __ID_sessionLenght, entity.sessionLenght,
                __ID_mType, entity.mType,
                __ID_cz2, entity.cz2,
                __ID_cz3, entity.cz3,
                __ID_accumulativeCh, entity.accumulativeCh,
                __ID_mAscendInterval, entity.mAscendInterval);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_lineTimePointer, entity.lineTimePointer,
                __ID_mAscend, entity.mAscend,
                __ID_mDescend, entity.mDescend,
                __ID_cz4, entity.cz4,
                __ID_hr2, entity.hr2,
                __ID_hr3, entity.hr3,
                __ID_accumulativeProt, entity.accumulativeProt,
                __ID_mTargetGrade, entity.mTargetGrade);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_elapsedDistance, entity.elapsedDistance,
                __ID_elapsedVirtualDistance, entity.elapsedVirtualDistance,
                __ID_distanceOffset, entity.distanceOffset,
                __ID_hr4, entity.hr4,
                __ID_cad2, entity.cad2,
                __ID_cad3, entity.cad3,
                __ID_flatten, entity.flatten,
                __ID_tickAscend, entity.tickAscend);
        // The double slot is unused in this call, so it is passed as id 0 with value 0. The slot
        // layout is fixed, so properties are spread across calls by type.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_timeOffset, entity.timeOffset,
                __ID_startIntervalTime, entity.startIntervalTime,
                __ID_absoluteStartTime, entity.absoluteStartTime,
                __ID_cad4, entity.cad4,
                __ID_rpe, entity.rpe,
                __ID_hrr, entity.hrr,
                __ID_mElevation, entity.mElevation,
                0, 0);
        // timeCreated, hrMax and p2 use the long slots. The int values are widened to long, which
        // leaves them numerically unchanged.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_timeCreated, entity.timeCreated,
                __ID_hrMax, entity.hrMax,
                __ID_p2, entity.p2,
                __ID_p3, entity.p3,
                __ID_p4, entity.p4,
                __ID_userFtp, entity.userFtp,
                __ID_userWeight, entity.userWeight,
                0, 0);
        // Booleans have no slot of their own. Each is written as 1 or 0 in a free long or int
        // slot, as disableGps is here.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_userHrMax, entity.userHrMax,
                __ID_userHrThreshold, entity.userHrThreshold,
                __ID_hrTss, entity.hrTss,
                __ID_tss, entity.tss,
                __ID_wbal, entity.wbal,
                __ID_disableGps, entity.disableGps ? 1 : 0,
                __ID_videoTime, entity.videoTime,
                0, 0);
        // Six flags fill the three long and three int slots. The float and double slots stay at id
        // 0.
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_resumed, entity.resumed ? 1 : 0,
                __ID_timeRunning, entity.timeRunning ? 1 : 0,
                __ID_raisePowerApply, entity.raisePowerApply ? 1 : 0,
                __ID_finalizeTest, entity.finalizeTest ? 1 : 0,
                __ID_isHr, entity.isHr ? 1 : 0,
                __ID_videoMuted, entity.videoMuted ? 1 : 0,
                0, 0,
                0, 0);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null, 0, null,
                __ID_mErg, entity.mErg ? 1 : 0,
                __ID_lz2, entity.lz2 ? 1 : 0,
                __ID_lz4, entity.lz4 ? 1 : 0,
                __ID_lz3, entity.lz3 ? 1 : 0,
                __ID_lz1, entity.lz1 ? 1 : 0,
                __ID_autopause, entity.autopause ? 1 : 0,
                0, 0,
                0, 0);
        // This call supplies entity.id and completes the put with the last four flags. The store
        // returns the record's id, which for an id of 0 is a newly assigned one.
        long __id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_cadenceSeriesApply, entity.cadenceSeriesApply ? 1 : 0,
                __ID_lamberData, entity.lamberData ? 1 : 0,
                __ID_vinappTVSession, entity.vinappTVSession ? 1 : 0,
                __ID_cadenceSeriesEnabled, entity.cadenceSeriesEnabled ? 1 : 0);
        // Writing the id back means a later put of the same object updates this record instead of
        // adding another.
        entity.id = __id;
        return __id;
    }

    /**
     * ObjectBox uses this factory to create a WpmBoxCursor for each transaction that needs one.
     */
    public static final class Factory implements CursorFactory<WpmBox> {
        @Override
        public Cursor<WpmBox> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WpmBoxCursor(tx, cursor, boxStore);
        }
    }
}
