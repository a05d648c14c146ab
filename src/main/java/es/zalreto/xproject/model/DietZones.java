/*
 * Holds one DietZone per row of DietZone's vo2Values table for a chosen diet, and maps a live
 * heart-rate or power reading onto one of those entries. The static builders tag a new list with
 * its diet and fill it from the matching DietZone generator; any name other than the three named
 * diets becomes medium carb. Each lookup first passes its timestamp to getWasteByZone. At three
 * rising thresholds, that method rebuilds the list once with a larger modifier, so the fat share
 * grows over time. Sex, FTP and heart-rate threshold are read from preferences when the list is
 * constructed.
 */
package es.zalreto.xproject.model;

import android.text.TextUtils;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.ArrayList;

public class DietZones extends ArrayList<DietZone> {

    /**
     * These are read once per instance, including the helper lists that DietZone builds
     * internally, so a later preference change only affects lists created afterwards.
     */
    private final boolean female = !PreferencesHelper.getInstance().isMale();
    private final int ftp = PreferencesHelper.getInstance().getFtp();
    private final int hrThreshold = PreferencesHelper.getInstance().getUser().getHrThreshold();

    /**
     * Each flag is set the first time its threshold in getWasteByZone is crossed, so each rebuild
     * happens at most once per list.
     */
    private boolean timeZone1;
    private boolean timeZone2;
    private boolean timeZone3;
    /**
     * The diet chooses the modifiers on rebuild. Only the four static builders set it, so a list
     * made with new DietZones() keeps null and is rebuilt as medium carb.
     */
    private String diet;

    /**
     * Applies no extra modifier, so only DietZone's CTL-based shift applies. Null or any
     * unrecognised name yields medium carb.
     */
    public static DietZones build(String diet) {
        if (DietZone.KETO.equals(diet)) return DietZones.buildKeto(0F);
        if (DietZone.HCARB.equals(diet)) return DietZones.buildHighCarb(0F);
        if (DietZone.LOWCARB.equals(diet)) return DietZones.buildLowCarb(0F);
        return DietZones.buildMediumCarb(0F);
    }

    /**
     * Same dispatch, but with a modifier; only getWasteByZone calls it.
     */
    private static DietZones build(String diet, float mod) {
        if (DietZone.KETO.equals(diet)) return DietZones.buildKeto(mod);
        if (DietZone.HCARB.equals(diet)) return DietZones.buildHighCarb(mod);
        if (DietZone.LOWCARB.equals(diet)) return DietZones.buildLowCarb(mod);
        return DietZones.buildMediumCarb(mod);
    }

    /**
     * Each builder copies the entries from DietZone's generator into a fresh list and records the
     * diet, so later rebuilds stay in the same family.
     */
    public static DietZones buildHighCarb(float mod) {
        DietZones dietZones = new DietZones();
        dietZones.diet = DietZone.HCARB;
        dietZones.addAll(DietZone.highCarb(mod));
        return dietZones;
    }

    public static DietZones buildKeto(float mod) {
        DietZones dietZones = new DietZones();
        dietZones.diet = DietZone.KETO;
        dietZones.addAll(DietZone.keto(mod));
        return dietZones;
    }

    public static DietZones buildLowCarb(float mod) {
        DietZones dietZones = new DietZones();
        dietZones.diet = DietZone.LOWCARB;
        dietZones.addAll(DietZone.lowCarb(mod));
        return dietZones;
    }

    public static DietZones buildMediumCarb(float mod) {
        DietZones dietZones = new DietZones();
        dietZones.diet = DietZone.MCARB;
        dietZones.addAll(DietZone.mediumCarb(mod));
        return dietZones;
    }

    public static String getDietText(BaseActivity baseActivity, int tag) {
        // Maps a carbohydrate percentage to display text using inclusive upper bounds: 20 or less
        // is keto, up to 40 is low, up to 60 is medium and above 60 is high. For example, 50 gives
        // medium carb.
        if (tag <= DietZone.PERC_KETO)
            return baseActivity.getString(R.string.diet_keto);
        else if (tag <= DietZone.PERC_L)
            return baseActivity.getString(R.string.diet_low_carb);
        else if (tag <= DietZone.PERC_M)
            return baseActivity.getString(R.string.diet_medium_carb);
        else return baseActivity.getString(R.string.diet_high_carb);
    }

    /**
     * Uses the same thresholds but returns the diet constant instead of display text, so the
     * result can be passed to build(String).
     */
    public static String getDietText(int tag) {
        if (tag <= DietZone.PERC_KETO)
            return DietZone.KETO;
        else if (tag <= DietZone.PERC_L)
            return DietZone.LOWCARB;
        else if (tag <= DietZone.PERC_M)
            return DietZone.MCARB;
        else return DietZone.HCARB;
    }

    public static String getDietText(BaseActivity baseActivity, String diet) {
        // An empty or null diet falls back to the stored workout diet. Unknown names, and no diet
        // chosen (null, switched on as "null"), show as medium carb.
        if (TextUtils.isEmpty(diet))
            diet = PreferencesHelper.getInstance().getWorkoutDiet();
        switch (String.valueOf(diet)) {
            case DietZone.KETO:
                return baseActivity.getString(R.string.diet_keto);
            case DietZone.LOWCARB:
                return baseActivity.getString(R.string.diet_low_carb);
            case DietZone.HCARB:
                return baseActivity.getString(R.string.diet_high_carb);
            case DietZone.MCARB:
            default:
                return baseActivity.getString(R.string.diet_medium_carb);
        }
    }

    /**
     * Takes heart rate as a percentage of threshold and walks the ascending cut-offs, after
     * shifting females down 2 points. For example, 140 bpm with a threshold of 170 is 82.4%,
     * giving "12", or "11" for a female (80.4). Values from 107 up, and NaN (where every
     * comparison fails), give "26".
     */
    private String getHrZone(float hr) {

        if (female) hr -= 2;
        if (hr < 48)
            return "1";
        if (hr < 50)
            return "2";
        if (hr < 52)
            return "3";
        if (hr < 54)
            return "4";
        if (hr < 58)
            return "5";
        if (hr < 65)
            return "6";
        if (hr < 71)
            return "7";
        if (hr < 74)
            return "8";
        if (hr < 78)
            return "9";
        if (hr < 80)
            return "10";
        if (hr < 82)
            return "11";
        if (hr < 86)
            return "12";
        if (hr < 89)
            return "13";
        if (hr < 91)
            return "14";
        if (hr < 92)
            return "15";
        if (hr < 95)
            return "16";
        if (hr < 98)
            return "17";
        if (hr < 100)
            return "18";
        if (hr < 101)
            return "19";
        if (hr < 102)
            return "20";
        if (hr < 103)
            return "21";
        if (hr < 104)
            return "22";
        if (hr < 105)
            return "23";
        if (hr < 106)
            return "24";
        if (hr < 107)
            return "25";

        return "26";
    }

    /**
     * Same scheme for power as a percentage of FTP, with a 4-point shift for females: 200 W at an
     * FTP of 250 is 80%, giving "12", or "11" for a female (76).
     */
    private String getPowerZone(float w) {

        if (female) w -= 4;
        if (w < 35)
            return "1";
        if (w < 40)
            return "2";
        if (w < 45)
            return "3";
        if (w < 49)
            return "4";
        if (w < 53)
            return "5";
        if (w < 57)
            return "6";
        if (w < 61)
            return "7";
        if (w < 65)
            return "8";
        if (w < 69)
            return "9";
        if (w < 74)
            return "10";
        if (w < 78)
            return "11";
        if (w < 81)
            return "12";
        if (w < 84)
            return "13";
        if (w < 88)
            return "14";
        if (w < 91)
            return "15";
        if (w < 94)
            return "16";
        if (w < 97)
            return "17";
        if (w < 100)
            return "18";
        if (w < 103)
            return "19";
        if (w < 106)
            return "20";
        if (w < 109)
            return "21";
        if (w < 112)
            return "22";
        if (w < 115)
            return "23";
        if (w < 118)
            return "24";
        if (w < 121)
            return "25";

        return "26";
    }

    public DietZone byHr(int hr, long timestamp) {
        // Float division scales the reading to a percentage of threshold. A zero threshold gives
        // Infinity, or NaN for a zero reading, and both land in zone "26".
        DietZone dietZone = getWasteByHrZone(hr * 100F / hrThreshold, timestamp);
        return dietZone;
    }

    public DietZone byPower(int value, long timestamp) {
        DietZone dietZone = getWasteByPowerZone(value * 100F / ftp, timestamp);
        return dietZone;
    }

    public DietZone byPowerPercent(int value, long timestamp) {
        // The value is taken as already a percentage of FTP, skipping the scaling that byPower
        // does.
        DietZone dietZone = getWasteByPowerZone(value, timestamp);
        return dietZone;
    }

    public DietZone getWasteByHrZone(float hr, long ts) {
        // The rebuild runs before the lookup so the returned entry reflects the current time tier.
        // The result is the first entry whose zone equals the computed label, or null if none
        // does.
        getWasteByZone(ts);

        String zone = getHrZone(hr);
        for (DietZone dietZone : this) {
            if (dietZone.zone.equals(zone)) return dietZone;
        }
        return null;
    }

    public DietZone getWasteByPowerZone(float w, long ts) {
        getWasteByZone(ts);
        String zone = getPowerZone(w);
        for (DietZone dietZone : this) {
            if (dietZone.zone.equals(zone)) return dietZone;
        }
        return null;
    }

    // Recalcula las zonas una sola vez al superar cada umbral de tiempo.
    public void getWasteByZone(long timestamp) {

        // The else-if chain advances at most one tier per call: a first call at 16000 sets only
        // timeZone1, and two more calls are needed to reach tiers two and three. Each tier uses a
        // larger modifier per diet, which raises DietZone's fat term and lowers its carbohydrate
        // term.
        if (!timeZone1 && timestamp > 5200.0F) {
            timeZone1 = true;
            // Clearing first replaces the entries instead of appending. The helper list returned
            // by build is discarded, so this list keeps its own diet and flags.
            clear();
            if (DietZone.KETO.equals(diet))
                addAll(build(diet, .25F));
            else if (DietZone.HCARB.equals(diet))
                addAll(build(diet, .9F));
            else if (DietZone.LOWCARB.equals(diet))
                addAll(build(diet, .5f));
            else addAll(build(diet, .7f));
        } else if (!timeZone2 && timestamp > 9000.0F) {
            timeZone2 = true;
            clear();
            if (DietZone.KETO.equals(diet))
                addAll(build(diet, .45F));
            else if (DietZone.HCARB.equals(diet))
                addAll(build(diet, 1.5f));
            else if (DietZone.LOWCARB.equals(diet))
                addAll(build(diet, .8f));
            else addAll(build(diet, 1.05F));
        } else if (!timeZone3 && timestamp > 15000.0F) {
            timeZone3 = true;
            clear();
            if (DietZone.KETO.equals(diet))
                addAll(build(diet, .8F));
            else if (DietZone.HCARB.equals(diet))
                addAll(build(diet, 3.5f));
            else if (DietZone.LOWCARB.equals(diet))
                addAll(build(diet, 1.25f));
            else addAll(build(diet, 1.8F));
        }
    }
}
