/*
 * Sends workouts to a remote training service as JSON. It uploads either a single workout or each
 * pending day of a training plan, and in plan mode it schedules each uploaded day on a date and
 * stores a schedule record. onPreExecute sets up the progress dialog, doInBackground runs the
 * upload or the scheduling, and onResult dismisses the dialog and shows the outcome. uploadWorkout
 * resets the shared JSON builders, fillWorkoutJson walks the workout's step groups, and buildStep
 * turns each step into a numbered JSON step, recursing for repeats. workout, uploadPlan,
 * zoneCalculator, stepCounter, workoutId and errorMessage are shared fields overwritten on each
 * upload.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.garmin.training.model.GarminTrainingResult;
import es.zalreto.xproject.garmin.training.request.GarminTrainingRequest;
import es.zalreto.xproject.garmin.training.rest.GarminTrainingRest;
import es.zalreto.xproject.model.GarminSchedule;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GarminWorkoutUploadTask extends TagTask {

    /**
     * A weak hold on the calling screen. It is read with get() at each use and may be empty by the
     * time the result arrives.
     */
    public final WeakReference activityRef;
    public TaggedValue3 progressHelper;

    public WorkoutChart uploadPlan;
    public Workout workout;

    public JSONObject workoutJson;
    public JSONArray stepsArray;
    public ActivityRecords extraIntervals;
    /**
     * The running stepOrder number. fillWorkoutJson resets it to zero, and each buildStep call
     * that emits a step or group increments it first.
     */
    public int stepCounter;

    public TrainingPlan planList;
    public SmartTargetHandler zoneCalculator;
    /**
     * Set only when an upload succeeds. scheduleWorkouts reads it right after uploadWorkout
     * returns true.
     */
    public Long workoutId;
    public String errorMessage;
    /**
     * True only when the plan constructor is used. It selects scheduling in doInBackground and
     * picks the dialogs in onPreExecute and onResult.
     */
    public boolean planMode;

    /**
     * Single-workout mode keeps the fallback target handler. Plan mode may swap it for smart
     * targets on each day.
     */
    public GarminWorkoutUploadTask(WeakReference weakReference, WorkoutChart uploadPlan) {
        super("GarminWorkoutUploadTask");

        this.activityRef = weakReference;
        this.workout = uploadPlan.workout;
        this.uploadPlan = uploadPlan;
        this.zoneCalculator = SmartTargetHandler.getFallbackInstance();
    }
    public GarminWorkoutUploadTask(WeakReference weakReference, TrainingPlan planList) {
        super("GarminWorkoutUploadTask");

        this.planMode = true;
        this.planList = planList;
        this.activityRef = weakReference;
        this.zoneCalculator = SmartTargetHandler.getFallbackInstance();
    }

    @Override
    public final void onPreExecute() {

        progressHelper = new TaggedValue3((BaseActivity) activityRef.get(), 10);
        // The plan dialog is shown only for a non-empty plan. Its maximum is the pending-item
        // count, which scheduleWorkouts counts against as it processes each day.
        if ( this.planMode) {
            if ( planList != null && planList.size() > 0) {
                progressHelper.showSpinnerDialog(((BaseActivity) activityRef.get()).getString(R.string.garmin_workout_upload_task_spinner_dialog));
                progressHelper.setMaxProgress(planList.countPendingItems());
            }
        }else {
            progressHelper.showProgressDialog(((BaseActivity) activityRef.get()).getString(R.string.power_profile_update_task_progress_message, uploadPlan.workout.getName()));
        }
    }

    @Override
    public final Object doInBackground(Object[] params)  {

        try {
            // Plan mode reports success only when every day was uploaded and scheduled; a day's
            // failure is caught and logged inside scheduleWorkouts, which goes on with the others.
            if ( planMode ) {
                return scheduleWorkouts();
            }else if ( uploadWorkout()) {
                return true;
            } else {
                return false;
            }

        }catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
            return false;
        }
    }

    @Override
    public final void onResult(Object result) {

        Boolean bol= ((Boolean) result).booleanValue();

        // Returns before touching the dialog when the screen is gone, because every message below
        // needs it.
        if (activityRef.get() == null )
            return;

        progressHelper.dismissProgress();

        try {
            if ( planMode ) {
                if ( bol )
                    DialogHelper.showMessage((Activity) activityRef.get(),
                            ((BaseActivity) activityRef.get()).getString(R.string.speed4_power_message));
                else {
                    // With no stored error a generic failure text is shown; otherwise the
                    // service's error or the exception text is shown.
                    if (TextUtils.isEmpty(errorMessage))
                        DialogHelper.showMessage((Activity) activityRef.get(),
                                ((BaseActivity) activityRef.get()).getString(R.string.garmin_workout_upload_task_message_162));
                    else
                        DialogHelper.showMessage((Activity) activityRef.get(),
                                errorMessage);
                }
            }else {
                if (bol) {
                    DialogHelper.showWorkoutUploaded(this.activityRef,
                            this.uploadPlan.fileName, workoutId, this.uploadPlan.workout.getName());
                }else {
                    if (TextUtils.isEmpty(errorMessage)) {
                        DialogHelper.showMessage((Activity) activityRef.get(),
                                String.format(((BaseActivity)activityRef.get()).getString(R.string.garmin_workout_upload_task_message),
                                        workout.getName() ));
                    }else {

                        // Puts the formatted failure text with the workout name in front of the
                        // stored error, separated by ": ".
                        errorMessage = String.format(((BaseActivity)activityRef.get()).getString(R.string.garmin_workout_upload_task_message),
                                workout.getName() ) + ": " + errorMessage;

                        DialogHelper.showMessage((Activity) activityRef.get(), errorMessage);
                    }
                }
            }
        }catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }
    }

    @Override
    public final void onProgressUpdate(Object[] params) {
        // Progress values must be Strings, and the first one becomes the dialog message.
        String[] values = (String[]) params;
        super.onProgressUpdate(values);
        this.progressHelper.setProgressMessage(values[0]);
    }

    /**
     * Requires uploadWorkout to have created workoutJson, stepsArray and extraIntervals. Steps are
     * added in order: expanded main blocks, then the extra intervals, then expanded extra blocks
     * as cooldown. Any main or extra step with recovery time is followed by a separate REST step.
     */
    public final void fillWorkoutJson() throws JSONException {

        workoutJson.put("workoutName", workout.getName());
        WorkoutMode mode = workout.getMode();
        // Any mode other than swim, run or strength is sent as cycling.
        workoutJson.put("sport",
                WorkoutMode.SWIM.equals(mode) ? "LAP_SWIMMING"
                : WorkoutMode.RUN.equals(mode) ? "RUNNING"
                : WorkoutMode.STRENGTH.equals(mode) ? "STRENGTH_TRAINING" : "CYCLING");
        workoutJson.put("estimatedDurationInSecs", workout.getDuration());

        workoutJson.put("workoutProvider", "Vin");
        workoutJson.put("workoutSourceId", "Vin");
        stepCounter = 0;
        for (WorkoutStep step : (ArrayList<WorkoutStep>) this.uploadPlan.getExpandedBlocks(this.uploadPlan.workout.getMainBlocks())) {
            // With more than one main block, the first expanded step is sent as WARMUP.
            // stepCounter stays zero until buildStep has emitted a step, so the steps after it are
            // ACTIVE.
            if (stepCounter == 0 && workout.getMainBlocks().size() > 1) {
                stepsArray.put(buildStep(step, "WARMUP"));
            } else {
                stepsArray.put(buildStep(step, "ACTIVE"));
            }
            if (step.getRecoveryTime() > 0)
                stepsArray.put(buildStep(step, "REST"));
        }

        for (int i = 0; i < this.extraIntervals.size(); i++) {

            WorkoutStep step = this.extraIntervals.get(i);
            // Active intervals are skipped; buildStep would give them an empty object.
            if (step.isActive())
                continue;

            // A repeated interval gets its rest inside the repeat group built by buildStep. A
            // separate REST is therefore added only for a single interval with recovery time that
            // isn't the last interval.
            boolean done = step.getRepeat() > 1;
            stepsArray.put(buildStep(step, "ACTIVE"));

            if (!done && step.getRecoveryTime() > 0 && i < this.extraIntervals.size() - 1) {
                        stepsArray.put(buildStep(step, "REST"));
            }
        }

        for (WorkoutStep step : (ArrayList<WorkoutStep>) this.uploadPlan.getExpandedBlocks(this.uploadPlan.workout.getExtraBlocks())) {
            stepsArray.put(buildStep(step, "COOLDOWN"));
            if (step.getRecoveryTime() > 0)
                stepsArray.put(buildStep(step, "REST"));
        }

        workoutJson.put("steps", stepsArray);
    }

    /**
     * A step with substeps becomes a repeat group: each substep is followed by its own rest, and
     * the group ends with the step's rest. A single step repeated more than once becomes a group
     * of that step and its rest. A non-active leaf becomes a timed step with a heart-rate or power
     * target. An active leaf matches no branch and returns an empty object.
     */
    public final JSONObject buildStep(WorkoutStep step, String intensity) throws JSONException {

        JSONObject json = new JSONObject();

        // With range export on, fixed power targets get a band of plus or minus 10, so 200 W
        // exports as 190 to 210.
        final int tolerance = FavoritesHelper.getInstance().isRange4Export() ? 10 : 0;

        if (step.size() > 0) {

            json.put("type", "WorkoutRepeatStep");
            // The counter is incremented before use, so a group takes its number before its
            // substeps: group 1, then substeps 2 and 3.
            json.put("stepOrder", ("") + (++stepCounter));
            json.put("repeatType", "REPEAT_UNTIL_STEPS_CMPLT");
            json.put("repeatValue", step.getRepeat());
            JSONArray substeps = new JSONArray();

            for (WorkoutStep subStep : step) {
                substeps.put(buildStep(subStep, intensity));

                if (subStep.getRecoveryTime() > 0) {
                    WorkoutStep recovery = new WorkoutStep();
                    recovery.recoveryPower = subStep.getRecoveryPower();
                    recovery.recoveryTime = subStep.getRecoveryTime();
                    substeps.put(buildStep(recovery, "REST"));
                }
            }

            if (step.getRecoveryTime() > 0) {
                WorkoutStep recovery = new WorkoutStep();
                recovery.recoveryPower = step.getRecoveryPower();
                recovery.recoveryTime = step.getRecoveryTime();
                substeps.put(buildStep(recovery, "REST"));
            }

            json.put("steps", substeps);
        } else if (step.getRepeat() > 1) {
            json.put("type", "WorkoutRepeatStep");
            json.put("stepOrder", ("") + (++stepCounter));
            json.put("repeatType", "REPEAT_UNTIL_STEPS_CMPLT");
            json.put("repeatValue", step.getRepeat());
            JSONArray substeps = new JSONArray();


            // Setting the repeat to 1 sends the recursive calls to the leaf branch instead of back
            // here. The step itself keeps a repeat of 1 afterwards.
            step.setRepeat(1);
            substeps.put(buildStep(step, intensity));
            if (step.getRecoveryTime() > 0) {
                try {
                    substeps.put(buildStep(step, "REST"));
                }catch ( Throwable e ) {
                    throw e;
                }
            }
            json.put("steps", substeps);
        } else if (!step.isActive()) {

            json.put("type", "WorkoutStep");
            json.put("stepOrder", ("") + (++stepCounter));
            json.put("intensity", intensity);
            json.put("durationType", "TIME");
            // REST steps last the recovery time and target the recovery power. Other steps use the
            // step's time and power.
            if ("REST".equals(intensity)) {
                json.put("durationValue", step.getRecoveryTime());
            } else {
                json.put("durationValue", step.getTime());
            }

            if (FavoritesHelper.getInstance().isTrainingSystemHr4Export()) {
                json.put("targetType", "HEART_RATE");
                Integer[] range;
                if ("REST".equals(intensity)) {
                    range = WorkoutChart.hrZoneBounds(this.zoneCalculator.adjustValue(step.getRecoveryPower()));
                } else {
                    range = WorkoutChart.hrZoneBounds(this.zoneCalculator.adjustValue(step.getPower()));
                }
                json.put("targetValueLow", (long) range[0]);
                json.put("targetValueHigh", (long) range[1]);
            } else {
                json.put("targetType", "POWER");
                // Target watts scale the adjusted value by the export FTP divided by 100. An
                // adjusted value of 80 with an export FTP of 250 gives 200, truncated by intValue.
                Float factor = FavoritesHelper.getInstance().getFtp4Export() / 100f;
                int powerEnd = Float.valueOf(factor * this.zoneCalculator.adjustValue(step.getPowerEnd())).intValue();
                int power = Float.valueOf(factor * this.zoneCalculator.adjustValue(step.getPower())).intValue();
                int recovery = Float.valueOf(factor * this.zoneCalculator.adjustValue(step.getRecoveryPower())).intValue();


                // Rest targets run from 1 up to the recovery power.
                if ("REST".equals(intensity)) {
                    json.put("targetValueHigh", (long) recovery);
                    json.put("targetValueLow", (long) 1);
                } else if ("COOLDOWN".equals(intensity)) {
                    // Cooldown steps drop the fixed duration, run open-ended and are capped at the
                    // step power.
                    json.put("durationValue", 0);
                    json.put("durationType", "OPEN");
                    json.put("targetValueHigh", (long) power);
                    json.put("targetValueLow", (long) 1);
                } else {
                    if (!step.isPowerRamp()) {
                        json.put("targetValueHigh", (long) power + tolerance);
                        json.put("targetValueLow", (long) power - tolerance);
                    } else {
                        // wide ramps use their own bounds, narrow ones get the tolerance around the end power
                        if (powerEnd - power > 20) {
                            json.put("targetValueHigh", (long) powerEnd);
                            json.put("targetValueLow", (long) power);
                        } else {
                            json.put("targetValueHigh", (long) powerEnd + tolerance);
                            json.put("targetValueLow", (long) powerEnd - tolerance);
                        }
                    }
                }
            }
        }
        ActivityBoxHelper.logDebug("GarminWorkoutUploadTask", "json: " + json);
        return json;
    }

    /**
     * The JSON builders and the interval list are reset on every call, which scheduleWorkouts
     * relies on when it uploads several days in a row. Workouts with 50 or more blocks are not
     * sent and return false.
     */
    public final boolean uploadWorkout() {

        try {
            workoutJson = new JSONObject();
            stepsArray = new JSONArray();

            this.extraIntervals = new ActivityRecords();

            if (this.workout.countBlocks() < 50) {

                // Type C workouts send their warmup blocks followed by generated one-minute steps.
                // Other workouts send the plan's intervals.
                if (workout.isTypeC()) {
                    extraIntervals.addAll(this.uploadPlan.workout.getWarmupBlocks());
                    buildExtraIntervals();
                } else
                    extraIntervals.addAll(uploadPlan.getIntervals());

                fillWorkoutJson();

                ClientBuilder builder = new ClientBuilder(0);
                builder.setDebug(true);
                RestClient garminClient = builder.build();
                GarminTrainingRest g = (GarminTrainingRest) garminClient.retrofit.create(GarminTrainingRest.class);

                ServiceHolder holder = new ServiceHolder(garminClient);

                // The request carries the current user's id, the "workout" kind and the JSON text.
                // A failed result leaves workoutId unchanged and keeps the returned error for
                // onResult.
                GarminTrainingResult result = new GarminTrainingRequest(AuthHelper.getCurrentUserUid(), "workout", workoutJson.toString(), g,holder).execute();
                result.result();

                this.errorMessage = result.getError();
                if ( result.isSuccess()) {
                    this.workoutId = result.getWorkoutId();
                }
                return result.isSuccess();
            }
        }catch (Exception e) {
            // Any exception, whether from JSON or the network, becomes the error message, and the
            // upload counts as failed.
            this.errorMessage = "Error codificando fichero " + e;
        }
        return false;
    }

    // one-minute steps starting above the last main block's power, until 165 is reached
    public final void buildExtraIntervals() {
        // Each pass adds a step 14 above the current value and then raises the value by 7. A start
        // of 150 gives steps of 164, 171 and 178, stopping once the value reaches 171. A start of
        // 165 or more adds no steps. At least one main block is needed for the lookup.
        int p = this.workout.getMainBlocks().get(this.workout.getMainBlocks().size() - 1).getPower();

        while (p < 165) {
            WorkoutStep interval = new WorkoutStep();
            interval.setTime(60);
            interval.setPower(Double.valueOf(p + 14).intValue());
            p += 7;
            this.extraIntervals.add(interval);
        }

    }

    /**
     * Dates start at the saved plan date, or at the start of today. Returns false when any day
     * failed to upload or schedule.
     */
    public final boolean scheduleWorkouts() {

        WeakReference activity = activityRef;

        Calendar planDate = PreferencesHelper.getInstance().getPlanDate();
        if ( planDate == null )
            planDate = DateUtils.startOfDay(Calendar.getInstance());

        int progressCounter = 0;
        boolean allDone = true;
        ArrayList<PlanDay> planList = new ArrayList<>();
        Calendar prevPlanDate = null;

        // consecutive plan days are moved onto consecutive calendar days from the plan date
        for (PlanWeek week : this.planList) {
            for (PlanDay day : week) {
                // Days with the same original date share a new date, and each change of original
                // date moves one calendar day on. Original dates D, D, D+1 and D+4 become P, P,
                // P+1 and P+2, so gaps collapse.
                if ( prevPlanDate != null && !day.date.equals(prevPlanDate)) {
                    // Cloning before the add leaves unchanged the Calendar already given to
                    // earlier days.
                    planDate = (Calendar)planDate.clone();
                    planDate.add(Calendar.DAY_OF_MONTH, 1);
                }
                prevPlanDate = day.date;
                day.date = planDate;

                planList.add(day);
            }

        }


        for (PlanDay day : planList) {

            // Completed and rest days are skipped without advancing the progress counter.
            if ( day.completed )
                continue;

            if ( day.rest)
                continue;

            try {

                // When the screen is gone, the day is skipped without counting as a failure.
                if (activity.get() != null) {

                    this.uploadPlan = new WorkoutChart(day.workout.fileName, day.getIntensity());
                    this.uploadPlan.loadScaledWorkout((Context) activity.get());
                    this.workout = this.uploadPlan.workout;

                    // Smart targets follow the settings but stay off for test and free-ride
                    // workouts. When enabled, they are scaled by the day's intensity.
                    boolean smartTarget = this.workout != null
                            ? PreferencesHelper.getInstance().getSettings().isSmartTarget()
                                    && !this.workout.isTest() && !this.workout.isFreeRide()
                            : PreferencesHelper.getInstance().getSettings().isSmartTarget();
                    this.zoneCalculator = smartTarget
                            ? SmartTargetHandler.getInstance().withScale(day.getIntensity())
                            : SmartTargetHandler.getFallbackInstance();

                    progressHelper.setProgressValue(++progressCounter);

                    Calendar localDate = day.date;

                    if (localDate != null) {

                        long timeMillis = localDate.getTimeInMillis();
                        String planDateTxt = DateUtils.formatCalendar("yyyy/MM/dd", DateUtils.toCalendar(timeMillis));

                        // Only a successful upload is scheduled at the day's time and stored as a
                        // schedule record. A failed upload marks the whole plan as not done.
                        if (uploadWorkout()) {

                            long scheduleId = LoadPlansTask.scheduleWorkout(this.workoutId, timeMillis).getScheduleId();

                            GarminSchedule schedule = new GarminSchedule(this.workout.getName(), scheduleId,
                                    this.workoutId, timeMillis, this.workout.getFileName());

                            FirestoreDao.getCoachInstance().createOrUpdateSchedule(schedule);
                        } else {
                            allDone = false;
                        }
                    }

                }
            } catch (Exception e) {

                Log.e("GarminWorkoutUploadTask", "error processing " + (this.workout != null ? this.workout.getName() : null) + " " +e);
                allDone = false;
            }
        }
        return allDone;
    }
}
