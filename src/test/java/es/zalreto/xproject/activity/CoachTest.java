package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import unnamed.DatabaseHandler;
import unnamed.TypedHolder;

/** A new coach (no location document yet) with a Mister subscription publishes a profile; an athlete's coach search lists it. */
@RunWith(RobolectricTestRunner.class)
public class CoachTest {

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String signUp(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline();
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").isSuccessful());
        String uid = FirebaseAuth.getInstance().getUid();
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) idle();
        return uid;
    }

    @Test
    public void newCoachPublishesAndIsFound() throws Exception {
        String coach = signUp("new.coach@example.com");
        // the coach's Mister subscription, as bought (the app keeps premium/<uid> in its preferences)
        Premium mister = new Premium();
        mister.setExpirationMisterDate(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        FirebaseFirestore.getInstance().collection("premium").document(coach).set(mister);
        PreferencesHelper.getInstance().savePremiumSettings(mister);

        Activity_Coach profile = Robolectric.buildActivity(Activity_Coach.class).setup().get();
        idle();
        profile.nameField.setText("Carla Coach");
        profile.cityView.setText("Valencia");
        profile.cyclingSwitch.setChecked(true);
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_acme_publish));
        idle();

        signUp("athlete.for.coach@example.com");
        PreferencesHelper.getInstance().savePremiumSettings(new Premium());
        Activity_CoachSearch search = Robolectric.buildActivity(Activity_CoachSearch.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView_1a5);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.append(texts(list.findViewHolderForAdapterPosition(i).itemView)).append('\n');
        assertTrue(rows.toString(), rows.toString().contains("Carla Coach|") && rows.toString().contains("Valencia|"));
    }

    /** A coach (male, 178 cm, FTP 250) opens a female athlete's nutrition (FTP 200): its figures are hers by the app's formula, not the coach's. */
    @Test
    public void coachedDietIsTheAthletes() throws Exception {
        signUp("diet.coach@example.com");
        User coach = PreferencesHelper.getInstance().getUser();
        coach.setSex("Male");
        coach.setHeight(178);
        coach.setFtp(250);
        User athlete = new User();
        athlete.setUuid("athlete-diet");
        athlete.setName("Ana");
        athlete.setWeight(60f);
        athlete.setHeight(165);
        athlete.setAge(30);
        athlete.setSex("Female");
        athlete.setFtp(200);
        athlete.setSettings(new Settings());
        athlete.getSettings().setJob(40);
        athlete.getSettings().setPlanFile("fastTrack.xml");
        // the coach dashboard's row holds the athlete it opens
        TypedHolder.getSharedInstance().secondary = athlete;
        Activity_CoachedNutrition diet = Robolectric.buildActivity(Activity_CoachedNutrition.class).setup().get();
        // (10 x 60 + 6.25 x 165 - 5 x 30 - 161) x 1.8 at job 40 and x 1.2 basal (the coach's height and sex give 3135)
        assertEquals("2376 kcal", ((TextView) diet.findViewById(R.id.kcal)).getText().toString());
        assertEquals("1584", ((TextView) diet.findViewById(R.id.paco_dietNeeds)).getText().toString());
        assertEquals("432", ((TextView) diet.findViewById(R.id.paco_activityKcal)).getText().toString()); // today's planned ride at her FTP

        diet.more(null);
        Activity_CoachedNutritionTable table = Robolectric.buildActivity(Activity_CoachedNutritionTable.class,
                shadowOf(diet).getNextStartedActivity()).setup().get();
        RecyclerView rows = table.findViewById(R.id.diet_table);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) idle();
        View row = rows.getChildAt(0);
        assertEquals("1584", ((TextView) row.findViewById(R.id.dayrepo)).getText().toString());
        assertEquals("792", ((TextView) row.findViewById(R.id.tv_dayspent)).getText().toString());
        // her planned rides (Endurance, Intervals, Endurance from today) at her FTP 200, not the coach's 250 (540/590/540)
        String[] rides = {"432", "472", "432"};
        for (int i = 0; i < rides.length; i++) assertEquals(rides[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_workcal)).getText().toString());
        TypedHolder.getSharedInstance().secondary = null;
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
