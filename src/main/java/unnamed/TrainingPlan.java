/*
 * Walks the weeks and their PlanDay entries to produce counts, averages, totals, missing files and
 * rewritten test days. Two results are cached in fields where zero means not yet computed, so they
 * keep their first value after the weeks change. recalculateTotals assigns the dayIndex values
 * that collapseTestEntries compares, so those indexes must be current when it runs. Plans sort by
 * title and are equal when both their weeks and fileName match.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import es.zalreto.xproject.model.Translations;
import es.zalreto.xproject.preferences.LanguageHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.util.Objects;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import com.google.gson.Gson;

/**
 * A training plan: a list of weeks, and their days
 */
public final class TrainingPlan extends ArrayList<PlanWeek> implements Comparable {
    public Integer sortOrder = 0;

    public String name;
    public String defaultTitle;
    public String titleKey;
    public String uuid;
    public String label;
    public String ownerName;
    public String fileName;
    public String title;

    public long timestamp;
    /**
     * The sum of every day's workout.time, written by recalculateTotals.
     */
    public Long totalDuration = 0L;
    /**
     * The cached result of computeEstimatedDuration. A value of 0 means it has not been computed.
     */
    public int cachedTotalSeconds = 0;
    public int count;

    public boolean pinned;


    public boolean published;
    public boolean archived;
    /** False when the plan file marks its author anonymous. */
    public boolean showAuthor = true;

    /**
     * The sum of every day's workout.tss, written by recalculateTotals.
     */
    public Integer totalSteps = 0;
    /**
     * The cached result of countActiveItems. A value of 0 means it has not been counted.
     */
    public int cachedActiveCount = 0;

    public TrainingPlan() {
    }

    public int countActiveItems() {
        // The cache is used only when positive, so a plan with no active weeks is rescanned on
        // every call.
        if (cachedActiveCount > 0) {
            return cachedActiveCount;
        }

        for (PlanWeek planWeek : this) {
            for (PlanDay day : planWeek) {
                if (!day.skipped) {
                    cachedActiveCount++;
                    // The break moves on to the next week, so this counts weeks holding at least
                    // one non-skipped day. Weeks [skipped, active, active] and [skipped] give 1.
                    break;
                }
            }
        }
        return cachedActiveCount;
    }

    public int computeEstimatedDuration(Context context) {
        try {
            // A nonzero cached value is returned without reloading any workout.
            if (cachedTotalSeconds != 0) {
                return cachedTotalSeconds;
            }

            int totalDuration = 0;
            int activeDays = 0;
            for (PlanWeek planWeek : this) {
                for (PlanDay day : planWeek) {
                    PlanDayWorkout workout = day.workout;

                    if (day.skipped || day.hidden || day.isBaldomero()) {
                        // A skipped or hidden day adds nothing unless isBaldomero is true. Such a
                        // day adds its workout.tss and counts as active without loading a chart.
                        if (day.isBaldomero()) {
                            totalDuration += workout.tss;
                            activeDays++;
                        }
                    } else {
                        activeDays++;

                        // Every other day loads its scaled workout from fileName through the
                        // context and adds the chart's duration.
                        WorkoutChart wc = new WorkoutChart(workout.fileName);
                        wc.loadScaledWorkout(context);
                        totalDuration += wc.getDuration();
                    }
                }
            }

            if (activeDays > 0) {
                // Returns an integer average per active day, not a total: durations of 600 and
                // 1201 give 1801 / 2 = 900. With no active days nothing is cached and 0 comes
                // back.
                cachedTotalSeconds = totalDuration / activeDays;
            }
        } catch (Exception e) {
            // A failure is reported and the method returns whatever is cached, 0 if nothing was.
            ErrorReporter2.getInstance().report(e);
        }

        return cachedTotalSeconds;
    }

    @Override
    public int compareTo(Object o) {
        TrainingPlan other = (TrainingPlan) o;
        // A null other, or one with no title, ranks this plan after it (1). Otherwise a null own
        // title ranks first (-1), and two titles compare as Strings.
        int result = 1;
        if (other != null && other.title != null) {
            result = this.title == null ? -1 : this.title.compareTo(other.title);
        }
        return result;
    }

    /**
     * Visible only when published and not a Baldomero plan. If a uuid is set, the stored device
     * uuid must start with it. Such a plan is the user's own: saveUserPlan edits it in place, and
     * the plan screen offers it to the community.
     */
    public boolean isVisibleToUser() {
        return published && !isBaldomeroPlan() &&
                (TextUtils.isEmpty(uuid) || PreferencesHelper.getInstance().getUuid().startsWith(uuid));
    }

    public boolean isBaldomeroPlan() {
        // The fileName test ignores case, while the uuid must equal BALDOMERO exactly.
        return (fileName != null && fileName.toUpperCase().startsWith("BALDOMERO")) || "BALDOMERO".equals(uuid);
    }

    public int getAverageMinutes() {
        int count = 0;
        int totalDuration = 0;
        for (PlanWeek planWeek : this) {
            for (PlanDay day : planWeek) {
                if (!day.skipped && !day.hidden) {
                    count++;
                    totalDuration += day.workout.time;
                }
            }
        }

        // Both divisions are integer divisions: times of 1800, 3600 and 0 give 5400 / 3 = 1800,
        // then / 60 = 30. A count of 0 returns 0 instead of dividing.
        return count == 0 ? 0 : totalDuration / count / 60;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public TrainingPlan(String title) {
        this.title = title;

        // A plan made with a title starts with one week, created as week 1 from the current time.
        PlanWeek fw = PlanWeek.create(1, Calendar.getInstance());
        add(fw);
    }

    public String getLocalizedTitle() {
        // titleKey holds JSON that the shared Gson parses into a list of translations.
        if (titleKey != null) {

            DecimalFormat df = NumberFormats.DECIMAL_FORMAT;
            Gson mapper = (Gson) FitParser.getInstance().gson;
            String res = null;
            try {
                Translations translations = (Translations) mapper.fromJson(titleKey, Translations.class);
                boolean found = false;
                for (Translations.Translation transl : translations) {
                    // The first translation whose language is a prefix of the current locale tag
                    // wins, so en matches en-GB.
                    if (LanguageHelper.getInstance().getLocale().toLanguageTag().startsWith(transl.getLanguage())) {
                        res = transl.getMessage();
                        found = true;
                        break;
                    }
                }

                // With no match, the first translation is used, when there is one.
                if (!found && translations.size() > 0) {
                    res = translations.get(0).getMessage();
                }
            } catch (Exception ex) {
                // A parse failure is logged. res stays null, so defaultTitle is returned.
                ErrorLogger.log(ex, "error translating " + titleKey, "StringHelper");
            }

            if (res != null) {
                return res;
            }
        }

        return defaultTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TrainingPlan)) return false;
        // ArrayList.equals compares the weeks element by element, and fileName is compared after
        // that.
        if (!super.equals(o)) return false;
        TrainingPlan that = (TrainingPlan) o;
        return Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts equals compares, so equal plans hash alike.
        return Objects.hash(super.hashCode(), fileName);
    }

    public boolean isCurrentPlan() {
        return PreferencesHelper.getInstance().getSettings().getPlanFile().equals(fileName);
    }

    public HashSet<String> getMissingFiles() {
        HashSet<String> result = new HashSet<>();
        for (PlanWeek week : this) {
            for (PlanDay planDay : week) {
                // Only days with checkFile set are checked. The set holds each missing file name
                // once, however many days use it.
                if (planDay.workout.checkFile && !FileHandler.getInstance().getXmlFile(planDay.workout.fileName).exists()) {
                    result.add(planDay.workout.fileName);
                }
            }
        }

        return result;
    }

    public int countPendingItems() {
        int count = 0;

        try {
            for (PlanWeek planWeek : this) {
                // Null weeks and days are skipped here, unlike in the other walks.
                if (planWeek != null) {
                    for (PlanDay planDay : planWeek) {
                        if (planDay != null && !planDay.skipped && !planDay.hidden) {
                            // Unlike countActiveItems, this counts days rather than weeks, and it
                            // leaves out days where isBaldomero is true.
                            if (!planDay.isBaldomero()) {
                                count++;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // On failure the partial count reached so far is returned.
            ErrorReporter2.getInstance().report(ex);
        }

        return count;
    }

    /**
     * Rebuilds each week's seconds and steps, and the plan totals. day advances once per day, so
     * every day gets its 1-based position in the whole plan as dayIndex.
     */
    public void recalculateTotals() {
        int totalSteps = 0;
        long totalSeconds = 0;
        int day = 1;
        for (PlanWeek planWeek : this) {

            long weekDuration = 0;
            int steps = 0;
            for (PlanDay planDay : planWeek) {
                planDay.dayIndex = day++;

                PlanDayWorkout pWorkout = planDay.workout;
                // tss values are summed into the week's steps.
                steps += pWorkout.tss;
                weekDuration += pWorkout.time;
            }

            totalSeconds += weekDuration;
            totalSteps += steps;

            planWeek.time = weekDuration;
            planWeek.tss = steps;
        }

        this.totalDuration = totalSeconds;
        this.totalSteps = totalSteps;
    }

    /** A plan the user made or customized: the plan file's custom flag, held in published. */
    public boolean isCustom() {
        return published;
    }

    public boolean isIntervalsPlan() {
        // The match is exact and case-sensitive.
        return "Intervals.icu.plan.xml".equals(fileName);
    }

    public void collapseTestEntries() {
        int lastIndexWithTest = -1;

        for (PlanWeek planWeek : this) {
            for (PlanDay day : planWeek) {
                if ("Test.xml".equals(day.workout.fileName)) {
                    // A test day is collapsed only when it sits right after the last test day that
                    // was kept. The collapsed day does not update lastIndexWithTest, so test days
                    // 5, 6 and 7 keep 5, collapse 6 and keep 7. The stored week and plan totals
                    // are not changed here.
                    if (lastIndexWithTest >= 0 && lastIndexWithTest == (day.dayIndex - 1)) {
                        // Only allows one consecutive test
                        day.skipped = true;
                        day.workout.checkFile = false;
                        day.workout.tss = 0;
                        day.workout.time = 0;
                        day.workout.fileName = "Hamaca.xml";
                    } else {
                        // Start counting again
                        lastIndexWithTest = day.dayIndex;
                    }
                }
            }
        }
    }

    /** Name of a plan made by the plan search (CreatePlanTask.getOutputName). */
    public String planName;

    /** A plan with no name: its title is left as it is (DialogClickListener2 kind 2). */
    public boolean isBlank() {
        // Also blank when planName holds only whitespace.
        return planName == null || planName.trim().isEmpty();
    }

    /** Whether any week holds a day that is not a rest day. */
    public boolean hasWorkouts() {
        for (PlanWeek week : this) {
            for (PlanDay day : week) {
                if (!day.rest) {
                    return true;
                }
            }
        }
        // A plan with no weeks, or only empty weeks, gives false.
        return false;
    }
}
