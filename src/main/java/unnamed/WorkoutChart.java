/*
 * Loads a workout description, flattens its nested and repeated steps into a flat list of timed
 * targets, and draws that list either as a zone-colored bar chart bitmap in an ImageView or as a
 * route-style profile through AltimetryBuilder. loadWorkout or loadFromFile parse a file with
 * CompositeHandler and call processBlocks, which may rescale each step with SmartTargetHandler and
 * then passes it to flattenBlock; flattenBlock fills blocks and adds up totalDuration, which
 * drawChart later divides the width by. The static helpers turn a percentage of FTP or of the HR
 * threshold into zone labels, color resources and heart-rate texts, reading threshold maps from
 * FavoritesHelper and user values from PreferencesHelper. Drawing state lives in public fields,
 * and a width or height of 0 means it is picked from the display at draw time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.activity.WithDevicesBaseActivity;
import es.zalreto.xproject.model.ThresholdBean;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class WorkoutChart implements Serializable {

    /**
     * Log tag passed to ActivityBoxHelper by the load methods.
     */
    public final String tag = WorkoutChart.class.getSimpleName();

    /**
     * Replaced by a placeholder named after the file at the start of each load, so after a load
     * that throws while parsing it still holds a workout, just not a parsed one.
     */
    public Workout workout;
    /**
     * Leaf steps produced by flattenBlock in playing order, with a recovery step after each work
     * repetition that has one; drawChart and drawWorkout read it.
     */
    public ArrayList blocks;
    /**
     * Name that loadWorkout looks up in the workout directories and assets; buildChartData also
     * copies it into the stats.
     */
    public String fileName;
    /**
     * File that loadWorkout last tried; after its fallback it names the user copy even when that
     * copy does not exist.
     */
    public File workoutFile;

    /**
     * Sum of the step times added by flattenBlock; drawChart divides the bitmap width by it to get
     * pixels per time unit.
     */
    public int totalDuration;

    /**
     * Multiplier on each step's drawn height and color lookup in drawChart; reset sets it to 1.
     */
    public float zoomFactor;

    /**
     * Multiplies the three power targets of one step in place, each truncated toward zero by
     * Float.intValue. With factor 0.4, power 300 becomes 120 and a powerEnd of 0 stays 0. Child
     * steps are not touched.
     */
    public static void scaleBlock(float factor, WorkoutStep workoutStep) {
        workoutStep.power = Float.valueOf(((float) workoutStep.power.intValue()) * factor).intValue();
        workoutStep.recoveryPower = Float.valueOf(((float) workoutStep.recoveryPower.intValue()) * factor).intValue();
        workoutStep.powerEnd = Float.valueOf(factor * ((float) workoutStep.powerEnd.intValue())).intValue();
    }

    /**
     * Builds a heart-rate range text from two percentages of the user's HR threshold; the second
     * may be 0 for a single target. Example: threshold 170, max HR 190, hr 80 and 0, with 77.5
     * above SIZE_60: the pair becomes 77.5 and 82.5, low is 131 and top 140; since 140 is under
     * 131 + 10, low drops to 130 and the text shows 130 and 140.
     */
    public static String hrRangeText(WithDevicesBaseActivity activity, float hr, float bottomValueRight2) {
        String left = "";
        try {
            // The 150 test runs before the 120 test so the higher fixed text wins; a failure
            // reading either string returns the empty text.
            if (hr > 150.0f || bottomValueRight2 > 150.0f) {
                return activity.getString(R.string.workout_plan_value);
            }
            if (hr > 120.0f || bottomValueRight2 > 120.0f) {
                return activity.getString(R.string.workout_toast);
            }
        } catch (Exception e) {
            return left;
        }
        // A zero upper value turns the single target into a band 5 points wide centred on hr.
        if (bottomValueRight2 == 0.0f) {
            bottomValueRight2 = hr + 2.5f;
            hr -= 2.5f;
        }

        try {
            PreferencesHelper pref = PreferencesHelper.getInstance();

            int ftp = pref.getUser().getHrThreshold();
            int hrMax = pref.getUser().getHrMax();
            // Default lower bound, SIZE_60 percent of the threshold in integer math; the text
            // built from it is what a failure later in this block returns.
            int lowHr = (AppConstants.SIZE_60.intValue() * ftp) / 100;
            left = String.format(activity.getString(R.string.workout_plan_left), Integer.valueOf(lowHr));
            // Only targets above SIZE_60 percent replace the default lower bound.
            if (hr > AppConstants.SIZE_60.intValue()) {
                lowHr = (int) ((hr * ((float) ftp)) / 100.0f);
            }
            // The lower bound is held under 95% of max HR: with max HR 190 the cap is 180.5, so a
            // bound of 185 becomes 180.
            float maxAllowed = ((float) hrMax) * 0.95f;
            if (lowHr >= maxAllowed) {
                lowHr = (int) maxAllowed;
            }
            int topValueRight = (int) ((bottomValueRight2 * ((float) ftp)) / 100.0f);
            // Keeps the band at least 10 beats wide by lowering the bottom; this runs after the
            // 95% cap.
            if (topValueRight < lowHr + 10) {
                lowHr = topValueRight - 10;
            }
            // A top at or above max HR gives the same fixed text as the over-120 case.
            if (topValueRight >= hrMax) {
                return activity.getString(R.string.workout_toast);
            }
            left = String.format(activity.getString(R.string.workout_plan_left_1d7), Integer.valueOf(lowHr), Integer.valueOf(topValueRight));
        } catch (Exception e) {
        }
        // Empty if the preferences failed before the first format, the single-bound text if a
        // later step failed, otherwise the range.
        return left;
    }

    /**
     * percent is relative to the HR threshold. Values above the Z7 or Z6 level return fixed texts.
     * Otherwise the band is chosen by the ZONEn_LIMIT constants, and its ends come from the
     * threshold map. Example: threshold 170, Z2 80, Z3 90 gives 136-153.
     */
    public static String hrTargetText(Context context, float percent) {
        int low;
        int high;
        String hrZone = "";
        try {
            PreferencesHelper pref = PreferencesHelper.getInstance();
            FavoritesHelper fav = FavoritesHelper.getInstance();

            int ftp = pref.getUser().getHrThreshold();
            int hrMax = pref.getUser().getHrMax();
            LinkedHashMap<String, ThresholdBean> hrThresholds = fav.getHrThresholdsMap();
            // Kept in hrZone so any later exception, such as a zone key absent from the map,
            // returns this single-bound text.
            String left = String.format(context.getString(R.string.workout_plan_left), Integer.valueOf((AppConstants.SIZE_60.intValue() * ftp) / 100));
            hrZone = left;
            // Z7 is tested before Z6 so the highest fixed text wins.
            if (percent > hrThresholds.get("Z7").getLevel()) {
                return context.getString(R.string.workout_plan_value);
            }
            if (percent > hrThresholds.get("Z6").getLevel()) {
                return context.getString(R.string.workout_toast);
            }
            // Below SIZE_60 percent the band runs from SIZE_60 percent of the threshold up to the
            // Z1 level.
            if (percent < ((float) AppConstants.SIZE_60.intValue())) {
                int warmupLow = (AppConstants.SIZE_60.intValue() * ftp) / 100;
                float level = hrThresholds.get("Z1").getLevel();
                high = (int) ((level * ((float) ftp)) / 100.0f);
                low = warmupLow;
            } else if (percent < ((float) AppConstants.AEROBIC_ZONE_MAX.intValue())) {
                low = (int) ((hrThresholds.get("Z1").getLevel() * ((float) ftp)) / 100.0f);
                high = (int) ((hrThresholds.get("Z2").getLevel() * ((float) ftp)) / 100.0f);
            } else if (percent < ((float) AppConstants.TEMPO_ZONE_MAX.intValue())) {
                low = (int) ((hrThresholds.get("Z2").getLevel() * ((float) ftp)) / 100.0f);
                high = (int) ((hrThresholds.get("Z3").getLevel() * ((float) ftp)) / 100.0f);
            } else if (percent < ((float) AppConstants.THRESHOLD_ZONE_MAX.intValue())) {
                low = (int) ((hrThresholds.get("Z3").getLevel() * ((float) ftp)) / 100.0f);
                high = (int) ((hrThresholds.get("Z4").getLevel() * ((float) ftp)) / 100.0f);
            } else if (percent < ((float) AppConstants.VO2MAX_ZONE_MAX.intValue())) {
                low = (int) ((hrThresholds.get("Z4").getLevel() * ((float) ftp)) / 100.0f);
                high = (int) ((hrThresholds.get("Z5").getLevel() * ((float) ftp)) / 100.0f);
            } else if (percent < ((float) AppConstants.ANAEROBIC_ZONE_MAX.intValue())) {
                low = (int) ((hrThresholds.get("Z5").getLevel() * ((float) ftp)) / 100.0f);
                high = (int) ((hrThresholds.get("Z6").getLevel() * ((float) ftp)) / 100.0f);
            } else {
                // Above the anaerobic limit but not above the Z6 level both ends start at 0, and
                // only the widening below moves them.
                low = 0;
                high = 0;
            }
            // Bands under 10 beats are widened by a random amount: high rises by 5 to 14 and low
            // drops by 3 to 8 after truncation, so repeated calls can give different texts.
            // Example: 150-155 can become 145-162.
            if (high - low < 10) {
                high = (int) ((Math.random() * 10.0d) + 5.0d + high);
                low = (int) (low - ((Math.random() * 5.0d) + 3.0d));
            }
            // Capped at max HR after widening, then the bottom is lowered again so the band keeps
            // 10 beats.
            if (high > hrMax) {
                high = hrMax;
            }
            if (high - low < 10) {
                low = high - 10;
            }
            return String.format(context.getString(R.string.workout_plan_left_1d7), Integer.valueOf(low), Integer.valueOf(high));
        } catch (Exception e) {
            return hrZone;
        }
    }

    /**
     * Same band choice as hrTargetText, returned as {low, high} numbers. Levels are truncated by
     * intValue before the integer multiply, there is no max-HR cap and no exception handling, so a
     * failure reaches the caller. Above the anaerobic limit the band runs from the Z6 level to max
     * HR. Example: threshold 170 and a Z1 level of 68.5 give 68 * 170 / 100 = 115.
     */
    public static Integer[] hrZoneBounds(float percent) {
        Integer[] bounds = new Integer[2];
        LinkedHashMap<String, ThresholdBean> hrThresholds = FavoritesHelper.getInstance().getHrThresholdsMap();

        PreferencesHelper pref = PreferencesHelper.getInstance();

        int ftp = pref.getUser().getHrThreshold();
        if (percent < ((float) AppConstants.SIZE_60.intValue())) {
            bounds[0] = (AppConstants.SIZE_60.intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z1").getLevel().intValue() * ftp) / 100;
        } else if (percent < ((float) AppConstants.AEROBIC_ZONE_MAX.intValue())) {
            bounds[0] = (hrThresholds.get("Z1").getLevel().intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z2").getLevel().intValue() * ftp) / 100;
        } else if (percent < ((float) AppConstants.TEMPO_ZONE_MAX.intValue())) {
            bounds[0] = (hrThresholds.get("Z2").getLevel().intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z3").getLevel().intValue() * ftp) / 100;
        } else if (percent < ((float) AppConstants.THRESHOLD_ZONE_MAX.intValue())) {
            bounds[0] = (hrThresholds.get("Z3").getLevel().intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z4").getLevel().intValue() * ftp) / 100;
        } else if (percent < ((float) AppConstants.VO2MAX_ZONE_MAX.intValue())) {
            bounds[0] = (hrThresholds.get("Z4").getLevel().intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z5").getLevel().intValue() * ftp) / 100;
        } else if (percent < ((float) AppConstants.ANAEROBIC_ZONE_MAX.intValue())) {
            bounds[0] = (hrThresholds.get("Z5").getLevel().intValue() * ftp) / 100;
            bounds[1] = (hrThresholds.get("Z6").getLevel().intValue() * ftp) / 100;
        } else {
            bounds[0] = (hrThresholds.get("Z6").getLevel().intValue() * ftp) / 100;
            bounds[1] = PreferencesHelper.getInstance().getUser().getHrMax();
        }
        // Same random widening as hrTargetText, without the later re-check of the width.
        if (bounds[1].intValue() - bounds[0].intValue() < 10) {
            bounds[1] = bounds[1].intValue() + ((int) ((Math.random() * 10.0d) + 5.0d));
            bounds[0] = bounds[0].intValue() - ((int) ((Math.random() * 5.0d) + 3.0d));
        }
        return bounds;
    }

    /**
     * Returns the first zone whose level is above value, so levels must be ascending. value from Z6 up to
     * Z7 stays "Z7". value at or above Z7, or any failure, gives "Z?".
     */
    public static String getHrZone(float value) {
        String zone = "Z7";
        try {
            LinkedHashMap<String, ThresholdBean> hrThresholds = FavoritesHelper.getInstance().getHrThresholdsMap();
            if (value < hrThresholds.get("Z1").getLevel()) {
                zone = "Z1";
            } else if (value < hrThresholds.get("Z2").getLevel()) {
                zone = "Z2";
            } else if (value < hrThresholds.get("Z3").getLevel()) {
                zone = "Z3";
            } else if (value < hrThresholds.get("Z4").getLevel()) {
                zone = "Z4";
            } else if (value < hrThresholds.get("Z5").getLevel()) {
                zone = "Z5";
            } else if (value < hrThresholds.get("Z6").getLevel()) {
                zone = "Z6";
            } else if (!(value < hrThresholds.get("Z7").getLevel())) {
                zone = "Z?";
            }
        } catch (Exception e) {
            // An absent key makes get return null, and the call on it lands here.
            zone = "Z?";
        }
        return zone;
    }

    /** The power zone of a target in % of FTP, as the test screen labels its steps ("Z3"). */
    public static String getZoneLabel(Context context, int percent) {
        // The int percent widens to float; context is not read.
        return getPowerZone(percent);
    }

    /**
     * Same first-match rule as getHrZone, but value at or above Z7 gives "Z8". Only failures give
     * "Z?".
     */
    public static String getPowerZone(float value) {
        String zone;
        try {
            LinkedHashMap<String, ThresholdBean> powerThresholds = FavoritesHelper.getInstance().getPowerThresholdsMap();
            // Set inside the try, so a failure after this point still ends as Z? rather than a
            // partial result.
            zone = "Z7";
            if (value < powerThresholds.get("Z1").getLevel()) {
                zone = "Z1";
            } else if (value < powerThresholds.get("Z2").getLevel()) {
                zone = "Z2";
            } else if (value < powerThresholds.get("Z3").getLevel()) {
                zone = "Z3";
            } else if (value < powerThresholds.get("Z4").getLevel()) {
                zone = "Z4";
            } else if (value < powerThresholds.get("Z5").getLevel()) {
                zone = "Z5";
            } else if (value < powerThresholds.get("Z6").getLevel()) {
                zone = "Z6";
            } else if (!(value < powerThresholds.get("Z7").getLevel())) {
                // At or above Z7, and NaN too, gives Z8 here, unlike getHrZone.
                zone = "Z8";
            }
        } catch (Exception e) {
            zone = "Z?";
        }
        return zone;
    }

    /**
     * Maps a percentage of FTP, or of the HR threshold when heartRate is true, to a color resource
     * id by the same first-match rule as the zone getters; callers pass the id to
     * Context.getColor. Exactly 0 means no target and gets a neutral color chosen by theme.
     */
    public static int zoneColorRes(double percent, boolean heartRate) {
        if (percent == 0.0d) {
            if (PreferencesHelper.getInstance().isWhiteTheme()) {
                return R.color.speed4_power_line_color;
            }
            return R.color.partaker_adapter_legend_color;
        } else if (heartRate) {
            LinkedHashMap<String, ThresholdBean> hrThresholds = FavoritesHelper.getInstance().getHrThresholdsMap();
            // Heart rate has six banded colors up to the Z6 level and one color above it; a value
            // exactly at the Z6 level, or NaN, falls through to the last color. Example with Z1 at
            // 68 and Z2 at 83: 75 gives workout_plan_value.
            return percent < ((double) hrThresholds.get("Z1").getLevel().floatValue()) ? R.color.speed4_power_text_color : percent < ((double) hrThresholds.get("Z2").getLevel().floatValue()) ? R.color.workout_plan_value : percent < ((double) hrThresholds.get("Z3").getLevel().floatValue()) ? R.color.workout_plan_value_81 : percent < ((double) hrThresholds.get("Z4").getLevel().floatValue()) ? R.color.workout_mode_drawable : percent < ((double) hrThresholds.get("Z5").getLevel().floatValue()) ? R.color.speed4_power_color_83 : percent < ((double) hrThresholds.get("Z6").getLevel().floatValue()) ? R.color.speed4_power_color : percent > ((double) hrThresholds.get("Z6").getLevel().floatValue()) ? R.color.workout_plan_color : R.color.premium_intro_slide_6a;
        } else {
            LinkedHashMap<String, ThresholdBean> powerThresholds = FavoritesHelper.getInstance().getPowerThresholdsMap();
            // Power has seven bands up to Z7, with its own color for the Z6 band, and any value at
            // or above Z7 gets workout_plan_color; only NaN reaches the last color. Example with
            // Z5 at 105 and Z6 at 120: 110 gives workout_plan_color_88.
            return percent < ((double) powerThresholds.get("Z1").getLevel().floatValue()) ? R.color.speed4_power_text_color : percent < ((double) powerThresholds.get("Z2").getLevel().floatValue()) ? R.color.workout_plan_value : percent < ((double) powerThresholds.get("Z3").getLevel().floatValue()) ? R.color.workout_plan_value_81 : percent < ((double) powerThresholds.get("Z4").getLevel().floatValue()) ? R.color.workout_mode_drawable : percent < ((double) powerThresholds.get("Z5").getLevel().floatValue()) ? R.color.speed4_power_color_83 : percent < ((double) powerThresholds.get("Z6").getLevel().floatValue()) ? R.color.workout_plan_color_88 : percent < ((double) powerThresholds.get("Z7").getLevel().floatValue()) ? R.color.speed4_power_color : percent >= ((double) powerThresholds.get("Z7").getLevel().floatValue()) ? R.color.workout_plan_color : R.color.premium_intro_slide_6a;
        }
    }

    /**
     * Converts watt targets of the parsed workout's extra, warmup and main steps into percentages
     * of the user's FTP, in place. FTP 250 gives factor 0.4, so 300 W becomes 120.
     */
    public final void scaleBlocksByFtp() {
        float ftp = 100.0f / ((float) PreferencesHelper.getInstance().getFtp());
        Iterator it = this.workout.getExtraBlocks().iterator();
        while (it.hasNext()) {
            scaleBlock(ftp, (WorkoutStep) it.next());
        }
        Iterator it2 = this.workout.getWarmupBlocks().iterator();
        while (it2.hasNext()) {
            scaleBlock(ftp, (WorkoutStep) it2.next());
        }
        Iterator it3 = this.workout.getMainBlocks().iterator();
        while (it3.hasNext()) {
            scaleBlock(ftp, (WorkoutStep) it3.next());
        }
    }

    /**
     * Turns a step list into an ActivityStats shaped like a route profile so AltimetryBuilder can
     * draw it: each step's time becomes a segment length, the running time becomes distance, power
     * / 10 becomes the grade and the running climb becomes elevation. With changeFilename true
     * each step is also passed to flattenBlock, refilling blocks and totalDuration.
     */
    public final ActivityStats buildChartData(ArrayList workoutBlocks, boolean changeFilename) {
        long distance = 0;
        float power = 0.0f;
        ArrayList chartSegments = new ArrayList();
        ActivityStats chartData = new ActivityStats();
        chartData.name = this.workout.getName();
        chartData.points = chartSegments;
        chartData.descend = 0L;
        chartData.time = 0L;
        chartData.elevation = 0L;
        chartData.comment = this.workout.subtitle;
        chartData.author = this.workout.owner;
        chartData.flat = true;
        chartData.fileName = this.fileName;
        for (int i = 0; i < workoutBlocks.size(); i++) {
            WorkoutStep workoutStep = (WorkoutStep) workoutBlocks.get(i);
            if (changeFilename) {
                flattenBlock(workoutStep);
            }
            AltitudePoint chartSegment = new AltitudePoint();
            distance += (long) workoutStep.time.intValue();
            chartSegment.distance = distance;
            chartSegment.length = (double) workoutStep.time.intValue();
            chartSegment.grade = ((float) workoutStep.power.intValue()) / 10.0f;
            // Each point stores the height at its start, before this step's climb is added.
            chartSegment.elevation = (long) power;
            // Example: time 600 and power 80 give grade 8.0 and a climb of 600 * 8 / 100 = 48, so
            // the next segment starts 48 higher.
            float doubleValue = (float) ((chartSegment.length * ((double) chartSegment.grade.floatValue())) / 100.0d);
            power += doubleValue;
            // Zero and negative climbs go to descend.
            if (doubleValue > 0.0f) {
                chartData.elevation = (long) (((float) chartData.elevation) + doubleValue);
            } else {
                chartData.descend = (long) (((float) chartData.descend) + doubleValue);
            }
            // Else-if: a point that sets a new maximum is not checked against the minimum.
            if (((float) chartData.maxElevation) < power) {
                chartData.maxElevation = (int) power;
            } else if (((float) chartData.minElevation) > power) {
                chartData.minElevation = (int) power;
            }
            chartSegments.add(chartSegment);
        }
        // Closing point of zero length at the end distance and final height, so the profile has an
        // end vertex.
        chartSegments.add(new AltitudePoint(Double.valueOf(0.0d), Long.valueOf(distance), Long.valueOf((long) power), 0L, null, null, Float.valueOf(0.0f), 0L));
        // Distance is the total time of the steps in the list.
        chartData.distance = distance;
        return chartData;
    }

    public WorkoutChart(String fileName, int intensityPercent) {
        // reset runs first because it sets intensityPercent to 100; the argument then overrides
        // it.
        reset(fileName);
        this.intensityPercent = intensityPercent;
    }

    public WorkoutChart(String fileName) {
        // Intensity stays at the 100 set by reset.
        reset(fileName);
    }

    /**
     * Flattens the parsed workout's main, warmup and extra steps into blocks, in that order,
     * appending to whatever blocks and totalDuration already hold. Nothing happens for a null
     * workout or an EMPTY type. WATTS workouts and FIXED, NONE, reserved or special ones are
     * flattened as parsed; every other workout first passes each step through SmartTargetHandler
     * at intensityPercent.
     */
    public final void processBlocks() {
        if (this.workout != null) {
            WorkoutCategory workoutCategory = this.workout.type;

            if (!WorkoutCategory.EMPTY.equals(workoutCategory)) {

                WorkoutType intensityMode = this.workout.category;

                // A WATTS category or a FIXED type skips the inner branch and falls through to the
                // plain flatten below.
                if (!WorkoutType.WATTS.equals(intensityMode)) {
                    WorkoutCategory workoutCategory2 = this.workout.type;

                    if (!WorkoutCategory.FIXED.equals(workoutCategory2)) {
                        WorkoutCategory workoutCategory3 = this.workout.type;

                        if (WorkoutCategory.NONE.equals(workoutCategory3) || this.workout.isReservedFile() || this.workout.isSpecialType()) {
                            Iterator it = this.workout.getMainBlocks().iterator();
                            while (it.hasNext()) {
                                flattenBlock((WorkoutStep) it.next());
                            }
                            Iterator it2 = this.workout.getWarmupBlocks().iterator();
                            while (it2.hasNext()) {
                                flattenBlock((WorkoutStep) it2.next());
                            }
                            Iterator it3 = this.workout.getExtraBlocks().iterator();
                            while (it3.hasNext()) {
                                flattenBlock((WorkoutStep) it3.next());
                            }
                            return;
                        }
                        // Only this path applies the intensity scaling; flattenBlock gets the step
                        // the handler returns.
                        SmartTargetHandler transformer = SmartTargetHandler.getInstance().withScale(this.intensityPercent);
                        Iterator it4 = this.workout.getMainBlocks().iterator();
                        while (it4.hasNext()) {
                            flattenBlock(transformer.applyToSettings((WorkoutStep) it4.next()));
                        }
                        Iterator it5 = this.workout.getWarmupBlocks().iterator();
                        while (it5.hasNext()) {
                            flattenBlock(transformer.applyToSettings((WorkoutStep) it5.next()));
                        }
                        Iterator it6 = this.workout.getExtraBlocks().iterator();
                        while (it6.hasNext()) {
                            flattenBlock(transformer.applyToSettings((WorkoutStep) it6.next()));
                        }
                        return;
                    }
                }
                Iterator it7 = this.workout.getMainBlocks().iterator();
                while (it7.hasNext()) {
                    flattenBlock((WorkoutStep) it7.next());
                }
                Iterator it8 = this.workout.getWarmupBlocks().iterator();
                while (it8.hasNext()) {
                    flattenBlock((WorkoutStep) it8.next());
                }
                Iterator it9 = this.workout.getExtraBlocks().iterator();
                while (it9.hasNext()) {
                    flattenBlock((WorkoutStep) it9.next());
                }
            }
        }
    }

    /**
     * Fills in a missing size before drawing: width 0 becomes the display width, height 0 becomes
     * the display height in picture-in-picture or the workout_plan_height dimension otherwise. The
     * view's context must be a BaseActivity, or the cast throws before drawChart's own handler.
     */
    public final void prepareAndDraw(ImageView imageView) {
        BaseActivity activity = (BaseActivity) imageView.getContext();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        if (this.width.doubleValue() == 0.0d) {
            this.width = Double.valueOf((double) metrics.widthPixels);
        }
        if (this.height.doubleValue() == 0.0d) {
            this.height = Double.valueOf((double) (activity.isInPictureInPicture() ? metrics.heightPixels : (int) activity.getResources().getDimension(R.dimen.workout_plan_height)));
        }
        drawChart(imageView, this.width, this.height);
    }

    /**
     * Renders blocks into a new bitmap: x is time scaled to the width, y is percent scaled so 220
     * reaches the top, and each step is filled with its zone color. Zero duration shows a theme
     * placeholder background and an EMPTY type draws nothing. Any exception is only printed.
     */
    public final void drawChart(ImageView imageView, double width, double height) {
        try {
            float zoom = this.zoomFactor;
            this.width = width;
            this.height = height;
            BaseActivity activity = (BaseActivity) imageView.getContext();
            if (this.workout.getDuration() == 0) {
                // The fixed resource id is set first and then replaced by the theme's drawable.
                imageView.setBackgroundResource(17170445);
                if (PreferencesHelper.getInstance().isWhiteTheme()) {
                    imageView.setBackgroundResource(R.drawable.workout_plan_background_resource_383);
                } else {
                    imageView.setBackgroundResource(R.drawable.workout_plan_background_resource);
                }
            } else {
                WorkoutCategory workoutCategory = this.workout.type;

                if (!WorkoutCategory.EMPTY.equals(workoutCategory)) {
                    imageView.setBackgroundResource(17170445);
                    DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
                    if (this.width.doubleValue() == 0.0d) {
                        this.width = Double.valueOf((double) displayMetrics.widthPixels);
                    }
                    if (this.height.doubleValue() == 0.0d) {
                        this.height = Double.valueOf((double) (activity.isInPictureInPicture() ? displayMetrics.heightPixels : (int) activity.getResources().getDimension(R.dimen.workout_plan_height)));
                    }
                    // The sizes before shrinking are kept for the view's minimum size.
                    double originalWidth = this.width;
                    double originalHeight = this.height;
                    // Shrink the bitmap until it fits the memory budget for this config
                    while (AppConstants.RGB_565_CONFIG.equals(this.bitmapConfig) && (this.width.doubleValue() * 4.0d) * this.height.doubleValue() > 524288.0d) {
                        this.width = Double.valueOf(this.width.doubleValue() * 0.9d);
                        this.height = Double.valueOf(this.height.doubleValue() * 0.9d);
                    }
                    // With width 600 and totalDuration 3600, a 60-unit step is 10 pixels wide.
                    double xScale = this.width.doubleValue() / ((double) this.totalDuration);
                    // 220 percent fills the height, so with height 220 a 100% step reaches y =
                    // 120.
                    double yScale = this.height.doubleValue() / 220.0d;
                    this.bitmap = BitmapUtils.createBitmap(this.width.intValue(), this.height.intValue());
                    // A null bitmap from BitmapUtils skips all drawing.
                    if (this.bitmap != null) {
                        this.canvas = new Canvas(this.bitmap);
                        this.fillPaint = new Paint();
                        this.strokePaint = new Paint();
                        this.fillPaint.setStrokeWidth(1.0f);
                        this.strokePaint.setStrokeWidth(1.0f);
                        this.fillPaint.setAntiAlias(true);
                        this.strokePaint.setAntiAlias(true);
                        Double xPos = Double.valueOf(0.0d);
                        ArrayList arrayList = new ArrayList();
                        Iterator it = this.blocks.iterator();
                        while (it.hasNext()) {
                            WorkoutStep workoutStep = (WorkoutStep) it.next();
                            // Ramps whose ends fall in different zones are replaced by split
                            // pieces; other steps are drawn as they are.
                            if (!splitBlock(arrayList, workoutStep)) {
                                arrayList.add(workoutStep);
                            }
                        }
                        WorkoutType intensityMode = this.workout.category;

                        // WATTS targets are divided by FTP to get percentages, e.g. 100 / 250 =
                        // 0.4; other categories are already in percent.
                        float ftp = WorkoutType.WATTS.equals(intensityMode) ? 100.0f / ((float) PreferencesHelper.getInstance().getFtp()) : 1.0f;
                        for (WorkoutStep workoutStep2 : (ArrayList<WorkoutStep>) arrayList) {
                            double stepWidthValue = ((double) workoutStep2.time.intValue()) * xScale;
                            Double stepWidth = Double.valueOf(stepWidthValue);
                            float scale = zoom * ftp;
                            // y of the step's top: height minus percent times yScale, e.g. height
                            // 220, power 80 and scale 1 give 140.
                            Double stepTop = Double.valueOf(this.height.doubleValue() - ((float) workoutStep2.power.intValue()) * scale * yScale);
                            if (workoutStep2.inRange) {
                                // Draw one bar per minute, each 7 units higher than the previous one
                                int level = (int) (scale * ((float) workoutStep2.power.intValue()));
                                double minuteWidth = 60.0d * xScale;
                                int minute = 0;
                                // Only whole multiples of 60 time units are drawn and advance
                                // xPos: a 150-unit step draws two bars and advances 120, so later
                                // steps start 30 units earlier.
                                while (minute < workoutStep2.time.intValue() / 60) {
                                    Double barTop = Double.valueOf(this.height.doubleValue() - ((double) level * yScale));
                                    // Each bar's color follows its own raised level, so the bars
                                    // can change zone as they climb.
                                    this.fillPaint.setColor(activity.getColor(zoneColorRes((double) level, WorkoutType.HEART_RATE.equals(this.workout.category))));
                                    this.canvas.drawRect((float) xPos.intValue(), (float) barTop.intValue(), (float) (xPos.intValue() + (int) minuteWidth), (float) this.height.intValue(), this.fillPaint);
                                    xPos = Double.valueOf(xPos.doubleValue() + minuteWidth);
                                    minute++;
                                    level += 7;
                                }
                            } else {
                                // Fill color comes from the start target, scaled like the height.
                                this.fillPaint.setColor(activity.getColor(zoneColorRes((((float) workoutStep2.power.intValue()) * ftp) * zoom, WorkoutType.HEART_RATE.equals(this.workout.category))));
                                if (workoutStep2.powerEnd.intValue() > 0) {
                                    if (workoutStep2.range) {
                                        // A range step draws two rectangles at the same x: the
                                        // taller one at the higher target in a color with alpha 90
                                        // of 255, then the lower one over it in the fill color, so
                                        // the band between the two targets shows lighter.
                                        double maxPower = Math.max(workoutStep2.power.intValue(), workoutStep2.powerEnd.intValue());
                                        double minPower = Math.min(workoutStep2.power.intValue(), workoutStep2.powerEnd.intValue());
                                        WorkoutType intensityMode2 = this.workout.category;

                                        int color = activity.getColor(zoneColorRes((((float) workoutStep2.powerEnd.intValue()) * ftp) * zoom, WorkoutType.HEART_RATE.equals(intensityMode2)));
                                        // Uses the end's zone color when it differs from the fill,
                                        // otherwise the fill color, both at alpha 90.
                                        if (color != this.fillPaint.getColor()) {
                                            this.strokePaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 90));
                                        } else {
                                            this.strokePaint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(this.fillPaint.getColor(), 90));
                                        }
                                        double scaleValue = (double) scale;
                                        Double lowTop = Double.valueOf(this.height.doubleValue() - minPower * scaleValue * yScale);
                                        Double highTop = Double.valueOf(this.height.doubleValue() - scaleValue * maxPower * yScale);
                                        this.canvas.drawRect((float) xPos.intValue(), (float) highTop.intValue(), (float) (xPos.intValue() + stepWidth.intValue()), (float) this.height.intValue(), this.strokePaint);
                                        this.canvas.drawRect((float) xPos.intValue(), (float) lowTop.intValue(), (float) (xPos.intValue() + stepWidth.intValue()), (float) this.height.intValue(), this.fillPaint);
                                    } else {
                                        // A plain ramp is drawn as a quadrilateral from the start
                                        // height to the end height, down to the baseline.
                                        Double endTop = Double.valueOf(this.height.doubleValue() - scale * ((float) workoutStep2.powerEnd.intValue()) * yScale);
                                        Path path = new Path();
                                        path.moveTo((float) xPos.intValue(), (float) stepTop.intValue());
                                        path.lineTo((float) (xPos.intValue() + stepWidth.intValue()), (float) endTop.intValue());
                                        path.lineTo((float) (xPos.intValue() + stepWidth.intValue()), (float) this.height.intValue());
                                        path.lineTo((float) xPos.intValue(), (float) this.height.intValue());
                                        path.lineTo((float) xPos.intValue(), (float) stepTop.intValue());
                                        path.close();
                                        this.canvas.drawPath(path, this.fillPaint);
                                    }
                                } else {
                                    // No end target: a flat rectangle from the step's top down to
                                    // the bottom.
                                    this.canvas.drawRect((float) xPos.intValue(), (float) stepTop.intValue(), (float) (xPos.intValue() + stepWidth.intValue()), (float) this.height.intValue(), this.fillPaint);
                                }
                                // Advances by the unrounded width so the truncation of drawn edges
                                // does not add up.
                                xPos = Double.valueOf(xPos.doubleValue() + stepWidthValue);
                            }
                        }
                        this.fillPaint.setColor(activity.getColor(R.color.progress_line_data_color_res_id));
                        this.fillPaint.setStrokeWidth(1.0f);
                        // height - height / 2.2 is where 100 percent sits on the yScale, so the
                        // line marks that level; it does not use zoomFactor or the FTP factor and
                        // runs from 0 to the last xPos.
                        float lineY = (float) (this.height.doubleValue() - Double.valueOf(this.height.doubleValue() / 2.2f).floatValue());
                        this.canvas.drawLine(0.0f, lineY, (float) xPos.intValue(), lineY, this.fillPaint);
                        // The view's minimum size uses the sizes from before the shrink loop.
                        imageView.setMinimumWidth((int) originalWidth);
                        imageView.setMinimumHeight((int) originalHeight);
                        imageView.setImageBitmap(this.bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bitmap width in pixels, 0 meaning choose from the display; drawChart overwrites it with its
     * argument and then with the shrunk value.
     */
    public Double width;

    /**
     * Bitmap height in pixels, with the same 0 rule and overwriting as width.
     */
    public Double height;

    /**
     * Created anew by each drawChart call that gets a bitmap.
     */
    public Canvas canvas;

    public Paint fillPaint;

    /**
     * Paint for the translucent upper rectangle of range steps.
     */
    public Paint strokePaint;

    /**
     * Only RGB_565_CONFIG turns on the shrink loop in drawChart; reset sets it.
     */
    public Bitmap.Config bitmapConfig;

    /**
     * Last bitmap drawn, also handed to the ImageView.
     */
    public Bitmap bitmap;

    /**
     * Counts flattenBlock clones, containers included, plus the recovery steps it adds.
     */
    public int blockCount;

    /**
     * Intensity in percent used by SmartTargetHandler, getIntensityFactor and computeTss; reset
     * sets 100.
     */
    public int intensityPercent;

    public final float getLoadFactor() {
        // 0 when no workout is loaded.
        return this.workout != null ? this.workout.getIntensityFactor(this.intensityPercent) : 0.0f;
    }

    public final ArrayList getIntervals() {
        // Only the warmup list is expanded.
        return getExpandedBlocks(this.workout.getWarmupBlocks());
    }

    /**
     * Builds a list for display in which consecutive equal steps merge by raising the first one's
     * repeat, timed steps are added as clones, and a container step is followed by clones of its
     * children marked active. Steps with no time and no children are dropped. WATTS workouts are
     * cloned as they are; others go through SmartTargetHandler at intensityPercent.
     */
    public final ArrayList getExpandedBlocks(BlockList blockList) {
        ArrayList arrayList = new ArrayList();
        SmartTargetHandler transformer = SmartTargetHandler.getInstance().withScale(this.intensityPercent);
        Iterator iterator = blockList.iterator();
        WorkoutStep workoutStep = null;
        while (iterator.hasNext()) {
            WorkoutStep workoutStep2 = (WorkoutStep) iterator.next();
            WorkoutType intensityMode = this.workout.category;

            WorkoutStep clone = WorkoutType.WATTS.equals(intensityMode) ? workoutStep2.clone() : transformer.applyToSettings(workoutStep2);
            // Compares with the last entry added; after a container that is the container itself,
            // not its last child. Example: three equal timed steps in a row give one entry with
            // its repeat raised by 2.
            if (clone.equals(workoutStep)) {
                workoutStep.repeat = Integer.valueOf(workoutStep.repeat.intValue() + 1);
            } else if (clone.time.intValue() > 0) {
                workoutStep = clone.clone();
                arrayList.add(workoutStep);
            } else if (clone.size() > 0) {
                workoutStep = clone.clone();
                arrayList.add(workoutStep);
                Iterator it = clone.iterator();
                while (it.hasNext()) {
                    WorkoutStep workoutStep1 = (WorkoutStep) it.next();
                    WorkoutStep clone2 = workoutStep1.clone();
                    clone2.active = true;
                    arrayList.add(clone2);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the workout's computeTss value at intensityPercent, or 0 with no workout; this is
     * not totalDuration.
     */
    public final int getDuration() {
        if (this.workout != null) {
            return this.workout.computeTss(this.intensityPercent);
        }
        return 0;
    }

    /**
     * Returns the chart to its starting state for a new file name; workout and workoutFile keep
     * their old values.
     */
    public final void reset(String fileName) {
        this.zoomFactor = 1.0f;
        this.fileName = fileName;
        this.blocks = new ArrayList();
        this.totalDuration = 0;
        this.intensityPercent = 100;
        this.height = Double.valueOf(0.0d);
        this.width = Double.valueOf(0.0d);
        this.blockCount = 0;
        this.bitmapConfig = AppConstants.RGB_565_CONFIG;
    }

    /**
     * Loads from a given file rather than by name: a placeholder named after the file is installed
     * first and stays if the file is missing or parsing throws. On success processBlocks flattens
     * the parsed steps. The stream is closed on every path, and a non-Exception Throwable is
     * rethrown after closing.
     */
    public final void loadFromFile(File file) {
        CompositeHandler workoutParser = new CompositeHandler();
        FileInputStream fileInputStream = null;
        // blocks is cleared here but totalDuration and blockCount are not.
        this.blocks = new ArrayList();
        this.workout = new Workout();
        this.workout.name = file.getName();
        this.workout.type = WorkoutCategory.DEFAULT;
        try {
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
            }
            // A missing file leaves the stream null, so nothing is parsed and nothing is logged.
            if (fileInputStream != null) {
                this.workout = workoutParser.parseWorkout(fileInputStream);
                processBlocks();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                    return;
                } catch (Exception e) {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            ActivityBoxHelper.logError(this.tag, "error parsing VinCom workout " + e);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
    }

    /**
     * Finds the file by name in this order: the app's workout directory, the user's directory,
     * then, when neither has a non-empty file and context is given, the base assets and the chest
     * assets. A placeholder workout is installed first, and fileMissing is set when nothing can be
     * opened. The stream is closed on every path.
     */
    public final void loadWorkout(Context context) {
        this.workout = new Workout();
        this.workout.name = this.fileName;
        this.workout.type = WorkoutCategory.DEFAULT;
        // The placeholder is installed even for a null name.
        if (this.fileName == null) {
            ActivityBoxHelper.logError(this.tag, "workout fileName is null");
            return;
        }
        CompositeHandler workoutParser = new CompositeHandler();
        this.blocks = new ArrayList();
        InputStream inputStream = null;
        try {
            ActivityBoxHelper.logDebug(this.tag, "load workout " + this.fileName);
            this.workoutFile = new File(FileHandler.getInstance().getVinDirPath() + this.fileName);
            // After this fallback workoutFile names the user copy even when it does not exist, and
            // the asset branch below keeps that value.
            if (!this.workoutFile.exists()) {
                ActivityBoxHelper.logDebug(this.tag, "from custom " + this.fileName);
                this.workoutFile = new File(FileHandler.getInstance().getUserVinDirPath() + this.fileName);
            }
            // Zero-length files count as missing and fall through to the assets.
            if (!this.workoutFile.exists() || this.workoutFile.length() <= 0) {
                if (context != null) {
                    ActivityBoxHelper.logDebug(this.tag, "from assets " + this.fileName);
                    try {
                        inputStream = context.getAssets().open(AppConstants.workoutsDir + this.fileName);
                    } catch (FileNotFoundException e) {
                        // A missing base asset is only logged, so the chest assets are tried next.
                        ActivityBoxHelper.logDebug(this.tag, this.fileName + " not found in base assets");
                    }
                    if (inputStream == null) {
                        // This open has no local catch: if the asset is missing here too, the
                        // exception reaches the FileNotFoundException handler, which sets
                        // fileMissing.
                        inputStream = context.getAssets().open(AppConstants.chestWorkoutsDir + this.fileName);
                        ActivityBoxHelper.logDebug(this.tag, "from chest assets " + this.fileName);
                    }
                }
            } else {
                inputStream = new FileInputStream(this.workoutFile);
            }
            if (inputStream != null) {
                this.workout = workoutParser.parseWorkout(inputStream);
                // Files of the user's directory carry their own segments.
                this.workout.hasSegments = this.workoutFile.exists() && this.workoutFile.getPath().equals(FileHandler.getInstance().getUserVinDirPath() + this.fileName);
                processBlocks();
            } else {
                // Reached with a null context and no usable file, since the stream then stays
                // null.
                ActivityBoxHelper.logError(this.tag, "not found ");
                this.workout.fileMissing = true;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (FileNotFoundException e) {
            // Only an open that throws FileNotFoundException lands here; parsing was never
            // attempted.
            ActivityBoxHelper.logError(this.tag, "FileNotFoundException: Delete workout " + this.fileName);
            this.workout.fileMissing = true;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            // Other failures, such as parse errors, are logged and leave whichever workout was
            // assigned last.
            ActivityBoxHelper.logError(this.tag, "unable to load workout " + e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            // Non-Exception throwables are rethrown after the stream is closed.
            throw throwable;
        }
    }

    /**
     * Loads by name, then, when intensity is not 100, replaces the type with the one WorkoutUtils
     * derives for that intensity. blocks were already flattened inside loadWorkout under the
     * parsed type; the new type matters to later readers such as drawChart's EMPTY check.
     */
    public final void loadScaledWorkout(Context context) {
        loadWorkout(context);
        if (this.intensityPercent != 100 && this.workout != null && this.intensityPercent != 100) {
            this.workout.type = WorkoutUtils.getAutoType(this.workout, this.intensityPercent);
        }
    }

    /**
     * Splits a ramp whose two ends have different zone colors into pieces at power-zone levels,
     * appends them to arrayList and returns true, so the caller draws the pieces instead of the
     * step. Range steps, steps without a different powerEnd above 0, and ramps within one color
     * add nothing and return false. The remainder recurses, so a ramp across several zones ends as
     * one piece per zone.
     */
    public final boolean splitBlock(ArrayList arrayList, WorkoutStep workoutStep) {
        int level;
        if (workoutStep.range) {
            return false;
        }
        if (workoutStep.powerEnd.intValue() > 0 && !workoutStep.power.equals(workoutStep.powerEnd)) {
            int min = Math.min(workoutStep.power.intValue(), workoutStep.powerEnd.intValue());
            int max = Math.max(workoutStep.power.intValue(), workoutStep.powerEnd.intValue());
            WorkoutType intensityMode = this.workout.category;

            int zoneColorRes = zoneColorRes((double) min, WorkoutType.HEART_RATE.equals(intensityMode));
            WorkoutType intensityMode2 = this.workout.category;

            if (zoneColorRes != zoneColorRes((double) max, WorkoutType.HEART_RATE.equals(intensityMode2))) {
                // Split the ramp at the next zone boundary so each part has a single zone color
                WorkoutStep workoutStep2 = new WorkoutStep();
                workoutStep2.power = workoutStep.power;
                // Rising ramp: the first piece ends at the lowest level above the start, e.g.
                // start 50 with Z1 at 55 ends at 55.
                if (workoutStep.powerEnd.intValue() == max) {
                    double startPower = (double) workoutStep.power.intValue();

                    LinkedHashMap<String, ThresholdBean> powerThresholds = FavoritesHelper.getInstance().getPowerThresholdsMap();

                    // A start at or above Z7 ends at the Z8 level if the start reaches it, and at
                    // 0 otherwise.
                    workoutStep2.powerEnd = startPower < ((double) powerThresholds.get("Z1").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z1").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z2").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z2").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z3").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z3").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z4").getLevel().intValue()) ? Integer.valueOf(powerThresholds.get("Z4").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z5").getLevel().intValue()) ? Integer.valueOf(powerThresholds.get("Z5").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z6").getLevel().intValue()) ? Integer.valueOf(powerThresholds.get("Z6").getLevel().intValue()) : startPower < ((double) powerThresholds.get("Z7").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z7").getLevel().intValue()) : startPower >= ((double) powerThresholds.get("Z8").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z8").getLevel().intValue()) : Integer.valueOf(0);
                } else {

                    // Falling ramp: the first piece ends at the highest level at or below the
                    // start, or at SIZE_40 below Z1.
                    double startPower2 = (double) workoutStep.power.intValue();

                    LinkedHashMap<String, ThresholdBean> powerThresholds = FavoritesHelper.getInstance().getPowerThresholdsMap();

                    workoutStep2.powerEnd = startPower2 >= ((double) powerThresholds.get("Z8").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z8").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z7").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z7").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z6").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z6").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z5").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z5").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z4").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z4").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z3").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z3").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z2").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z2").getLevel().intValue()) : startPower2 >= ((double) powerThresholds.get("Z1").getLevel().floatValue()) ? Integer.valueOf(powerThresholds.get("Z1").getLevel().intValue()) : AppConstants.SIZE_40;

                }

                if (workoutStep.powerEnd.intValue() - workoutStep.power.intValue() != 0) {
                    // The first piece's time is its share of the power change, with integer
                    // division first. Example: start 50, end 100, time 600, level 55: 600 / 50 =
                    // 12 and 5 * 12 = 60. When the time is smaller than the change the quotient is
                    // 0 and the piece gets 1 unit.
                    level = (workoutStep2.powerEnd.intValue() - workoutStep.power.intValue())
                            * (workoutStep.time.intValue() / (workoutStep.powerEnd.intValue() - workoutStep.power.intValue()));
                } else {
                    level = 0;
                }

                int round = level == 0 ? 1 : level;
                // A first piece as long as the whole step loses one unit so the remainder keeps at
                // least 1.
                if (round == workoutStep.time.intValue()) {
                    round = workoutStep.time.intValue() - 1;
                }
                // A time that is not positive, as when a rising ramp's level came out as 0, adds
                // nothing and returns false, so the step is drawn whole.
                if (round > 0) {
                    // The first piece carries only power, powerEnd and time; repeat, label and
                    // recovery are not copied to it.
                    workoutStep2.time = round;
                    arrayList.add(workoutStep2);
                    WorkoutStep workoutStep3 = new WorkoutStep();
                    if (workoutStep.powerEnd.intValue() == max) {
                        // The remainder starts one past the level, up for rising ramps and down
                        // for falling ones, so it lies in the next zone; in the example it covers
                        // 56 to 100 over 540 units.
                        workoutStep3.power = workoutStep2.powerEnd.intValue() + 1;
                    } else {
                        workoutStep3.power = workoutStep2.powerEnd.intValue() - 1;
                    }
                    workoutStep3.repeat = workoutStep.repeat;
                    workoutStep3.recoveryTime = workoutStep.recoveryTime;
                    workoutStep3.label = workoutStep.label;
                    workoutStep3.powerEnd = workoutStep.powerEnd;
                    workoutStep3.time = workoutStep.time.intValue() - workoutStep2.time.intValue();
                    // A remainder that splits again has already added its own pieces; otherwise it
                    // is added whole. Either way the step counts as handled.
                    if (workoutStep3.time.intValue() <= 0 || splitBlock(arrayList, workoutStep3)) {
                        return true;
                    }
                    arrayList.add(workoutStep3);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the counters and charts a step list through AltimetryBuilder's profile drawing,
     * returning the stats it built. Given a list, blocks is cleared and refilled by flattening
     * each step; given null, the current blocks are charted without flattening, so totalDuration
     * and blockCount stay 0 afterwards.
     */
    public final ActivityStats drawWorkout(ImageView imageView, ArrayList arrayList) {
        this.totalDuration = 0;
        this.blockCount = 0;
        boolean hasList = arrayList != null;
        if (hasList) {
            this.blocks.clear();
        } else {
            arrayList = this.blocks;
        }
        ActivityStats buildChartData = buildChartData(arrayList, hasList);
        new AltimetryBuilder().setFromAltimetry(buildChartData);
        AltimetryBuilder.drawProfileImage(imageView, buildChartData, true, 0.0f);
        return buildChartData;
    }

    /**
     * Expands one step into blocks for each repeat: leaf clones are appended, containers recurse
     * into their children, and a recovery step follows each repetition that has recoveryTime.
     * lastDuration records the running total at which each piece starts. Example from total 0 with
     * time 60, repeat 3 and recovery 30 at power 50: 60 at 0, 30 at 60, 60 at 90, 30 at 150, 60 at
     * 180, 30 at 240, total 270, blockCount 6. A repeat of 0 adds nothing.
     */
    public final void flattenBlock(WorkoutStep workoutStep) {
        for (int i = 0; i < workoutStep.repeat.intValue(); i++) {
            WorkoutStep clone = workoutStep.clone();

            clone.lastDuration = this.totalDuration;

            // A container's own time is counted here as well as whatever its children add.
            this.totalDuration = clone.time.intValue() + this.totalDuration;
            this.blockCount++;
            // isEmpty means the clone has no child steps, so the clone itself is the leaf that
            // gets drawn.
            if (clone.isEmpty()) {
                this.blocks.add(clone);
            } else {
                Iterator it = clone.iterator();
                while (it.hasNext()) {
                    flattenBlock((WorkoutStep) it.next());
                }
            }
            if (clone.recoveryTime.intValue() > 0) {
                // The recovery step has only time and power set; its lastDuration is the total
                // after the work repetition.
                WorkoutStep workoutStep2 = new WorkoutStep();
                workoutStep2.time = clone.recoveryTime;
                workoutStep2.power = clone.recoveryPower;
                this.blocks.add(workoutStep2);

                workoutStep2.lastDuration = this.totalDuration;

                this.totalDuration = clone.recoveryTime.intValue() + this.totalDuration;
                this.blockCount++;
            }
        }
    }
}
