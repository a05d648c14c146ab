/*
 * Keeps workout-plan settings in a private SharedPreferences namespace and builds a list of
 * suggested workout files from recent training load. getPlan reads fitness figures through
 * getStatistics, then getWorkouts combines them with the latest parsed activity files to pick
 * workouts whose TSS falls in a window. That window is moved by a fatigue index plus the user
 * modifier. The plan is cached with its date and fatigue value and rebuilt when either goes stale.
 * The fromWorkout, fromOutdoorWorkout and fromTodayWorkout methods look for alternatives similar
 * to a reference workout by type, tags, duration and TSS. init must run before any read or write,
 * because it opens the preferences.
 */
package es.zalreto.xproject.preferences;

import android.content.Context;
import android.text.TextUtils;

import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.PlanSearchFormBean;
import es.zalreto.xproject.model.StatisticsBean;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox;
import es.zalreto.xproject.objectbox.model.StatisticsBeanBox_;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.WorkoutChart;
import unnamed.PlanDay;
import unnamed.PlanHelper;
import unnamed.SwitchRunnable;
import unnamed.WorkoutCategory;
import com.google.gson.Gson;
import unnamed.ActivityBoxHelper;
import unnamed.FileHandler;
import unnamed.ErrorLogger2;
import unnamed.FileNames;
import io.objectbox.Property;
import unnamed.FitParser;
import unnamed.PlanDayWorkout;
import unnamed.ObjectBoxManager;
import unnamed.DateUtils;
import unnamed.ErrorReporter2;
import unnamed.Workout;

public class BaldomeroHelper extends PreferencesBaseHelper {

    private static final String DATE = "date";
    private static final String FORM_PLAN_VALUES = "FORM_PLAN_VALUES";
    private static final int MIN_RESULTS = 6;
    private static final String NAMESPACE = "TRAIN_MACHINE";
    private static final String PLAN = "plan";
    private static final String PRESENTATED = "presentated";
    private static final String SWITCH = "switch";
    private static final String TAG = "BaldomeroHelper";
    private static final String TSB = "tsb";
    private static BaldomeroHelper instance;
    /**
     * Offset added to the fatigue index and to both TSS bounds; getPlan compares the shifted index
     * with the saved one, so changing this forces a rebuild.
     */
    private int userMod;

    /**
     * Parses at most seven activity files, in the order FileHandler.sortList leaves them, into
     * FitBeans. Any exception ends the scan and returns what was parsed up to that point.
     */
    private ArrayList<FitBean> getActivities() {
        ArrayList<FitBean> activities = new ArrayList<>();
        try {
            ArrayList<File> files = new ArrayList<>(FileHandler.getInstance().getActivityFiles());
            FileHandler.getInstance().getClass();
            FileHandler.sortList(files);
            int i = 0;
            // The counter goes up before the read, so files.get(i - 1) visits indexes 0 to 6 and
            // stops early on shorter lists.
            while (i < files.size() && i < 7) {
                i++;
                File file = files.get(i - 1);
                FileHandler.getInstance().getClass();
                // A file without a json extension is swapped for its JSON counterpart, and it is
                // only parsed if that file exists.
                if (!"json".equals(FileNames.getExtension(file.getName())))
                    file = FileHandler.getInstance().getJsonFile(file.getName());
                if (file.exists())
                    activities.add(FitParser.getInstance().parse(file, true));
            }
        } catch (Exception e) {
        }
        return activities;
    }

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static BaldomeroHelper getInstance() {
        if (instance == null)
            instance = new BaldomeroHelper();
        return instance;
    }

    /**
     * Returns the workout whose TSS is closest to targetTss and removes it, so repeated calls give
     * distinct workouts. Ties keep the earlier index. An empty list throws. For targetTss 60 and TSS
     * values 50, 65 and 58, the one at 58 is chosen.
     */
    private Workout getMoreMatchedWorkout(ArrayList<Workout> workouts, Integer targetTss) {
        // The start value 10000 means the first workout with a gap under 10000 replaces index 0;
        // if every gap is larger, index 0 is returned.
        int smallestGap = 10000;
        int bestIndex = 0;
        for (int index = 0; index < workouts.size(); index++) {
            Workout workout = workouts.get(index);
            int tss = workout.computeTss(100).intValue();
            if (smallestGap > Math.abs(targetTss.intValue() - tss)) {
                bestIndex = index;
                smallestGap = Math.abs(targetTss.intValue() - tss);
            }
        }
        Workout best = workouts.get(bestIndex);
        workouts.remove(bestIndex);
        return best;
    }

    /**
     * Returns true as soon as any entry of list is not yet in names. getWorkouts uses it to stop
     * filling once every file is already present.
     */
    private boolean hasMissingName(ArrayList<String> names, String[] list) {
        for (String name : list)
            if (!names.contains(name))
                return true;
        return false;
    }

    private Workout getOneWorkout(ArrayList<Workout> workouts) {
        // Math.random() is below 1, so the index runs from 0 to size - 1. Removing the pick means
        // repeated calls never return the same element; an empty list throws.
        int index = Double.valueOf(Math.random() * workouts.size()).intValue();
        Workout workout = workouts.get(index);
        workouts.remove(index);
        return workout;
    }

    /**
     * Merges activities created after the start of yesterday into the first element and returns
     * that element, changed in place. For a first entry with IF 0.7 and TSS 40 and a second from
     * today with IF 0.9 and TSS 30, the result has IF 0.9 and TSS 70.
     */
    private FitBean getRecentActivity(ArrayList<FitBean> activities) {
        Calendar startOfDay = DateUtils.startOfDay(Calendar.getInstance());
        startOfDay.add(Calendar.DAY_OF_MONTH, -1);
        long timeInMillis = startOfDay.getTimeInMillis();
        // The first entry is used whatever its date; callers must pass a non-empty list.
        FitBean fitBean = activities.get(0);
        for (int i = 1; i < activities.size(); i++) {
            FitBean following = activities.get(i);
            // Stops at the first entry created at or before the cutoff, so entries after it are
            // never looked at.
            if (following.getTimeCreated() <= timeInMillis)
                break;
            if (following.getIntensityFactorNullSafe() > fitBean.getIntensityFactorNullSafe())
                fitBean.setIntensityFactor(following.getIntensityFactor());
            fitBean.setEstimatedTss(fitBean.getEstimatedTssNullSafe() + following.getEstimatedTssNullSafe());
        }
        return fitBean;
    }

    /**
     * Picks the most useful statistics record of the last seven days for the current user and
     * overwrites its TSS with a blended daily load.
     */
    private StatisticsBean getStatistics() {
        ArrayList arrayList;
        StatisticsBean statisticsBean = new StatisticsBean();
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DAY_OF_MONTH, -7);
        String uuid = PreferencesHelper.getInstance().getUuid();
        long timeInMillis = instance.getTimeInMillis();
        if (TextUtils.isEmpty(uuid)) {
            arrayList = new ArrayList();
        } else {
            // Without a uuid the query is skipped and a fresh StatisticsBean is used.
            QueryBuilder builder = ObjectBoxManager.database.boxFor(StatisticsBeanBox.class).query();
            builder.equal(StatisticsBeanBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
            Property property2 = StatisticsBeanBox_.startDate;
            builder.greaterOrEqual(property2, timeInMillis);
            // In ObjectBox the order flag 1 means descending, so index 0 is the newest record from
            // the last seven days.
            builder.order(property2, 1);
            Query query = builder.build();
            List<StatisticsBeanBox> results = query.find();
            query.close();
            arrayList = new ArrayList();
            for (StatisticsBeanBox box : results)
                arrayList.add(box.getStatisticsBean());
        }
        // A newest record with zero TSS is passed over for the next one; if that is the only
        // record, the fresh bean stays.
        if (!arrayList.isEmpty()) {
            if (((StatisticsBean) arrayList.get(0)).getTss() > 0)
                statisticsBean = (StatisticsBean) arrayList.get(0);
            else if (arrayList.size() > 1)
                statisticsBean = (StatisticsBean) arrayList.get(1);
        }
        Calendar instance2 = Calendar.getInstance();
        instance2.add(Calendar.DAY_OF_MONTH, -4);
        // A record older than four days gives TSS (ATL + CTL) / 2; for ATL 50 and CTL 60 that is
        // 55. A newer one gives (ATL + TSS + CTL) / 3; with TSS 40 that is 150 / 3 = 50.
        if (statisticsBean.getStartDate() < instance2.getTimeInMillis()) {
            float atl = statisticsBean.getAtl();
            statisticsBean.setTss((int) (atl + statisticsBean.getCtl()) / 2);
        } else {
            float atl2 = statisticsBean.getAtl() + ((float) statisticsBean.getTss());
            statisticsBean.setTss((int) ((atl2 + statisticsBean.getCtl()) / 3.0f));
        }
        ActivityBoxHelper.log("BaldomeroHelper", "getStatistics " +
                statisticsBean.getTss() + "-" + statisticsBean.getAtl() + "-" + statisticsBean.getCtl());
        return statisticsBean;
    }

    /**
     * Returns workout file names for the plan. Unless onlyToday is set, it builds about seven
     * names from the workout folder and filters them by fatigue and recent activity. It then
     * appends up to four alternatives to the given workout.
     */
    private ArrayList<String> getWorkouts(Workout workout, StatisticsBean statisticsBean, boolean onlyToday) {
        ArrayList<Workout> pool = new ArrayList<>();
        ArrayList<String> fileNames = new ArrayList<>();
        File file = new File(FileHandler.getInstance().getVinDirPath());
        ArrayList<FitBean> activities = getActivities();
        // The user modifier is added here and again in the two flags below, and once more when
        // this value is passed to fromTodayWorkout.
        float computeFatigueIndex = statisticsBean.computeFatigueIndex() + (float) this.userMod;
        boolean skipEndurance = computeFatigueIndex + ((float) this.userMod) > -10.0f;
        boolean baseOnly = computeFatigueIndex + ((float) this.userMod) < -40.0f;
        // Exclusive TSS bounds for candidates. For a blended TSS of 50 and modifier 0 they start
        // at 40 and 60, and are never below 25 and 50.
        int max = Math.max(25, statisticsBean.getTss() - 10 + this.userMod);
        int max2 = Math.max(50, statisticsBean.getTss() + 10 + this.userMod);
        if (file.exists() && file.list().length > 0) {
            String[] list = file.list();
            if (list == null || list.length == 0) {
                return fileNames;
            }
            boolean skipHard = false;
            boolean skipAnaerobic = false;
            if (!activities.isEmpty()) {
                FitBean recentActivity = getRecentActivity(activities);
                // A light recent ride, with IF between 0 and 0.6, turns off endurance types unless
                // only base work is allowed.
                if (recentActivity.getIntensityFactorNullSafe() > 0.0f && !baseOnly && recentActivity.getIntensityFactorNullSafe() < 0.6d) {
                    skipEndurance = true;
                }
                // The weight is 1 for an activity from today, 2 for yesterday, 3 for two days ago
                // and 0 for older ones. Weight 0 skips all the adjustments that follow.
                float yesterdayWeight = getYesterdayWeight(recentActivity);
                if (yesterdayWeight > 0.0f) {
                    if (recentActivity.getIntensityFactorNullSafe() > 0.85d) {
                        skipHard = true;
                    }
                    if (recentActivity.getIntensityFactorNullSafe() > 1.0f) {
                        skipAnaerobic = true;
                    }
                    // Compares the merged recent TSS with the blended TSS times the weight. For
                    // TSS 50 and yesterday's weight 2, a recent 120 is above 100 and narrows the
                    // window a little. The harsher base-only branch is reached only when the first
                    // test fails; for example TSS 20, weight 1 and a recent 45, which is above 40.
                    if (statisticsBean.getTss() > 30 && recentActivity.getEstimatedTssNullSafe() > yesterdayWeight * ((float) statisticsBean.getTss())) {
                        max -= 5;
                        max2 -= 10;
                        skipEndurance = false;
                    } else if (recentActivity.getEstimatedTssNullSafe() > statisticsBean.getTss() * yesterdayWeight * 2.0f) {
                        max -= 10;
                        max2 -= 15;
                        baseOnly = true;
                    }
                }
            }
            // Shift the accepted TSS range by the fatigue index
            if (computeFatigueIndex > 15.0f) {
                max += 20;
                max2 += 15;
            } else if (computeFatigueIndex > 0.0f) {
                max += 10;
                max2 += 5;
            } else if (computeFatigueIndex > -15.0f) {
                max2 -= 10;
                max -= 5;
            } else if (computeFatigueIndex > -30.0f) {
                max2 -= 20;
                max -= 15;
            } else {
                max2 -= 25;
                max -= 20;
                skipHard = true;
                skipAnaerobic = true;
            }
            // The fatigue bands add 20/15 above 15, add 10/5 above 0, subtract 5/10 above -15, and
            // subtract 15/20 above -30. Otherwise they subtract 20/25 and block hard and anaerobic
            // types. For bounds 40 and 60 at fatigue 5, the result is 50 and 65; the clamps keep
            // the lower bound at 0 or above and the upper bound at 25 or above.
            if (max < 0)
                max = 0;
            if (max2 < 25)
                max2 = 25;
            if (!onlyToday) {
                for (String fileName : list) {
                    try {
                        Workout candidate = getWorkout(fileName, 100);
                        // Free rides, tests, hidden, ramp, race and video workouts are never
                        // candidates; a file that fails to load is skipped by the catch.
                        if (candidate != null && !candidate.isFreeRide() && !candidate.isTest() && !candidate.isHidden() && !candidate.isRamp() && !candidate.isRace() && !candidate.isVideo()) {
                            // In base-only mode only BASE workouts get through, and they skip the
                            // TSS window. Otherwise SHORT, LONG and BASE are dropped while
                            // endurance is skipped.
                            if (WorkoutCategory.BASE.equals(candidate.type) || !baseOnly) {
                                if (WorkoutCategory.BASE.equals(candidate.type) && baseOnly) {
                                    pool.add(candidate);
                                    continue;
                                } else if ((WorkoutCategory.SHORT.equals(candidate.type) || WorkoutCategory.LONG.equals(candidate.type) || WorkoutCategory.BASE.equals(candidate.type)) && skipEndurance) {
                                    continue;
                                }
                                // THRESHOLD and VO2MAX are dropped when hard work is blocked, and
                                // ANAEROBIC when anaerobic work is blocked.
                                if ((!skipHard || !WorkoutCategory.THRESHOLD.equals(candidate.type) && !WorkoutCategory.VO2MAX.equals(candidate.type)) && (!skipAnaerobic || !WorkoutCategory.ANAEROBIC.equals(candidate.type))) {
                                    // Both bounds are strict, so a workout with TSS exactly equal
                                    // to a bound is left out.
                                    if (candidate.computeTss(100).intValue() > max && candidate.computeTss(100).intValue() < max2) {
                                        pool.add(candidate);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                int baseCount = 0;
                // Draws up to six distinct workouts at random from the pool and counts how many
                // are BASE.
                while (fileNames.size() < 6) {
                    if (pool.size() <= 0)
                        break;
                    Workout oneWorkout = getOneWorkout(pool);
                    fileNames.add(oneWorkout.getFileName());
                    WorkoutCategory workoutCategory = oneWorkout.type;
                    workoutCategory.getClass();
                    if (WorkoutCategory.BASE.equals(workoutCategory))
                        baseCount++;
                }
                // Tops up to six with random folder entries; these can repeat each other or a pool
                // pick.
                while (fileNames.size() < 6)
                    fileNames.add(list[Double.valueOf(Math.random() * list.length).intValue()]);
                // Very fatigued plans, below -20, with no BASE pick get one random BASE workout
                // from the whole folder as a seventh entry.
                if (computeFatigueIndex < -20.0f && baseCount == 0) {
                    pool.clear();
                    for (String fileName : list) {
                        Workout baseWorkout = getWorkout(fileName, 100);
                        if (baseWorkout == null)
                            continue;
                        WorkoutCategory workoutType22 = baseWorkout.type;
                        workoutType22.getClass();
                        if (WorkoutCategory.BASE.equals(workoutType22))
                            pool.add(baseWorkout);
                    }
                    if (!pool.isEmpty())
                        fileNames.add(getOneWorkout(pool).getFileName());
                }
                // Fills up to seven with folder entries not yet listed, and stops once every entry
                // is already present so the loop cannot spin forever.
                while (fileNames.size() < 7 && hasMissingName(fileNames, list)) {
                    int intValue = Double.valueOf(Math.random() * list.length).intValue();
                    if (!fileNames.contains(list[intValue]))
                        fileNames.add(list[intValue]);
                }
            }
            // Runs for onlyToday too, so in that mode the result is just the alternatives to the
            // given workout.
            fileNames.addAll(fromTodayWorkout(statisticsBean.getCtl(), computeFatigueIndex + ((float) this.userMod), list, workout));
        }
        return fileNames;
    }

    /**
     * Maps the activity's calendar day to 1 for today, 2 for yesterday and 3 for two days ago, and
     * 0 for anything earlier. A day after today also gives 2.
     */
    private float getYesterdayWeight(FitBean fitBean) {
        Calendar startOfDay = DateUtils.startOfDay(DateUtils.toCalendar(fitBean.getTimeCreated()));
        Calendar startOfDay2 = DateUtils.startOfDay(Calendar.getInstance());
        if (startOfDay2.equals(startOfDay))
            return 1.0f;
        startOfDay2.add(Calendar.DAY_OF_MONTH, -1);
        // Today was handled above, so being on or after yesterday here means yesterday or a later
        // day.
        if (startOfDay2.equals(startOfDay) || startOfDay2.before(startOfDay))
            return 2.0f;
        startOfDay2.add(Calendar.DAY_OF_MONTH, -1);
        return !startOfDay2.equals(startOfDay) && !startOfDay2.before(startOfDay) ? 0.0f : 3.0f;
    }

    /**
     * Tells whether the first workout can replace the second one: same type (unless tolerance is
     * above 50), a nearby duration and TSS, and a compatible tag family. The first workout is the
     * candidate and the second is the reference.
     */
    private boolean matchWorkout(Workout workout, Workout workout2, int tolerance, int duration, int upPercent, int downPercent) {
        boolean matched = false;
        // Candidate TSS must lie within ±tolerance percent of the reference TSS; for tolerance 10
        // and reference 100 that is 90 to 110.
        float f = (1.0f + ((float) tolerance) / 100.0f);
        float maxTss = (float) workout2.computeTss(100).intValue() * f;
        float minTss = (1.0f - ((float) tolerance) / 100.0f) * ((float) workout2.computeTss(100).intValue());
        // With no downward allowance the window moves up. For tolerance 10 and TSS 100 the maximum
        // becomes 122.1 and the minimum 99.
        if (downPercent == 0) {
            maxTss = maxTss * 1.11f;
            minTss *= f;
        }
        // A null candidate or an excluded kind never matches; the reference itself is not checked
        // for null.
        if (workout == null || workout.isFreeRide() || workout.isTest() || workout.isHidden() || workout.isRamp() || workout.isRace() || workout.isVideo()) {
            matched = false;
        } else if (workout2.getFileName().equals(workout.getFileName())) {
            matched = false;
        } else if (!workout2.type.equals(workout.type) && tolerance <= 50) {
            matched = false;
        } else if (((float) workout.getDuration().longValue()) >= percent((float) duration, (float) upPercent) || ((float) workout.getDuration().longValue()) <= percent((float) duration, (float) (-downPercent)) || ((float) workout.computeTss(100).intValue()) < minTss || ((float) workout.computeTss(100).intValue()) > maxTss) {
            matched = false;
        } else if (workout2.getTags().contains("#polarized")) {
            if (workout.getTags().contains("#polarized") && ((workout.isHiit() && workout2.isHiit()) || (!workout.isHiit() && !workout2.isHiit())))
                matched = true;
        } else if (workout2.getTags().contains("#ssim")) {
            if (workout.getTags().contains("#ssim"))
                matched = true;
        } else if (workout2.isTorque()) {
            if (workout.isTorque())
                matched = true;
        } else if (workout2.getTags().contains("#overunder")) {
            if (workout.getTags().contains("#overunder"))
                matched = true;
        } else if (!workout2.isHiit() || workout.isHiit()) {
            matched = true;
        }
        return matched;
    }

    /**
     * Scales f by f2 percent: percent(3600, 10) gives 3960 and percent(3600, -10) gives 3240.
     */
    public float percent(float f, float f2) {
        return (f2 / 100.0f + 1.0f) * f;
    }

    /**
     * Changes the outdoor workout's target values and type, then returns one random pick from up
     * to four same-type workouts whose TSS is closest. Candidates must match either duration or
     * TSS. Returns null when nothing qualifies.
     */
    public Workout fromOutdoorWorkout(HashMap<String, ArrayList<Workout>> hashMap, Workout workout, int upPercent, int downPercent) {
        ArrayList<Workout> arrayList = new ArrayList<>();
        ArrayList<Workout> arrayList2 = new ArrayList<>();
        // Target TSS becomes two thirds of the ride's TSS, capped at 150; TSS 180 gives 120 and
        // TSS 240 gives 150.
        if (workout.computeTss(100).intValue() > 70)
            workout.targetTss = Math.min((workout.computeTss(100).intValue() * 2) / 3, 150);
        // Rides of 12600 s or more count as ultra long and rides of 9000 s or more as extra long,
        // each with a wider upper window. Shorter rides become SHORT.
        if (workout.getDuration() >= 12600) {
            workout.type = WorkoutCategory.ULTRA_LONG;
            upPercent += 10;
        } else if (workout.getDuration() >= 9000) {
            workout.type = WorkoutCategory.EXTRA_LONG;
            upPercent += 5;
        } else
            workout.type = WorkoutCategory.SHORT;
        // Rides over 5400 s get a target duration of two thirds, capped at 9000 s; a 7200 s ride
        // gets 4800 s.
        if (workout.getDuration() > 5400)
            workout.targetDuration = Math.min((workout.getDuration().longValue() * 2) / 3, 9000);
        // The candidate list is looked up by the type chosen above.
        for (Workout workout2 : hashMap.get(workout.type.code)) {
            if (workout2 != null && !workout2.isFreeRide() && !workout2.isTest() && !workout2.isHidden() && !workout2.isRamp() && !workout2.isRace() && !workout2.isVideo() && !workout.getFileName().equals(workout2.getFileName()) && workout.type.equals(workout2.type)) {
                float candidateDuration = (float) workout2.getDuration().longValue();
                float duration = (float) workout.getDuration().longValue();
                float upper = (float) upPercent;
                float maxDuration = percent(duration, upper);
                float minDuration = percent((float) workout.getDuration().longValue(), (float) (-downPercent));
                boolean tssMatch = false;
                boolean durationMatch = candidateDuration < maxDuration && ((float) workout2.getDuration().longValue()) > minDuration;
                float maxTss = percent((float) workout.computeTss(100).intValue(), upper);
                float minTss = percent((float) workout.computeTss(100).intValue(), (float) (-downPercent));
                if (((float) workout2.computeTss(100).intValue()) < maxTss && ((float) workout2.computeTss(100).intValue()) > minTss)
                    tssMatch = true;
                // Either measure is enough here, unlike the strict mode of fromTodayWorkout.
                if (durationMatch || tssMatch) {
                    arrayList2.add(workout2);
                }
            }
        }
        // Each call removes the closest remaining candidate, so these four steps collect up to
        // four distinct workouts in order of TSS closeness.
        if (arrayList2.size() > 0)
            arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)));
        if (arrayList2.size() > 0)
            arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)));
        if (arrayList2.size() > 0)
            arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)));
        if (arrayList2.size() > 0)
            arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)));
        Workout oneWorkout = arrayList.isEmpty() ? null : getOneWorkout(arrayList);
        ActivityBoxHelper.log("BaldomeroHelper", "today " + workout.getName() + " -> " + (oneWorkout != null ? oneWorkout.getName() : null));
        return oneWorkout;
    }

    /**
     * Finds file names in strArr similar to the given workout, using f as CTL and f2 as the
     * fatigue index. Returns two closest names in strict mode, or four after outdoor rides, and an
     * empty list when workout is null.
     */
    public ArrayList<String> fromTodayWorkout(float f, float f2, String[] strArr, Workout workout) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<Workout> arrayList2 = new ArrayList<>();
        // Windows by fatigue: below -30 gives 85–90 % of the reference, below -15 gives 88–100 %,
        // up to 10 gives 90–110 % and above 10 gives 100–112 %.
        int lowerPercent = 10;
        int upperPercent = 12;
        if (f2 < -30.0f) {
            lowerPercent = 15;
            upperPercent = -10;
        } else if (f2 < -15.0f) {
            lowerPercent = 12;
            upperPercent = 0;
        } else if (f2 <= 10.0f) {
            if (f2 > 20.0f) {
                lowerPercent = -5;
                upperPercent = 20;
            } else {
                lowerPercent = 10;
                upperPercent = 10;
            }
        } else {
            lowerPercent = 0;
        }
        if (workout != null) {
            // Strict: a candidate must match both duration and TSS
            boolean strict = true;
            // A free ride is treated as a LONG workout with target TSS at two thirds of CTL and a
            // target duration of TSS × 60. It keeps strict matching but with a wider window.
            if (workout.isFreeRide()) {
                workout.type = WorkoutCategory.LONG;
                workout.adjusted = true;
                workout.targetTss = (int) ((2.0f * f) / 3.0f);
                workout.targetDuration = workout.computeTss(100).intValue() * 60;
                upperPercent += 5;
                lowerPercent += 15;
            } else if (workout.isOutdoor()) {
                if (workout.computeTss(100).intValue() > 70)
                    workout.targetTss = Math.min((workout.computeTss(100).intValue() * 2) / 3, 150);
                workout.adjusted = true;
                if (workout.getDuration() >= 12600) {
                    workout.type = WorkoutCategory.ULTRA_LONG;
                    upperPercent += 10;
                } else if (workout.getDuration() >= 9000) {
                    workout.type = WorkoutCategory.EXTRA_LONG;
                    upperPercent += 5;
                } else
                    workout.type = WorkoutCategory.SHORT;
                if (workout.getDuration() > 5400)
                    workout.targetDuration = Math.min((workout.getDuration().longValue() * 2) / 3, 9000);
                upperPercent += 10;
                lowerPercent += 10;
                workout.computeTss(100);
                workout.getDuration();
                strict = false;
            }
            // Every name is loaded at factor 100. Excluded kinds, the workout's own file and other
            // types are skipped.
            for (String str : strArr) {
                Workout workout2 = getWorkout(str, 100);
                if (workout2 != null && !workout2.isFreeRide() && !workout2.isTest() && !workout2.isHidden() && !workout2.isRamp() && !workout2.isRace() && !workout2.isVideo() && !workout.getFileName().equals(workout2.getFileName()) && workout.type.equals(workout2.type)) {
                    float candidateDuration = (float) workout2.getDuration().longValue();
                    float duration = (float) workout.getDuration().longValue();
                    float upper = (float) upperPercent;
                    float maxDuration = percent(duration, upper);
                    float minDuration = percent((float) workout.getDuration().longValue(), (float) (-lowerPercent));
                    boolean durationMatch = candidateDuration < maxDuration && ((float) workout2.getDuration().longValue()) > minDuration;
                    float maxTss = percent((float) workout.computeTss(100).intValue(), upper);
                    float minTss = percent((float) workout.computeTss(100).intValue(), (float) (-lowerPercent));
                    boolean tssMatch = ((float) workout2.computeTss(100).intValue()) < maxTss && ((float) workout2.computeTss(100).intValue()) > minTss;
                    // Strict mode needs both duration and TSS inside the window; loose mode needs
                    // either one.
                    if (strict && durationMatch && tssMatch) {
                        arrayList2.add(workout2);
                    } else if (!strict && (durationMatch || tssMatch)) {
                        arrayList2.add(workout2);
                    }
                }
            }
            // Each call removes the closest remaining candidate, so the names come out in order of
            // TSS closeness and never repeat.
            if (arrayList2.size() > 0) {
                arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)).getFileName());
            }
            if (arrayList2.size() > 0) {
                arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)).getFileName());
            }
            if (!strict && arrayList2.size() > 0) {
                arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)).getFileName());
            }
            if (!strict && arrayList2.size() > 0) {
                arrayList.add(getMoreMatchedWorkout(arrayList2, workout.computeTss(100)).getFileName());
            }
        }
        return arrayList;
    }

    /**
     * Locked and rest workouts come back unchanged. Otherwise the candidate list is chosen by the
     * workout's first matching family, in the order torque, ssim, over-under, HIIT, polarized. The
     * workout's own type list is used when none applies, and the choice goes to the list overload.
     */
    public Workout fromWorkout(int upPercent, int downPercent, int duration, HashMap<String, ArrayList<Workout>> hashMap, Workout workout) {
        ArrayList<Workout> arrayList = new ArrayList<>();
        workout.getClass();
        try {
            if (workout.isLocked()) {
                return workout;
            }
            if (workout.isRest()) {
                return workout;
            }
            if (workout.isTorque()) {
                arrayList.addAll(hashMap.get(WorkoutCategory.TORQUE));
            } else if (workout.getTags().contains("#ssim")) {
                arrayList.addAll(hashMap.get(WorkoutCategory.SSIM));
            } else if (workout.getTags().contains("#overunder")) {
                arrayList.addAll(hashMap.get(WorkoutCategory.OVER_UNDER));
            } else if (workout.isHiit()) {
                arrayList.addAll(hashMap.get(WorkoutCategory.HIIT));
            } else if (workout.getTags().contains("#polarized")) {
                arrayList.addAll(hashMap.get(WorkoutCategory.POLARIZED));
            }
            // An empty family list also falls back to the type list.
            if (arrayList.isEmpty()) {
                arrayList.addAll(hashMap.get(workout.type.code));
            }
            return fromWorkout(upPercent, downPercent, duration, arrayList, workout);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return workout;
        }
    }

    /**
     * Returns the cached plan as PlanDays, or rebuilds it when it is empty, was saved before
     * today, or was saved under a different fatigue index. Only full plans are saved; onlyToday
     * results are returned without touching the cache.
     */
    public ArrayList<PlanDay> getPlan(Workout workout, boolean onlyToday) {
        try {
            ArrayList<PlanDay> arrayList = new ArrayList<>();
            StatisticsBean statistics = getStatistics();
            // DATE 0, set by invalidate and reset, is always before the start of today and so
            // forces a rebuild.
            long savedDate = getValueAsLong(DATE, 0L);
            int savedTsb = getValueAsInteger(TSB, 0);
            long timeInMillis = DateUtils.startOfDay(Calendar.getInstance()).getTimeInMillis();
            ArrayList<String> arrayList2 = getArrayList(PLAN);
            float computeFatigueIndex = statistics.computeFatigueIndex() + ((float) this.userMod);
            // The saved value is read as an integer, so a fractional fatigue index never equals it
            // and causes a rebuild.
            if (arrayList2.size() == 0 || savedDate < timeInMillis || computeFatigueIndex != savedTsb) {
                arrayList2 = getWorkouts(workout, statistics, onlyToday);
                if (arrayList2.size() != 0) {
                    // An empty result becomes a "no results" exception, which the catch below
                    // throws again without wrapping it.
                    if (!onlyToday) {
                        saveArrayList(arrayList2, PLAN);
                        write(DATE, Calendar.getInstance().getTimeInMillis());
                        write(TSB, computeFatigueIndex);
                    }
                } else
                    throw new Exception("no results");
            }
            // Each name becomes a PlanDay with only its workout file name set.
            Iterator<String> it = arrayList2.iterator();
            while (it.hasNext()) {
                PlanDay planDay = new PlanDay();
                planDay.workout.fileName = it.next();
                arrayList.add(planDay);
            }
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Workout getWorkout(WeakReference<BaseActivity> weakReference, PlanDay planDay) {
        if (!TextUtils.isEmpty(planDay.typeName)) {
            Workout workout = new Workout();
            workout.type = WorkoutCategory.fromName(planDay.typeName);
            if (planDay.polarized) {
                workout.addTag("#polarized");
            }
            if (planDay.torque) {
                workout.addTag("#torque");
            }
            if (planDay.hiit) {
                workout.addTag("#hiit");
            }
            if (planDay.overUnder) {
                workout.addTag("#overunder");
            }
            if (planDay.ssim) {
                workout.addTag("#ssim");
            }
            PlanDayWorkout planWorkout = planDay.workout;
            workout.targetDuration = planWorkout.time;
            workout.adjusted = true;
            workout.targetTss = planWorkout.tss;
            String str = planWorkout.fileName;
            workout.fileName = str;
            int durationFactor = planDay.getIntensity();
            Workout workout2 = getWorkout(weakReference, str, durationFactor);
            if (workout2 != null)
                workout.name = workout2.getName();
            return workout;
        } else {
            Workout workout3 = getWorkout(weakReference, planDay.workout.fileName, planDay.getIntensity());
            if (workout3 != null)
                workout3.targetTss = planDay.workout.tss;
            return workout3;
        }
    }

    /**
     * Loads without an activity: the reference is empty, so WorkoutChart.loadWorkout receives
     * null.
     */
    public Workout getWorkout(String str, int i) {
        return getWorkout(new WeakReference<BaseActivity>(null), str, i);
    }

    /**
     * The second argument goes straight to WorkoutChart; plan building passes 100 and plan days
     * pass their intensity. Any load error is logged and gives null.
     */
    public Workout getWorkout(WeakReference<BaseActivity> weakReference, String str, int i) {
        try {
            WorkoutChart workoutChart = new WorkoutChart(str, i);
            workoutChart.loadWorkout(weakReference.get());
            return workoutChart.workout;
        } catch (Exception e) {
            ErrorLogger2.logError(e, "error ", TAG);
            return null;
        }
    }

    /**
     * Asks PlanHelper for today's workout from the configured plan file and FTP; on failure the
     * error is reported and null is returned.
     */
    public Workout getWorkoutOfTheDay(BaseActivity baseActivity) {
        try {
            return new PlanHelper(baseActivity, PreferencesHelper.getInstance().getSettings().getPlanFile(), PreferencesHelper.getInstance().getFtp()).getTodayWorkout();
        } catch (Exception e2) {
            ErrorReporter2.getInstance().report(e2);
            return null;
        }
    }

    @Override
    public void init(Context context) {
        preferences = context.getSharedPreferences(NAMESPACE, Context.MODE_PRIVATE);
        // Starts a background SwitchRunnable bound to this helper each time init runs.
        new Thread(new SwitchRunnable(this, 12)).start();
    }

    /**
     * Clears the saved plan date so the next getPlan rebuilds; reset does the same.
     */
    public void invalidate() {
        write(DATE, 0L);
    }

    public boolean isOn() {
        return getValueAsBoolean(SWITCH);
    }

    public boolean isPresentated() {
        return getValueAsBoolean(PRESENTATED, false);
    }

    public void off() {
        write(SWITCH, false);
    }

    public void on() {
        write(SWITCH, true);
    }

    /**
     * Reads the saved plan search form as JSON using FitParser's Gson. A missing value or a parse
     * failure gives a new default form.
     */
    public PlanSearchFormBean planForm() {
        ActivityBoxHelper.log("BaldomeroHelper", "planForm");
        try {
            String value = getValue(FORM_PLAN_VALUES);
            if (!TextUtils.isEmpty(value)) {
                return (PlanSearchFormBean) ((Gson) FitParser.getInstance().gson).fromJson(value, PlanSearchFormBean.SINGLE_BEAN_TYPE);
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
        return new PlanSearchFormBean();
    }

    public void reset() {
        write(DATE, 0L);
    }

    /**
     * Stored with the same Gson that planForm reads with, so the two round-trip.
     */
    public void setPlanFormValues(PlanSearchFormBean planSearchFormBean) {
        ActivityBoxHelper.log("BaldomeroHelper", "setPlanFormValues " + planSearchFormBean.getPlanType());
        write(FORM_PLAN_VALUES, ((Gson) FitParser.getInstance().gson).toJson(planSearchFormBean));
    }

    public void setPresentated() {
        write(PRESENTATED, true);
    }

    /**
     * Takes effect on the next getPlan or getWorkouts call and, because the fatigue index shifts,
     * usually triggers a plan rebuild.
     */
    public void setUserMod(int i) {
        this.userMod = i;
    }

    /**
     * Returns one random workout from the list that can replace the given one. It tries tolerances
     * of 5, 10, 20, 40 and 60 percent and stops at the first that finds anything. If none do, the
     * given workout itself is returned.
     */
    public Workout fromWorkout(int upPercent, int downPercent, int duration, ArrayList<Workout> arrayList, Workout workout) {
        ArrayList<Workout> arrayList2 = new ArrayList<>();
        workout.toString();

        // Widen the tolerance step by step until some workout matches
        for (final Workout aworkout : arrayList) {
            if (matchWorkout(aworkout, workout, 5, duration, upPercent, downPercent)) {
                arrayList2.add(aworkout);
            }
        }
        if (arrayList2.isEmpty()) {
            for (final Workout aworkout : arrayList) {
                if (matchWorkout(aworkout, workout, 10, duration, upPercent, downPercent)) {
                    arrayList2.add(aworkout);
                }
            }
            if (arrayList2.isEmpty()) {
                for (final Workout aworkout : arrayList) {
                    if (matchWorkout(aworkout, workout, 20, duration, upPercent, downPercent)) {
                        arrayList2.add(aworkout);
                    }
                }
                if (arrayList2.isEmpty()) {
                    for (final Workout aworkout : arrayList) {
                        if (matchWorkout(aworkout, workout, 40, duration, upPercent, downPercent)) {
                            arrayList2.add(aworkout);
                        }
                    }
                    if (arrayList2.isEmpty()) {
                        for (final Workout aworkout : arrayList) {
                            // At 60 percent the type check in matchWorkout no longer applies, so
                            // this last pass can return a workout of another type.
                            if (matchWorkout(aworkout, workout, 60, duration, upPercent, downPercent)) {
                                arrayList2.add(aworkout);
                            }
                        }
                    }
                }
            }
        }
        arrayList2.size();
        // A random pick means repeated calls with the same input can return different
        // replacements.
        Workout oneWorkout = !arrayList2.isEmpty() ? getOneWorkout(arrayList2) : workout;
        ActivityBoxHelper.log("BaldomeroHelper", "today " + workout.getName() + " -> " + oneWorkout.getName());
        ActivityBoxHelper.log("BaldomeroHelper", "today " + workout.getFileName() + " -> " + oneWorkout.getFileName());
        oneWorkout.toString();

        return oneWorkout;

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause. The method always throws and the declared return value never happens.
        throw (T) thrown;
    }
}
