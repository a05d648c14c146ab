package es.zalreto.xproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.google.firebase.auth.FirebaseAuth;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: Robolectric creates the manifest's Vin and runs its onCreate, then MainActivity reaches its home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedInUserReachesHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Vin);
        assertTrue(Vin.appReady);
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("rider@example.com", "secret1").isSuccessful());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home content is loaded off the main thread and shown from it
        View navigation = main.findViewById(R.id.navigation);
        for (int i = 0; i < 200 && navigation.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_layout).getVisibility());
    }
}
