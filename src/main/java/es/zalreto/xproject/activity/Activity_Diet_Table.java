/*
 * Shows a day-by-day list over a date range. For each day it holds the recorded activities or,
 * when a day has none, the planned day. The range lives in two static Calendars shared across the
 * app: the menu's date-range picker receives them, buildDays fills in defaults of 14 days back and
 * 14 days ahead, and Activity_Diet clears them. setupRecyclerView binds an adapter to an empty
 * list and fills that list from a task run on a background executor.
 */
package es.zalreto.xproject.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import es.zalreto.xproject.R;
import es.zalreto.xproject.adapters.VinLinearLayoutManager;
import es.zalreto.xproject.model.DayWaste;
import es.zalreto.xproject.model.FitBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import unnamed.AuthHelper;
import unnamed.DateUtils;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.DayWasteAdapter;
import unnamed.Hook;
import unnamed.ListLoadCallback;
import unnamed.LoadTask;
import unnamed.PlanHelper;
import unnamed.TaggedValue3;
import unnamed.TaskRunner;

public class Activity_Diet_Table extends BaseActivity {
    
    /**
     * Null means no range is chosen; buildDays then sets both fields to its default window.
     */
    public static Calendar startDate = null;
    public static Calendar endDate = null;

    @Override
    public final void showHelp() {
        DialogHelper.showChoiceDialog(this, new String[] {
                getString(R.string.help_diet_section_4)
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wcdia_diet_table);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getString(R.string.title_diet));
        try {
            // The result is not used, so the screen is built whether or not the check passes.
            AuthHelper.checkUserActive(this);
            setupRecyclerView();
            initAdBanner();
            setupReviewPrompt();
            showPremiumAd(26);
        } catch (Exception e) {
            // Unlike Activity_Diet, errors here leave the activity open after the dialog.
            DialogHelper.showErrorDialog(this, getString(R.string.error_unknown_with_message) + e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_diet, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The picker is given the current range, which is null before buildDays has run.
        if (item.getItemId() == R.id.menu_diet_date) {
            DialogHelper.showDateRangePicker(this, startDate, endDate, new DialogClickListener2(this, 3));
        }
        // Returns true for every item, including those not handled above.
        return true;
    }

    public final void setupRecyclerView() {
        TaggedValue3 demoEvent = new TaggedValue3((KeyEvent.Callback) this, 10);
        demoEvent.showDefaultProgress();
        // The adapter and the load callback receive this same list object, so rows the callback
        // adds are the rows the adapter shows.
        ArrayList<DayWaste> daysList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.diet_table);
        recyclerView.setLayoutManager(new VinLinearLayoutManager(1));
        DayWasteAdapter day = new DayWasteAdapter(this, user, daysList);
        recyclerView.setAdapter(day);
        Hook hook = new Hook(7);
        TaskRunner callable = new TaskRunner(this, 2);
        ListLoadCallback callback = new ListLoadCallback(daysList, day, recyclerView, demoEvent, 1);
        LoadTask task = new LoadTask(hook, callable, callback, 14);
        ((ExecutorService) hook.executor).execute(task);
    }

    public static ArrayList buildDays(Activity_Diet_Table activity_Diet_Table, PlanHelper planHelper) {
        activity_Diet_Table.getClass();
        Calendar calendar = startDate;
        if (calendar != null) {
            // Iterating on a clone keeps the stored startDate from moving forward with the loop.
            calendar = (Calendar) calendar.clone();
        } else {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -14);
            startDate = (Calendar) calendar.clone();
        }
        Calendar calendar2 = endDate;
        if (calendar2 == null) {
            calendar2 = Calendar.getInstance();
            calendar2.add(Calendar.DAY_OF_MONTH, 14);
            endDate = (Calendar) calendar2.clone();
        }
        ArrayList arrayList = new ArrayList();
        // The end is exclusive: a range whose end is exactly three days after its start gives
        // three entries, one per day starting from the start time.
        while (calendar.before(calendar2)) {
            DayWaste wcdayWaste = new DayWaste(calendar.getTimeInMillis());
            String str = AuthHelper.getCurrentUserUid();
            // Activities are looked up by the start of each day, for the signed-in user's uid.
            ArrayList<FitBean> loadActivitiesForDay = PlanHelper.loadActivitiesForDay(DateUtils.startOfDay(calendar).getTimeInMillis(), str);

            // Days without recorded activities fall back to the planned day
            if (loadActivitiesForDay.isEmpty()) {
                wcdayWaste.day = planHelper.getDayForDate(DateUtils.startOfDay(calendar).getTimeInMillis());
            } else {
                wcdayWaste.dayActivities.addAll(loadActivitiesForDay);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            arrayList.add(wcdayWaste);
        }
        return arrayList;
    }
}
