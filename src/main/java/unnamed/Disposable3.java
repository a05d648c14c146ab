package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.p_v.flexiblecalendar.FlexibleCalendarView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.activity.Activity_Activities;
import es.zalreto.xproject.activity.Activity_CoachedActivities;
import es.zalreto.xproject.model.User;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Callbacks of the lists that load in the background, by kind:
 * 0 the activities screen's files are read (first Activity_Activities, second the search field),
 * 1 the coached user's activities are read (first Activity_CoachedActivities, second its ListView),
 * 18 a Garmin schedule whose remote copy GarminDeleteTask removes (first its document, second
 * the schedule; the task reads them),
 * 19 the stats of a route file are parsed (first the EntryListAdapter, second the row's holder),
 * 29 a day is tapped on the main calendar (first the DocumentCache, second the calendar view);
 * 4 and 5 a workout of the community screen is downloaded (first Activity_VinCom_Workouts, second
 * the multiplayer session of kind 4 or the shared workout of kind 5; see onLoaded).
 */
public final class Disposable3 implements Consumer, FlexibleCalendarView.OnDateClickListener, WorkoutLoadCallback, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object first;
    public final Object second;

    public Disposable3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0: {
                // The list shows the files that were read, filtered by what the search field holds.
                Activity_Activities activity = (Activity_Activities) this.first;
                activity.adapter = new ActivityListAdapter(activity, activity.files);
                activity.listView.setAdapter(activity.adapter);
                activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
                activity.filterText = ((EditText) this.second).getText().toString();
                activity.applyFilter();
                return;
            }
            case 1: {
                // The coached user's activities, listed for that user.
                Activity_CoachedActivities activity = (Activity_CoachedActivities) this.first;
                activity.adapter = new ActivityListAdapter(activity, (User) TypedHolder.getSharedInstance().secondary, activity.items);
                ((ListView) this.second).setAdapter(activity.adapter);
                return;
            }
            case 19: {
                ((EntryListAdapter) this.first).bindEntry((AltimetryViewHolder) this.second, (ActivityStats) result);
                return;
            }
            default:
        }
    }

    /**
     * The tapped day's plan days (of the plan the home screen lists) and its activities are listed
     * under the calendar (CalendarLoadTask, range mode, from the day's start to its end).
     */
    @Override
    public final void onDateClick(int year, int month, int day) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month, day);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DATE, 1);
        ArrayList planDays = new ArrayList();
        for (PlanDay planDay : ((PlanHelper) TypedWrapper.instance.payload).getDays()) {
            if (DateUtils.isSameDay(start, planDay.date)) planDays.add(planDay);
        }
        new CalendarLoadTask((DocumentCache) this.first, start.getTimeInMillis(), end.getTimeInMillis() - 1, planDays).execute2();
    }

    /**
     * Kinds 4 and 5: the downloaded workout joins the community screen's results and the search's
     * progress dialog closes; null (the download or unzip failed) adds nothing. A session's workout
     * keeps the session id in notes, which the screen passes on as "MULTIPLAYER" when the workout
     * is opened.
     */
    @Override
    public final void onLoaded(Workout workout) {
        if (workout == null) {
            ((es.zalreto.xproject.activity.Activity_VinCom_Workouts) this.first).loader.dismissProgress();
            return;
        }
        es.zalreto.xproject.activity.Activity_VinCom_Workouts screen = (es.zalreto.xproject.activity.Activity_VinCom_Workouts) this.first;
        if (this.kind == 4) {
            workout.notes = ((es.zalreto.xproject.model.MultiplayerSession) this.second).sessionId;
        }
        screen.viewModel.items.add(workout);
        if (screen.viewModel.adapter != null) {
            screen.viewModel.adapter.notifyDataSetChanged();
        }
        screen.loader.dismissProgress();
    }

    /**
     * Kind 14 (DrawableUtils.toListenableFuture): the future completes with the deferred (first):
     * its value, its failure, or cancelled when the deferred was cancelled. second is the label.
     */
    @Override
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        kotlinx.coroutines.Deferred deferred = (kotlinx.coroutines.Deferred) this.first;
        deferred.invokeOnCompletion(cause -> {
            if (cause instanceof java.util.concurrent.CancellationException) {
                completer.setCancelled();
            } else if (cause != null) {
                completer.setException(cause);
            } else {
                completer.set(deferred.getCompleted());
            }
            return kotlin.Unit.INSTANCE;
        });
        return this.second;
    }
}
