/*
 * Background task that uploads a training plan to the Intervals.icu calendar. It first clears old
 * events. For a full plan it deletes every remote event from the plan start date to the end of the
 * plan's last day, plus all local event records for the user; otherwise it deletes only the remote
 * events listed in the local store. It then posts one event per day that is neither a rest day nor
 * completed, saving and counting each one the server returns. Once a day passes the non-premium
 * expiry, it stops the rest of that day's week. handleResult shows the outcome, syncs to Firestore
 * when anything was uploaded, and clears the keep-screen-on flag.
 */
package unnamed;

import android.view.WindowManager;

import retrofit2.Retrofit;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.BaseActivity;
import es.zalreto.xproject.intervals.api.IntervalsAPIException;
import es.zalreto.xproject.intervals.event.rest.IntervalsEventRest;
import es.zalreto.xproject.intervals.model.Event;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox;
import es.zalreto.xproject.objectbox.model.IntervalsEventBox_;
import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class IntervalsUploadTask extends VinBaseTask {
    public final boolean fullPlan;
    /**
     * Reset at the start of doWork and raised once per event the server returns. handleResult
     * shows it and uses it to decide whether to sync.
     */
    public int eventsUploaded;
    /**
     * Weeks of plan days. The last day of the last week sets the end of the delete range.
     */
    public final PlanHelper planWeeks;

    public IntervalsUploadTask(PlanHelper planHelper, BaseActivity baseActivity, boolean fullPlan) {
        super(baseActivity);
        this.fullPlan = fullPlan;
        this.planWeeks = planHelper;
    }

    /**
     * Lists remote events between the two dates and deletes each one. The dates are formatted as
     * yyyy-MM-dd, so only calendar days matter: the last millisecond of a day formats as that day.
     * A failed delete is logged and the loop moves on. Local records are not touched here.
     */
    public static void deleteEventsInRange(IntervalsApiClient intervalsApiClient, Calendar calendar, Calendar endCalendar) {
        ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "deleteAllEvents " + DateUtils.format("yyyy/MM/dd", calendar) + "-" + DateUtils.format("yyyy/MM/dd", endCalendar));
        IntervalsEventRest intervalsEventRest = (IntervalsEventRest) intervalsApiClient.create(IntervalsEventRest.class);
        String intervalsId = PreferencesHelper.getInstance().getUser().getIntervalsId();
        String startText = DateUtils.format("yyyy-MM-dd", calendar);
        String endText = DateUtils.format("yyyy-MM-dd", endCalendar);
        ActivityBoxHelper.logDebug("IntervalsEventsRequest", "execute " + startText + "-" + endText);
        // The listing call sits outside the per-event try, so a failure to list leaves this method
        // with the exception.
        for (Event event : (List<Event>) ResponseUnwrapper.unwrap(intervalsEventRest.events(intervalsId, startText, endText))) {
            try {
                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "delete event " + event.getId());
                IntervalsEventRest deleteRest = (IntervalsEventRest) intervalsApiClient.create(IntervalsEventRest.class);
                try {
                    ResponseUnwrapper.unwrap(deleteRest.deleteEvents(PreferencesHelper.getInstance().getUser().getIntervalsId(), event.getId()));
                } catch (Exception e2) {
                    ActivityBoxHelper.logError("IntervalsWorkoutRequest", "error IntervalsDeleteEventRequest " + e2);
                    ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "fail");
                    continue;
                }
                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "done");
            } catch (Exception e) {
                ErrorLogger.logError(e, "error ", "IntervalsUploadPlanTask");
            }
        }
    }

    /**
     * Deletes the remote events recorded locally for the preferences uuid. Each local record is
     * removed only after its remote delete returns without throwing. A null list ends the method
     * at once.
     */
    public static void deleteDatabaseEvents(IntervalsApiClient intervalsApiClient) {
        List events;
        events = DrawableUtils.getIntervalsEvents(PreferencesHelper.getInstance().getUuid());
        ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "deleteDatabaseEvents ");
        if (events == null) {
            return;
        }
        for (IntervalsEventBox intervalsEventBox : (List<IntervalsEventBox>) events) {
            try {
                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "delete event " + intervalsEventBox.intervalsId);
                long intervalsId = intervalsEventBox.intervalsId;
                IntervalsEventRest rest = (IntervalsEventRest) intervalsApiClient.create(IntervalsEventRest.class);
                // This Event only carries the stored id into the delete call.
                Event intervalsDeleteEventRequest = new Event();
                intervalsDeleteEventRequest.setId(intervalsId);
                try {
                    ResponseUnwrapper.unwrap(rest.deleteEvents(PreferencesHelper.getInstance().getUser().getIntervalsId(), intervalsDeleteEventRequest.getId()));
                    // Reached only when the remote delete did not throw, so a record whose delete
                    // failed stays in the local store.
                    ObjectBoxManager.database.boxFor(IntervalsEventBox.class).remove(intervalsEventBox.id);
                } catch (Exception e) {
                    ActivityBoxHelper.logError("IntervalsWorkoutRequest", "error IntervalsDeleteEventRequest " + e);
                    ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "fail");
                    continue;
                }
                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "done");
            } catch (Exception e2) {
                ErrorLogger.logError(e2, "error ", "IntervalsUploadPlanTask");
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        this.handleResult((Boolean) result);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        host.showProgressById(R.string.intervals_detail_task_progress_by_id);
        // keep the screen on while uploading
        ((BaseActivity) host.payload).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // doWork publishes one-element String arrays, and only element 0 is shown.
        String[] strings = (String[]) values;
        super.onProgressUpdate(strings);
        host.setProgressMessage(strings[0]);
    }

    @Override
    public final boolean doWork(String[] params) {
        IntervalsApiClient intervalsApiClient;
        long timeInMillis;
        Iterator iterator;
        try {
            // This check sits outside the inner try, so a user not signed in leaves the error
            // stored but unreported and makes the task return false.
            if (!PreferencesHelper.getInstance().isIntervalsSigned()) {
                throw new IntervalsAPIException("1400", ((BaseActivity) this.host.payload).getString(R.string.activity_list_adapter_message, "Intervals.icu"));
            }
            try {
                eventsUploaded = 0;
                String intervalsToken = PreferencesHelper.getInstance().getUser().getIntervalsToken();
                // Every request made through this client carries the user's stored Intervals token
                // via the auth interceptor.
                Retrofit httpClient = HttpClientFactory.create(false, new IntervalsAuthInterceptor(intervalsToken));
                RetrofitBuilder retrofitClient = new RetrofitBuilder(httpClient);
                intervalsApiClient = new IntervalsApiClient(retrofitClient);
                Calendar startDate = PreferencesHelper.getInstance().getPlanDate();

                // This needs at least one week in the plan and at least one day in its last week.
                PlanWeek planWeek = (PlanWeek) this.planWeeks.getPlan().get(this.planWeeks.getPlan().size() - 1);
                Calendar calendar = (Calendar) ((PlanDay) planWeek.get(planWeek.size() - 1)).date.clone();
                // Moving one day forward and one millisecond back gives the last instant of the
                // final day; for example, a day at 00:00 becomes 23:59:59.999 of that same day.
                calendar.add(Calendar.DATE, 1);
                calendar.add(Calendar.MILLISECOND, -1);

                publishProgress(new String[]{((BaseActivity) this.host.payload).getString(R.string.intervals_upload_task_text, DateUtils.format("yyyy/MM/dd", startDate))});
                if (this.fullPlan) {
                    deleteEventsInRange(intervalsApiClient, startDate, calendar);
                } else {
                    deleteDatabaseEvents(intervalsApiClient);
                }
                String uuid = PreferencesHelper.getInstance().getUuid();
                // The query matches every local event record for this uuid. In full-plan mode
                // those records are removed, matching the remote wipe above, and the query is
                // closed in both modes.
                QueryBuilder builder = ObjectBoxManager.database.boxFor(IntervalsEventBox.class).query();
                builder.equal(IntervalsEventBox_.uuid, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE);
                Query query = builder.build();
                if (this.fullPlan) {
                    query.remove();
                }
                query.close();

                publishProgress(new String[]{((BaseActivity) this.host.payload).getString(R.string.intervals_upload_task_text_4bc)});

                // Premium users get Long.MAX_VALUE, so none of their days passes the expiry check.
                // Other users are limited by the stored expiry time.
                timeInMillis = Long.MAX_VALUE;
                if (!PreferencesHelper.getInstance().isPremium()) {
                    timeInMillis = PreferencesHelper.getInstance().getExpirationBeerDate();
                }
                // Failures up to this point are stored, reported and end the task with false
                // before any upload starts.
                iterator = this.planWeeks.getPlan().iterator();
            } catch (Exception e) {
                this.error = e;
                ErrorReporter2.getInstance().reportException(e);
                return false;
            }
        } catch (Exception e) {
            this.error = e;
            return false;
        }
        try {
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PlanWeek planWeek = (PlanWeek) iterator.next();
                Iterator dayIterator = planWeek.iterator();
                while (true) {
                    if (!dayIterator.hasNext()) {
                        break;
                    }
                    PlanDay planDay = (PlanDay) dayIterator.next();
                    try {
                        // Rest and completed days are not posted, but they still reach the expiry
                        // check below.
                        if (!planDay.rest && !planDay.completed) {
                            Event event = Event.fromDay(planDay);
                            publishProgress(new String[]{((BaseActivity) this.host.payload).getString(R.string.intervals_upload_task_text_4bb, event.getName(), DateUtils.formatLocalDate(event.getStart_date_local()))});
                            IntervalsEventRest rest = (IntervalsEventRest) intervalsApiClient.create(IntervalsEventRest.class);
                            Event postedEvent;
                            try {
                                // A failed post is logged and treated as a null result, so the day
                                // is logged as failed and the loop goes on.
                                postedEvent = (Event) ResponseUnwrapper.unwrap(rest.postEvent(PreferencesHelper.getInstance().getUser().getIntervalsId(), event));
                            } catch (Exception e2) {
                                ActivityBoxHelper.logError("IntervalsPostEventRequest", "error putEvents " + e2);
                                postedEvent = null;
                            }
                            if (postedEvent != null) {
                                eventsUploaded++;
                                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "done");
                                String filename = event.getFilename();
                                try {
                                    // Saves the server's returned event with the local filename so
                                    // deleteDatabaseEvents can find it later. If saving fails, the
                                    // error is reported but the upload stays counted.
                                    ObjectBoxManager.database.boxFor(IntervalsEventBox.class).put(new IntervalsEventBox(postedEvent, filename));
                                } catch (Exception e4) {
                                    ErrorReporter2.getInstance().reportException(e4);
                                }
                            } else {
                                ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "fail");
                            }
                        }
                        // The check runs after posting, so the first day past the expiry is itself
                        // uploaded. The break ends only this week's day loop, so each later week
                        // still handles its first day before stopping again.
                        if (planDay.date.getTimeInMillis() > timeInMillis) {
                            ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", "Premium date expired");
                            break;
                        }
                    } catch (Exception e5) {
                        // Any other failure for a day is logged, and the next day is tried.
                        ActivityBoxHelper.logError("IntervalsUploadPlanTask", "error " + e5);
                    }
                }
            }
            ActivityBoxHelper.logDebug("IntervalsUploadPlanTask", eventsUploaded + " events uploaded to intervals.icu calendar");
            // Returns true even if every post failed; eventsUploaded tells how many succeeded.
            return true;
        } catch (Exception e) {
            // Reporting is itself guarded, and if it throws, its exception replaces the stored
            // error.
            try {
                this.error = e;
                ErrorReporter2.getInstance().reportException(e);
            } catch (Exception e2) {
                this.error = e2;
            }
            return false;
        }
    }

    @Override
    public final void handleResult(Boolean success) {
        if (success) {
            BaseActivity activity = ((BaseActivity) this.host.payload);
            Object[] args = {eventsUploaded};
            DialogHelper.showMessage(activity, activity.getString(R.string.intervals_upload_task_message, args));
        } else {
            // On failure, the stored exception's string form is appended to the error text.
            DialogHelper.showMessage((BaseActivity) this.host.payload, ((BaseActivity) this.host.payload).getString(R.string.main_error_dialog) + this.error);
        }
        // The sync runs only after at least one upload. It reads local events for the signed-in
        // user's uid, not for the preferences uuid that doWork used.
        if (eventsUploaded > 0) {
            if (LocationRepository.instance == null) {
                // Creates the shared repository on first use.
                LocationRepository.instance = new LocationRepository(2);
            }
            LocationRepository locationRepository = LocationRepository.instance;
            try {
                List events = DrawableUtils.getIntervalsEvents(AuthHelper.getCurrentUserUid());
                if (events != null) {
                    DocumentReference intervalsEventsReference = ((FirebaseFirestore) locationRepository.firestore).collection("users").document(AuthHelper.getCurrentUserUid());
                    CollectionReference planCollection = intervalsEventsReference.collection("intervals_events");
                    // Fetches the user's intervals_events collection and hands the local events,
                    // the collection and the user document to the success handler; a failed fetch
                    // goes to a logging listener.
                    planCollection.get().addOnSuccessListener(new TaskResultHandler(locationRepository, events, planCollection, intervalsEventsReference)).addOnFailureListener(new FailureLogger(11));
                }
            } catch (Exception e) {
                ErrorLogger.logThrowable(e, e, "ERROR: ", "FirestoreIntervalsDAO");
            }
        }
        ((BaseActivity) this.host.payload).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both outcomes reach this point, so the screen flag is cleared and the progress is
        // dismissed after success and failure alike.
        this.host.dismissProgress();
    }
}
