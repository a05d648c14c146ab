package es.zalreto.xproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;
import es.zalreto.xproject.activity.Activity_Menu;
import es.zalreto.xproject.activity.Activity_Settings;
import es.zalreto.xproject.activity.firebase.EmailPasswordActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DatabaseHandler;
import unnamed.DocumentCache;

/**
 * The app starts: Robolectric creates the manifest's Vin and runs its onCreate, then MainActivity reaches its home
 * screen, for a signed-in user and for a new user who signs up through the app's own form.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedInUserReachesHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Vin);
        assertTrue(Vin.appReady);
        MainActivity main = signedUpHome("rider@example.com");
        View navigation = main.findViewById(R.id.navigation);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_layout).getVisibility());
    }

    @Test
    public void homeFloatingButtonReloadsTheCalendar() throws Exception {
        MainActivity main = signedUpHome("fab@example.com");
        View navigation = main.findViewById(R.id.navigation);
        View fab = main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        DocumentCache.instance.events.clear();

        // the home screen's floating button, tapped: it hides with its word and the calendar's events are read again
        fab.performClick();
        assertEquals(View.GONE, fab.getVisibility());
        assertEquals(View.GONE, ((View) fab.getParent()).getVisibility());
        idleUntilShown(fab);
        assertFalse(DocumentCache.instance.events.isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.flexibleCalendarView).getVisibility());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, ((View) fab.getParent()).getVisibility());
    }

    @Test
    public void homeBarOpensTheAppMapAndSettingsOpenFromIt() throws Exception {
        MainActivity main = signedUpHome("map@example.com");
        View navigation = main.findViewById(R.id.navigation);
        // the home bar's App map item, tapped
        navigation.findViewById(R.id.action_menu).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Menu.class.getName(), map.getComponent().getClassName());

        Activity_Menu menu = Robolectric.buildActivity(Activity_Menu.class, map).setup().get();
        NavigationView entries = menu.findViewById(R.id.bottomNavigation_3f9);
        entries.getMenu().performIdentifierAction(R.id.action_settings_a7, 0);
        assertEquals(Activity_Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserSignsUpThroughTheFormAndReachesHomeScreen() throws Exception {
        FirebaseAuth.getInstance().signOut();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginLayout).getVisibility());

        // the login form's Register button opens the sign-up form
        main.findViewById(R.id.btnRegister).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EmailPasswordActivity.class.getName(), next.getComponent().getClassName());
        mainController.pause().stop();
        EmailPasswordActivity form = Robolectric.buildActivity(EmailPasswordActivity.class, next).setup().get();
        ((TextView) form.findViewById(R.id.emailInput)).setText("new.rider@example.com");
        ((TextView) form.findViewById(R.id.passwordInput)).setText("secret1");
        ((TextView) form.findViewById(R.id.repeatPasswordInput)).setText("secret1");
        form.findViewById(R.id.email_password_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the account is created and its verification mail sent; the sign-in button signs the user in and closes the form
        form.findViewById(R.id.email_password_view_264).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
        assertEquals("new.rider@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        mainController.restart().resume();
        View navigation = main.findViewById(R.id.navigation);
        idleUntilShown(navigation);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, navigation.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation_layout).getVisibility());
    }

    @Test
    public void signedInUserWithoutNodeGetsOneFromTheAccountAndReadsItBack() throws Exception {
        DatabaseHandler.getInstance().goOffline(); // no user listener left from an earlier start
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword("first.ride@example.com", "secret1").isSuccessful());
        String uid = FirebaseAuth.getInstance().getUid();

        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // users/<uid> is written from the account and becomes the stored user: its uid, and its name from the e-mail
        User node = FirebaseDatabase.getInstance().getReference("users").child(uid).get().getResult().getValue(User.class);
        assertEquals(uid, node.getUuid());
        assertEquals(uid, PreferencesHelper.getInstance().getUuid());
        assertEquals("first.ride", PreferencesHelper.getInstance().getUser().getName());
    }

    /** A new user signed up: the home screen, once its bar shows. */
    private static MainActivity signedUpHome(String email) throws InterruptedException {
        assertTrue(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1").isSuccessful());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntilShown(main.findViewById(R.id.navigation));
        return main;
    }

    /** The home content is loaded off the main thread and shown from it: the main looper runs until the view shows. */
    private static void idleUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
