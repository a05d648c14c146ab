/*
 * Builds a local training plan from Intervals.icu events, or filters the user list shown by a
 * FilterFragment, depending on the mode fixed by the constructor. In plan mode, doWork calls
 * downloadPlan, which fetches events for a date window and makes sure each workout event has a
 * local workout file. It then turns the events into plan days grouped into weeks and saves the
 * plan. The callbacks onPreExecute, onProgressUpdate, onResult and handleResult all branch on
 * mode. The ref and target fields change meaning with the mode, and handleResult reads the message
 * or error that downloadPlan leaves behind.
 */
package unnamed;

import retrofit2.Retrofit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.CompoundButton;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.activity.Activity_Plan;
import es.zalreto.xproject.activity.Activity_PlanFilter;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.event.rest.IntervalsEventRest;
import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.intervals.model.IntervalsWorkout;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox_;
import es.zalreto.xproject.objectbox.model.PremiumBox;
import es.zalreto.xproject.objectbox.model.UserBox;
import es.zalreto.xproject.objectbox.model.UserBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 1 downloads the Intervals.icu plan, mode 0 filters the user list of a {@link FilterFragment}.
 */
public final class IntervalsPlanDownloadTask extends VinBaseTask {

    /**
     * In mode 1, true skips reading the stored plan's timestamp. In mode 0, true lets the
     * radio-button branches of doWork match; when false they all fall through to selecting every
     * user.
     */
    public boolean ignoreTimestamp;
    /**
     * Set to 1 by the two plan constructors and to 0 by the two filter constructors; every
     * callback switches on it.
     */
    public final int mode;
    /**
     * In mode 1 this is a WeakReference to the activity, dereferenced on each use. In mode 0 it is
     * the pressed CompoundButton, or null.
     */
    public final Object ref;
    /**
     * In mode 0 this holds the FilterFragment. In mode 1 it starts null and becomes the "no event
     * data" message when no workout events were found, which handleResult then shows.
     */
    public Object target;

    /**
     * Mode 1 with a weak reference to nothing, so the activity resolves to null and
     * ignoreTimestamp keeps its default of false.
     */
    public IntervalsPlanDownloadTask() {
        super("IntervalsDownloadPlanTask");
        this.mode = 1;
        this.ref = new WeakReference<>(null);
    }

    /**
     * The same weak reference is dereferenced once for the base class and kept in ref for later
     * lookups.
     */
    public IntervalsPlanDownloadTask(WeakReference weakReference, boolean ignoreTimestamp) {
        super((BaseActivity) weakReference.get());
        this.mode = 1;
        this.ignoreTimestamp = ignoreTimestamp;
        this.ref = weakReference;
    }

    /**
     * The pressed button picks the filter doWork applies, and ignoreTimestamp is set true so its
     * radio branches can match.
     */
    public IntervalsPlanDownloadTask(FilterFragment filterFragment, CompoundButton compoundButton) {
        super((BaseActivity) filterFragment.getContext());
        this.mode = 0;
        this.target = filterFragment;
        this.ref = compoundButton;
        this.ignoreTimestamp = true;
    }

    /**
     * With no button, doWork takes the branch that loads all users from the database.
     */
    public IntervalsPlanDownloadTask(FilterFragment filterFragment) {
        super((BaseActivity) filterFragment.getContext());
        this.mode = 0;
        this.target = filterFragment;
        this.ref = null;
        this.ignoreTimestamp = false;
    }

    /**
     * Returns true once the plan is saved. It returns false either when no workout event exists,
     * leaving a message in target, or when an exception is caught, leaving it in error.
     */
    private final boolean downloadPlan(String[] params) {
        try {
            Reference reference = (WeakReference) this.ref;
            BaseActivity baseActivity;
            if (reference != null) {
                baseActivity = (BaseActivity) reference.get();
            } else {
                baseActivity = null;
            }
            // The client authenticates with the user's Intervals token through the interceptor;
            // the API client built on it creates the REST interfaces used for the event list and
            // for each workout download.
            Retrofit httpClientFactory = HttpClientFactory.create(false,
                    new IntervalsAuthInterceptor(PreferencesHelper.getInstance().getUser().getIntervalsToken()));
            RetrofitBuilder retrofitBuilder = new RetrofitBuilder(httpClientFactory);
            IntervalsApiClient apiClient = new IntervalsApiClient(retrofitBuilder);
            Calendar planDate = PreferencesHelper.getInstance().getPlanDate();
            // A plan date older than 30 days is moved to one month ago
            if (DateUtils.daysBetween(planDate, Calendar.getInstance()) > 30L && planDate.before(Calendar.getInstance())) {
                // Only a past date is reset; a plan date 40 days in the future fails the before()
                // check and is kept.
                planDate = Calendar.getInstance();
                planDate.add(Calendar.MONTH, -1);
            }
            // The request ends at the start of today plus two months, or four for premium or beer
            // users. For example, 10 March gives 10 May, or 10 July.
            Calendar dayStart3 = DateUtils.toDayStart(Calendar.getInstance());
            dayStart3.add(Calendar.MONTH, 2);
            if (PreferencesHelper.getInstance().isPremiumOrBeer()) {
                dayStart3.add(Calendar.MONTH, 2);
            }
            PlanHelper helper = new PlanHelper(baseActivity, "Intervals.icu.plan.xml");
            long planTimestamp;
            // The stored timestamp is only written to the log; with ignoreTimestamp set, 0 is
            // logged instead.
            if (!this.ignoreTimestamp) {
                helper.readPlan();
                helper.getPlan();
                planTimestamp = helper.getPlan().timestamp;
            } else {
                planTimestamp = 0L;
            }
            ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "Intervals-plan timestamp " + DateUtils.formatTimestamp(planTimestamp));
            // The plan's timestamp is raised to the newest updated time among events whose workout
            // file has to be regenerated.
            TrainingPlan plan = new TrainingPlan();
            // The single-element String array matches what onProgressUpdate casts to in mode 1.
            executeAsync(new String[]{baseActivity.getString(R.string.firestore_dao_progress)});

            IntervalsEventRest rest = (IntervalsEventRest) apiClient.create(IntervalsEventRest.class);
            String intervalsId = PreferencesHelper.getInstance().getUser().getIntervalsId();
            String from = DateUtils.formatDate("yyyy-MM-dd", planDate);
            String to = DateUtils.formatDate("yyyy-MM-dd", dayStart3);
            ActivityBoxHelper.logDebug("IntervalsEventsRequest", "execute " + from + "-" + to);
            // Dates go out as yyyy-MM-dd. The list is walked twice, first for workout files and
            // then for plan days, and the second pass takes its first element as the first day.
            List<Event> eventList = (List<Event>) ResponseUnwrapper.unwrap(rest.events(intervalsId, from, to));

            // Make sure every workout event has its workout file available locally
            Iterator<Event> it = eventList.iterator();
            // Set by any workout event, even one whose handling throws, so only a list without
            // workout events (including an empty one) returns the no-data message.
            boolean hasWorkouts = false;
            while (it.hasNext()) {
                Event event = it.next();
                try {
                    // Events that are not workouts are skipped in this pass; if isWorkout throws,
                    // the error is reported and the event is skipped.
                    if (!event.isWorkout()) {
                        continue;
                    }
                } catch (Exception e) {
                    ErrorReporter2.getInstance().report(e);
                    continue;
                }
                try {
                    long id = event.getId();
                    // A stored event box with this Intervals id supplies the file name, and
                    // nothing is converted or downloaded for that event.
                    QueryBuilder query = ObjectBoxManager.database.boxFor(IntervalsEventBox.class).query();
                    query.equal(IntervalsEventBox_.intervalsId, id);
                    Query built = query.build();
                    List boxes = built.find();
                    built.close();
                    IntervalsEventBox box;
                    if (boxes.isEmpty()) {
                        box = null;
                    } else {
                        box = (IntervalsEventBox) boxes.get(0);
                    }
                    if (box != null) {
                        ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "workout " + box.fileName + " is in the box");
                        event.setFilename(box.fileName);
                        hasWorkouts = true;
                        continue;
                    }
                    String vinWorkoutFile = event.getVinWorkoutFile();
                    ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "event fileName " + vinWorkoutFile);

                    File xmlFile = FileHandler.getInstance().getXmlFile(vinWorkoutFile);
                    ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "file.lastModified " + DateUtils.formatTimestamp(xmlFile.lastModified()));
                    // An existing file newer than the event's last update is kept. For example, a
                    // file modified at 12:00 for an event updated at 11:00 is kept, while an
                    // update at 13:00 sends the event on to conversion or download.
                    if (xmlFile.exists() && xmlFile.lastModified() > event.getUpdated().getTimeInMillis()) {
                        ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "file " + xmlFile.getName() + " exists");
                        ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "event timestamp " + DateUtils.formatTimestamp(event.getUpdated().getTimeInMillis()));
                        hasWorkouts = true;
                        continue;
                    }
                    if (vinWorkoutFile.contains("i90029")) {
                        ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "EL MALDITO");
                    }
                    // Only events that reach this point, those needing a new file, count toward
                    // the plan timestamp.
                    if (event.getUpdated().getTimeInMillis() > plan.timestamp) {
                        plan.timestamp = event.getUpdated().getTimeInMillis();
                    }
                    // Events that carry a workout document with steps are converted locally
                    // instead of downloaded. The file name is set on the event before saving, so
                    // plan days can refer to it even when the save fails.
                    if (event.getWorkout_doc() != null && event.getWorkout_doc().hasSteps()) {
                        Workout workout = IntervalsWorkoutImportTask.convertWorkout(new IntervalsWorkout(event));
                        ImportWorkoutHandler importWorkoutHandler = new ImportWorkoutHandler(workout);
                        workout.enabled = true;
                        event.setFilename(workout.getFileName());
                        File convertedFile = FileHandler.getInstance().getXmlFile(workout.getFileName());
                        if (convertedFile.exists() && convertedFile.lastModified() > event.getUpdated().getTimeInMillis()) {
                            ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "file " + convertedFile.getName() + " exists with date " + DateUtils.formatTimestamp(convertedFile.lastModified()));
                        } else if (importWorkoutHandler.saveWorkout(null)) {
                            ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "intervals workout " + workout.getName() + " from " + convertedFile.getAbsolutePath() + " created " + convertedFile.exists());
                            event.setFilename(workout.getFileName());
                        } else {
                            ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "intervals workout " + workout.getName() + " from " + convertedFile.getAbsolutePath() + " failed to create");
                        }
                        // The converted file gets the event's updated time whether it was kept,
                        // saved or failed to save.
                        convertedFile.setLastModified(event.getUpdated().getTimeInMillis());
                        hasWorkouts = true;
                        continue;
                    }
                    // Any other workout event gets its file downloaded by DispatchHolder through a
                    // fresh REST interface, after a progress message naming the event.
                    executeAsync(new String[]{baseActivity.getString(R.string.power_profile_update_task_progress_message_511, event.getName())});
                    new DispatchHolder(event, (IntervalsEventRest) apiClient.create(IntervalsEventRest.class), apiClient).downloadWorkoutFile();
                    hasWorkouts = true;
                } catch (Exception e) {
                    hasWorkouts = true;
                    ErrorReporter2.getInstance().report(e);
                }
            }

            if (!hasWorkouts) {
                // Read back by handleResult when the result is false.
                target = baseActivity.getString(R.string.download_plan_no_event_data);
                return false;
            }
            executeAsync(new String[]{baseActivity.getString(R.string.firestore_dao_progress)});

            // Fill the days before the first event with rest days
            Calendar firstDay = DateUtils.toDayStart(eventList.get(0).getStart_date_local());
            // Example: plan date 1 May and first event 4 May give three rest days, 1 to 3 May,
            // each in week 1.
            Calendar restDay = DateUtils.toCalendar(DateUtils.dayStartMillis(planDate.getTimeInMillis()));
            ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "first day " + DateUtils.formatDate("yyyy/MM/dd", firstDay));
            long restDays = DateUtils.daysBetween(restDay, firstDay);
            ArrayList<PlanDay> days = new ArrayList<>();
            for (int i = 0; i < restDays; i++) {
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "rest day " + DateUtils.formatDate("yyyy/MM/dd", restDay));
                PlanDay create = PlanDay.emptyDay(1);
                create.date = (Calendar) restDay.clone();
                days.add(create);
                restDay.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Zero-based index of the current day in the plan; the week is dayCount / 7 + 1.
            int dayCount = days.size();
            Iterator<Event> eventIterator = eventList.iterator();
            Event previous = null;
            while (eventIterator.hasNext()) {
                Event current = eventIterator.next();
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "event " + current.toString());
                if (!days.isEmpty() && previous != null) {
                    // Between two events, addRestDays may insert gap days and returns the updated
                    // count; this only runs once some day exists.
                    dayCount = PlanHelper.addRestDays(days, dayCount, previous, current);
                }
                // The count moves on only when the event falls on a new calendar day. Two events
                // on the same day share an index, but each still adds its own PlanDay.
                if (previous != null && !DateUtils.toDayStart(previous.getStart_date_local()).equals(DateUtils.toDayStart(current.getStart_date_local()))) {
                    dayCount++;
                }
                // Example: dayCount 9 gives week 2, day 3 of that week (9 % 7 + 1), day 10 in
                // total.
                PlanDay planDay = PlanDay.emptyDay(dayCount / 7 + 1);
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "semana " + planDay.week + " dia " + (dayCount % 7 + 1) + " total " + (dayCount + 1));
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "calendar event " + DateUtils.formatDate("yyyy/MM/dd", current.getStart_date_local()));
                planDay.date = (Calendar) current.getStart_date_local().clone();
                planDay.status = "PLANNED";
                PlanDayWorkout planDayWorkout = planDay.workout;
                if (current.isWorkout()) {
                    // The file name set in the first pass is used when a workout of that name
                    // exists for any user; otherwise the event's own workout file name is used.
                    if (ActivityBoxHelper.findWorkoutAnyUser(current.getFilename()) != null) {
                        planDayWorkout.fileName = current.getFilename();
                    } else {
                        planDayWorkout.fileName = current.getVinWorkoutFile();
                    }
                    ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "workout " + planDayWorkout.fileName + " " + current.getName());
                    // The chart loads the workout scaled by the day's intensity, using the
                    // activity from ref as context when there is one.
                    WorkoutChart workoutChartPlan = new WorkoutChart(planDayWorkout.fileName, planDay.getIntensity());
                    if (reference != null) {
                        workoutChartPlan.loadScaledWorkout((Context) reference.get());
                    } else {
                        workoutChartPlan.loadScaledWorkout(null);
                    }
                    // A workout with no blocks is flagged noSteps and keeps the default time and
                    // TSS.
                    if (workoutChartPlan.workout.countBlocks() > 0) {
                        planDayWorkout.time = workoutChartPlan.workout.getDuration();
                        planDayWorkout.tss = workoutChartPlan.workout.computeTss(100);
                    } else {
                        ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "intervals workout without steps " + workoutChartPlan.workout.getName());
                        planDayWorkout.noSteps = true;
                    }
                    planDayWorkout.comments = workoutChartPlan.workout.description;
                    planDay.rest = false;
                } else if (current.isRace()) {
                    // Races use the fixed outdoor file and take time and load from the event's
                    // targets; the int cast truncates, so a load target of 85.7 becomes 85.
                    planDayWorkout.race = true;
                    planDay.rest = false;
                    planDayWorkout.fileName = "Outdoor.xml";
                    planDayWorkout.time = current.getTime_target();
                    planDayWorkout.tss = (int) current.getLoad_target();
                    planDayWorkout.comments = current.getName();
                    if (!TextUtils.isEmpty(current.getDescription())) {
                        planDayWorkout.comments = planDayWorkout.comments + "\n" + current.getDescription();
                    }
                    if (current.getDistance_target() > 0.0f) {
                        planDay.appendDescription(planDayWorkout.comments + "\nDistance target: " + current.getDistance_target());
                    }
                } else {
                    // Events that are neither workouts nor races only add text to the day's
                    // description.
                    planDay.appendDescription(current.getCategory() + ": " + current.getName());
                    if (!TextUtils.isEmpty(current.getDescription())) {
                        planDay.appendDescription(planDayWorkout.comments + "\n" + current.getDescription());
                    }
                }
                days.add(planDay);
                previous = current;
            }
            // Groups the collected days into the weeks of the plan.
            PlanHelper.buildWeeks(plan, days);
            if (!days.isEmpty()) {
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "first day " + DateUtils.formatDate("yyyy/MM/dd", days.get(0).date));
                ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "last day " + DateUtils.formatDate("yyyy/MM/dd", days.get(days.size() - 1).date));
            }
            // The plan is labelled with the custom sync-source code before the helper saves it;
            // resumeReady is set only while the Intervals plan preference is on.
            plan.setLabel(SyncSourceType.CUSTOM.code);
            helper.createIntervalsPlan(plan);
            if (PreferencesHelper.getInstance().isIntervalsPlan()) {
                Vin.resumeReady = true;
            }
            return true;
        } catch (Exception e) {
            // Stored for handleResult, which shows it when target holds no message.
            error = e;
            return false;
        }
    }

    /**
     * Mode 1 passes the Boolean result to handleResult; mode 0 lets the base class handle it and
     * then refreshes the list in onTaskFinished.
     */
    @Override
    public void onResult(Object result) {
        switch (mode) {
            case 1:
                handleResult((Boolean) result);
                return;
            default:
                super.onResult(result);
                onTaskFinished();
                return;
        }
    }

    /**
     * Mode 0 creates its own progress host for the fragment's activity; mode 1 shows progress only
     * if the base class already set a host.
     */
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                host = new TaggedValue3((BaseActivity) ((FilterFragment) target).getContext(), 10);
                host.showDefaultProgress();
                return;
            default:
                if (host != null) {
                    host.showProgressById(R.string.intervals_detail_task_progress_by_id);
                }
                return;
        }
    }

    /**
     * In mode 1 the values are the String arrays passed to executeAsync, and the first entry
     * becomes the progress message.
     */
    @Override
    public void onProgressUpdate(Object[] values) {
        switch (mode) {
            case 1: {
                String[] messages = (String[]) values;
                super.onProgressUpdate(messages);
                if (host != null) {
                    host.setProgressMessage(messages[0]);
                }
                return;
            }
            default:
                super.onProgressUpdate(values);
                return;
        }
    }

    /**
     * Mode 0 only. The adapter is rebuilt when there is no button or the fifth radio option was
     * pressed; otherwise the existing adapter is refreshed. Any search text is then re-applied,
     * and a SwitchRunnable runs one second later.
     */
    public void onTaskFinished() {
        switch (mode) {
            case 0: {
                FilterFragment filterFragment = (FilterFragment) target;
                CompoundButton compoundButton = (CompoundButton) ref;
                if (compoundButton == null || filterFragment.radioOption5.getId() == compoundButton.getId()) {
                    filterFragment.adapter = new UserList(filterFragment, filterFragment.selectedItems);
                    filterFragment.listView.setAdapter(filterFragment.adapter);
                }
                filterFragment.adapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(filterFragment.searchField.getText())) {
                    new ListFilter(filterFragment.adapter, 7).filter(filterFragment.searchField.getText().toString());
                }
                new Handler().postDelayed(new SwitchRunnable(this, 7), 1000L);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Mode 0 rebuilds selectedItems from items, returning true on each branch and false after
     * logging an error; mode 1 runs the plan download.
     */
    @Override
    public final boolean doWork(String[] params) {
        switch (mode) {
            case 0: {
                FilterFragment filterFragment = (FilterFragment) target;
                try {
                    filterFragment.selectedItems.clear();
                    CompoundButton compoundButton = (CompoundButton) ref;
                    if (compoundButton == null) {
                        // Load all users, most recently changed first
                        ArrayList items = filterFragment.items;
                        new ArrayList<>();
                        QueryBuilder query = ObjectBoxManager.database.boxFor(UserBox.class).query();
                        query.order(UserBox_.lastChange, 1);
                        Query built = query.build();
                        List list = built.find();
                        built.close();
                        items.addAll(list);
                        filterFragment.selectedItems.addAll(filterFragment.items);
                        return true;
                    }
                    // Selects users whose premium record has the premium flag set; users without a
                    // record are left out.
                    if (filterFragment.radioOption2.getId() == compoundButton.getId() && ignoreTimestamp) {
                        for (UserBox userBox : (ArrayList<UserBox>) filterFragment.items) {
                            PremiumBox premiumBox = EnumSerializerFactory.getPremium(userBox.uuid);
                            if (premiumBox != null && premiumBox.premium) {
                                filterFragment.selectedItems.add(userBox);
                            }
                        }
                        return true;
                    }
                    // Selects users whose beer expiry lies strictly after now.
                    if (filterFragment.radioOption1.getId() == compoundButton.getId() && ignoreTimestamp) {
                        long timestamp = Calendar.getInstance().getTimeInMillis();
                        for (UserBox userBox : (ArrayList<UserBox>) filterFragment.items) {
                            PremiumBox premiumBox = EnumSerializerFactory.getPremium(userBox.uuid);
                            if (premiumBox != null && premiumBox.expirationBeerDate > timestamp) {
                                filterFragment.selectedItems.add(userBox);
                            }
                        }
                        return true;
                    }
                    // Selects users who are neither premium nor beer-valid, including those with
                    // no premium record. A beer expiry exactly equal to now counts as valid here,
                    // so such a user is excluded.
                    if (filterFragment.radioOption4.getId() == compoundButton.getId() && ignoreTimestamp) {
                        long timestamp = Calendar.getInstance().getTimeInMillis();
                        for (UserBox userBox : (ArrayList<UserBox>) filterFragment.items) {
                            PremiumBox premiumBox = EnumSerializerFactory.getPremium(userBox.uuid);
                            if (premiumBox != null && (premiumBox.premium || premiumBox.expirationBeerDate >= timestamp)) {
                                continue;
                            }
                            filterFragment.selectedItems.add(userBox);
                        }
                        return true;
                    }
                    // Selects users whose racer expiry lies strictly after now.
                    if (filterFragment.radioOption3.getId() == compoundButton.getId() && ignoreTimestamp) {
                        long timestamp = Calendar.getInstance().getTimeInMillis();
                        for (UserBox userBox : (ArrayList<UserBox>) filterFragment.items) {
                            PremiumBox premiumBox = EnumSerializerFactory.getPremium(userBox.uuid);
                            if (premiumBox != null && premiumBox.expirationRacerDate > timestamp) {
                                filterFragment.selectedItems.add(userBox);
                            }
                        }
                        return true;
                    }
                    // Any other button, or ignoreTimestamp false, selects every loaded user.
                    filterFragment.selectedItems.addAll(filterFragment.items);
                    return true;
                } catch (Exception e) {
                    ErrorLogger.logError(e, "error filtering ", "VinBaseTask");
                    return false;
                }
            }
            default:
                return downloadPlan(params);
        }
    }

    /**
     * Mode 1 closes the progress host, then acts only if the activity still exists and is not
     * finishing: it confirms success and moves on, or shows the stored message or error. Any
     * exception here is logged rather than thrown.
     */
    @Override
    public void handleResult(Boolean result) {
        switch (mode) {
            case 1:
                try {
                    Reference reference = (WeakReference) this.ref;
                    BaseActivity activity;
                    if (reference != null) {
                        activity = (BaseActivity) reference.get();
                    } else {
                        activity = null;
                    }
                    ActivityBoxHelper.logDebug("IntervalsDownloadPlanTask", "onPostExecute " + result);
                    if (host != null) {
                        host.dismissProgress();
                    }
                    if (activity != null && !activity.isFinishing()) {
                        if (result) {
                            DialogHelper.showMessage(activity, activity.getString(R.string.intervals_import_plan_success, "Intervals.icu"));
                            if (activity instanceof Activity_PlanFilter) {
                                // From the plan filter screen, this opens the plan screen for the
                                // Intervals plan file with caller code 8 and closes the filter; an
                                // open plan screen is recreated instead.
                                Activity_PlanFilter planFilter = (Activity_PlanFilter) activity;
                                Intent intent = new Intent(planFilter, Activity_Plan.class);
                                intent.putExtra("PLANS", "Intervals.icu.plan.xml");
                                intent.putExtra("CALLER_ACTIVITY", 8);
                                planFilter.startActivity(intent);
                                planFilter.finish();
                            } else if (activity instanceof Activity_Plan) {
                                activity.recreate();
                            }
                        } else {
                            // target is a String only if downloadPlan set the no-data message;
                            // otherwise it is null and the caught error is shown.
                            String targetText = (String) target;
                            if (targetText != null) {
                                DialogHelper.showMessage(activity, targetText);
                            } else if (error != null) {
                                DialogHelper.showMessage(activity, activity.getString(R.string.plan_import_error) + error);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.logFailure(e, e, "onPostExecute ", "IntervalsDownloadPlanTask");
                }
                return;
            default:
                super.handleResult(result);
                return;
        }
    }
}
