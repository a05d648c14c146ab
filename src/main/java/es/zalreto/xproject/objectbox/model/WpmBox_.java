package es.zalreto.xproject.objectbox.model;

import unnamed.CursorFactory;
import unnamed.IdGetter;
import unnamed.EntityInfo;
import unnamed.Property2;

/**
 * Metadata for the WpmBox entity: names, entity id, property numbers, cursor factory and id
 * getter. All are static finals, and the getters below return them.
 */
public final class WpmBox_ implements EntityInfo {

    public static final String __DB_NAME = "WpmBox";

    /**
     * Entity id 26 differs from the other entity types in this package (ZoneBeanBox uses 17,
     * YoutubeVideoBox 30).
     */
    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "WpmBox";

    public static final Class<WpmBox> __ENTITY_CLASS = WpmBox.class;

    public static final CursorFactory __CURSOR_FACTORY = new WpmBoxCursor.Factory();

    static final WpmBoxIdGetter __ID_GETTER = new WpmBoxIdGetter();

    /**
     * Created before the property fields are assigned. This is harmless because no code here reads
     * them during construction, and the getters read the static fields only when called.
     */
    public static final WpmBox_ __INSTANCE = new WpmBox_();

    // Leave initializing properties here, as it is before they are used below.
    public static final Property2 id = new Property2();

    /**
     * Property numbers do not follow declaration order. For example, accumulativeFat is 71, tune
     * 81 and isHr 83, sitting among properties numbered in the 30s and 40s. Each number belongs to
     * its field, not to its position, so moving a declaration keeps the number but editing the
     * number changes the property's id.
     */
    public static final Property2 disableGps = new Property2(26, "disableGps", "disableGps");

    public static final Property2 elapsepLap = new Property2(27, "elapsepLap",
            "elapsepLap");

    public static final Property2 resumed = new Property2(28, "resumed",
            "resumed");

    public static final Property2 timeRunning = new Property2(29, "timeRunning",
            "timeRunning");

    public static final Property2 startTime = new Property2(30, "startTime",
            "startTime");

    public static final Property2 endTime = new Property2(31, "endTime",
            "endTime");

    public static final Property2 mTimeLeft = new Property2(32, "mTimeLeft",
            "mTimeLeft");

    public static final Property2 mTarget = new Property2(33, "mTarget",
            "mTarget");

    public static final Property2 accumulativePower = new Property2(34,
            "accumulativePower", "accumulativePower");

    /**
     * accumulativeFat, accumulativeCh and accumulativeProt take 71 to 73, and tune between them
     * takes 81.
     */
    public static final Property2 accumulativeFat = new Property2(71,
            "accumulativeFat", "accumulativeFat");

    public static final Property2 tune = new Property2(81,
            "tune", "tune");

    public static final Property2 accumulativeCh = new Property2(72,
            "accumulativeCh", "accumulativeCh");

    public static final Property2 accumulativeProt = new Property2(73,
            "accumulativeProt", "accumulativeProt");

    public static final Property2 mInterval = new Property2(35, "mInterval",
            "mInterval");

    public static final Property2 raisePowerApply = new Property2(36, "raisePowerApply",
            "raisePowerApply");

    public static final Property2 pauseOffset = new Property2(37, "pauseOffset",
            "pauseOffset");

    public static final Property2 pauseLapOffset = new Property2(38, "pauseLapOffset",
            "pauseLapOffset");

    public static final Property2 mColor = new Property2(39, "mColor",
            "mColor");

    public static final Property2 fallingDownPower = new Property2(40,
            "fallingDownPower", "fallingDownPower");

    public static final Property2 testMaxTarget = new Property2(41, "testMaxTarget",
            "testMaxTarget");

    public static final Property2 testIntervalSecondsSpent = new Property2(42, "testIntervalSecondsSpent",
            "testIntervalSecondsSpent");

    public static final Property2 mCircularSeekBarProgress = new Property2(43, "mCircularSeekBarProgress",
            "mCircularSeekBarProgress");

    public static final Property2 sessionLenght = new Property2(44,
            "sessionLenght", "sessionLenght");

    public static final Property2 lineTimePointer = new Property2(45,
            "lineTimePointer", "lineTimePointer");

    public static final Property2 ftp = new Property2(46, "ftp",
            "ftp");

    public static final Property2 finalizeTest = new Property2(47, "finalizeTest",
            "finalizeTest");

    public static final Property2 isHr = new Property2(83, "isHr",
            "isHr");

    public static final Property2 flatten = new Property2(48, "flatten",
            "flatten");

    public static final Property2 videoMuted = new Property2(80, "videoMuted",
            "videoMuted");

    public static final Property2 mDistanceLeft = new Property2(49, "mDistanceLeft",
            "mDistanceLeft");

    public static final Property2 mAscendInterval = new Property2(50, "mAscendInterval",
            "mAscendInterval");

    public static final Property2 mTargetGrade = new Property2(51, "mTargetGrade",
            "mTargetGrade");

    public static final Property2 tickAscend = new Property2(52, "tickAscend",
            "tickAscend");

    public static final Property2 mAscend = new Property2(53, "mAscend",
            "mAscend");

    public static final Property2 mDescend = new Property2(54, "mDescend",
            "mDescend");

    public static final Property2 mElevation = new Property2(55, "mElevation",
            "mElevation");

    public static final Property2 elapsedDistance = new Property2(56,
            "elapsedDistance", "elapsedDistance");

    /**
     * elapsedVirtualDistance (74), distanceOffset (70) and timeOffset (75) come from the high
     * range, unlike their neighbours.
     */
    public static final Property2 elapsedVirtualDistance = new Property2(74,
            "elapsedVirtualDistance", "elapsedVirtualDistance");

    public static final Property2 distanceOffset = new Property2(70, "distanceOffset",
            "distanceOffset");

    public static final Property2 timeOffset = new Property2(75,
            "timeOffset", "timeOffset");

    public static final Property2 name = new Property2(57, "name",
            "name");

    public static final Property2 sport = new Property2(82, "sport",
            "sport");

    public static final Property2 mFileName = new Property2(58, "mFileName",
            "mFileName");

    public static final Property2 mType = new Property2(59, "mType",
            "mType");

    public static final Property2 startIntervalTime = new Property2(60, "startIntervalTime",
            "startIntervalTime");

    public static final Property2 mErg = new Property2(61,
            "mErg", "mErg");

    public static final Property2 absoluteStartTime = new Property2(62,
            "absoluteStartTime", "absoluteStartTime");

    public static final Property2 lz2 = new Property2(63, "lz2", "lz2");

    public static final Property2 lz4 = new Property2(64, "lz4", "lz4");

    public static final Property2 lz3 = new Property2(65, "lz3", "lz3");

    public static final Property2 lz1 = new Property2(66, "lz1", "lz1");

    public static final Property2 autopause = new Property2(67, "autopause",
            "autopause");

    public static final Property2 cadenceSeriesApply = new Property2(68,
            "cadenceSeriesApply", "cadenceSeriesApply");

    /**
     * cz2 through lamberData take the low numbers 3 to 25, even though they are declared after
     * properties numbered up to 68.
     */
    public static final Property2 cz2 = new Property2(3, "cz2", "cz2");

    public static final Property2 cz3 = new Property2(4, "cz3", "cz3");

    public static final Property2 cz4 = new Property2(5, "cz4", "cz4");

    public static final Property2 hr2 = new Property2(6, "hr2", "hr2");

    public static final Property2 hr3 = new Property2(7, "hr3", "hr3");

    public static final Property2 hr4 = new Property2(8, "hr4", "hr4");

    public static final Property2 cad2 = new Property2(9, "cad2", "cad2");

    public static final Property2 cad3 = new Property2(10, "cad3", "cad3");

    public static final Property2 cad4 = new Property2(11, "cad4", "cad4");

    public static final Property2 rpe = new Property2(12, "rpe", "rpe");

    public static final Property2 hrr = new Property2(13, "hrr", "hrr");

    public static final Property2 hrMax = new Property2(14, "hrMax", "hrMax");

    public static final Property2 p2 = new Property2(15, "p2", "p2");

    public static final Property2 p3 = new Property2(16, "p3", "p3");

    public static final Property2 p4 = new Property2(17, "p4", "p4");

    public static final Property2 userFtp = new Property2(18, "userFtp", "userFtp");

    public static final Property2 userWeight = new Property2(19, "userWeight",
            "userWeight");

    public static final Property2 userHrMax = new Property2(20, "userHrMax",
            "userHrMax");

    public static final Property2 userHrThreshold = new Property2(21, "userHrThreshold",
            "userHrThreshold");

    public static final Property2 timeCreated = new Property2(22, "timeCreated",
            "timeCreated");

    public static final Property2 hrTss = new Property2(23, "hrTss", "hrTss");

    public static final Property2 tss = new Property2(24, "tss", "tss");

    public static final Property2 lamberData = new Property2(25, "lamberData",
            "lamberData");

    /**
     * vinappTVSession, videoTime, videoId and wbal use 77 to 79 and 84. The highest number in use
     * in this class is 84.
     */
    public static final Property2 vinappTVSession = new Property2(77, "vinappTVSession",
            "vinappTVSession");

    public static final Property2 cadenceSeriesEnabled = new Property2(69,
            "cadenceSeriesEnabled", "cadenceSeriesEnabled");

    public static final Property2 videoTime = new Property2(78, "videoTime",
            "videoTime");

    public static final Property2 videoId = new Property2(79,
            "videoId", "videoId");

    public static final Property2 wbal = new Property2(84, "wbal",
            "wbal");

    /**
     * Must stay after every property declaration, because static initializers run in text order
     * and a field declared below this line would still be null when copied in. The order here
     * follows the declarations, not the numbers. A property left out of this list is absent from
     * getAllProperties().
     */
    public static final Property2[] __ALL_PROPERTIES = {
            id,
            disableGps,
            elapsepLap,
            resumed,
            timeRunning,
            startTime,
            endTime,
            mTimeLeft,
            mTarget,
            accumulativePower,
            accumulativeFat,
            tune,
            accumulativeCh,
            accumulativeProt,
            mInterval,
            raisePowerApply,
            pauseOffset,
            pauseLapOffset,
            mColor,
            fallingDownPower,
            testMaxTarget,
            testIntervalSecondsSpent,
            mCircularSeekBarProgress,
            sessionLenght,
            lineTimePointer,
            ftp,
            finalizeTest,
            isHr,
            flatten,
            videoMuted,
            mDistanceLeft,
            mAscendInterval,
            mTargetGrade,
            tickAscend,
            mAscend,
            mDescend,
            mElevation,
            elapsedDistance,
            elapsedVirtualDistance,
            distanceOffset,
            timeOffset,
            name,
            sport,
            mFileName,
            mType,
            startIntervalTime,
            mErg,
            absoluteStartTime,
            lz2,
            lz4,
            lz3,
            lz1,
            autopause,
            cadenceSeriesApply,
            cz2,
            cz3,
            cz4,
            hr2,
            hr3,
            hr4,
            cad2,
            cad3,
            cad4,
            rpe,
            hrr,
            hrMax,
            p2,
            p3,
            p4,
            userFtp,
            userWeight,
            userHrMax,
            userHrThreshold,
            timeCreated,
            hrTss,
            tss,
            lamberData,
            vinappTVSession,
            cadenceSeriesEnabled,
            videoTime,
            videoId,
            wbal,
    };

    /**
     * Same object as id, so it must also come after that field's declaration.
     */
    public static final Property2 __ID_PROPERTY = id;

    /**
     * Returns the same text as getDbName(), since both constants are "WpmBox".
     */
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<WpmBox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the shared array itself rather than a copy, so writing into it changes it for every
     * caller.
     */
    @Override
    public Property2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        // One stateless instance serves every call.
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the primary key straight from the entity's public id field.
     */
    public static final class WpmBoxIdGetter implements IdGetter {
        /**
         * The cast makes overload resolution choose the WpmBox method rather than this one. A
         * non-WpmBox argument throws ClassCastException.
         */
        public long getId(Object object) {
            return getId((WpmBox) object);
        }

        /**
         * A null entity throws NullPointerException on the field read.
         */
        public long getId(WpmBox object) {
            return object.id;
        }
    }

}
