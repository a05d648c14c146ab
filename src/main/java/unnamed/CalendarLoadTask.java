/*
 * Loads calendar data on a background thread and then builds the main screen in one of two modes.
 * When both startTime and endTime are positive, it fetches the activities in that range into
 * result, and onResult shows them in a list beside beans. Otherwise it rebuilds the shared
 * host.events list from recorded activities and unprocessed plan days, and onResult sets up the
 * calendar view, whose providers are given the host. onResult picks its mode from whether result
 * is set, not from the Boolean that doInBackground returns.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.SelectedDateItem;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.FitBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class CalendarLoadTask extends CoroutineAsyncTask {
    /**
     * Plan days listed above the range results. The first constructor leaves this null, but its
     * startTime of 0 never sets result, so onResult never reads it in that case.
     */
    public final ArrayList beans;
    public final long endTime;
    public final DocumentCache host;
    /**
     * Set only in range mode, and only when the fetch returns. Otherwise it stays null, which
     * sends onResult to the calendar branch.
     */
    public ArrayList result;
    public final long startTime;

    /**
     * Calendar-rebuild mode: zero times make doInBackground take the events branch and make
     * onPreExecute show the login layout.
     */
    public CalendarLoadTask(DocumentCache documentCache) {
        super("MainCalendarUtils");
        this.host = documentCache;
        this.startTime = 0L;
        this.endTime = 0L;
        this.beans = null;
    }

    /**
     * Range mode applies only when both times are positive. For example, startTime 0 with any
     * endTime still does the events rebuild.
     */
    public CalendarLoadTask(DocumentCache documentCache, long startTime, long endTime, ArrayList beans) {
        super("MainCalendarUtils");
        this.host = documentCache;
        this.startTime = startTime;
        this.endTime = endTime;
        this.beans = beans;
    }

    @Override
    public final Object doInBackground(Object[] objectArray) {
        Boolean success;
        try {
            long start = this.startTime;
            // Both bounds must be above zero. A startTime of 5 with an endTime of 0 also falls to
            // the else branch.
            if (start > 0L && endTime > 0L) {
                DateUtils.formatMillis("yyyy/MM/dd HH:mm:ss", start);
                DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(endTime));
                // The shared wrapper is created on first use. Its payload serves as the plan
                // helper here and in the rebuild branch below.
                if (TypedWrapper.instance == null) {
                    TypedWrapper.instance = new TypedWrapper(6, false);
                }
                TypedWrapper wrapper = TypedWrapper.instance;
                this.result = ((PlanHelper) wrapper.payload).getActivitiesBetween(this.startTime, endTime, true);
            } else {
                DateUtils.formatDate("yyyy/MM/dd", DateUtils.toDate(endTime));
                // The list's monitor is held from the clear to the last add, so any code that also
                // synchronizes on it sees either the old list or the complete new one.
                synchronized ((List) host.events) {
                    ((List) host.events).clear();
                    if (TypedWrapper.instance == null) {
                        TypedWrapper.instance = new TypedWrapper(6, false);
                    }
                    TypedWrapper wrapper = TypedWrapper.instance;
                    // Each activity from time 0 up to the current moment becomes one event, so
                    // activities dated later than now are not added.
                    for (FitBean bean : (ArrayList<FitBean>) ((PlanHelper) wrapper.payload)
                            .getActivitiesBetween(0L, Calendar.getInstance().getTimeInMillis(), false)) {
                        ((List) host.events).add(new CalendarEvent(new PlanDay(bean)));
                    }
                    if (TypedWrapper.instance == null) {
                        TypedWrapper.instance = new TypedWrapper(6, false);
                    }
                    TypedWrapper planWrapper = TypedWrapper.instance;
                    // The plan is walked week by week, and each week is iterated as its plan days.
                    Iterator iterator = ((PlanHelper) planWrapper.payload).getPlan().iterator();
                    while (iterator.hasNext()) {
                        for (PlanDay planDay : (Iterable<PlanDay>) (PlanWeek) iterator.next()) {
                            DateUtils.formatDate("yyyy/MM/dd", planDay.date);
                            // An unprocessed plan day is initialised against the activity first and
                            // added; init leaves it unprocessed, so every rebuild adds it again.
                            if (!planDay.processed) {
                                planDay.init((MainActivity) host.activity);
                                ((List) host.events).add(new CalendarEvent(planDay));
                            }
                        }
                    }
                }
            }
            success = Boolean.TRUE;
        } catch (Exception exception) {
            ErrorLogger2.log(exception, "error ", "MainCalendarUtils");
            success = Boolean.FALSE;
        }
        return success;
    }

    @Override
    public final void onPreExecute() {
        // Only the events rebuild (startTime 0) switches to the login layout while loading; range
        // mode leaves the screen as it is.
        if (this.startTime == 0L) {
            ((MainActivity) this.host.activity).showLoginLayout();
        }
    }

    @Override
    public final void onResult(Object object) {
        DocumentCache host = this.host;
        ((MainActivity) host.activity).showHomeLayout();
        ArrayList result = this.result;
        MainActivity mainActivity = (MainActivity) host.activity;
        if (result != null) {
            ArrayList beans = this.beans;
            // When no plan day was passed but the range holds activities, the first activity is
            // wrapped as the only plan day. For example, beans [] with result [a, b] becomes beans
            // [PlanDay(a)]. The caller's list is modified in place.
            if (beans.isEmpty() && !this.result.isEmpty()) {
                beans.add(new PlanDay((FitBean) this.result.get(0)));
            }
            SelectedPlanAdapter adapter = new SelectedPlanAdapter(mainActivity, beans, this.result, true);
            ListView listView = (ListView) mainActivity.findViewById(R.id.listView_177);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(mainActivity);
            // The view with this id is hidden and the list is shown in its place.
            mainActivity.setVisibilityById(R.id.calendar_load_task_visibility_by_id, View.GONE);
            mainActivity.setVisibilityById(R.id.listView_177, View.VISIBLE);
        } else {
            try {
                FlexibleCalendarView flexibleCalendarView = (FlexibleCalendarView) mainActivity.findViewById(R.id.flexibleCalendarView);
                flexibleCalendarView.clearFocus();
                flexibleCalendarView.setVisibility(View.VISIBLE);
                TextView monthView = (TextView) mainActivity.findViewById(R.id.monthView);
                monthView.setText(DateUtils.formatCalendar(mainActivity, Calendar.getInstance()));
                ListenerDispatcher monthListener;
                try {
                    // If the month listener cannot be built, the failure is reported and null is
                    // passed, so the calendar gets no month listener while the rest is still set
                    // up.
                    monthListener = new ListenerDispatcher(host, monthView, flexibleCalendarView, 12);
                } catch (Exception exception) {
                    ErrorReporter2.getInstance().recordException(exception);
                    monthListener = null;
                }
                flexibleCalendarView.setOnMonthChangeListener(monthListener);
                // Each of these helpers receives the host, whose events list was rebuilt in
                // doInBackground.
                flexibleCalendarView.setEventDataProvider(new TaskDispatcher2(host, 3));
                flexibleCalendarView.setOnDateClickListener(new Disposable3(29, host, flexibleCalendarView));
                flexibleCalendarView.setCalendarView(new CalendarCellProvider(host, 3));
                // Today is preselected only when no view with this id exists in the layout.
                if (mainActivity.findViewById(R.id.calendar_load_task_visibility_by_id) == null) {
                    Calendar today = Calendar.getInstance();
                    flexibleCalendarView.selectDate(new SelectedDateItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
                }
            } catch (Exception exception) {
                // A failure here skips the rest of the calendar setup, but the view switches below
                // still run.
                ErrorReporter2.getInstance().recordException(exception);
            }
            mainActivity.findViewById(R.id.calendar_load_task_view).setVisibility(View.GONE);
            mainActivity.findViewById(R.id.calendar_load_task_view_2a4).setVisibility(View.VISIBLE);
            // Tapping the month label is handled by a listener that keeps a reference to this
            // task.
            mainActivity.findViewById(R.id.monthView).setOnClickListener(new ActionClickListener2(this, 10));
        }
        // Bottom navigation becomes visible in both modes.
        mainActivity.bottomNavigation.setVisibility(View.VISIBLE);
    }
}
