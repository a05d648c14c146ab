/*
 * Robolectric tests drive the settings, plumbing, speed-for-power, menu, thresholds and diet
 * screens through their views and then check what reached PreferencesHelper,
 * DevicesConstantsHelper, FavoritesHelper and ObjectBox. Every test signs in through signIn, which
 * creates a Firebase account and runs MainActivity until the stored uuid matches the new uid. Most
 * tests then call save, which fills every settings field and presses Save, so FTP 250, threshold
 * HR 170 and weight 70 are the common baseline. These helpers keep state across steps, so the
 * order matters: sign in, then save, then open the screen under test. The private idle helper
 * sleeps and then drains the main looper, so results posted from background work get run.
 */
package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.sun.net.httpserver.HttpServer;

import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.model.DeviceConstant;
import es.zalreto.xproject.objectbox.model.ActivityBox;
import es.zalreto.xproject.preferences.DevicesConstantsHelper;
import es.zalreto.xproject.preferences.FavoritesHelper;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ClientBuilder;
import unnamed.DatabaseHandler;
import unnamed.FileHandler;
import unnamed.ObjectBoxManager;
import unnamed.PowerProfileUtils;
import unnamed.SubMenuFragment;

/**
 * The settings form keeps what a new user saves and opens its links; the zones follow the FTP saved there, and the
 * diet screen follows the body data typed into it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsKeepTheirChoicesAndOpenTheLinks() throws Exception {
        signIn("settings@example.com");
        // save leaves its form open, and the radio clicks and the menu Save act on that same
        // instance, storing sex and the log choice on top of the values save already wrote.
        Activity_Settings form = save(250, 170, "70");
        ((RadioButton) form.findViewById(R.id.male)).performClick();
        ((RadioButton) form.findViewById(R.id.yes_log)).performClick();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));

        // A fresh Activity_Settings loads from storage, so the checked radios prove the choices
        // were persisted and were not just left on the old form's views.
        Activity_Settings reopened = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.male)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.yes_log)).isChecked());
        assertEquals("Male", PreferencesHelper.getInstance().getUser().getSex());

        // Strava and Intervals.icu open their login pages in the browser
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // button searches the decor view depth-first for a Button with exactly this label; if the
        // label is not on screen it returns null and the click throws, failing the test.
        button(reopened.getWindow().getDecorView(), "Strava").performClick();
        assertTrue(shadowOf(reopened).getNextStartedActivity().getDataString().contains("client_id"));
        button(reopened.getWindow().getDecorView(), "Intervals.icu").performClick();
        assertTrue(shadowOf(reopened).getNextStartedActivity().getDataString().startsWith("https://intervals.icu/oauth/authorize"));

        // Garmin: the app's Garmin service (here on this machine) hands back the login page, opened in Activity_GarminLogin
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers with 200 and a JSON body whose garmin_request field is the URL the
        // test later expects in the login intent's extra.
        server.createContext("/garmin_request", exchange -> {
            byte[] reply = "{\"result\":\"success\",\"garmin_request\":\"https://connect.garmin.example/login\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // ClientBuilder.baseUrl is a static field, so it is pointed at the local server and
        // restored in finally; later tests get the earlier URL back even when an assertion here
        // fails.
        String serviceUrl = ClientBuilder.baseUrl;
        ClientBuilder.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            button(reopened.getWindow().getDecorView(), "Garmin").performClick();
            Intent login = null;
            // The reply arrives off the main thread, so this polls up to 200 times at 50 ms, about
            // 10 s; if nothing starts, login stays null and the assertion below throws.
            for (int i = 0; i < 200 && login == null; i++) {
                idle(50);
                login = shadowOf(reopened).getNextStartedActivity();
            }
            assertEquals(Activity_GarminLogin.class.getName(), login.getComponent().getClassName());
            assertEquals("https://connect.garmin.example/login", login.getStringExtra("Activity_GarminLogin.EXTRA_LOGIN_URL"));
        } finally {
            ClientBuilder.baseUrl = serviceUrl;
            server.stop(0);
        }
    }

    @Test
    public void savedThemeIsShownAndAppliedOnReopen() throws Exception {
        signIn("theme@example.com");
        // Light is saved first and dark second, so the dark round also checks that a new choice
        // replaces the earlier one.
        for (int radio : new int[] {R.id.theme_light, R.id.theme_dark}) {
            Activity_Settings form = save(250, 170, "70");
            ((RadioButton) form.findViewById(radio)).performClick();
            form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
            shadowOf(Looper.getMainLooper()).idle();

            Activity_Settings reopened = Robolectric.buildActivity(Activity_Settings.class).setup().get();
            assertTrue(((RadioButton) reopened.findViewById(radio)).isChecked());
            TypedValue light = new TypedValue();
            reopened.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
            // isLightTheme resolves to non-zero data only under a light theme, so this checks the
            // theme the reopened activity actually uses, not just its radio.
            assertEquals(radio == R.id.theme_light, light.data != 0);
        }
    }

    @Test
    public void plumbingStoresATypedMacAndRefusesABadOne() throws Exception {
        signIn("plumbing@example.com");
        // opened from the settings bar's Advanced
        Activity_Settings form = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        // The click goes through the settings bar's item view, as a user's tap would.
        form.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_plumbing).performClick();
        Intent advanced = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_Plumbing.class.getName(), advanced.getComponent().getClassName());
        Activity_Plumbing plumbing = Robolectric.buildActivity(Activity_Plumbing.class, advanced).setup().get();
        plumbing.openDevices(null);
        // A valid MAC first, then a malformed one; each round adds a row, types into that row's
        // second child and saves.
        for (String mac : new String[] {"AA:BB:CC:DD:EE:01", "ZZ:12"}) {
            plumbing.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
            shadowOf(Looper.getMainLooper()).idle();
            // The newly added row is expected at index 0 of deviceListView.
            EditText field = (EditText) ((ViewGroup) plumbing.deviceListView.getChildAt(0)).getChildAt(1);
            field.requestFocus();
            field.setText(mac);
            plumbing.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each stored uuid is followed by a space, so the exact string "AA:BB:CC:DD:EE:01 " proves
        // the valid MAC was kept and the bad one was never added.
        String stored = "";
        for (DeviceConstant device : DevicesConstantsHelper.getInstance().getUserDefinedBleMacs()) {
            stored += device.getUuid() + " ";
        }
        assertEquals("AA:BB:CC:DD:EE:01 ", stored);
        // The refusal appears as the latest dialog, its message being the MAC prefix followed by
        // the unknown_mac_error string.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("MAC ZZ:12: " + plumbing.getString(R.string.unknown_mac_error), message.getText().toString());
    }

    /** Speed for power: a coefficient saved from its bar is saved back the same from the reopened screen. */
    @Test
    public void speed4PowerKeepsItsSavedCoefficients() throws Exception {
        signIn("rollers@example.com");
        Activity_Speed4Power s4p = Robolectric.buildActivity(Activity_Speed4Power.class).setup().get();
        // Progress 53 on the minimum bar comes back as a linear coefficient of 0.53.
        s4p.minSeekBar.setProgress(53);
        s4p.onOptionsItemSelected(new RoboMenuItem(R.id.speed4_power_nav_item_a5));
        Activity_Speed4Power again = Robolectric.buildActivity(Activity_Speed4Power.class).setup().get();
        // This second save happens on a fresh screen with no bar touched, so the values can stay
        // the same only if the screen loaded them back into its controls.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.speed4_power_nav_item_a5));
        assertEquals(0.53f, DevicesConstantsHelper.getInstance().getSpeed4PowerLinear(), 0f);
        assertEquals(0.327f, DevicesConstantsHelper.getInstance().getSpeed4PowerParabolic(), 0f);
    }

    @Test
    public void menuListsNoAdminEntryToOtherUsers() throws Exception {
        signIn("member@example.com");
        Activity_Menu menu = Robolectric.buildActivity(Activity_Menu.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SubMenuFragment entries = (SubMenuFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Requiring more than one entry keeps the loop below from passing on an empty list.
        assertTrue(entries.menuItems.size() > 1);
        for (Object item : entries.menuItems) {
            // contentEquals compares against the title as a CharSequence, whatever its concrete
            // type.
            assertFalse("Admin".contentEquals(((MenuItem) item).getTitle()));
        }
    }

    @Test
    public void zonesFollowTheSavedFtpAtOnce() throws Exception {
        signIn("zones@example.com");
        save(250, 170, "70");
        Activity_Thresholds zones = Robolectric.buildActivity(Activity_Thresholds.class).setup().get();
        ListView power = zones.findViewById(2131362949);
        // Position 1 is Z2; at FTP 250 its row reads 151-187.
        View z2 = power.getAdapter().getView(1, null, new FrameLayout(zones));
        assertEquals("151-187", ((TextView) z2.findViewById(R.id.threshold_range)).getText().toString());

        // A second save with FTP 300 and threshold HR 180 updates the zone maps without reopening
        // Activity_Thresholds: Z2's power high moves from 187 to 224.
        save(300, 180, "70");
        assertEquals(224, FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z2").getHigh());
        assertEquals(162, FavoritesHelper.getInstance().getHrThresholdsMap().get("Z3").getHigh());
    }

    /** A zone saved with a high of 0 under its low is left as it was; the open top zone (high 0) takes a new low. */
    @Test
    public void zoneSaveRefusesAHighUnderTheLowButNotOnTheOpenTopZone() throws Exception {
        signIn("zone.edit@example.com");
        save(250, 170, "70");
        Activity_Thresholds zones = Robolectric.buildActivity(Activity_Thresholds.class).setup().get();
        ListView power = zones.findViewById(2131362949);
        // Z3's high is read before the edit, so the refused save can be compared with it.
        int z3High = FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z3").getHigh();
        View z3 = power.getAdapter().getView(2, null, new FrameLayout(zones));
        ((EditText) z3.findViewById(R.id.threshold_value2)).setText("0");
        z3.findViewById(R.id.threshold_save).performClick();
        assertEquals(z3High, FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z3").getHigh());

        // Position 7 is Z8, the open top zone whose high is 0; its new low of 400 also becomes
        // Z7's high, so neighbouring zones still meet.
        View z8 = power.getAdapter().getView(7, null, new FrameLayout(zones));
        ((EditText) z8.findViewById(R.id.threshold_value1)).setText("400");
        z8.findViewById(R.id.threshold_save).performClick();
        assertEquals(400, FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z8").getLow());
        assertEquals(400, FavoritesHelper.getInstance().getPowerThresholdsMap().get("Z7").getHigh());
    }

    @Test
    public void dietFollowsTheBodyData() throws Exception {
        signIn("diet@example.com");
        save(250, 170, "70");
        Activity_Diet diet = Robolectric.buildActivity(Activity_Diet.class).setup().get();
        // The diet figures fill in after a delay, so 300 ms is idled before the baseline kcal is
        // read.
        idle(300);
        String before = diet.kcalText.getText().toString();

        // The weight is committed when its field loses focus; focusing the age field stores 80 on
        // the user.
        diet.weightEditText.requestFocus();
        diet.weightEditText.setText("80");
        diet.ageEditText.requestFocus();
        assertEquals(80f, PreferencesHelper.getInstance().getUser().getWeight(), 0f);
        assertNotEquals(before, diet.kcalText.getText().toString());
        // The shown figure is calculateUserBmr for the job bar's current progress, followed by "
        // kcal".
        assertEquals(PowerProfileUtils.calculateUserBmr(diet.jobSeekBar.getProgress()) + " kcal", diet.kcalText.getText().toString());
    }

    /** A ride of today whose stored file cannot be read is left out: the diet shows the same figures as without it. */
    @Test
    public void dietLeavesOutAnUnreadableRide() throws Exception {
        // The ride is built before sign-in so that its userUuid can take the new account's uid.
        ActivityBox ride = new ActivityBox();
        ride.userUuid = signIn("unread@example.com");
        // The baseline activity kcal is read while no ride exists.
        String before = Robolectric.buildActivity(Activity_Diet.class).setup().get().activityKcalText.getText().toString();
        ride.fileName = "unreadable";
        ride.timeCreated = System.currentTimeMillis();
        // A ride timed now goes into ObjectBox, and its JSON file holds only "{", which cannot be
        // parsed; the diet must skip it and show the baseline figure.
        ObjectBoxManager.database.boxFor(ActivityBox.class).put(ride);
        Files.writeString(FileHandler.getInstance().getJsonFileByName(ride.fileName).toPath(), "{");
        assertEquals(before, Robolectric.buildActivity(Activity_Diet.class).setup().get().activityKcalText.getText().toString());
    }

    /** An account signed in through the app's start, its user node the stored user. */
    public static String signIn(String email) throws Exception {
        DatabaseHandler.getInstance().goOffline(); // no user listener left from an earlier start
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        String uid = FirebaseAuth.getInstance().getUid();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // Polls up to 200 times at 50 ms for the stored uuid to match; no assertion follows, so on
        // timeout the test goes on with whatever user is stored.
        for (int i = 0; i < 200 && !uid.equals(PreferencesHelper.getInstance().getUuid()); i++) {
            idle(50);
        }
        return uid;
    }

    /** Opens the settings form, fills it with these values and saves it with the bar's Save. */
    static Activity_Settings save(int ftp, int hrThreshold, String weight) {
        Activity_Settings form = Robolectric.buildActivity(Activity_Settings.class).setup().get();
        // ids and values are parallel arrays: one index pairs a field with its text, ftp fills
        // both FTP fields and hrThreshold both HR threshold fields.
        int[] ids = {R.id.name, R.id.weight, R.id.height, R.id.age, R.id.ftp, R.id.ftp_run, R.id.hr_max, R.id.hr_threshold,
                R.id.hr_run_threshold, R.id.wheel_circumference, R.id.power_average};
        String[] values = {"Ana", weight, "178", "35", "" + ftp, "" + ftp, "200", "" + hrThreshold, "" + hrThreshold, "2.096", "3"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        // Save is pressed through the bottom bar, and the looper is idled so the save has finished
        // before getFtp is checked.
        form.findViewById(R.id.bottom_navigation).findViewById(R.id.menu_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ftp, PreferencesHelper.getInstance().getFtp());
        return form;
    }

    static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Children are searched in order and the first match wins; a view that is not a ViewGroup
        // ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The sleep gives background threads time to post their results, and idle then runs whatever
     * reached the main looper.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
