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
import android.widget.RatingBar;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import es.zalreto.xproject.R;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plan screen: Start makes the plan current and the day picked in the date picker becomes its
 * stored start date; on the plan's ratings, the user's rating is sent only with a comment.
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
    public void startStoresThePickedStartDate() throws Exception {
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("start.rider@example.com", "secret1").isSuccessful());
        PreferencesHelper.getInstance().getSettings().setPlanFile("");
        ActivityController<Activity_Plan> controller = Robolectric.buildActivity(Activity_Plan.class, plan(Activity_Plan.class)).setup();
        Activity_Plan screen = controller.get();

        screen.onNavigationItemSelected(screen.navigationView.getMenu().findItem(R.id.plan_nav_item));
        assertEquals("fastTrack.xml", PreferencesHelper.getInstance().getSettings().getPlanFile());
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2027, Calendar.JANUARY, 4);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("04/01/27", screen.dateText.getText().toString());
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(PreferencesHelper.getInstance().getSettings().getPlanDate());
        assertEquals(2027, stored.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, stored.get(Calendar.MONTH));
        assertEquals(4, stored.get(Calendar.DAY_OF_MONTH));
        controller.pause().stop().destroy();
        PreferencesHelper.getInstance().getSettings().setPlanFile("");
        PreferencesHelper.getInstance().getSettings().setPlanDate(0);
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
}
