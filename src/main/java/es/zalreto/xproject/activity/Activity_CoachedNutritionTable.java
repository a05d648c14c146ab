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
import es.zalreto.xproject.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;

import unnamed.DateUtils;
import unnamed.DayWasteAdapter;
import unnamed.DialogClickListener2;
import unnamed.DialogHelper;
import unnamed.Hook;
import unnamed.ListLoadCallback;
import unnamed.LoadTask;
import unnamed.PlanHelper;
import unnamed.TaggedValue3;
import unnamed.TaskRunner;
import unnamed.TypedHolder;

/**
 * The coach's view of an athlete's nutrition: one row per day across a date range, each from the
 * athlete's recorded activities or planned day. The athlete is the User held in TypedHolder.
 */
public class Activity_CoachedNutritionTable extends BaseActivity {

    /**
     * The range shown, shared with the date dialog (which swaps a reversed range); null means
     * the default range.
     */
    public static Calendar fromDate = null;
    public static Calendar toDate = null;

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
        try {
            setTitle(getString(R.string.title_diet) + " " + athlete().getName());
            refreshTable();
            initAdBanner();
        } catch (Exception e) {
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
        if (item.getItemId() == R.id.menu_diet_date) {
            // Until the table's load has set the range (buildDays), the picker opens on the default one.
            defaultRange();
            DialogHelper.showDateRangePicker(this, fromDate, toDate, new DialogClickListener2(this, 1));
        }
        return true;
    }

    /** Rebuilds the table for the current range; the rows are built on the hook's executor. */
    public final void refreshTable() {
        TaggedValue3 progress = new TaggedValue3((KeyEvent.Callback) this, 10);
        progress.showDefaultProgress();
        ArrayList<DayWaste> daysList = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.diet_table);
        recyclerView.setLayoutManager(new VinLinearLayoutManager(1));
        DayWasteAdapter adapter = new DayWasteAdapter(this, athlete(), daysList);
        recyclerView.setAdapter(adapter);
        Hook hook = new Hook(7);
        TaskRunner callable = new TaskRunner(this, 0);
        ListLoadCallback callback = new ListLoadCallback(daysList, adapter, recyclerView, progress, 0);
        LoadTask task = new LoadTask(hook, callable, callback, 14);
        ((ExecutorService) hook.executor).execute(task);
    }

    private static User athlete() {
        return (User) TypedHolder.getSharedInstance().secondary;
    }

    /** Without a range yet, 14 days before and after today. */
    static void defaultRange() {
        if (fromDate == null) {
            fromDate = Calendar.getInstance();
            fromDate.add(Calendar.DAY_OF_MONTH, -14);
        }
        if (toDate == null) {
            toDate = Calendar.getInstance();
            toDate.add(Calendar.DAY_OF_MONTH, 14);
        }
    }

    /**
     * One DayWaste per day from fromDate to toDate (excluded): the athlete's activities of that
     * day, or the planned day of planHelper when there are none. Without a range, 14 days before
     * and after today.
     */
    public static ArrayList buildDays(Activity_CoachedNutritionTable activity, PlanHelper planHelper) {
        defaultRange();
        Calendar calendar = (Calendar) fromDate.clone();
        Calendar end = toDate;
        User athlete = athlete();
        String athleteUuid = athlete.getUuid();
        ArrayList days = new ArrayList();
        while (calendar.before(end)) {
            // the athlete's profile, not the signed-in coach's (activities replace it in process)
            DayWaste dayWaste = new DayWaste(calendar.getTimeInMillis());
            dayWaste.age = athlete.getAge();
            dayWaste.weight = athlete.getWeight();
            dayWaste.job = athlete.getSettings().getJob();
            dayWaste.diet = athlete.getSettings().getDiet();
            ArrayList<FitBean> activities = PlanHelper.loadActivitiesForDay(DateUtils.startOfDay(calendar).getTimeInMillis(), athleteUuid);
            if (activities.isEmpty()) {
                dayWaste.day = planHelper.getDayForDate(DateUtils.startOfDay(calendar).getTimeInMillis());
            } else {
                dayWaste.dayActivities.addAll(activities);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            days.add(dayWaste);
        }
        return days;
    }
}
