package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.p_v.flexiblecalendar.FlexibleCalendarView;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import unnamed.DateUtils;
import unnamed.DocumentCache;
import unnamed.FileHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plan screen: Start makes the plan current and the day picked in the date picker becomes its
 * start date, both kept in the user's node, so the diet table plans the rides, and the home screen shows the started plan
 * when it shows again; on the plan's ratings, the user's rating is sent only with a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScreenTest {

    static Intent plan(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("PLANS", "fastTrack.xml");
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startedPlanAndDateOutliveTheUsersReadBack() throws Exception {
        SettingsTest.signIn("start.rider@example.com");
        PreferencesHelper.getInstance().getUser().setFtp(250);
        PreferencesHelper.getInstance().getUser().setWeight(70f);
        ActivityController<Activity_Plan> controller = Robolectric.buildActivity(Activity_Plan.class, plan(Activity_Plan.class)).setup();
        Activity_Plan screen = controller.get();

        Calendar start = startPlan(screen, 2);
        assertEquals(DateUtils.formatDate(start.getTimeInMillis(), "dd/MM/yy"), screen.dateText.getText().toString());
        controller.pause().stop().destroy();

        // the diet's More reads the user's node back (and writes it again) before it opens the table
        Activity_Diet diet = Robolectric.buildActivity(Activity_Diet.class).setup().get();
        diet.more(null);
        idle();
        assertEquals("fastTrack.xml", PreferencesHelper.getInstance().getSettings().getPlanFile());
        assertEquals(DateUtils.formatDate(start.getTimeInMillis(), "dd/MM/yy"),
                DateUtils.formatDate(PreferencesHelper.getInstance().getSettings().getPlanDate(), "dd/MM/yy"));
        Activity_Diet_Table table = Robolectric.buildActivity(Activity_Diet_Table.class, shadowOf(diet).getNextStartedActivity()).setup().get();
        RecyclerView rows = table.findViewById(R.id.diet_table);
        PlanFilterImportTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        int planned = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            if (!"0".contentEquals(((TextView) row.itemView.findViewById(R.id.tv_workcal)).getText())) planned++;
        }
        assertEquals(3, planned); // fastTrack's three rides
    }

    @Test
    public void planStartedYesterdayShowsOnHomeAndOnItsCalendarDay() throws Exception {
        SettingsTest.signIn("home.rider@example.com");
        PreferencesHelper.getInstance().setLastStatisticsUpdate(); // today's statistics are done: no start asks for them again
        Files.writeString(new File(FileHandler.getInstance().getExportDirPath(), "climbPlan.xml").toPath(), PlanFilterImportTest.PLAN);
        Files.writeString(new File(FileHandler.getInstance().getVinDirPath(), "Climb.xml").toPath(), PlanFilterImportTest.WORKOUT);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListView panel = home.get().findViewById(R.id.workoutListView);
        PlanFilterImportTest.waitFor(() -> RoutesTest.texts(panel).contains("1:1 Endurance")); // the fallback plan's first day
        home.pause().stop();

        // Plans > Climb plan > Start, from yesterday
        ActivityController<Activity_Plan> controller = Robolectric.buildActivity(Activity_Plan.class,
                new Intent(RuntimeEnvironment.getApplication(), Activity_Plan.class).putExtra("PLANS", "climbPlan.xml")).setup();
        startPlan(controller.get(), 1);
        controller.pause().stop().destroy();

        // back home: today's row of its plan is its second day, which the calendar keeps through a refresh
        // (a back press's), and a tap on today's calendar day lists it as home numbers it
        home.restart().resume();
        PlanFilterImportTest.waitFor(() -> RoutesTest.texts(panel).contains("1:2 Endurance"));
        Calendar now = Calendar.getInstance();
        FlexibleCalendarView calendar = home.get().findViewById(R.id.flexibleCalendarView);
        DocumentCache.instance.refresh();
        idle();
        assertEquals(1, calendar.getEventDataProvider().getEventsForTheDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE)).size());
        String today = "" + now.get(Calendar.DAY_OF_MONTH);
        RecordedActivitiesTest.tapDay(calendar, today);
        ListView day = home.get().findViewById(R.id.listView_177);
        PlanFilterImportTest.waitFor(() -> day.isShown() && day.getAdapter() != null && day.getAdapter().getCount() == 1);
        assertTrue(RoutesTest.texts(day.getAdapter().getView(0, null, day)).contains("|1:2 Endurance|"));
    }

    @Test
    public void ratingIsSentOnlyWithAComment() throws Exception {
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("rating.rider@example.com", "secret1").isSuccessful());
        PreferencesHelper.getInstance().getUser().setUuid(FirebaseAuth.getInstance().getUid());
        Activity_Ratings ratings = Robolectric.buildActivity(Activity_Ratings.class, plan(Activity_Ratings.class)).setup().get();
        idle();
        View own = ratings.listView.getAdapter().getView(0, null, ratings.listView);
        ((RatingBar) own.findViewById(R.id.bar)).setRating(4f);
        EditText comment = own.findViewById(2131363116);
        View send = own.findViewById(2131362141);

        send.performClick();
        idle();
        assertFalse(stored(ratings.planKey));
        comment.setText("Steady weeks");
        send.performClick();
        idle();
        assertTrue(stored(ratings.planKey));
    }

    /** Whether the user's appreciation of the plan is in the store. */
    static boolean stored(String planKey) throws InterruptedException {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("appreciations").document("plans").collection(planKey)
                .document(FirebaseAuth.getInstance().getUid()).get();
        for (int i = 0; i < 100 && !read.isComplete(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return read.getResult().exists();
    }

    /** The plan screen's Start, its date picked the given days ago; gives that date. */
    static Calendar startPlan(Activity_Plan screen, int daysAgo) throws InterruptedException {
        screen.onNavigationItemSelected(screen.navigationView.getMenu().findItem(R.id.plan_nav_item));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -daysAgo);
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        return start;
    }
}
