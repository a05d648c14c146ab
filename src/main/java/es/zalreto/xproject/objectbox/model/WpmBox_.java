/*
 * Holds the static schema description of the WpmBox entity for ObjectBox: its names, its entity
 * number, one Property handle per stored field, an id reader and the factory for its cursor. The
 * EntityInfo methods at the bottom only hand back these static fields, so every WpmBox_ instance
 * answers the same way and __INSTANCE can be shared. Static fields initialize top to bottom, so
 * each Property exists before __ALL_PROPERTIES and __ID_PROPERTY collect them. The id reader,
 * WpmBoxIdGetter, takes the key straight from the entity's public id field.
 */
package es.zalreto.xproject.objectbox.model;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class WpmBox_ implements EntityInfo {

    /**
     * __DB_NAME and __ENTITY_NAME hold the same text, but getDbName and getEntityName return them
     * separately, so changing one does not change the other.
     */
    public static final String __DB_NAME = "WpmBox";

    /**
     * Entity number 26; the other entity descriptions in this package use 30 and 17, so no two of
     * the shown entities share a number.
     */
    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "WpmBox";

    public static final Class<WpmBox> __ENTITY_CLASS = WpmBox.class;

    /**
     * This is the single factory that getCursorFactory returns. It is created during class
     * initialization, before any Property below exists.
     */
    public static final CursorFactory __CURSOR_FACTORY = new WpmBoxCursor.Factory();

    /**
     * Package-private, so cursor classes in this package can read it directly, as
     * YoutubeVideoBoxCursor and ZoneBeanBoxCursor do with their own getters; getIdGetter exposes
     * the same object.
     */
    static final WpmBoxIdGetter __ID_GETTER = new WpmBoxIdGetter();

    /**
     * This single descriptor is what a cursor passes to the Cursor base constructor, as
     * YoutubeVideoBoxCursor does with its own __INSTANCE.
     */
    public static final WpmBox_ __INSTANCE = new WpmBox_();

    // Leave initializing properties here, as it is before they are used below.
    public static final Property<WpmBox> id = new Property<>();

    /**
     * From here on, each Property gets a number followed by the same name twice. disableGps opens
     * the run 26 to 62, whose numbers mostly rise with declaration order.
     */
    public static final Property<WpmBox> disableGps = new Property<>(26, "disableGps", "disableGps");

    public static final Property<WpmBox> elapsepLap = new Property<>(27, "elapsepLap",
            "elapsepLap");

    public static final Property<WpmBox> resumed = new Property<>(28, "resumed",
            "resumed");

    public static final Property<WpmBox> timeRunning = new Property<>(29, "timeRunning",
            "timeRunning");

    public static final Property<WpmBox> startTime = new Property<>(30, "startTime",
            "startTime");

    public static final Property<WpmBox> endTime = new Property<>(31, "endTime",
            "endTime");

    public static final Property<WpmBox> mTimeLeft = new Property<>(32, "mTimeLeft",
            "mTimeLeft");

    public static final Property<WpmBox> mTarget = new Property<>(33, "mTarget",
            "mTarget");

    public static final Property<WpmBox> accumulativePower = new Property<>(34,
            "accumulativePower", "accumulativePower");

    /**
     * accumulativeFat, accumulativeCh and accumulativeProt take 71, 72 and 73. They are grouped by
     * name here even though their numbers sit far above their neighbours 34 and 35.
     */
    public static final Property<WpmBox> accumulativeFat = new Property<>(71,
            "accumulativeFat", "accumulativeFat");

    /**
     * tune takes 81, out of sequence with its neighbours. Declaration position and number are
     * independent throughout this list.
     */
    public static final Property<WpmBox> tune = new Property<>(81,
            "tune", "tune");

    public static final Property<WpmBox> accumulativeCh = new Property<>(72,
            "accumulativeCh", "accumulativeCh");

    public static final Property<WpmBox> accumulativeProt = new Property<>(73,
            "accumulativeProt", "accumulativeProt");

    /**
     * mInterval resumes the rising run with 35, the number right after accumulativePower's 34.
     */
    public static final Property<WpmBox> mInterval = new Property<>(35, "mInterval",
            "mInterval");

    public static final Property<WpmBox> raisePowerApply = new Property<>(36, "raisePowerApply",
            "raisePowerApply");

    public static final Property<WpmBox> pauseOffset = new Property<>(37, "pauseOffset",
            "pauseOffset");

    public static final Property<WpmBox> pauseLapOffset = new Property<>(38, "pauseLapOffset",
            "pauseLapOffset");

    public static final Property<WpmBox> mColor = new Property<>(39, "mColor",
            "mColor");

    public static final Property<WpmBox> fallingDownPower = new Property<>(40,
            "fallingDownPower", "fallingDownPower");

    public static final Property<WpmBox> testMaxTarget = new Property<>(41, "testMaxTarget",
            "testMaxTarget");

    public static final Property<WpmBox> testIntervalSecondsSpent = new Property<>(42, "testIntervalSecondsSpent",
            "testIntervalSecondsSpent");

    public static final Property<WpmBox> mCircularSeekBarProgress = new Property<>(43, "mCircularSeekBarProgress",
            "mCircularSeekBarProgress");

    public static final Property<WpmBox> sessionLenght = new Property<>(44,
            "sessionLenght", "sessionLenght");

    public static final Property<WpmBox> lineTimePointer = new Property<>(45,
            "lineTimePointer", "lineTimePointer");

    public static final Property<WpmBox> ftp = new Property<>(46, "ftp",
            "ftp");

    public static final Property<WpmBox> finalizeTest = new Property<>(47, "finalizeTest",
            "finalizeTest");

    /**
     * isHr (83) and videoMuted (80) are out-of-sequence numbers placed inside the stretch from 47
     * to 49.
     */
    public static final Property<WpmBox> isHr = new Property<>(83, "isHr",
            "isHr");

    public static final Property<WpmBox> flatten = new Property<>(48, "flatten",
            "flatten");

    public static final Property<WpmBox> videoMuted = new Property<>(80, "videoMuted",
            "videoMuted");

    public static final Property<WpmBox> mDistanceLeft = new Property<>(49, "mDistanceLeft",
            "mDistanceLeft");

    public static final Property<WpmBox> mAscendInterval = new Property<>(50, "mAscendInterval",
            "mAscendInterval");

    public static final Property<WpmBox> mTargetGrade = new Property<>(51, "mTargetGrade",
            "mTargetGrade");

    public static final Property<WpmBox> tickAscend = new Property<>(52, "tickAscend",
            "tickAscend");

    public static final Property<WpmBox> mAscend = new Property<>(53, "mAscend",
            "mAscend");

    public static final Property<WpmBox> mDescend = new Property<>(54, "mDescend",
            "mDescend");

    public static final Property<WpmBox> mElevation = new Property<>(55, "mElevation",
            "mElevation");

    public static final Property<WpmBox> elapsedDistance = new Property<>(56,
            "elapsedDistance", "elapsedDistance");

    /**
     * elapsedVirtualDistance (74), distanceOffset (70) and timeOffset (75) sit between 56 and 57
     * in an order that does not ascend.
     */
    public static final Property<WpmBox> elapsedVirtualDistance = new Property<>(74,
            "elapsedVirtualDistance", "elapsedVirtualDistance");

    public static final Property<WpmBox> distanceOffset = new Property<>(70, "distanceOffset",
            "distanceOffset");

    public static final Property<WpmBox> timeOffset = new Property<>(75,
            "timeOffset", "timeOffset");

    public static final Property<WpmBox> name = new Property<>(57, "name",
            "name");

    /**
     * sport takes 82, between name (57) and mFileName (58).
     */
    public static final Property<WpmBox> sport = new Property<>(82, "sport",
            "sport");

    public static final Property<WpmBox> mFileName = new Property<>(58, "mFileName",
            "mFileName");

    public static final Property<WpmBox> mType = new Property<>(59, "mType",
            "mType");

    public static final Property<WpmBox> startIntervalTime = new Property<>(60, "startIntervalTime",
            "startIntervalTime");

    public static final Property<WpmBox> mErg = new Property<>(61,
            "mErg", "mErg");

    public static final Property<WpmBox> absoluteStartTime = new Property<>(62,
            "absoluteStartTime", "absoluteStartTime");

    /**
     * The lz entries carry 63 to 66 in the order lz2, lz4, lz3, lz1, so a number cannot be read
     * from the digit in the name.
     */
    public static final Property<WpmBox> lz2 = new Property<>(63, "lz2", "lz2");

    public static final Property<WpmBox> lz4 = new Property<>(64, "lz4", "lz4");

    public static final Property<WpmBox> lz3 = new Property<>(65, "lz3", "lz3");

    public static final Property<WpmBox> lz1 = new Property<>(66, "lz1", "lz1");

    public static final Property<WpmBox> autopause = new Property<>(67, "autopause",
            "autopause");

    public static final Property<WpmBox> cadenceSeriesApply = new Property<>(68,
            "cadenceSeriesApply", "cadenceSeriesApply");

    /**
     * cz2 has 3, the lowest number in this file. From here to lamberData (25), the numbers rise by
     * exactly one per declaration.
     */
    public static final Property<WpmBox> cz2 = new Property<>(3, "cz2", "cz2");

    public static final Property<WpmBox> cz3 = new Property<>(4, "cz3", "cz3");

    public static final Property<WpmBox> cz4 = new Property<>(5, "cz4", "cz4");

    public static final Property<WpmBox> hr2 = new Property<>(6, "hr2", "hr2");

    public static final Property<WpmBox> hr3 = new Property<>(7, "hr3", "hr3");

    public static final Property<WpmBox> hr4 = new Property<>(8, "hr4", "hr4");

    public static final Property<WpmBox> cad2 = new Property<>(9, "cad2", "cad2");

    public static final Property<WpmBox> cad3 = new Property<>(10, "cad3", "cad3");

    public static final Property<WpmBox> cad4 = new Property<>(11, "cad4", "cad4");

    public static final Property<WpmBox> rpe = new Property<>(12, "rpe", "rpe");

    public static final Property<WpmBox> hrr = new Property<>(13, "hrr", "hrr");

    public static final Property<WpmBox> hrMax = new Property<>(14, "hrMax", "hrMax");

    public static final Property<WpmBox> p2 = new Property<>(15, "p2", "p2");

    public static final Property<WpmBox> p3 = new Property<>(16, "p3", "p3");

    public static final Property<WpmBox> p4 = new Property<>(17, "p4", "p4");

    public static final Property<WpmBox> userFtp = new Property<>(18, "userFtp", "userFtp");

    public static final Property<WpmBox> userWeight = new Property<>(19, "userWeight",
            "userWeight");

    public static final Property<WpmBox> userHrMax = new Property<>(20, "userHrMax",
            "userHrMax");

    public static final Property<WpmBox> userHrThreshold = new Property<>(21, "userHrThreshold",
            "userHrThreshold");

    public static final Property<WpmBox> timeCreated = new Property<>(22, "timeCreated",
            "timeCreated");

    public static final Property<WpmBox> hrTss = new Property<>(23, "hrTss", "hrTss");

    public static final Property<WpmBox> tss = new Property<>(24, "tss", "tss");

    public static final Property<WpmBox> lamberData = new Property<>(25, "lamberData",
            "lamberData");

    /**
     * vinappTVSession takes 77. No property in this file uses 76; otherwise the numbers run from 3
     * to 84 with no repeats.
     */
    public static final Property<WpmBox> vinappTVSession = new Property<>(77, "vinappTVSession",
            "vinappTVSession");

    public static final Property<WpmBox> cadenceSeriesEnabled = new Property<>(69,
            "cadenceSeriesEnabled", "cadenceSeriesEnabled");

    public static final Property<WpmBox> videoTime = new Property<>(78, "videoTime",
            "videoTime");

    public static final Property<WpmBox> videoId = new Property<>(79,
            "videoId", "videoId");

    /**
     * wbal has 84, the highest number here.
     */
    public static final Property<WpmBox> wbal = new Property<>(84, "wbal",
            "wbal");

    /**
     * Lists all 82 properties in declaration order, with id first. Because the array is filled
     * from the fields above during class initialization, a declaration moved below this line would
     * leave a null in its slot.
     */
    public static final Property[] __ALL_PROPERTIES = {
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
     * This is the same object as the first array element, so id is both listed among all
     * properties and returned by getIdProperty.
     */
    public static final Property<WpmBox> __ID_PROPERTY = id;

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
     * Returns the static array itself, not a copy, so a caller that writes into it changes what
     * every later caller sees.
     */
    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key from the entity's public id field.
     */
    public static final class WpmBoxIdGetter implements IdGetter {
        /**
         * Accepts any Object, as IdGetter requires. A non-WpmBox throws ClassCastException; a null
         * passes the cast and then throws NullPointerException on the field read in the typed
         * overload.
         */
        public long getId(Object object) {
            return getId((WpmBox) object);
        }

        public long getId(WpmBox object) {
            return object.id;
        }
    }

}
