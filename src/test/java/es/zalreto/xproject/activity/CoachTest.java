package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.model.Settings;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.ActionDispatcher;
import unnamed.CoachViewHolder;
import unnamed.CompleteListener;
import unnamed.DatabaseHandler;
import unnamed.DateUtils;
import unnamed.LocationFlagsListener;
import unnamed.LocationRepository;
import unnamed.TypedHolder;

/**
 * A new coach (no location document yet) with a Mister subscription publishes a profile; the coach's next start updates
 * the coach's location at its first fix, and an athlete's coach search lists the coach and requests the coaching; the
 * coach's Messages list the request.
 */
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
        EditText city = profile.findViewById(R.id.city);
        assertEquals(profile.getString(R.string.coach_city_hint), city.getHint().toString());
        city.setText("Valencia");
        profile.cyclingSwitch.setChecked(true);
        profile.availableSwitch.setChecked(true);
        profile.qualifiedSwitch.setChecked(true);
        profile.qualificationField.setText("Level 3 coach");
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.action_acme_publish));
        idle();

        // the coach signs out and starts again with the phone's location on: the start's first fix stores the location
        new ActionDispatcher(profile, 8).onNavigationItemSelected(new RoboMenuItem(2131361933)); // the navigation's sign-out
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DatabaseHandler.getInstance().goOffline();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("new.coach@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.47);
        fix.setLongitude(-0.38);
        DocumentSnapshot published = null;
        for (int i = 0; i < 200 && (published == null || published.getDouble("latitude") != 39.47); i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix); // the GPS reports every second
            idle();
            published = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("locations").document(coach).get().getResult();
        }
        assertEquals(39.47, published.getDouble("latitude"), 0);

        String athlete = signUp("athlete.for.coach@example.com");
        PreferencesHelper.getInstance().savePremiumSettings(new Premium());
        Activity_CoachSearch search = Robolectric.buildActivity(Activity_CoachSearch.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView_1a5);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.append(texts(list.findViewHolderForAdapterPosition(i).itemView)).append('\n');
        assertTrue(rows.toString(), rows.toString().contains("new.coach|") && rows.toString().contains("Valencia|")
                && rows.toString().contains("Level 3 coach|"));

        // the row's switches and buttons say what they are
        CoachViewHolder row = (CoachViewHolder) list.findViewHolderForAdapterPosition(0);
        StringBuilder words = new StringBuilder();
        for (View word : new View[] {row.availableSwitch, row.qualificationSwitch, row.swimSwitch, row.runSwitch, row.cyclingSwitch,
                row.triSwitch, row.nutritionSwitch, row.requestButton, row.coachingButton}) words.append(texts(word));
        assertEquals("Available|Qualified|Swimming|Running|Cycling|Triathlon|Nutrition|Request coaching|End coaching|", words.toString());

        // the athlete asks the coach for coaching: the row's request button, a message (its field says so), OK
        View request = row.requestButton;
        assertEquals(View.VISIBLE, request.getVisibility());
        request.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Message for new.coach", ((EditText) shadowOf(ask).getView()).getHint().toString());
        ((EditText) shadowOf(ask).getView()).setText("Training for a sportive");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        DocumentSnapshot coaching = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("coaching").document(coach + athlete).get().getResult();
        assertEquals(athlete, coaching.getString("uuid"));

        // the coach signs in on the same phone: her Messages list the request under the athlete's name
        DatabaseHandler.getInstance().goOffline();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("new.coach@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !coach.equals(PreferencesHelper.getInstance().getUuid()); i++) idle();
        Activity_Messages messages = Robolectric.buildActivity(Activity_Messages.class).setup().get();
        assertEquals(1, messages.messageList.getAdapter().getCount());
        View messageRow = messages.messageList.getAdapter().getView(0, null, messages.messageList);
        String message = texts(messageRow);
        assertTrue(message, message.startsWith("Message from athlete.for.coach|") && message.contains("Training for a sportive|"));
        // the row's buttons say what they do, each tapped by its word: Show all becomes Show less, Reply and Delete ask first
        assertEquals("[Show all|, Reply|, Delete|]", shownButtons(messageRow, new LinkedHashMap<>()).keySet().toString());
        shownButtons(messageRow, new LinkedHashMap<>()).get("Show all|").performClick();
        assertEquals("[Show less|, Reply|, Delete|]", shownButtons(messageRow, new LinkedHashMap<>()).keySet().toString());
        shownButtons(messageRow, new LinkedHashMap<>()).get("Reply|").performClick();
        assertEquals("Re: Message from athlete.for.coach", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        shownButtons(messageRow, new LinkedHashMap<>()).get("Delete|").performClick();
        assertEquals("Delete the message Message from athlete.for.coach?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A row's shown buttons by their words: each button is the first view of a frame tagged button_word, its word over it. */
    private static Map<String, View> shownButtons(View view, Map<String, View> buttons) {
        if (view.getVisibility() != View.VISIBLE) return buttons;
        if ("button_word".equals(view.getTag())) buttons.put(texts(view), ((ViewGroup) view).getChildAt(0));
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownButtons(((ViewGroup) view).getChildAt(i), buttons);
        return buttons;
    }

    /** A coach's location document from her first fix, flagged Mister by the admin's grant before she published a profile, is listed by Find a coach with an empty qualification and its switch off, beside a published coach. */
    @Test
    public void unpublishedMisterCoachIsListed() throws Exception {
        signUp("finder@example.com");
        String[] coaches = {"fresh-coach", "published-coach"};
        for (String uid : coaches) {
            User coach = new User();
            coach.setUuid(uid);
            coach.setName(uid);
            LocationRepository.getInstance().updateUser(coach); // the first fix's write, as LocationHandler.sendLocation does it
            DocumentReference location = FirebaseFirestore.getInstance().collection("locations").document(uid);
            location.get().addOnSuccessListener(new LocationFlagsListener(true, false, false, location)); // the admin's Mister grant
        }
        idle();
        FirebaseFirestore.getInstance().collection("locations").document("published-coach").update("qualification", "Level 2 coach");
        Activity_CoachSearch search = Robolectric.buildActivity(Activity_CoachSearch.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView_1a5);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) idle();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            CoachViewHolder row = (CoachViewHolder) list.findViewHolderForAdapterPosition(i);
            rows.append(row.name.getText()).append(':').append(row.qualification.getText()).append(':').append(row.qualificationSwitch.isChecked()).append(' ');
        }
        for (String uid : coaches) FirebaseFirestore.getInstance().collection("locations").document(uid).delete(); // the other searches list their own coaches
        assertTrue(rows.toString(), rows.toString().contains("fresh-coach::false ") && rows.toString().contains("published-coach:Level 2 coach:true "));
    }

    /** The start's last-change stamp (LastChangeWorker), read before the start's first fix stores the location and written after it, keeps that location. */
    @Test
    public void lastChangeStampKeepsTheFirstFix() throws Exception {
        User coach = new User();
        coach.setUuid("stamp-coach");
        LocationRepository.getInstance().updateUser(coach); // the coach's location document, no location yet
        LocationRepository.getInstance().queryLastChange("stamp-coach", new CompleteListener(9)); // the worker's read; its stamp runs on the main thread
        coach.setLatitude(39.47);
        coach.setLongitude(-0.38);
        LocationRepository.getInstance().updateUser(coach); // the first fix, as LocationHandler.sendLocation writes it
        idle();
        DocumentSnapshot stored = (DocumentSnapshot) FirebaseFirestore.getInstance().collection("locations").document("stamp-coach").get().getResult();
        assertEquals(39.47, stored.getDouble("latitude"), 0);
    }

    /** A coach (male, 178 cm, FTP 250, his own plan from 3 days ago) opens a female athlete's nutrition and plan (FTP 200, her plan from today): their figures and dates are hers by the app's formula, not the coach's. */
    @Test
    public void coachedDietAndPlanAreTheAthletes() throws Exception {
        signUp("diet.coach@example.com");
        User coach = PreferencesHelper.getInstance().getUser();
        coach.setSex("Male");
        coach.setHeight(178);
        coach.setFtp(250);
        coach.getSettings().setPlanDate(System.currentTimeMillis() - 3 * 86400000L); // the coach's own plan, from 3 days ago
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
        long start = System.currentTimeMillis(); // her plan starts today
        athlete.getSettings().setPlanDate(start);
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
        // before the table's load has set its range, Date range opens on the default one (28 days), and OK lists it
        Activity_CoachedNutritionTable.fromDate = Activity_CoachedNutritionTable.toDate = null;
        shadowOf(table).clickMenuItem(R.id.menu_diet_date);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() != 28; i++) idle();
        assertEquals(28, rows.getAdapter().getItemCount());

        // her plan (the dashboard's plan screen, its first row the plan's head): her first ride on her start date, its watts at her FTP 200, not the coach's 250 (166)
        Activity_CoachedPlan plan = Robolectric.buildActivity(Activity_CoachedPlan.class).setup().get();
        ListView days = plan.findViewById(R.id.workoutListView);
        for (int i = 0; i < 100 && days.getAdapter() == null; i++) idle();
        View first = days.getAdapter().getView(1, null, days);
        assertEquals(DateUtils.formatDay(DateUtils.toCalendar(start)), ((TextView) first.findViewById(R.id.dateView)).getText().toString());
        assertEquals("NP: 133", ((TextView) first.findViewById(R.id.normalizedPowerText)).getText().toString());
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
