package es.zalreto.xproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.dsi.ant.plugins.antplus.pcc.defines.DeviceType;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import es.zalreto.xproject.MainActivity;
import es.zalreto.xproject.R;
import es.zalreto.xproject.objectbox.model.AltimetryBox;
import es.zalreto.xproject.preferences.PreferencesHelper;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.DatabaseHandler;
import unnamed.DeviceHandler;
import unnamed.FileHandler;
import unnamed.LocationHandler;

/**
 * Routes: imported GPX files listed and filtered (Activity_GpxFilter), a route ridden in Activity_Gpx with the
 * devices' and the location's broadcasts and saved, and a multiplayer session created there and joined.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /** The device service's release (DeviceHandlerService): the next test starts with no device or location handler. */
    @After
    public void releaseDevices() {
        DeviceHandler.getInstance().stopAllHandlers();
        DeviceHandler.getInstance().closeAnt();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A new account signed in; the app has started and copied its bundled route. */
    static void signIn(String email) throws InterruptedException {
        DatabaseHandler.getInstance().goOffline(); // no user listener left from an earlier start
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> FirebaseAuth.getInstance().getUid().equals(PreferencesHelper.getInstance().getUuid())
                && new File(FileHandler.getInstance().getGpxDirPath() + "ShortClimb.xml").exists());
    }

    /** A GPX 1.1 track northwards: n points 100 m apart, each rise metres higher. */
    static File gpxFile(String name, int n, double rise) throws Exception {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                + "<metadata><name>" + name + "</name></metadata><trk><trkseg>\n");
        for (int i = 0; i < n; i++) {
            b.append(String.format(Locale.US, "<trkpt lat=\"%.6f\" lon=\"-3.7\"><ele>%.1f</ele></trkpt>\n", 40.4 + i * 100 / 111320.0, 500 + i * rise));
        }
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name.replace(" ", "") + ".gpx");
        try (FileWriter w = new FileWriter(f)) {
            w.write(b.append("</trkseg></trk></gpx>\n").toString());
        }
        return f;
    }

    static String rowText(RecyclerView list, int position) throws InterruptedException {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        waitFor(() -> !texts(holder.itemView).isEmpty()); // a route's row is read off the main thread
        return texts(holder.itemView);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The menu's Import: the tag dialog's first choice opens the file picker, which answers with the route. */
    static void importRoute(Activity_GpxFilter screen, File route) throws InterruptedException {
        assertTrue(screen.onOptionsItemSelected(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_vinid)));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(route)));
        String file = route.getName().replace(".gpx", ".xml");
        waitFor(() -> screen.viewModel.filteredBoxes.stream().anyMatch(box -> file.equals(((AltimetryBox) box).fileName)));
    }

    @Test
    public void importedRoutesShowTheirRowsAndTheFilterPicksThem() throws Exception {
        signIn("routes.list@example.com");
        Activity_GpxFilter screen = Robolectric.buildActivity(Activity_GpxFilter.class).setup().get();
        importRoute(screen, gpxFile("Hill repeat", 31, 8));
        importRoute(screen, gpxFile("Flat loop", 121, 0.2));
        RecyclerView list = screen.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount()); // the multiplayer row, the two routes and the bundled one
        assertEquals("Flat loop|11.97 km|24 m|Flat|", rowText(list, 0));
        assertEquals("Hill repeat|2.99 km|240 m|Hilly|", rowText(list, 1));
        assertEquals("Multiplayer|", rowText(list, 2));

        // the menu's Search opens the filter panel: routes named "hill" of 0 to 5 km
        screen.onOptionsItemSelected(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search));
        assertEquals(View.VISIBLE, screen.filterTable.getVisibility());
        screen.nameEdit.setText("hill");
        screen.seekBarP.setProgress(0);
        screen.seekBarQ.setProgress(5);
        screen.search(null);
        waitFor(() -> screen.viewModel.adapter.getItemCount() == 2);
        assertEquals("Hill repeat|2.99 km|240 m|Hilly|", rowText(list, 1));
    }

    @Test
    public void aRouteWithAnAmpersandInItsNameOpensUnderThatName() throws Exception {
        signIn("routes.amp@example.com");
        importRoute(Robolectric.buildActivity(Activity_GpxFilter.class).setup().get(), gpxFile("Hills &amp; Coast", 31, 8));
        openRoute("Hills&amp;Coast.xml", "Hills & Coast");
        removeRoute("Hills&amp;Coast");
    }

    static ActivityController<Activity_Gpx> openRoute(String file, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Gpx.class).putExtra("WORKOUT", file).putExtra("CALLER_ACTIVITY", 3);
        ActivityController<Activity_Gpx> controller = Robolectric.buildActivity(Activity_Gpx.class, intent).setup();
        idle();
        assertFalse(controller.get().isFinishing());
        assertEquals(name, ((TextView) controller.get().findViewById(R.id.nameEdit_713)).getText().toString());
        return controller;
    }

    @Test
    public void aRouteIsRiddenWithTheDevicesAndTheLocationAndSaved() throws Exception {
        signIn("routes.ride@example.com");
        // workout GPS on in the user's settings document: the route screen starts the phone's location
        FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getUid()).child("settings").child("workoutGps").setValue(true);
        waitFor(() -> PreferencesHelper.getInstance().getSettings().isWorkoutGps());
        // the rider's profile, as Settings stores it (the FIT file and its activity row read it)
        PreferencesHelper.getInstance().getUser().setFtp(250);
        PreferencesHelper.getInstance().getUser().setSex("Male");
        PreferencesHelper.getInstance().getUser().setWeight(70);
        Activity_Gpx ride = openRoute("ShortClimb.xml", "Short climb").get();
        LocationHandler gps = DeviceHandler.getInstance().sessionHandler;
        assertNotNull(gps);

        ride.onNavigationItemSelected(ride.bottomNav.getMenu().findItem(R.id.nav_start));
        for (int second = 0; second < 35; second++) {
            // a power meter's reading and a location fix 22 m further north, each second
            ride.sendBroadcast(DeviceHandler.newDataIntent(DeviceType.BIKE_POWER, 200, -1, 90, -1f));
            Location fix = new Location("gps");
            fix.setLatitude(40.6 + second * 0.0002);
            fix.setLongitude(-4.0);
            fix.setAltitude(600 + second);
            fix.setSpeed(8f);
            LocationHandler.sendLocation(gps, fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(200, ride.viewModel.getPower());
        assertTrue(ride.viewModel.getSpeed() > 0f);
        // 34 steps of 22 m: past the end of the route's third 222 m segment; the progress line shows the metres
        assertEquals(755, ride.viewModel.distanceValue, 10);
        assertEquals(4, ride.viewModel.lapCount);
        assertEquals(ride.viewModel.distanceValue, ride.progressLine.elapsed, 0.01);

        // Finish: the ride's FIT is written, then kept with the upload question's yes
        ride.onNavigationItemSelected(ride.bottomNav.getMenu().findItem(R.id.nav_more));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ride.viewModel.fitSession.fitFile.exists());
        List<DocumentSnapshot> activities = FirebaseFirestore.getInstance().collection("users")
                .document(FirebaseAuth.getInstance().getUid()).collection("activities").get().getResult().getDocuments();
        assertEquals(1, activities.size());
        Map<String, Object> saved = activities.get(0).getData();
        assertEquals("Short climb", saved.get("name"));
        assertEquals("app", saved.get("source")); // recorded by the app, not named after the route
        assertEquals(200, ((Number) saved.get("avgPower")).intValue(), 20); // the FIT's 30 s windows
        assertTrue(ride.isFinishing());
    }

    @Test
    public void aSessionCreatedOnTheRouteIsJoinedAndRacedByTwoRiders() throws Exception {
        signIn("routes.host@example.com");
        String host = FirebaseAuth.getInstance().getUid();
        Activity_Gpx route = openRoute("ShortClimb.xml", "Short climb").get();
        route.findViewById(R.id.multiplayerButton).performClick();
        waitFor(() -> shadowOf(route).peekNextStartedActivity() != null);
        DataSnapshot created = FirebaseDatabase.getInstance().getReference("gpx_multiplayer").get().getResult().getChildren().iterator().next();
        assertEquals("ShortClimb.xml", created.child("fileName").getValue());
        // the host races at 200 W; then its phone leaves this process, which plays the second rider
        Activity_GpxMultiplayer hostRace = race(shadowOf(route).getNextStartedActivity(), 200);
        hostRace.timer.cancelCountdown();

        // another rider opens the route list's multiplayer row and joins the session
        signIn("routes.guest@example.com");
        Intent row = new Intent(RuntimeEnvironment.getApplication(), Activity_GpxMultiplayerFilter.class).putExtra("WORKOUT", "MultiVin.xml").putExtra("CALLER_ACTIVITY", 3);
        Activity_GpxMultiplayerFilter sessions = Robolectric.buildActivity(Activity_GpxMultiplayerFilter.class, row).setup().get();
        ListView list = sessions.sessionList;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1.6 km", ((TextView) first.findViewById(R.id.item_session_distance)).getText().toString()); // the route's distance on the session's row
        assertTrue(texts(first).contains("|Riders / limit|")); // the riders over the limit say what they are
        first.findViewById(R.id.item_session_join).performClick();
        waitFor(() -> shadowOf(sessions).peekNextStartedActivity() != null);
        Intent join = shadowOf(sessions).getNextStartedActivity();
        assertEquals(Activity_GpxMultiplayer.class.getName(), join.getComponent().getClassName());
        DataSnapshot partakers = FirebaseDatabase.getInstance().getReference("partakers").child(created.getKey()).get().getResult();
        assertTrue(partakers.hasChild(host));
        assertTrue(partakers.hasChild(FirebaseAuth.getInstance().getUid()));

        Activity_GpxMultiplayer race = race(join, 180);
        assertEquals("Short climb", ((TextView) race.findViewById(R.id.nameEdit_713)).getText().toString());
        // both riders listed; the host's row on the second rider's screen shows the host's time, power, speed and distance
        ListView riders = race.findViewById(2131362890);
        assertEquals(2, riders.getAdapter().getCount());
        int h = ((es.zalreto.xproject.model.MultiplayerPartaker) riders.getAdapter().getItem(0)).ownerUuid.equals(host) ? 0 : 1;
        String hostRow = texts(riders.getAdapter().getView(h, null, riders));
        assertTrue(hostRow, hostRow.endsWith("|00:07|200|0|28.8 km/h|111 m|")); // its fixes at 8 m/s
        // the second rider's readings in the session's instant that the host's list reads
        DataSnapshot mine = FirebaseDatabase.getInstance().getReference("instants").child(created.getKey()).child(FirebaseAuth.getInstance().getUid()).get().getResult();
        assertEquals(180L, mine.child("power").getValue());
        assertEquals(111L, mine.child("distance").getValue());
    }

    /** A rider's race screen, started from its bar with workout GPS on; 6 s of power readings and fixes 22 m apart. */
    static Activity_GpxMultiplayer race(Intent intent, int watts) throws InterruptedException {
        FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getUid()).child("settings").child("workoutGps").setValue(true);
        waitFor(() -> PreferencesHelper.getInstance().getSettings().isWorkoutGps());
        PreferencesHelper.getInstance().getUser().setFtp(250); // readings above 2.5 FTP are dropped as peaks
        Activity_GpxMultiplayer race = Robolectric.buildActivity(Activity_GpxMultiplayer.class, intent).setup().get();
        idle();
        assertFalse(race.isFinishing());
        race.onNavigationItemSelected(race.bottomNav.getMenu().findItem(R.id.action_start));
        for (int second = 0; second < 6; second++) {
            race.sendBroadcast(DeviceHandler.newDataIntent(DeviceType.BIKE_POWER, watts, -1, 90, -1f));
            Location fix = new Location("gps");
            fix.setLatitude(40.6 + second * 0.0002);
            fix.setLongitude(-4.0);
            fix.setSpeed(8f);
            LocationHandler.sendLocation(DeviceHandler.getInstance().sessionHandler, fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return race;
    }

    @Test
    public void aRouteOneRiderSharesIsRiddenByAnotherFromTheCommunity() throws Exception {
        signIn("routes.sharer@example.com");
        importRoute(Robolectric.buildActivity(Activity_GpxFilter.class).setup().get(), gpxFile("Hill repeat", 31, 8));
        Activity_Gpx route = openRoute("Hillrepeat.xml", "Hill repeat").get();
        route.onNavigationItemSelected(route.bottomNav.getMenu().findItem(R.id.nav_start));
        View share = route.findViewById(R.id.btnShare);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        waitFor(() -> FirebaseFirestore.getInstance().collection("comunidad_vin").document("shared").collection("gpx").get().getResult().size() == 1);
        route.onNavigationItemSelected(route.bottomNav.getMenu().findItem(R.id.nav_start)); // pause
        removeRoute("Hillrepeat"); // the other rider's phone has no copy of the route

        signIn("routes.rider2@example.com");
        Activity_VinCom_Gpx community = Robolectric.buildActivity(Activity_VinCom_Gpx.class).setup().get();
        community.search(null);
        waitFor(() -> community.list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = community.list.getAdapter().createViewHolder(community.list, 0);
        community.list.getAdapter().bindViewHolder(row, 0);
        waitFor(() -> texts(row.itemView).startsWith("Hill repeat|2.99 km|"));
        row.itemView.performClick();
        Intent ride = shadowOf(community).getNextStartedActivity();
        assertEquals("Hillrepeat.xml", ride.getStringExtra("WORKOUT"));
        Activity_Gpx opened = Robolectric.buildActivity(Activity_Gpx.class, ride).setup().get();
        idle();
        assertFalse(opened.isFinishing());
        assertEquals("Hill repeat", ((TextView) opened.findViewById(R.id.nameEdit_713)).getText().toString());
        removeRoute("Hillrepeat"); // the routes folder outlives the test (FileHandler keeps it)
    }

    static void removeRoute(String name) {
        new File(FileHandler.getInstance().getGpxDirPath() + name + ".xml").delete();
        new File(FileHandler.getInstance().getGpxDirPath() + name + ".gpx").delete();
    }
}
