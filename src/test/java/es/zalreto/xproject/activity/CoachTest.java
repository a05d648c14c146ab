package es.zalreto.xproject.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.Premium;
import es.zalreto.xproject.preferences.PreferencesHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import unnamed.DatabaseHandler;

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

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }
}
