/*
 * Builds a training plan in the background from the workout files on disk and hands it to the
 * calling activity. doInBackground loads candidate workouts into per-category lists and lets a
 * subclass fill the plan through createPlanFile. It then evens out training days per week with
 * balanceWeeks and trims or extends the plan to the requested number of weeks, copying weeks
 * through buildWeek, which re-picks workouts and reorders days. The fields plan and error carry
 * the outcome to deliverResult, which either returns the plan file name to the activity or shows
 * the error. Subclasses supply the file prefix, output name and plan content.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.model.PlanSearchFormBean;
import es.zalreto.xproject.objectbox.model.WorkoutBox;
import es.zalreto.xproject.preferences.BaldomeroHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class CreatePlanTaskBase extends CoroutineAsyncTask {
    /**
     * Held weakly so the task does not keep the activity alive; deliverResult returns early when
     * get() yields null.
     */
    public final WeakReference<Activity> activityRef;
    public final TaggedValue3 progressDialog;

    /**
     * Lists of candidate workouts keyed by WorkoutCategory id. Only the ids put in the constructor
     * are filled by loadWorkouts; workouts of any other type are dropped.
     */
    public final HashMap<String, ArrayList<Workout>> workoutsByCategory;
    public final PlanSearchFormBean searchForm;

    /**
     * Set by doInBackground when plan generation throws; deliverResult appends it to the error
     * message shown on failure.
     */
    public Exception error;

    // All generated weeks of the plan
    public TrainingPlan plan;

    /**
     * Window values passed to buildWeek for copied weeks (constructor: limit 10, offset 0);
     * buildWeek derives shifted windows from them for workouts whose TSS is far from the target.
     */
    public int sessionOffset;
    public int sessionLimit;

    /**
     * Every category list starts empty and is filled later by loadWorkouts on the background
     * thread; the progress dialog takes the activity from the reference at construction time.
     */
    public CreatePlanTaskBase(WeakReference<Activity> activityRef, PlanSearchFormBean searchForm) {
        super("CreatePlanTaskBase");
        this.activityRef = activityRef;
        this.progressDialog = new TaggedValue3(activityRef.get(), 10);
        this.searchForm = searchForm;
        this.sessionLimit = 10;
        this.sessionOffset = 0;
        final HashMap<String, ArrayList<Workout>> workoutsByCategory = new HashMap<>();
        workoutsByCategory.put(WorkoutCategory.RECOVERY.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.ENDURANCE.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.TEMPO.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.SWEET_SPOT.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.THRESHOLD.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.VO2MAX.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.ANAEROBIC.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.SPRINT.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.SSIM.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.POLARIZED.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.HIIT.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.OVER_UNDER.id, new ArrayList<Workout>());
        workoutsByCategory.put(WorkoutCategory.PLIOMETRICS.id, new ArrayList<Workout>());
        this.workoutsByCategory = workoutsByCategory;
    }

    @Override
    public final void onPreExecute() {
        progressDialog.showDefaultProgress();
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            loadWorkouts(activityRef, workoutsByCategory);
            plan = new TrainingPlan();
            plan.fileName = getFilePrefix() + "_BALDOMERO.xml";
            plan.published = true;

            createPlanFile();

            plan.collapseTestEntries();

            balanceWeeks();

            // Positive means surplus weeks, negative means missing ones; clamping to the plan size
            // caps additions at one copy of every week, e.g. a 10-week plan asked for 30 weeks
            // gives -20, clamped to -10, ending at 20 weeks.
            int difference = plan.size() - searchForm.getWeeks();
            // Limit plan weeks if difference greater than saved plan
            if (difference > plan.size())
                difference = plan.size();
            // Limit plan weeks if difference lower than saved plan
            if (difference < -plan.size())
                difference = -plan.size();
            // If there are more weeks than required, remove the first week, which may be partial,
            // and then the last weeks
            boolean firstWeekPartial = false;
            // Example: 14 weeks generated and 12 requested give difference 2; week 0 is removed
            // and flagged as partial, then one week from the end, leaving 12.
            if (difference > 0) {
                plan.remove(0);
                firstWeekPartial = true;
                difference--;
            }
            while (difference > 0) {
                plan.remove(plan.size() - 1);
                difference--;
            }

            // If there is missing only one week, simply insert it.
            if (difference == -1) {
                // The second-to-last week is copied with the fixed window 10 and 0, so the plan
                // needs at least two weeks here; the new week's number is the current plan size.
                PlanWeek copyWeek = plan.get(plan.size() - 2);
                PlanWeek copiedWeek = buildWeek(copyWeek, plan.size(),
                        10, 0, false);
                plan.add(copiedWeek);
            } else {
                // Copy weeks to reach difference.
                TrainingPlan duplicate= new TrainingPlan();
                // Example: 10 weeks and 13 requested give -3, collecting weeks 7, 8 and 9 in
                // order; each copy is numbered with the plan size when it is added, so 10, 11 and
                // 12. With difference 0 nothing is collected or added.
                while (difference < 0) {
                    duplicate.add(plan.get(plan.size() + difference));
                    difference++;
                }
                for (PlanWeek week: duplicate) {
                    PlanWeek copiedWeek = buildWeek(week, plan.size(),
                            sessionLimit, sessionOffset, false);
                    plan.add(copiedWeek);
                }
            }

            // Recomputed after weeks were removed or appended so totals match the final list.
            plan.recalculateTotals();

            final PlanHelper planHelper = new PlanHelper(activityRef.get(), plan.fileName);
            plan.planName = getOutputName();
            // Only when the first week was dropped and the new first week has no longest day does
            // its first day change from rest to the Test.xml workout at intensity 100.
            if (firstWeekPartial) {
                if (plan.get(0).getLongestDayIndex() < 0) {
                    // If first week is partial, fill initial workouts with a Test workout.
                    PlanDay firstTestDay = plan.get(0).get(0);
                    Workout testWorkout = BaldomeroHelper.getInstance().getWorkout("Test.xml", 100);
                    firstTestDay.workout.fileName = testWorkout.getFileName();
                    firstTestDay.workout.title = testWorkout.getName();
                    firstTestDay.workout.time = testWorkout.getDuration();
                    firstTestDay.workout.tss = testWorkout.computeTss(100);
                    firstTestDay.rest = false;
                }
            }

            // Written last, so the saved plan holds the final weeks, name, totals and test day.
            planHelper.createPlan(plan);
            return true;
        } catch (Exception e) {
            ErrorReporter.logException(e, e, "doInBackground ", "CreatePlanTaskBase");
            error = e;
        }
        return false;
    }

    /**
     * The dialog is dismissed before the activity check so it goes away even when the activity is
     * gone or finishing, in which case nothing else happens. On success the activity finishes with
     * RESULT_OK and the plan file name under PLANS; on failure the stored error is shown.
     */
    public void deliverResult(Boolean result) {
        progressDialog.dismissProgress();

        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        if (result) {
            try {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("PLANS", new String[] {plan.fileName});
                returnIntent.putExtra("FILTER", activityRef.get().getString(R.string.Plan_default_name, plan.title));
                activityRef.get().setResult(Activity.RESULT_OK, returnIntent);
                activityRef.get().finish();
            } catch (Exception e) {
                ErrorReporter2.getInstance().recordException(e);
            }
        } else {
            DialogHelper.showError((BaseActivity) activityRef.get(), activityRef.get().getString(R.string.errorEscrituraFichero) + error);
        }
    }

    /**
     * Builds a new week from copyWeek day by day: each day is cloned, numbered currentWeekNumber
     * and given intensity 100, and its workout is kept or replaced by one picked from
     * workoutsByCategory. Afterwards the longest day is moved to the first endurance day and the
     * highest-TSS days to the intensity days; keepMatchingWorkouts keeps workouts whose duration
     * isTimeInRange accepts.
     */
    public final PlanWeek buildWeek(PlanWeek copyWeek, int currentWeekNumber, int sessionLimit, int sessionOffset, boolean keepMatchingWorkouts) {
        PlanWeek week = new PlanWeek();
        for (PlanDay day: copyWeek) {
            Workout workout = BaldomeroHelper.getInstance().getWorkout((WeakReference) activityRef, day);
            if (workout.isRest()) {
                workout.name = "Descanso";
            }
            Workout newWorkout = new Workout();

            PlanDay newDay = day.clone();

            int randWorkout = 100;
            newDay.workout.intensity = randWorkout;
            newDay.week = currentWeekNumber;

            // If adapting the workout fails, the copied day is kept as it is
            try {
                // Outdoor workouts, when the form asks to skip them, are replaced by an indoor one
                // aimed at the day's planned TSS and time; a null result leaves the clone's
                // outdoor workout in place.
                if (workout.isOutdoor() && searchForm.isSkipOutdoor()) {
                    workout.targetTss = day.workout.tss;
                    workout.targetDuration = day.workout.time;
                    workout.usePlannedValues = true;
                    newWorkout = BaldomeroHelper.getInstance().fromOutdoorWorkout(
                            workoutsByCategory, workout, sessionLimit, sessionOffset);
                    if (newWorkout != null) {
                        newDay.workout.fileName = newWorkout.getFileName();
                        newDay.workout.title = newWorkout.getName();
                        newDay.workout.time = newWorkout.getDuration();
                        newDay.workout.outdoor = false;
                        newDay.workout.tss = newWorkout.computeTss(100);
                    }
                } else if (workout.isRest() || workout.isTest() || workout.isFixedType()
                        || (keepMatchingWorkouts && isTimeInRange(workout))) {
                    // These workouts are copied unchanged
                } else {
                    // The target TSS is the original workout's at the day's intensity, and the
                    // window for fromWorkout shifts with how far that TSS is from the form's.
                    // Example with defaults 10 and 0 and form TSS 80: 110 in week 3 exceeds 100
                    // (125%), so offset becomes 10 and limit 0; 50 is under 60 (75%) in any week,
                    // so limit becomes 10 and offset 0; otherwise both stay as given.
                    workout.targetTss = workout.computeTss(day.getIntensity());

                    int limit = sessionLimit;
                    int offset = sessionOffset;
                    // In the first weeks, adjust the session if the TSS is over 125% of the target
                    if (currentWeekNumber < 5 && workout.computeTss(day.getIntensity()) > searchForm.getTss() * 1.25) {
                        offset = sessionLimit + sessionOffset;
                        limit = 0;
                    } else if (workout.computeTss(day.getIntensity()) < searchForm.getTss() * 0.75) {
                        // Adjust the session if the TSS is under 75% of the target
                        limit = sessionLimit + sessionOffset;
                        offset = 0;
                    }
                    newWorkout = BaldomeroHelper.getInstance().fromWorkout(limit, offset, searchForm.getTime() * 60, workoutsByCategory, workout);

                    newDay.workout.fileName = newWorkout.getFileName();
                    newDay.workout.title = newWorkout.getName();
                    newDay.workout.time = newWorkout.getDuration();
                    newDay.workout.tss = newWorkout.computeTss(100);
                }
            } catch (Exception e) {
                e.toString();
            }

            week.addDay(newDay);

            if (newWorkout != null && newWorkout.getName() != null) {
                newWorkout.computeTss(100);
                workout.computeTss(100);
            }
        }

        // Taken before any swap; the intensity loop below also skips the slot equal to this index.
        int heavyDay = week.getLongestDayIndex();
        // Only runs when the first endurance day's slot is not already the longest day.
        if (!searchForm.getEnduranceDays().isEmpty() && heavyDay != dayIndex(searchForm.getEnduranceDays().get(0))) {
            //Move longest day to better day
            int better = dayIndex(searchForm.getEnduranceDays().get(0));
            try {
                Integer weekNumber = week.get(0).week;
                int daysCount = week.size();

                PlanDay heavyDayDay = new PlanDay();
                PlanDayWorkout heavyDayWorkout = heavyDayDay.workout;
                int heavyDayIndex = 0;
                // Keeps the day with the strictly largest workout time, so the earliest of equal
                // maxima wins; if no time exceeds the placeholder's, the placeholder and index 0
                // remain.
                for (int i = 0; i < week.size(); i++) {
                    PlanDay newDay1 = week.get(i);
                    if (heavyDayWorkout.time < newDay1.workout.time) {
                        heavyDayIndex = i;
                        heavyDayDay = newDay1;
                        heavyDayWorkout = newDay1.workout;
                    }
                }
                PlanDay enduranceDay = week.get(better);

                // si el mejor día está ya en el mejor sitio, no intercambiar
                if (!enduranceDay.workout.fileName.equalsIgnoreCase(heavyDayWorkout.fileName)) {
                    // Dates are exchanged so each position keeps its calendar date while the
                    // workouts trade places; the four list steps put heavyDayDay at better and
                    // enduranceDay at heavyDayIndex.
                    Calendar dateEnduranceDay = (Calendar) enduranceDay.date.clone();

                    enduranceDay.date = heavyDayDay.date;
                    heavyDayDay.date = dateEnduranceDay;

                    week.removeDay(enduranceDay);
                    week.add(better, heavyDayDay);
                    week.remove(heavyDayIndex);

                    week.add(heavyDayIndex, enduranceDay);
                }
            } catch (Exception e) {
                // Any failure is logged and the week is returned in whatever order it had reached.
                ErrorLogger2.logError(e, "error ", "CreatePlanTaskBase");
            }
        }

        // doing intensity day
        List<Integer> intervalDays = searchForm.getIntensityDays();
        if (!intervalDays.isEmpty()) {
            Integer weekNumber = week.get(0).week;
            int daysCount = week.size();
            try {
                // copy of the days, sorted by the comparator
                List<PlanDay> daysSorted = (List<PlanDay>) week.clone();
                // Orders the copy by workout TSS from highest to lowest while the week keeps its
                // order; sorted entries are located in the week again by file name and date, since
                // swaps move them.
                Collections.sort(daysSorted, (a, b) -> Integer.compare(b.workout.tss, a.workout.tss));
                int j = 0;
                boolean skipEndurance = searchForm.getEnduranceDays().isEmpty();
                // Each intensity day takes the next unused sorted entry, so the first gets the
                // highest-TSS day; slots equal to heavyDay are skipped without using an entry, and
                // an entry sitting on the first endurance day is passed over for the next one.
                // Running past the end of the sorted list throws and is caught below.
                for (int i = 0; i < intervalDays.size(); i++) {
                    int integer = dayIndex(intervalDays.get(i));
                    if (integer != heavyDay) {

                        PlanDay dayDay = week.get(integer);
                        PlanDayWorkout dayWorkout = dayDay.workout;

                        Calendar dateDay = (Calendar) dayDay.date.clone();

                        PlanDay dayDaySorted = daysSorted.get(j++);
                        int index = indexOfWorkout(week, dayDaySorted.workout.fileName, dayDaySorted.date);
                        // skip the sorted day that is placed on the endurance day
                        if (!skipEndurance) {
                            if (index == dayIndex(searchForm.getEnduranceDays().get(0))) {
                                dayDaySorted = daysSorted.get(j++);
                                index = indexOfWorkout(week, dayDaySorted.workout.fileName, dayDaySorted.date);
                            }
                        }

                        PlanDayWorkout dayWorkoutSorted = dayDaySorted.workout;

                        // si el mejor día está ya en el mejor sitio, no intercambiar
                        if (!dayWorkout.fileName.equalsIgnoreCase(dayWorkoutSorted.fileName)) {
                            // Same date exchange and four-step swap as for the endurance day, with
                            // index as the sorted day's old position.
                            dayDay.date = (Calendar) dayDaySorted.date.clone();
                            dayDaySorted.date = dateDay;

                            week.removeDay(dayDay);
                            week.add(integer, dayDaySorted);
                            week.remove(index);

                            week.add(index, dayDay);
                        }
                    }
                }
                weekNumber = week.get(0).week;
                daysCount = week.size();
            } catch (Exception e) {
                ErrorLogger2.logError(e, "error ", "CreatePlanTaskBase");
            }
        }

        return week;
    }

    /**
     * Adds or removes training days in each week until its training-day count matches the form's
     * days or a pass no longer changes the count; each week must have at least seven days, since
     * slots 0 to 6 are read.
     */
    public final void balanceWeeks() {
        for (PlanWeek week : plan) {
            int weekNumber = week.get(0).week;
            if (week.getTrainingDays() < searchForm.getDays()) {
                ArrayList<Workout> workouts = workoutsByCategory.get(WorkoutCategory.ENDURANCE.id);
                if (workouts.isEmpty()) {
                    continue;
                }
                // One endurance workout is picked at random per week and every added day in that
                // week derives from it; weeks stay unchanged when no endurance workouts were
                // loaded.
                Workout copyWorkout = workouts.get((int) (Math.random() * workouts.size()));
                int prevCount = 0;
                // prevCount ends the loop once a pass changes nothing, e.g. when no slot is rest
                // and fallback slot 0 is overwritten without raising the count.
                while (week.getTrainingDays() < searchForm.getDays() && (prevCount != week.getTrainingDays())) {
                    prevCount = week.getTrainingDays();
                    int searchWeek;
                    // Rest slots are filled in the order 2, 4, 5, 3, 1, 6, falling back to 0.
                    if (week.get(2).rest) {
                        searchWeek = 2;
                    } else if (week.get(4).rest) {
                        searchWeek = 4;
                    } else if (week.get(5).rest) {
                        searchWeek = 5;
                    } else if (week.get(3).rest) {
                        searchWeek = 3;
                    } else if (week.get(1).rest) {
                        searchWeek = 1;
                    } else if (week.get(6).rest) {
                        searchWeek = 6;
                    } else {
                        searchWeek = 0;
                    }
                    PlanDay day = week.get(searchWeek);

                    Workout workout = BaldomeroHelper.getInstance().fromWorkout(day.week, 5, searchForm.getTime(), workouts, copyWorkout);
                    day.rest = false;
                    day.workout.time = workout.getDuration();
                    day.workout.fileName = workout.getFileName();
                    day.workout.title = workout.getName();

                    // Store the TSS ratio when both workouts differ by more than 6%
                    int tssPercentage = copyWorkout.computeTss(100) * 100 / workout.computeTss(100);
                    if (tssPercentage > 106) {
                        day.workout.intensity = tssPercentage;
                    } else if (tssPercentage < 94) {
                        tssPercentage = copyWorkout.computeTss(100) * 100 / workout.computeTss(100);
                        day.workout.intensity = tssPercentage;
                    }

                    day.workout.tss = workout.computeTss(100);
                }
            } else if (week.getTrainingDays() > searchForm.getDays()) {
                int prevCount = 0;
                // Training days are emptied in the order 2, 4, 5, 3, 1, 6, 0, skipping days listed
                // as working days; when none qualifies, slot 0 is emptied regardless, and the
                // guard ends the loop if that changes nothing.
                while (week.getTrainingDays() > searchForm.getDays() && (prevCount != week.getTrainingDays())) {
                    prevCount = week.getTrainingDays();
                    int searchWeek;
                    final ArrayList<Integer> workingDays = searchForm.getWorkingDays();
                    if (!week.get(2).rest && !workingDays.contains(PlanSearchFormBean.MIERCOLES)) {
                        searchWeek = 2;
                    } else if (!week.get(4).rest && !workingDays.contains(PlanSearchFormBean.VIERNES)) {
                        searchWeek = 4;
                    } else if (!week.get(5).rest && !workingDays.contains(PlanSearchFormBean.SABADO)) {
                        searchWeek = 5;
                    } else if (!week.get(3).rest && !workingDays.contains(PlanSearchFormBean.JUEVES)) {
                        searchWeek = 3;
                    } else if (!week.get(1).rest && !workingDays.contains(PlanSearchFormBean.MARTES)) {
                        searchWeek = 1;
                    } else if (!week.get(6).rest && !workingDays.contains(PlanSearchFormBean.DOMINGO)) {
                        searchWeek = 6;
                    } else if (!week.get(0).rest && !workingDays.contains(PlanSearchFormBean.LUNES)) {
                        searchWeek = 0;
                    } else {
                        searchWeek = 0;
                    }
                    PlanDay recycledDay = week.get(searchWeek);

                    week.remove(searchWeek);
                    // The replacement is an empty day carrying the first day's week number and the
                    // removed day's date, so the week's dates are kept.
                    week.add(searchWeek, PlanDay.emptyDay(weekNumber));
                    PlanDay recycledNew = week.get(searchWeek);
                    recycledNew.date = recycledDay.date;
                }
            }
        }
    }

    /**
     * True when the duration lies strictly between percent of the form's seconds at -10 and at an
     * allowance of 10 (for 60 seconds or less) or 5 (above).
     */
    public final boolean isTimeInRange(Workout workout) {
        int percentageVariableAllowed;
        if (searchForm.getTimeSecs() <= 60) {
            percentageVariableAllowed = 10;
        } else {
            percentageVariableAllowed = 5;
        }
        return workout.getDuration() < BaldomeroHelper.getInstance()
                .percent(searchForm.getTimeSecs(), percentageVariableAllowed)
                && workout.getDuration() > BaldomeroHelper.getInstance()
                .percent(searchForm.getTimeSecs(), -10.0F);
    }

    /**
     * Returns the first position whose date and file name are equal, case-sensitive unlike the
     * swap checks, or -1 when none matches.
     */
    public static int indexOfWorkout(PlanWeek week, String fileName, Calendar dayDate) {
        int index = -1;
        for (int i = 0; i<week.size(); i++) {
            PlanDay day = week.get(i);
            if (day.date.equals(dayDate) && day.workout.fileName.equals(fileName)) {
                return i;
            }

        }
        return index;
    }

    /**
     * Maps a saved day value to a week position by subtracting 2 and sending negatives to 6: 2
     * gives 0, 7 gives 5, 1 gives 6; 9 or more gives positions past 6.
     */
    public static int dayIndex(Integer savedDay) {
        int integer = savedDay - 2;
        if (integer < 0) {
            integer = 6;
        }
        return integer;
    }

    /**
     * Reads the standard workout folder, then the user's; a file is used only when the workout box
     * has a record for it and the loaded file name equals the record's, otherwise a warning is
     * logged and it is skipped. Each workout joins its own type's list when one exists and may
     * also join the polarized, HIIT, over-under, SSIM and pliometrics lists by tag or flag, so one
     * workout can sit in several lists. Per-file errors are logged and the loop continues.
     */
    public static void loadWorkouts(WeakReference<Activity> activityRef, HashMap<String,ArrayList<Workout>> workoutsByCategory) {
        Workout workout;
        File folder = new File(FileHandler.getInstance().getVinDirPath());
        String[] files = folder.list();

        final ArrayList<Workout> polarized = workoutsByCategory.get(WorkoutCategory.POLARIZED.id);
        final ArrayList<Workout> overUnder = workoutsByCategory.get(WorkoutCategory.OVER_UNDER.id);
        final ArrayList<Workout> hiit = workoutsByCategory.get(WorkoutCategory.HIIT.id);
        final ArrayList<Workout> ssimList = workoutsByCategory.get(WorkoutCategory.SSIM.id);
        final ArrayList<Workout> pliometrics = workoutsByCategory.get(WorkoutCategory.PLIOMETRICS.id);
        // File.list returns null when the path is not a readable directory; that folder is then
        // skipped.
        if (files != null) {
            for (String file : files) {
                try {
                    WorkoutBox dbWorkout = ActivityBoxHelper.findWorkoutAnyUser(file);
                    if (dbWorkout == null) {
                        ActivityBoxHelper.logWarning("CreatePlanTaskBase", "workout standard " + file + " not exists in box");
                        continue;
                    }
                    workout = BaldomeroHelper.getInstance().getWorkout((WeakReference) activityRef, file, 100);
                    final ArrayList<Workout> category = workoutsByCategory.get(workout.type.id);
                    if (!workout.getFileName().equals(dbWorkout.fileName)) {
                        ActivityBoxHelper.logWarning("CreatePlanTaskBase", "workout standard filename corrupted " + workout.getFileName() + " in box " + dbWorkout.fileName);
                        continue;
                    }

                    if (category != null) {
                        category.add(workout);
                    }
                    if (polarized != null && workout.getTags().contains("#polarized")) {
                        polarized.add(workout);
                    }
                    if (hiit != null && workout.isHiit()) {
                        hiit.add(workout);
                    }
                    if (overUnder != null && workout.getTags().contains("#overunder")) {
                        overUnder.add(workout);
                    }
                    if (ssimList != null && workout.getTags().contains("#ssim")) {
                        ssimList.add(workout);
                    }
                    if (pliometrics != null && workout.isTorque()) {
                        pliometrics.add(workout);
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logWarning("CreatePlanTaskBase", "error loading workout" + e);
                }
            }
        }
        folder = new File(FileHandler.getInstance().getUserVinDirPath());
        files = folder.list();
        if (files != null) {
            for (String file : files) {
                try {
                    WorkoutBox dbWorkout = ActivityBoxHelper.findWorkoutAnyUser(file);
                    workout = BaldomeroHelper.getInstance().getWorkout((WeakReference) activityRef, file, 100);
                    if (dbWorkout == null) {
                        ActivityBoxHelper.logWarning("CreatePlanTaskBase", "workout custom " + file + " not exists in box");
                        continue;
                    }
                    if (!workout.getFileName().equals(dbWorkout.fileName)) {
                        ActivityBoxHelper.logWarning("CreatePlanTaskBase", "workout custom filename corrupted " + workout.getFileName() + " in box " + dbWorkout.fileName);
                        continue;
                    }
                    final ArrayList<Workout> category = workoutsByCategory.get(workout.type.id);
                    if (category != null) {
                        category.add(workout);
                    }
                    if (polarized != null && workout.getTags().contains("#polarized")) {
                        polarized.add(workout);
                    }
                    if (ssimList != null && workout.getTags().contains("#ssim")) {
                        ssimList.add(workout);
                    }
                    if (pliometrics != null && workout.isTorque()) {
                        pliometrics.add(workout);
                    }
                    if (hiit != null && workout.isHiit()) {
                        hiit.add(workout);
                    }
                    if (overUnder != null && workout.getTags().contains("#overunder")) {
                        overUnder.add(workout);
                    }
                } catch (Exception e) {
                    ActivityBoxHelper.logWarning("CreatePlanTaskBase", "error loading workout" + e);
                }
            }
        }
    }

    /**
     * Called once plan exists and is named; the subclass fills it with weeks.
     */
    public abstract void createPlanFile() throws FileNotFoundException;

    /**
     * Stored as planName before the plan is written.
     */
    public abstract String getOutputName();

    /**
     * Completed with "_BALDOMERO.xml" to form the plan file name.
     */
    public abstract String getFilePrefix();
}
