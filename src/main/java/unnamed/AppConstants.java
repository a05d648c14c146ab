package unnamed;

import android.graphics.Bitmap;

import com.teldarix.stravazpot.upload.model.DataType;

import java.io.File;
import java.math.BigDecimal;

public abstract class AppConstants {
    /**
     * BigDecimal built from a string, so the value is exactly 2.07 with no binary rounding.
     */
    public static final BigDecimal CALIBRATION_FACTOR = new BigDecimal("2.07");
    /**
     * These are boxed Integers; compare them with equals. The == operator matches other boxes only
     * inside the -128..127 cache, which excludes 150 and 1000.
     */
    public static final Integer SIZE_40 = 40;
    public static final Integer SIZE_54 = 54;
    public static final Integer SIZE_60 = 60;
    public static final Integer SIZE_66 = 66;
    public static final Integer SIZE_75 = 75;
    public static final Integer SIZE_77 = 77;
    public static final Integer SIZE_87 = 87;
    public static final Integer SIZE_90 = 90;
    public static final Integer SIZE_94 = 94;
    public static final Integer SIZE_98 = 98;
    public static final Integer SIZE_102 = 102;
    public static final Integer SIZE_106 = 106;
    public static final Integer SIZE_107 = 107;
    public static final Integer SIZE_120 = 120;
    public static final Integer SIZE_150 = 150;
    public static final Integer SIZE_1000 = 1000;

    /**
     * Upper bounds (inclusive) of the smart target's power zones, in % of FTP: the app's zone
     * table (FavoritesHelper, IntervalsStep) has aerobic to 75, tempo to 87, threshold to 106,
     * VO2max to 120 and anaerobic to 150; neuromuscular is above.
     */
    public static final Integer AEROBIC_ZONE_MAX = SIZE_75;
    public static final Integer TEMPO_ZONE_MAX = SIZE_87;
    public static final Integer THRESHOLD_ZONE_MAX = SIZE_106;
    public static final Integer VO2MAX_ZONE_MAX = SIZE_120;
    public static final Integer ANAEROBIC_ZONE_MAX = SIZE_150;
    /**
     * Heart-rate limits of the smart target, in % of threshold HR: the tops of the app's HR zones
     * 2 (77), 3 (90) and 6 (107).
     */
    public static final Integer AEROBIC_HR_PERCENT = SIZE_77;
    public static final Integer TEMPO_HR_PERCENT = SIZE_90;
    public static final Integer VO2MAX_HR_PERCENT = SIZE_107;
    /**
     * The power bar's scale in % of FTP: FTP fills 100/(120-15) of it, leaving room above FTP.
     */
    public static final Integer PROGRESS_SCALE = SIZE_120;
    /**
     * Power readings above this many times FTP are sensor errors (no sprint reaches them): they
     * are not taken as a new maximum (FitHandler) nor into the average (ViewOwner).
     */
    public static final int MAX_POWER_FTP_FACTOR = 5;
    public static final int POWER_PEAK_FACTOR = MAX_POWER_FTP_FACTOR;
    public static final float SCALE_FACTOR = 4.5f;
    public static final Bitmap.Config RGB_565_CONFIG = Bitmap.Config.RGB_565;

    public static final String NEGATIVE_ONE_TEXT = String.valueOf(-1);
    /**
     * Directory prefixes end with the platform separator so a name can be appended directly, e.g.
     * plansDir + "a" gives "plans/a" where the separator is "/".
     */
    public static final String plansDir = "plans" + File.separator;
    public static final String messagesDir = "messages" + File.separator;

    public static final String workoutsDir = "workouts" + File.separator;

    /**
     * Built from workoutsDir and plansDir, which must be declared above. Static fields initialize
     * in declaration order.
     */
    public static final String chestWorkoutsDir = workoutsDir + "chest" + File.separator;
    public static final String chestPlansDir = plansDir + "chest" + File.separator;

    public static final String tmpDir = "tmp" + File.separator;
    public static final String vincomDir = "vincom" + File.separator;
    public static final String logDir = "log" + File.separator;
    public static final String adminDir = "admin" + File.separator;
    /**
     * Nested prefix, e.g. "admin/users/" where the separator is "/".
     */
    public static final String adminUsersDir = adminDir + "users" + File.separator;


    public static final String fitExtension = DataType.FIT.toString();
    public static final String gpxDir = "gpx" + File.separator;

    public static final String activitiesDir = "activities" + File.separator;
    public static final String statisticsDir = "statistics" + File.separator;

    /**
     * A dot followed by fitExtension, which is declared above so it is already set.
     */
    public static final String fitFileName = "." + fitExtension;
}
