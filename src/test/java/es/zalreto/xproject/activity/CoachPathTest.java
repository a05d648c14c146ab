/*
 * Robolectric test that seeds Firebase auth, Firestore, Realtime Database and Storage with one
 * coach and one athlete, then drives the coach's screens from the dashboard. All seeding happens
 * before Activity_CoachDashboard is built, because each test waits for the dashboard's adapter to
 * hold exactly one row. Each later screen is built from the Intent the previous screen started, so
 * whatever that intent carries reaches the next screen. The second test removes the athlete
 * through the row's remove button and its confirmation dialog, then checks that a message node
 * exists under her uuid.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Coaching;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.StorageHelper;
import unnamed.UserViewHolder;

/**
 * The coach's way to an athlete: on the dashboard the athlete's row shows each of her values after
 * its word, and the athlete's options button downloads the athlete's plan and opens it; from there the bar leads to the athlete's activities, and from those
 * to the athlete's nutrition, one tap each. The row's details button opens the activities too.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachPathTest {

    /**
     * Selects the item on the screen's navigation bar and returns the intent that selection
     * started. The intent is taken off Robolectric's queue, and the result is null if nothing was
     * started.
     */
    static Intent tap(Activity screen, int navigation, int item) {
        ((NavigationBarView) screen.findViewById(navigation)).setSelectedItemId(item);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void dashboardToPlanToActivitiesToNutrition() throws Exception {
        // The assertion needs the sign-up task to be finished when the call returns; the new
        // user's uid then becomes the coach uuid below.
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("coach@example.com", "secret1").isSuccessful());
        Coaching coaching = new Coaching();
        // The coaching document links the signed-in coach to the athlete and is keyed by the
        // athlete's uuid.
        coaching.setCoachUuid(FirebaseAuth.getInstance().getUid());
        coaching.setUuid("athlete-7");
        coaching.setTimestamp(System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection("coaching").document("athlete-7").set(coaching);
        Map<String, Object> settings = new HashMap<>();
        settings.put("planFile", "martaPlan.xml");
        settings.put("planName", "Marta plan");
        settings.put("planDate", 1736164800000L); // 2025/01/06, noon UTC
        Map<String, Object> athlete = new HashMap<>();
        athlete.put("uuid", "athlete-7");
        athlete.put("name", "Marta");
        athlete.put("weight", 57.5);
        athlete.put("age", 29);
        athlete.put("height", 164);
        athlete.put("sex", "Female");
        athlete.put("ftp", 212);
        athlete.put("settings", settings);
        FirebaseDatabase.getInstance().getReference("users").child("athlete-7").setValue(athlete);
        // A one-day plan whose fileName equals the planFile setting and the zip entry name written
        // below.
        String xml = "<plan><week><day><week>1</week><work>Endurance.xml</work><tune>100</tune><tss>40</tss><time>3300</time><rest>false</rest>"
                + "<date>20250106</date></day><tss>40</tss><time>3300</time></week><type>TRAINING</type><name>Marta plan</name>"
                + "<fileName>martaPlan.xml</fileName><workoutsCounter>1</workoutsCounter></plan>";
        // The zip is uploaded to the athlete's vault folder under plans/martaPlan.zip, where the
        // options button later fetches the plan.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "martaPlan.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("martaPlan.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        FirebaseStorage.getInstance().getReference().child(StorageHelper.USERS_VAULT_DIR + "athlete-7" + File.separator)
                .child("plans").child("martaPlan.zip").putFile(Uri.fromFile(zip));

        Activity_CoachDashboard dashboard = Robolectric.buildActivity(Activity_CoachDashboard.class).setup().get();
        RecyclerView rows = dashboard.findViewById(R.id.locations_list_swipe_recycler_view);
        PlanFilterImportTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The holder is created and bound by hand, so its fields are filled without waiting for a
        // layout pass.
        UserViewHolder row = (UserViewHolder) rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        // each of the athlete's values stands after its word
        StringBuilder shown = new StringBuilder();
        for (TextView value : new TextView[] {row.weight, row.age, row.height, row.sex, row.ftp, row.calories, row.planName, row.planDate}) {
            // Each value's label is the first child of the value's parent, so each entry reads
            // "label value|".
            shown.append(((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText()).append(' ').append(value.getText()).append('|');
        }
        // 1552 matches (10 x 57.5 + 6.25 x 164 - 5 x 29 - 161) x 1.2 = 1552.8 with the fraction
        // dropped. Height 164 is shown in metres as 1.64.
        assertEquals("Weight 57.5|Age 29|Height 1.64|Sex Female|FTP (W) 212|Daily need 1552 kcal|Plan Marta plan|Plan start date 2025/01/06|", shown.toString());
        // The details intent starts at once and is consumed here, so the peek below can only see
        // the intent started by the options button.
        row.detailsButton.performClick();
        assertEquals(Activity_CoachedActivities.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        row.optionsButton.performClick();
        // The options button starts its screen only after the download finishes, so this polls
        // with peek, which leaves the intent queued for the next line.
        PlanFilterImportTest.waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent plan = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Activity_CoachedPlan.class.getName(), plan.getComponent().getClassName());

        Activity_CoachedPlan coachedPlan = Robolectric.buildActivity(Activity_CoachedPlan.class, plan).setup().get();
        ListView days = coachedPlan.findViewById(R.id.workoutListView);
        // The tap waits until the plan's days are listed, so the plan screen has loaded before it
        // is left.
        PlanFilterImportTest.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 0);
        Intent activities = tap(coachedPlan, R.id.navigationDrawer, R.id.action_coached_activities);
        assertEquals(Activity_CoachedActivities.class.getName(), activities.getComponent().getClassName());

        Activity_CoachedActivities coachedActivities = Robolectric.buildActivity(Activity_CoachedActivities.class, activities).setup().get();
        Intent nutrition = tap(coachedActivities, R.id.bmbNavigation, R.id.action_coached_nutrition);
        assertEquals(Activity_CoachedNutrition.class.getName(), nutrition.getComponent().getClassName());
        Activity_CoachedNutrition coachedNutrition = Robolectric.buildActivity(Activity_CoachedNutrition.class, nutrition).setup().get();
        // The athlete's name in the title shows that her identity passed through both intents.
        assertTrue(coachedNutrition.getTitle().toString().contains("Marta"));
    }

    @Test
    public void removingAnAthleteFromTheDashboardSendsHerTheNote() throws Exception {
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("coach.two@example.com", "secret1").isSuccessful());
        Coaching coaching = new Coaching();
        coaching.setCoachUuid(FirebaseAuth.getInstance().getUid());
        coaching.setUuid("athlete-8");
        coaching.setTimestamp(System.currentTimeMillis());
        FirebaseFirestore.getInstance().collection("coaching").document("athlete-8").set(coaching);
        FirebaseDatabase.getInstance().getReference("users").child("athlete-8")
                .setValue(Map.of("uuid", "athlete-8", "name", "Lucia", "ftp", 200, "settings", Map.of("planName", "Base")));

        Activity_CoachDashboard dashboard = Robolectric.buildActivity(Activity_CoachDashboard.class).setup().get();
        RecyclerView rows = dashboard.findViewById(R.id.locations_list_swipe_recycler_view);
        PlanFilterImportTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        UserViewHolder row = (UserViewHolder) rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        row.removeButton.performClick();
        // The positive button confirms the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the pending database writes run before the messages node is read.
        RoutesTest.idle();
        // the coach's note goes to the athlete's messages
        assertTrue(FirebaseDatabase.getInstance().getReference("messages").child("athlete-8").get().getResult().exists());
    }
}
